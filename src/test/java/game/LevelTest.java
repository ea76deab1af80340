/*
 * Drives level selection, the level intro, the penguin's controls, fish, hazards, platforms, the
 * pause dialog and the end screen through the host's key and pointer callbacks, then reads canvas
 * fields to check the outcome. All tests share the one canvas Host starts per JVM, so each first
 * sets the state it relies on, mostly inside Host.between while the game loop is stopped. Host.key
 * returns only after the loop has taken the key, so asserts right after a key see its effect.
 * Host.tap does not wait, so effects that need a tick are polled with Host.waitFor.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class LevelTest {

    /**
     * The canvas shared with every other test class; stars, levels and modes left by an earlier
     * test stay in it.
     */
    DisplayableCanvas dc;

    @Before
    public void setUp() throws Exception {
        dc = Host.startGame();
    }

    /** Opens the level grid, past its input delay, with the cursor on the given level. */
    void grid(int levelIndex) throws Exception {
        Host.between(() -> {
            dc.resetMode(dc.SELECT_LEVEL);
            // Cursor indices run -1 to 8 over two rows of five, -1 to 3 on top and 4 to 8 below,
            // and the index chosen becomes the level played.
            dc.levelIndex = levelIndex;
            // Set after resetMode, so any count the mode change starts is replaced by one already
            // past the delay.
            dc.counter = 6;
        });
    }

    /** Ends the level, won or lost, and waits until the end screen takes touches. */
    void end(boolean win) throws Exception {
        Host.between(() -> {
            if (win) {
                // Past WORLD_WIDTH the loop ends the level, but whether it is won still follows
                // the level's own rules, which the assert below checks.
                dc.penguinX = dc.WORLD_WIDTH + 1;
            } else {
                // No lives left makes the loop end the level as lost.
                dc.lifeCollected = 0;
            }
        });
        // Polled because the loop, not this thread, switches the mode to GAME_OVER.
        Host.waitFor("end screen", () -> dc.GAME_MODE == dc.GAME_OVER && dc.counter > 2);
        assertEquals(win, dc.playerWon);
        // Moving the counter to 26 skips the end screen's wait, so the taps and soft keys that
        // follow are taken at once.
        Host.between(() -> dc.counter = 26);
    }

    @Test
    public void gridCursorMovesAndOnlyOpenLevelsOpen() throws Exception {
        grid(-1);
        // Trace from -1: 4 stays at -1 on the left edge, 6 goes to 0, 8 drops a row to 5, 8 again
        // stays on the bottom row, 6 goes to 6, 2 rises to 1, and 2 again stays on the top row.
        int[] keys = {Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM6,
                Canvas.KEY_NUM2, Canvas.KEY_NUM2};
        int[] cursor = {-1, 0, 5, 5, 6, 1, 1};
        for (int i = 0; i < keys.length; i++) {
            Host.key(keys[i]);
            assertEquals("after key " + i, cursor[i], dc.levelIndex);
        }
        grid(8);
        // At 8, the last cell, 6 does not move on.
        Host.key(Canvas.KEY_NUM6);
        assertEquals(8, dc.levelIndex);

        for (int level = -1; level <= 1; level++) {
            // lilstarCount is indexed by level + 1, so this clears the stars of levels -1, 0 and
            // 1.
            dc.lilstarCount[level + 1] = 0;
        }
        for (int level = -1; level <= 1; level++) {
            grid(level);
            Host.key(Canvas.KEY_NUM5);
            // With no stars anywhere, levels -1 and 0 still open their intro while level 1 keeps
            // the grid showing.
            boolean open = level < 1;
            assertEquals("level " + level, open ? dc.TOUCH_TO_CONTINUE : dc.SELECT_LEVEL, dc.GAME_MODE);
        }
        dc.lilstarCount[1] = 1; // level 0 has a star: level 1 opens
        grid(1);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        assertEquals(1, dc.level);

        grid(0);
        // The right soft key leaves the grid for the menu, and so does a tap at the lower right.
        Host.key(MenuTest.RIGHT_SOFT);
        assertEquals(dc.MENU, dc.GAME_MODE);
        grid(0);
        Host.ticks(2);
        Host.tap(270, 225);
        assertEquals(dc.MENU, dc.GAME_MODE);
    }

    @Test
    public void touchingAGridCellOpensThatLevel() throws Exception {
        // Stars on every level unlock every cell.
        java.util.Arrays.fill(dc.lilstarCount, (byte) 1);
        grid(-1);
        for (int j = 0; j < 5; j++) {
            int[] rows = {65, 140};
            for (int r = 0; r < 2; r++) {
                // Column j starts at x 16 + 60j and the rows at y 65 and 140; tapped 24 px and 30
                // px in, the top row opens level j - 1 and the bottom row level j + 4, so j = 2
                // taps x 160 and opens levels 1 and 6.
                Host.tap(16 + 60 * j + 24, rows[r] + 30);
                assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
                assertEquals(r == 0 ? j - 1 : j + 4, dc.level);
                // Each hit left the grid for the intro, so the grid is reopened before the next
                // tap.
                grid(-1);
            }
            // 54 px into a 60 px column falls outside every cell, for example x 70, y 95 for j =
            // 0.
            Host.tap(16 + 60 * j + 54, 95); // between two cells
            assertEquals(dc.SELECT_LEVEL, dc.GAME_MODE);
        }
        dc.lilstarCount[1] = 0; // level 0 has no stars: level 1 stays locked
        dc.lilstarCount[6] = 0; // level 5 has none: level 6 stays locked
        Host.tap(16 + 60 * 2 + 24, 65 + 30);
        Host.tap(16 + 60 * 2 + 24, 140 + 30);
        assertEquals(dc.SELECT_LEVEL, dc.GAME_MODE);
    }

    @Test
    public void introStartsPlayBy5OrATap() throws Exception {
        grid(0);
        Host.key(Canvas.KEY_NUM5);
        // Level 0's intro carries its red fish target of 30.
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        assertEquals(30, dc.redFishLimit);
        Host.ticks(6);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(dc.GAME_PLAY, dc.GAME_MODE);

        grid(0);
        Host.key(Canvas.KEY_NUM5);
        Host.ticks(6);
        // Any tap on the intro starts play; polled because Host.tap returns before the loop acts
        // on it.
        Host.tap(160, 120);
        Host.waitFor("play", () -> dc.GAME_MODE == dc.GAME_PLAY);
    }

    @Test
    public void penguinRunsJumpsAndSlidesByKeysAndTouch() throws Exception {
        Host.play(-1);
        int x = dc.penguinX;
        // In play the penguin moves right on its own, tick by tick.
        Host.ticks(3);
        assertTrue(dc.penguinX > x);
        // Keys 5, 2 and 6 give the little jump, the jump and the slide, each from a fresh start of
        // the level so no earlier state carries over.
        Host.key(Canvas.KEY_NUM5);
        assertEquals(dc.LILJUMP_STATE, dc.PENGUIN_STATE);
        Host.play(-1);
        Host.key(Canvas.KEY_NUM2);
        assertEquals(dc.JUMPING_STATE, dc.PENGUIN_STATE);
        Host.play(-1);
        Host.key(Canvas.KEY_NUM6);
        assertEquals(dc.SLIDING_STATE, dc.PENGUIN_STATE);

        Host.play(-1);
        Host.ticks(6);
        Host.tap(100, 100); // one tap: a little jump 6 ticks later
        assertEquals(dc.WALKING_STATE, dc.PENGUIN_STATE);
        Host.waitFor("little jump", () -> dc.PENGUIN_STATE == dc.LILJUMP_STATE);
        Host.play(-1);
        Host.ticks(6);
        Host.tap(100, 100);
        Host.waitFor("a tick", () -> dc.jumpCounter > 0);
        Host.tap(100, 100); // the second tap makes it a big jump
        assertEquals(dc.JUMPING_STATE, dc.PENGUIN_STATE);
        Host.play(-1);
        dc.pointerPressed(100, 100);
        // A rightward drag slides from 20 px on: 19 px keeps walking, 20 px slides.
        dc.pointerDragged(119, 100);
        assertEquals(dc.WALKING_STATE, dc.PENGUIN_STATE);
        dc.pointerDragged(120, 100);
        assertEquals(dc.SLIDING_STATE, dc.PENGUIN_STATE);
    }

    /**
     * State arrays hold 1 for a fish still in place and 0 for one taken, so {1, 0, 0} counts 2.
     */
    static int taken(int[] state) {
        int n = 0;
        for (int i = 0; i < state.length; i++) {
            n += 1 - state[i];
        }
        return n;
    }

    @Test
    public void fishAreCollectedAndCounted() throws Exception {
        Host.play(-1);
        Host.between(() -> dc.penguinX = 170); // red fish at 186, 154
        Host.waitFor("red fish", () -> dc.redFishState[0] == 0);
        // Compared with all taken fish of the array, since the penguin keeps running after the
        // first.
        assertEquals(taken(dc.redFishState), dc.redFishCollected);
        Host.between(() -> dc.penguinX = 700); // yellow fish at 716, 154
        Host.waitFor("yellow fish", () -> dc.yelFishState[0] == 0);
        assertEquals(taken(dc.yelFishState), dc.yellowFishCollected);
    }

    /** Puts the penguin at x, y in the level and waits for the hit. */
    void hit(int level, int x, int y) throws Exception {
        // play starts the level with 5 lives, so lifeCollected 4 marks exactly one loss.
        Host.play(level);
        Host.between(() -> {
            dc.penguinX = x;
            dc.penguinY = y;
            dc.translateMap();
        });
        Host.waitFor("a life lost in level " + level, () -> dc.lifeCollected == 4);
    }

    @Test
    public void hazardsCostALifeButNotWhileBlinking() throws Exception {
        // One hazard per level, each time with the penguin placed a few pixels before it.
        hit(1, 515, 0); // icicle at 522, -10
        hit(2, 720, 160); // ice block at 747, 165
        hit(4, 370, 160); // underside of the platform at 400, 132
        hit(6, 2850, 160); // the block at 2880 falls
        hit(8, 2070, 160); // tall block at 2099, 134

        // The last hit leaves penguinRespawn set; waiting it out keeps the blink from carrying
        // into the next level.
        Host.waitFor("blink over", () -> !dc.penguinRespawn);
        Host.play(2);
        Host.between(() -> {
            // While penguinRespawn is set, the same ice block hit above is passed with no life
            // lost and the block keeps state 1.
            dc.penguinRespawn = true;
            dc.penguinX = 720;
            dc.translateMap();
        });
        Host.ticks(15);
        assertEquals(5, dc.lifeCollected);
        assertEquals(1, dc.ice2State[0]);
    }

    @Test
    public void penguinLandsOnAPlatformAndSinksOffItsEnd() throws Exception {
        Host.play(4);
        Host.between(() -> {
            dc.penguinX = 400;
            dc.penguinY = 90; // feet over the platform at 400, 132
            dc.translateMap();
        });
        Host.waitFor("landed", () -> dc.iscolide);
        // The top of the platform minus the penguin's height: 132 - 48 = 84.
        assertEquals(132 - 48, dc.penguinY);
        Host.between(() -> dc.penguinX = 600); // past the drop point of platform 3
        // Past the drop point the penguin sinks to the ground line at y 160, the platform's
        // falling index is back at 0 and no life is lost.
        Host.waitFor("down", () -> dc.penguinY == 160);
        assertEquals(0, dc.ice4PosFallingIndex[0]);
        assertEquals(5, dc.lifeCollected);
    }

    @Test
    public void pauseOpensTheQuitDialogAndCancelResumes() throws Exception {
        Host.play(0);
        Host.key(MenuTest.RIGHT_SOFT);
        assertEquals(dc.SAVE_DATA, dc.GAME_MODE);
        int x = dc.penguinX;
        Host.ticks(2);
        Host.tap(290, 225); // cancel
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        Host.ticks(6);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(dc.GAME_PLAY, dc.GAME_MODE);
        // Play resumes from where it paused: under 20 px of progress across the dialog and the
        // intro.
        assertTrue(dc.penguinX >= x && dc.penguinX < x + 20);

        Host.ticks(2);
        Host.tap(dc.buttonHome.x + 5, dc.buttonHome.y + 5); // home, where play draws it
        assertEquals(dc.SAVE_DATA, dc.GAME_MODE);
        // In the dialog the right soft key cancels back to the intro and the left one confirms,
        // leading to the level grid.
        Host.key(MenuTest.RIGHT_SOFT);
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        Host.play(0);
        // A tap at the top right in play also opens the dialog, whose OK at the lower left leads
        // to the grid.
        Host.tap(300, 15);
        Host.ticks(2);
        Host.tap(20, 225); // OK
        assertEquals(dc.SELECT_LEVEL, dc.GAME_MODE);
        Host.play(0);
        Host.key(MenuTest.RIGHT_SOFT);
        Host.key(MenuTest.LEFT_SOFT);
        assertEquals(dc.SELECT_LEVEL, dc.GAME_MODE);

        Host.play(0);
        // Losing the screen in play drops back to the intro rather than leaving play running.
        dc.hideNotify();
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
    }

    @Test
    public void endScreenTouchButtons() throws Exception {
        Host.play(-1);
        end(false);
        Host.tap(160, 60); // a miss: nothing opens, input stays alive
        assertEquals(dc.GAME_OVER, dc.GAME_MODE);
        // After a loss the lower left button replays the same level with lives back to 5.
        Host.tap(20, 225); // play again
        assertEquals(dc.GAME_PLAY, dc.GAME_MODE);
        assertEquals(-1, dc.level);
        assertEquals(5, dc.lifeCollected);

        end(true);
        Host.tap(20, 225); // next level, where play again stood after the loss
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        assertEquals(0, dc.level);

        Host.play(0);
        end(false);
        Host.tap(270, 225); // home
        Host.waitFor("main menu", () -> dc.GAME_MODE == dc.MENU && dc.menu.MENU_MODE == dc.menu.MAIN_MENU);
    }

    @Test
    public void endScreenSoftKeysAndStars() throws Exception {
        dc.lilstarCount[1] = 0;
        Host.play(0);
        end(false);
        // A loss writes no stars.
        assertEquals(0, dc.lilstarCount[1]);
        Host.key(MenuTest.LEFT_SOFT); // play again
        assertEquals(dc.GAME_PLAY, dc.GAME_MODE);
        assertEquals(0, dc.level);

        Host.between(() -> dc.redFishCollected = 30);
        Host.ticks(2); // the target met moves the level's end 800 px ahead
        end(true);
        // Won with all 5 lives: three stars, also stored at index level + 1.
        assertEquals(3, dc.starCount);
        assertEquals(3, dc.lilstarCount[1]);
        Host.key(MenuTest.LEFT_SOFT); // next level
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        assertEquals(1, dc.level);

        Host.play(8);
        end(false);
        // After a loss the right soft key goes back to the menu.
        Host.key(MenuTest.RIGHT_SOFT);
        assertEquals(dc.MENU, dc.GAME_MODE);
    }
}

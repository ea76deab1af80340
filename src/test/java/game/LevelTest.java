package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class LevelTest {

    DisplayableCanvas dc;

    @Before
    public void setUp() throws Exception {
        dc = Host.start();
    }

    /** Plays the level from its start, as the intro's 5 does. */
    void play(int level) throws Exception {
        Host.between(() -> {
            if (dc.imgSelectBox == null) {
                dc.initGame();
            }
            dc.level = level;
            dc.initLevel();
            dc.resetMode(dc.GAME_PLAY);
        });
        Host.waitFor("play", () -> dc.GAME_MODE == dc.GAME_PLAY);
    }

    /** Ends the level, won or lost, and waits until the end screen takes touches. */
    void end(boolean win) throws Exception {
        Host.between(() -> {
            if (win) {
                dc.penguinX = dc.WORLD_WIDTH + 1;
            } else {
                dc.lifeCollected = 0;
            }
        });
        Host.waitFor("end screen", () -> dc.GAME_MODE == dc.GAME_OVER && dc.counter > 2);
        assertEquals(win, dc.playerWon);
        Host.between(() -> dc.counter = 26);
    }

    @Test
    public void endScreenTouchButtons() throws Exception {
        play(-1);
        end(false);
        Host.tap(160, 60); // a miss: nothing opens, input stays alive
        assertEquals(dc.GAME_OVER, dc.GAME_MODE);
        Host.tap(20, 225); // play again
        assertEquals(dc.GAME_PLAY, dc.GAME_MODE);
        assertEquals(-1, dc.level);
        assertEquals(5, dc.lifeCollected);

        end(true);
        Host.tap(20, 225); // next level, where play again stood after the loss
        assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
        assertEquals(0, dc.level);

        play(0);
        end(false);
        Host.tap(270, 225); // home
        Host.waitFor("main menu", () -> dc.GAME_MODE == dc.MENU && dc.menu.MENU_MODE == dc.menu.MAIN_MENU);
    }

    @Test
    public void touchingAGridCellOpensThatLevel() throws Exception {
        Host.between(() -> dc.initGame());
        for (int j = 0; j < 5; j++) {
            int[] rows = {65, 140};
            for (int r = 0; r < 2; r++) {
                Host.tap(16 + 60 * j + 24, rows[r] + 30);
                assertEquals(dc.TOUCH_TO_CONTINUE, dc.GAME_MODE);
                assertEquals(r == 0 ? j - 1 : j + 4, dc.level);
                Host.between(() -> dc.resetMode(dc.SELECT_LEVEL));
            }
            Host.tap(16 + 60 * j + 54, 95); // between two cells
            assertEquals(dc.SELECT_LEVEL, dc.GAME_MODE);
        }
    }
}

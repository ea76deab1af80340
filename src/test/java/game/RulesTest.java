/*
 * Checks the win rules of each level, stars from lives left, the layout of the settings record,
 * the fixed-point sin and cos, the overlap test and that DrawString leaves the clip it found.
 * endsWon sets the counts while the loop is stopped and places the penguin one pixel short of
 * WORLD_WIDTH, so the loop's next steps carry it over the end and the level's own rules decide the
 * outcome.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class RulesTest {

    DisplayableCanvas dc;

    @Before
    public void setUp() throws Exception {
        dc = Host.startGame();
    }

    /** Plays the level's last step with these counts and returns whether it was won. */
    boolean endsWon(int level, int red, int yellow, int lives) throws Exception {
        Host.play(level);
        Host.between(() -> {
            dc.redFishCollected = red;
            dc.yellowFishCollected = yellow;
            dc.lifeCollected = lives;
            dc.penguinX = dc.WORLD_WIDTH - 1;
        });
        Host.waitFor("the end of level " + level, () -> dc.GAME_MODE == dc.GAME_OVER);
        return dc.playerWon;
    }

    @Test
    public void winRulesByLevel() throws Exception {
        // Traced by level: -1 needs only a life left; 0 needs 30 red, so 29 loses; 4 needs 50 red
        // and no yellow; 1 needs both 35 red and 10 yellow; 3 is won on distance with no fish,
        // leaving distance at 201.
        assertTrue("level 1 needs no fish", endsWon(-1, 0, 0, 5));
        assertFalse("level 1 with no lives left", endsWon(-1, 0, 0, 0));
        assertFalse(endsWon(0, 29, 0, 5));
        assertTrue("red only", endsWon(4, 50, 0, 5));
        assertFalse(endsWon(4, 49, 0, 5));
        assertFalse("yellow short", endsWon(1, 35, 9, 5));
        assertFalse("red short", endsWon(1, 34, 10, 5));
        assertTrue(endsWon(1, 35, 10, 5));
        assertTrue("distance", endsWon(3, 0, 0, 5));
        assertEquals(201, dc.distance);

        // level 0: the red target met shows its banner and moves the end 800 px ahead
        Host.between(() -> {
            dc.level = 0;
            dc.initLevel();
            // Penguin at 1000 with level 0's red target of 30 already met.
            dc.penguinX = 1000;
            dc.redFishCollected = 30;
            dc.resetMode(dc.GAME_PLAY);
        });
        Host.waitFor("red banner", () -> dc.redMission && dc.redfishCompY < 179);
        // The end moves to 1000 + 800 = 1800, plus the few pixels walked before it moved.
        assertTrue(dc.WORLD_WIDTH > 1800 && dc.WORLD_WIDTH < 1820);
        Host.between(() -> dc.penguinX = dc.WORLD_WIDTH + 1);
        Host.waitFor("end", () -> dc.GAME_MODE == dc.GAME_OVER);
        assertTrue(dc.playerWon);
    }

    @Test
    public void starsFromLivesLeftAndTheBestIsKept() throws Exception {
        dc.lilstarCount[0] = 0;
        int[] lives = {1, 2, 4, 5, 1};
        // Lives 1, 2, 4 and 5 give 1, 2, 2 and 3 stars; the stored best keeps the highest so far,
        // so the last run's single star leaves 3.
        int[] stars = {1, 2, 2, 3, 1};
        int[] best = {1, 2, 2, 3, 3};
        for (int i = 0; i < lives.length; i++) {
            endsWon(-1, 0, 0, lives[i]);
            assertEquals("lives " + lives[i], stars[i], dc.starCount);
            assertEquals(best[i], dc.lilstarCount[0]);
        }
        dc.lilstarCount[9] = 0;
        endsWon(8, 0, 0, 5); // a loss records nothing
        assertEquals(0, dc.lilstarCount[9]);
    }

    @Test
    public void settingsRecordHoldsSoundVibrationAndStars() throws Exception {
        MainMenu menu = dc.menu;
        RecordStore.deleteRecordStore("TennisSettings");
        dc.lilstarCount[9] = 2;
        menu.onoffs = false;
        // With no record, readSettings turns sound and vibration on, leaves the stars as they are
        // and writes a 2-byte record.
        menu.readSettings(); // first run: both on, stars as they are
        assertTrue(menu.onoffs && menu.onoffv);
        assertEquals(2, dc.lilstarCount[9]);
        assertEquals(2, Host.record("TennisSettings").length);

        menu.onoffs = false;
        // storeSettings writes 12 bytes: sound at 0, vibration at 1, and lilstarCount[9] at 11.
        menu.storeSettings();
        byte[] data = Host.record("TennisSettings");
        assertEquals(12, data.length);
        assertEquals(0, data[0]);
        assertEquals(1, data[1]);
        assertEquals(2, data[11]);
        menu.onoffs = true;
        menu.onoffv = false;
        dc.lilstarCount[9] = 0;
        // Reading back restores all three over the values changed since.
        menu.readSettings();
        assertFalse(menu.onoffs);
        assertTrue(menu.onoffv);
        assertEquals(2, dc.lilstarCount[9]);
    }

    @Test
    public void sinAndCosFoldEveryQuadrant() {
        // Results are scaled by 16384: 30 gives 8192, half of it; 450 folds to 90, -200 to 160,
        // and both 360 and -360 give 0.
        int[] angles = {30, 160, 200, 290, 360, 450, -200, -360};
        int[] sines = {8192, 5604, -5604, -15396, 0, 16384, 5604, 0};
        for (int i = 0; i < angles.length; i++) {
            assertEquals("sin " + angles[i], sines[i], DisplayableCanvas.sin(angles[i]));
        }
        assertEquals(5604, DisplayableCanvas.cos(290));
        assertEquals(-16384, DisplayableCanvas.cos(180));
    }

    @Test
    public void collideCountsOverlapButNotTouchingEdges() {
        // Boxes are given as x, y, width, height; a box starting at 10 only touches one ending at
        // 10, while a one-pixel overlap at 9, 9 and full containment both count.
        assertFalse(dc.collide(0, 0, 10, 10, 10, 0, 10, 10));
        assertFalse(dc.collide(0, 0, 10, 10, 0, 10, 10, 10));
        assertFalse(dc.collide(20, 0, 10, 10, 10, 0, 10, 10));
        assertTrue(dc.collide(0, 0, 10, 10, 9, 9, 10, 10));
        assertTrue(dc.collide(0, 0, 30, 30, 10, 10, 5, 5));
    }

    @Test
    public void drawStringRestoresTheCallersClip() {
        Graphics g = Image.createImage(320, 240).getGraphics();
        DrawString ds = DisplayableCanvas.ds;
        // Each draw variant runs with cem 0, 1 and 2, and the clip is set to 5, 6, 200, 100 again
        // before each round.
        for (int cem = 0; cem < 3; cem++) {
            g.setClip(5, 6, 200, 100);
            ds.drawNumber("12", g, 40, 10, 0, cem);
            ds.drawNumber1("34", g, 40, 10, 1, cem);
            ds.drawNumber2("56", g, 40, 10, 2, cem);
            ds.drawNumber3("78", g, 40, 10, 3, cem);
            ds.drawNumber4("9/10", g, 40, 10, 4, cem);
            assertEquals(5, g.getClipX());
            assertEquals(6, g.getClipY());
            assertEquals(200, g.getClipWidth());
            assertEquals(100, g.getClipHeight());
        }
    }
}

/*
 * Checks the main menu, the options screen, the reset dialog, help, about, exit with its stored
 * settings, and the banner entry. setUp stops the loop, rebuilds the main menu on the shared
 * canvas and puts the cursor on entry 1, so each test starts there whatever the previous one left.
 * Keys go through Host.key, which waits for the loop to take them, and taps mostly go through the
 * canvas's pointer callbacks.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.Message;

public class MenuTest {

    /**
     * Key codes these tests send for the left and right soft keys.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    DisplayableCanvas dc;
    MainMenu menu;

    @Before
    public void setUp() throws Exception {
        dc = Host.start();
        menu = dc.menu;
        Host.between(() -> {
            // A full mode reset runs only when the canvas is elsewhere or the menu buttons were
            // never built; resetMainMenu runs every time.
            if (dc.GAME_MODE != dc.MENU || menu.butExit == null) {
                dc.resetMode(dc.MENU);
            }
            menu.resetMainMenu();
            menu.selectIndex = 1;
        });
    }

    static void tapButton(Button b) {
        // 5 px inside the top-left corner, which lands on the button when it is over 5 px wide and
        // high, since Button's bounds include x and exclude x + width.
        Host.tap(b.x + 5, b.y + 5);
    }

    @Test
    public void startShowsTheSplashThenTheMenuAndCreatesTheStores() throws Exception {
        // Host.splashTicks holds the last counter seen on the splash, so the splash lasted about
        // 55 to 61 ticks; the first start also writes a SCORE record opening with int 0 and a
        // settings record of at least 2 bytes.
        assertTrue("splash ticks " + Host.splashTicks, Host.splashTicks >= 55 && Host.splashTicks <= 61);
        assertEquals(0, new DataInputStream(new ByteArrayInputStream(Host.record("SCORE"))).readInt());
        assertTrue(Host.record("TennisSettings").length >= 2);
    }

    @Test
    public void mainMenuKeysWrapAndTouchOpensTheReleasedButton() throws Exception {
        // From 1, key 2 wraps to 6, walks back to 1, then wraps to 6 again; key 8 from 6 wraps to
        // 1.
        int[] up = {6, 5, 4, 3, 2, 1, 6}; // the banner is the sixth entry
        for (int i = 0; i < up.length; i++) {
            Host.key(Canvas.KEY_NUM2);
            assertEquals(up[i], menu.selectIndex);
        }
        Host.key(Canvas.KEY_NUM8);
        assertEquals(1, menu.selectIndex);

        // The press marks help, but the release lands on about, which was never marked, so no
        // screen opens.
        menu.pointerPressed(menu.butHelp.x + 5, menu.butHelp.y + 5);
        menu.pointerReleased(menu.butAbout.x + 5, menu.butAbout.y + 5); // slid off: nothing
        assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
        tapButton(menu.butOption);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
    }

    /** Opens Options by key, with the keypad on the given row. */
    void options(int row) throws Exception {
        menu.selectIndex = 2;
        Host.key(Canvas.KEY_NUM5);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
        // Row 0 is sound, 1 vibration and 2 reset.
        menu.optionIndex = (byte) row;
    }

    @Test
    public void optionsToggleByKeysAndTouchAndGoBack() throws Exception {
        options(0);
        boolean sound = menu.onoffs;
        boolean vibration = menu.onoffv;
        // 5 toggles the row under the cursor, and 8 moves to the next row.
        Host.key(Canvas.KEY_NUM5);
        assertEquals(!sound, menu.onoffs);
        Host.key(Canvas.KEY_NUM8);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(!vibration, menu.onoffv);

        // Tapping whichever button shows the current state toggles it back.
        tapButton(menu.onoffs ? menu.butSoundon : menu.butSoundoff);
        assertEquals(sound, menu.onoffs);
        tapButton(menu.onoffv ? menu.butVibrateon : menu.butVibrateoff);
        assertEquals(vibration, menu.onoffv);
        int[] pixel = new int[1];
        // Paints the options into an off-screen image while the loop is stopped, so nothing else
        // paints at the same time, and reads one pixel inside the reset row.
        Host.between(() -> {
            Image screen = Image.createImage(320, 240);
            menu.paint(screen.getGraphics());
            screen.getRGB(pixel, 0, 1, menu.butResetGame.x + 5, menu.butResetGame.y + 5, 1, 1);
        });
        assertEquals("reset row drawn unlit after a touch", 0xB3B3B3, pixel[0] & 0xFFFFFF);
        Host.key(Canvas.KEY_NUM8); // keys pick a row again after a touch: 8 the first
        assertEquals(0, menu.optionIndex);
        tapButton(menu.onoffs ? menu.butSoundon : menu.butSoundoff);
        Host.key(Canvas.KEY_NUM2); // and 2 the last
        // A fourth row exists only when imgAd is set.
        assertEquals(dc.imgAd != null ? 3 : 2, menu.optionIndex);

        Host.key(RIGHT_SOFT);
        assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
        // Reopens options without keys to test its home button.
        menu.resetMode(menu.OPTIONS);
        Host.ticks(2); // paint places home
        tapButton(menu.buttonHome);
        assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
    }

    @Test
    public void resetAsksAndOkZeroesTheStars() throws Exception {
        options(2);
        dc.lilstarCount[0] = 3;
        Host.key(Canvas.KEY_NUM5);
        assertEquals(menu.RESETGAME, menu.MENU_MODE);
        Host.ticks(2);
        // The dialog's Cancel and OK belong to the canvas, not the menu.
        tapButton(dc.buttonCancel);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
        assertEquals(3, dc.lilstarCount[0]);

        // MENU_MODE is set directly to reopen the dialog without going through the options keys.
        menu.MENU_MODE = menu.RESETGAME;
        Host.ticks(2);
        tapButton(dc.buttonOK);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
        assertEquals(0, dc.lilstarCount[0]);

        dc.lilstarCount[5] = 2;
        menu.MENU_MODE = menu.RESETGAME;
        // Right soft cancels and keeps the stars; left soft confirms and zeroes them.
        Host.key(RIGHT_SOFT);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
        menu.MENU_MODE = menu.RESETGAME;
        Host.key(LEFT_SOFT);
        assertEquals(menu.OPTIONS, menu.MENU_MODE);
        assertEquals(0, dc.lilstarCount[5]);
    }

    /** Opens the menu entry by key, then leaves it by the right soft key, then by home. */
    void opensAndGoesBack(int entry, int mode) throws Exception {
        menu.selectIndex = entry;
        Host.key(Canvas.KEY_NUM5);
        assertEquals(mode, menu.MENU_MODE);
        Host.key(RIGHT_SOFT);
        assertEquals(menu.MAIN_MENU, menu.MENU_MODE);

        // Tapping the main-menu button opens the same screen again, and its home button leads
        // back.
        tapButton(entry == 3 ? menu.butHelp : menu.butAbout);
        assertEquals(mode, menu.MENU_MODE);
        Host.ticks(2);
        tapButton(menu.buttonHome);
        assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
    }

    @Test
    public void helpOpensAndGoesBack() throws Exception {
        opensAndGoesBack(3, menu.HELP);
    }

    @Test
    public void aboutOpensAndGoesBack() throws Exception {
        opensAndGoesBack(4, menu.ABOUT);
    }

    @Test
    public void exitStoresTheSettingsAndTheNextStartReadsThem() throws Exception {
        menu.onoffs = false;
        menu.onoffv = true;
        dc.lilstarCount[2] = 3;
        // Deleting the record first makes the wait below see only the record this exit writes.
        RecordStore.deleteRecordStore("TennisSettings");
        menu.selectIndex = 5;
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor("hideNotify to store the settings", () -> {
            try {
                return Host.record("TennisSettings").length == 12;
            } catch (Exception e) {
                return false;
            }
        });
        // Byte 0 holds sound, 0 for off.
        assertEquals(0, Host.record("TennisSettings")[0]);

        // The old loop ends and the MIDlet's canvas is cleared, so waitForMenu waits for the new
        // canvas, which then reads the stored sound, vibration and stars.
        dc.t1 = null; // ends the old canvas's loop
        TapguinMidlet.canvas = null;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Host.waitForMenu();
        DisplayableCanvas next = Host.canvas;
        assertFalse(next == dc);
        assertFalse(next.menu.onoffs);
        assertTrue(next.menu.onoffv);
        assertEquals(3, next.lilstarCount[2]);
    }

    @Test
    public void bannerEntryHandsItsLinkToPlatformRequest() throws Exception {
        final Vector requests = new Vector();
        // Collects the text of each message the host raises; the platform request raises one
        // naming the link.
        Message.addListener((level, title, text, throwable) -> requests.addElement(text));
        menu.selectIndex = 6;
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor("platformRequest", () -> requests.size() > 0);
        // The link is element 1 of the canvas's ad Vector.
        assertEquals("MIDlet requests that the device handle the following URL: "
                + dc.Ad.elementAt(1), requests.elementAt(0));
    }
}

package game;

import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless mode, the way the host does, and
 * drives its canvas through the host's key and pointer callbacks.
 */
class Host {

    interface Condition {
        boolean holds();
    }

    static DisplayableCanvas canvas;

    static synchronized DisplayableCanvas start() throws Exception {
        if (canvas == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "320", "240", "game.TapguinMidlet"});
            waitForMenu();
        }
        return canvas;
    }

    /** The last tick seen on the splash screen, while waiting for the menu. */
    static int splashTicks;

    static void waitForMenu() throws InterruptedException {
        waitFor("main menu", () -> {
            DisplayableCanvas c = TapguinMidlet.canvas;
            if (c != null && c.menu.MENU_MODE == c.menu.SPLASH) {
                splashTicks = c.counter;
            }
            return c != null && c.GAME_MODE == c.MENU && c.menu.MENU_MODE == c.menu.MAIN_MENU
                    && c.menu.butExit != null;
        });
        canvas = TapguinMidlet.canvas;
    }

    /** Starts the host, with the level images loaded as New Game loads them. */
    static DisplayableCanvas startGame() throws Exception {
        start();
        between(() -> {
            if (canvas.imgSelectBox == null) {
                canvas.initGame();
            }
        });
        return canvas;
    }

    /** Plays the level from its start, as the intro's 5 does, with no tap pending. */
    static void play(int level) throws Exception {
        between(() -> {
            canvas.level = level;
            canvas.initLevel();
            canvas.jumpCounter = 7;
            canvas.resetMode(canvas.GAME_PLAY);
        });
    }

    static byte[] record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        byte[] data = rs.getRecord(1);
        rs.closeRecordStore();
        return data;
    }

    static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Stops the game loop, makes the change on its behalf, and starts the loop again. */
    static void between(Runnable change) throws InterruptedException {
        Thread loop = canvas.t1;
        canvas.t1 = null;
        loop.join(2000);
        change.run();
        canvas.startThread();
    }

    /** Waits out n ticks of the game loop. */
    static void ticks(int n) throws InterruptedException {
        final int target = canvas.counter + n;
        waitFor(n + " ticks", () -> canvas.counter >= target);
    }

    /** Presses a key and waits until the game loop has taken it. */
    static void key(int code) throws InterruptedException {
        canvas.keyPressed(code);
        waitFor("key " + code + " taken", () -> canvas.KEY == 0);
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }
}

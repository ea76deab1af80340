package game;

import static org.junit.Assert.assertTrue;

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
            waitFor("main menu", new Condition() {
                public boolean holds() {
                    DisplayableCanvas c = TapguinMidlet.canvas;
                    return c != null && c.GAME_MODE == c.MENU && c.menu.MENU_MODE == c.menu.MAIN_MENU
                            && c.menu.butExit != null;
                }
            });
            canvas = TapguinMidlet.canvas;
        }
        return canvas;
    }

    static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Presses a key and waits until the game loop has taken it. */
    static void key(int code) throws InterruptedException {
        canvas.keyPressed(code);
        waitFor("key " + code + " taken", new Condition() {
            public boolean holds() {
                return canvas.KEY == 0;
            }
        });
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }
}

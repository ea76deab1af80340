package game;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest {

    DisplayableCanvas dc;
    MainMenu menu;

    @Before
    public void setUp() throws Exception {
        dc = Host.start();
        menu = dc.menu;
        Host.between(() -> {
            if (dc.GAME_MODE != dc.MENU || menu.butExit == null) {
                dc.resetMode(dc.MENU);
            }
            menu.resetMainMenu();
            menu.selectIndex = 1;
        });
    }

    @Test
    public void key5OnNewGameOpensTheLevelGrid() throws Exception {
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor("level grid", () -> dc.GAME_MODE == dc.SELECT_LEVEL);
        assertEquals(-1, dc.level);
    }

    @Test
    public void bannerEntryHandsItsLinkToPlatformRequest() throws Exception {
        final Vector requests = new Vector();
        Message.addListener((level, title, text, throwable) -> requests.addElement(text));
        Host.key(Canvas.KEY_NUM2); // up from New Game wraps to the banner
        assertEquals(6, menu.selectIndex);
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor("platformRequest", () -> requests.size() > 0);
        assertEquals("MIDlet requests that the device handle the following URL: "
                + dc.Ad.elementAt(1), requests.elementAt(0));
    }
}

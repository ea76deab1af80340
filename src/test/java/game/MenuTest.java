package game;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    DisplayableCanvas dc;

    @Before
    public void setUp() throws Exception {
        dc = Host.start();
    }

    @Test
    public void key5OnNewGameOpensTheLevelGrid() throws Exception {
        dc.menu.selectIndex = 1;
        Host.key(Canvas.KEY_NUM5);
        Host.waitFor("level grid", new Host.Condition() {
            public boolean holds() {
                return dc.GAME_MODE == dc.SELECT_LEVEL;
            }
        });
        assertEquals(-1, dc.level);
    }
}

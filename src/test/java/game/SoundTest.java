/*
 * Checks that jumps, the slide and falling into a hole start their sound players only while sound
 * is on, and that losing a life vibrates once. setUp wraps the host's device once in a proxy that
 * counts vibrate calls and passes every call on. The static count keeps running across tests, so
 * checks compare it before and after.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class SoundTest {

    DisplayableCanvas dc;
    static int vibrations;

    @Before
    public void setUp() throws Exception {
        dc = Host.startGame();
        final Device device = DeviceFactory.getDevice();
        // The proxy check keeps later setUp calls from wrapping the proxy again.
        if (!Proxy.isProxyClass(device.getClass())) {
            // counts the host's vibrate calls, and hands every call on to the host's device
            DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                    new Class[] {Device.class}, (proxy, method, args) -> {
                        if (method.getName().equals("vibrate")) {
                            vibrations++;
                        }
                        return method.invoke(device, args);
                    }));
        }
    }

    void walk(int level, boolean sound) throws Exception {
        dc.menu.onoffs = sound;
        dc.menu.onoffv = true;
        // Clearing the players lets a non-null player show that this run started the sound.
        dc.mp1 = dc.mp2 = dc.mp3 = null;
        Host.play(level);
    }

    /** Waits until the host's player has played its sound through: it closes its clip then. */
    static void played(Player player) throws Exception {
        Field field = player.getClass().getDeclaredField("clip");
        field.setAccessible(true);
        // The clip is read once; if it is null, the wait times out.
        final Clip clip = (Clip) field.get(player);
        Host.waitFor("the sound played", () -> clip != null && !clip.isOpen());
    }

    @Test
    public void littleJumpPlaysItsSoundOnlyWhileSoundIsOn() throws Exception {
        walk(-1, false);
        Host.key(Canvas.KEY_NUM5);
        assertEquals(dc.LILJUMP_STATE, dc.PENGUIN_STATE);
        // With sound off the little jump still happens, but no player is made.
        assertNull(dc.mp1);

        walk(-1, true);
        Host.key(Canvas.KEY_NUM5);
        played(dc.mp1);
    }

    @Test
    public void bigJumpSlideAndHolePlayTheirSoundsAndALostLifeVibrates() throws Exception {
        walk(3, true);
        Host.key(Canvas.KEY_NUM2);
        played(dc.mp2);

        walk(3, true);
        Host.key(Canvas.KEY_NUM6);
        Host.waitFor("slide sound", () -> dc.mp1 != null);
        played(dc.mp1);

        walk(3, true);
        int before = vibrations;
        Host.between(() -> dc.penguinX = 780); // just before the first hole
        Host.waitFor("the fall", () -> dc.lifeCollected == 4);
        played(dc.mp3);
        // One life lost, one vibrate call.
        assertEquals(before + 1, vibrations);
    }
}

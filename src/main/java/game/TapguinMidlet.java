/*
 * MIDlet entry point that creates the shared canvas, reads the stored high score from the "SCORE"
 * record store, and shows the canvas when started. exit runs destroyApp and then notifyDestroyed
 * to end the application.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TapguinMidlet extends MIDlet {

    public static DisplayableCanvas canvas;
    static TapguinMidlet instance;
    Display dis;
    /**
     * Last value read from the record store; stays 0 when the store was just created or reading
     * failed.
     */
    int highScore;

    public TapguinMidlet() {
        instance = this;
        canvas = new DisplayableCanvas(this);
        dis = Display.getDisplay(this);
        getHighScores();
    }

    public void getHighScores() {
        try {
            RecordStore rs = RecordStore.openRecordStore("SCORE", true);
            // A new store gets one record holding the int 0 (4 bytes), so the next launch finds a
            // record to read.
            if (rs.getNumRecords() == 0) {
                byte[] data = null;
                ByteArrayOutputStream baos = new ByteArrayOutputStream(60);
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(0);
                dos.flush();
                dos.close();
                data = baos.toByteArray();
                baos.close();
                rs.addRecord(data, 0, data.length);
            } else {
                // getNextRecordID is one past the highest id given out, so the loop walks ids down
                // to 1; each read overwrites highScore, leaving the value of record 1. Any
                // exception, such as a deleted id, ends the method silently.
                int nRecs = rs.getNextRecordID();
                for (int i = nRecs - 1; i > 0; i--) {
                    byte[] data = rs.getRecord(i);
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));
                    highScore = dis.readInt();
                    dis.close();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public void startApp() {
        // The constructor normally sets canvas; this only rebuilds it if it is null.
        if (canvas == null) {
            canvas = new DisplayableCanvas(instance);
        }
        dis = Display.getDisplay(instance);
        dis.setCurrent(canvas);
    }

    public void destroyApp(boolean unconditional) {
    }

    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }
}

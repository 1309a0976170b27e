/*
 * Runs the game's lifecycle. The constructor reads record 2 of the "miningkey" record store into a
 * 20-character string. startApp shows the game canvas and starts its animation, and pauseApp and
 * destroyApp stop that animation. exitRequested shuts the application down through destroyApp
 * before notifying the platform.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Mining2MIDlet extends MIDlet {// Hauptklasse

    private Mining2Canvas miningCanvas = null;
    private RecordStore recordStore = null;
    private String uebergabe = "";

    public Mining2MIDlet() { // Konstruktor

        String str = "";
        int e;

        byte[] bbb = new byte[20];
        str = "";
        try {
            recordStore = RecordStore.openRecordStore("miningkey", true);
            recordStore.getRecord(2, bbb, 0);
            recordStore.closeRecordStore();
            for (e = 0; e <= 19; e++) {
                // After a successful read, each of the 20 bytes becomes one char, so the string is
                // always 20 characters long, however short the stored record is.
                str = str + (char) bbb[e];
            }
        } catch (RecordStoreException rse) {
            str = "";
        }
    }

    public void startApp() {
        // Try to restore canvas and set it
        Displayable disp = Display.getDisplay(this).getCurrent();
        // This is null only when nothing has been shown yet, so the canvas is built on first
        // start; after a pause the current screen is restored instead.
        if (disp == null) {
            // No canvas show or previously set then create new one
            miningCanvas = new Mining2Canvas(this, Display.getDisplay(this));

            miningCanvas.startAnimation();

            Display.getDisplay(this).setCurrent(miningCanvas);
        } else {
            Display.getDisplay(this).setCurrent(disp); // Restore canvas
            // The animation restarts only when the restored screen is the game canvas that
            // pauseApp stopped.
            if (disp == miningCanvas) {
                miningCanvas.startAnimation();
            }
        }
    }

    public void pauseApp() {
        if (miningCanvas != null) {
            miningCanvas.stopAnimation();
        }
    }

    public void destroyApp(boolean unconditional) {

        String str = uebergabe;

        if (miningCanvas != null) {
            miningCanvas.stopAnimation();
            miningCanvas = null;
        }
    }

    void exitRequested() {
        // destroyApp runs first so the animation is stopped before notifyDestroyed tells the
        // platform the application has ended.
        destroyApp(false);
        notifyDestroyed();
    }
}

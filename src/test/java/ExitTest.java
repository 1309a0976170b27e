/*
 * Opens the options with 0, goes three steps down to exit and answers the question twice. The
 * first time, 5 on the first answer returns to the game; the second time, one step further down
 * and 5 end the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 20: exit in the options asks, then destroyApp runs and the MIDlet leaves the host. */
public class ExitTest {

    @Test
    public void exitAsksThenDestroysTheMIDlet() throws Exception {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        game.keys(48, 56, 56, 56, 53);
        assertEquals("are you sure?", 92, game.i("menue"));
        game.key(53);
        assertEquals("no: back to the game", 2, game.i("start"));

        game.keys(48, 56, 56, 56, 53, 56);
        // This last press goes straight to the host instead of through key, since key would also
        // release the key and wait on the display of a MIDlet that is being destroyed.
        MIDletBridge.getMIDletAccess(game.midlet).getDisplayAccess().keyPressed(53);
        Game.await(() -> MIDletBridge.getCurrentMIDlet() != game.midlet, 10000);
        assertNull("the animation stops", game.get("animationThread"));
        java.lang.reflect.Field canvas = Mining2MIDlet.class.getDeclaredField("miningCanvas");
        canvas.setAccessible(true);
        assertNull("destroyApp ran", canvas.get(game.midlet));
        assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

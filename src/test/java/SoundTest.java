/*
 * Runs the game twice to check the sound switch. The first run turns sound off through main menu
 * state 85 and walks on to the briefing, and last_played must stay 0. The second run turns sound
 * back on and expects track 2 at mission selection and track 3 at the briefing.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 19: sound off keeps new tracks from starting, sound on lets them start again. */
public class SoundTest {

    private static Mining2PolySound sound(Game game) {
        return (Mining2PolySound) game.get("polySound");
    }

    @Test
    public void soundOffAndOnAgain() throws Exception {
        Game game = Game.start();
        game.keys(53, 56, 56, 53);
        assertEquals("sound", 85, game.i("menue"));
        game.keys(56, 53);
        assertEquals(false, sound(game).sound_enabled);
        game.keys(53, 53, 53);
        assertEquals("mission selection", 4, game.i("start"));
        game.key(53);
        assertEquals("the briefing", 6, game.i("start"));
        assertEquals("no track started", 0, sound(game).last_played);
        // Ends the first MIDlet through the lifecycle call so the second Game.start begins from a
        // fresh menu.
        MIDletBridge.getMIDletAccess(game.midlet).destroyApp(true);

        Game again = Game.start();
        // Reaches the sound menu as before, then goes through the toggle twice more so the switch
        // ends up on.
        again.keys(53, 56, 56, 53, 56, 53, 56, 56, 53, 53);
        assertEquals(true, sound(again).sound_enabled);
        again.keys(53, 53, 53);
        assertEquals("selection.mid", 2, sound(again).last_played);
        again.key(53);
        assertEquals("briefing.mid", 3, sound(again).last_played);
    }
}

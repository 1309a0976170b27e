/*
 * Plays mission 10 twice on normal, first with a surplus of 300 and then with 100. It checks that
 * only the first score is written to the "miningscore" store and that it is still shown after a
 * fresh start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 18: after mission 10 a better score is kept per difficulty in "miningscore" and shown in the menu. */
public class HighscoreTest {

    /** From the title: a new game on "normal", mission 10 ended with the given surplus, to the evaluation. */
    private static void playMissionTen(Game game, int surplus) {
        // Goes from the title through the main menu, new game and start mission, then one step
        // down to normal and 5.
        game.keys(53, 53, 53, 56, 53);
        byte[] played = (byte[]) game.get("starsplayed");
        // Marking missions 1 to 9 as played opens mission 10, and nine steps right reach its star.
        for (int n = 0; n < 9; n++) {
            played[n] = 1;
        }
        for (int n = 0; n < 9; n++) {
            game.key(54);
        }
        game.key(53);
        game.skipBriefing();
        // Mission 10 needs 1200 minerals, so 1200 + surplus ends it with the goal reached and the
        // surplus as the score.
        game.timeOut(1200 + surplus);
        game.key(53);
        // Emptying the minerals lets the calculation end at once.
        game.set("mineralien", 0);
        game.key(53);
        assertEquals("evaluation", 110, game.i("menue"));
        game.key(53);
    }

    private static byte[] storedScores() throws Exception {
        RecordStore store = RecordStore.openRecordStore("miningscore", false);
        byte[] scores = store.getRecord(1);
        store.closeRecordStore();
        return scores;
    }

    @Test
    public void betterScoreIsKeptAndShown() throws Exception {
        // A fresh temporary home together with file record stores keeps the scores on disk for the
        // second start and apart from other tests.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Game game = Game.start("--rms", "file");
        playMissionTen(game, 300);
        assertEquals("new highscore", 112, game.i("menue"));
        game.key(53);
        assertEquals("back to the title", 1, game.i("start"));
        // The second pair of bytes, 2 and 44, gives 2 * 128 + 44 = 300 in the base-128 form that
        // the saved game also uses.
        assertArrayEquals(new byte[] {0, 0, 2, 44, 0, 0}, storedScores());

        playMissionTen(game, 100);
        assertEquals("no new highscore", 111, game.i("menue"));
        game.key(53);
        assertEquals(300, ((int[]) game.get("highscore"))[1]);
        assertArrayEquals(new byte[] {0, 0, 2, 44, 0, 0}, storedScores());
        // Ends the first MIDlet before a new host starts it again on the same store.
        MIDletBridge.getMIDletAccess(game.midlet).destroyApp(true);

        Game again = Game.start("--rms", "file");
        again.keys(53, 56, 56, 56, 53);
        assertEquals(84, again.i("menue"));
        // A frame passes so that the menu's text lines are filled in before they are read.
        again.frames(1);
        assertEquals("normal:300", ((String[]) again.get("textoptions"))[2]);
    }
}

/*
 * Checks the title screen and main menu across the MIDlet lifecycle. The title's motion is judged
 * by comparing text dumps of backgroundStars taken a few frames apart. The dumps must differ while
 * the title runs, stay equal after pauseApp clears animationThread, and differ again once startApp
 * sets a thread. One press then moves start to 9 and menue to 80. The highlight is moved down
 * twice and up three times to show that it stops at 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 1 and 2: the title animates, pause and resume stop and restart it, a key opens the main menu. */
public class StartTest {

    /**
     * A string snapshot stays fixed even if the array is later changed in place, so an earlier
     * result can be compared with a later one.
     */
    private static String stars(Game game) {
        return Arrays.deepToString((short[][]) game.get("backgroundStars"));
    }

    @Test
    public void titleAnimatesPausesResumesAndOpensTheMainMenu() throws Exception {
        Game game = Game.start();
        String before = stars(game);
        game.frames(3);
        assertFalse("the title's stars move", before.equals(stars(game)));

        MIDletBridge.getMIDletAccess(game.midlet).pauseApp();
        assertNull(game.get("animationThread"));
        game.frames(2);
        String paused = stars(game);
        game.frames(3);
        assertEquals("no frames while paused", paused, stars(game));

        MIDletBridge.getMIDletAccess(game.midlet).startApp();
        assertNotNull(game.get("animationThread"));
        game.frames(3);
        assertFalse("the stars move again", paused.equals(stars(game)));

        game.key(53);
        assertEquals(9, game.i("start"));
        assertEquals(80, game.i("menue"));
        game.frames(2);
        String[] options = (String[]) game.get("textoptions");
        assertArrayEquals(new String[] {"new game", "load game", "sound", "highscore"}, Arrays.copyOf(options, 4));
        game.keys(56, 56);
        assertEquals(2, game.i("selectoption"));
        game.key(50);
        assertEquals(1, game.i("selectoption"));
        game.keys(50, 50);
        assertEquals("the highlight stops at the top", 0, game.i("selectoption"));
    }
}

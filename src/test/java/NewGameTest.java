/*
 * Fills in the account, the score, an upgrade and a played mission, then starts a new game on
 * "hard". It checks that all of these are reset and that the level is set.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Job 3: new game > start mission > a difficulty resets the progress and sets the level. */
public class NewGameTest {

    @Test
    public void newGameResetsProgressAndSetsTheLevel() {
        Game game = Game.start();
        game.set("konto", 500);
        game.set("score", 300);
        ((byte[]) game.get("upgrades"))[4] = 1;
        ((byte[]) game.get("starsplayed"))[2] = 1;

        // From the title, 5 opens the main menu and 5 again takes its new game entry.
        game.keys(53, 53);
        assertEquals("new game offers start mission", 82, game.i("menue"));
        // 5 takes start mission, and two steps down pick the third difficulty, which is hard,
        // level 2.
        game.keys(53, 56, 56);
        assertEquals(83, game.i("menue"));
        game.key(53);

        assertEquals("hard", 2, game.i("level"));
        assertEquals("mission selection", 4, game.i("start"));
        assertEquals(0, game.i("konto"));
        assertEquals(0, game.i("score"));
        assertArrayEquals(new byte[11], (byte[]) game.get("upgrades"));
        assertArrayEquals("no mission played; the tenth stays locked", new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 2},
                Arrays.copyOf((byte[]) game.get("starsplayed"), 10));
    }
}

/*
 * Opens the options with each of the three keys and takes continue, start menu and fast forward in
 * turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: 0, * or 9 open the options: continue, start menu after a question, fast forward. */
public class OptionsTest {

    @Test
    public void optionsContinueReturnToTheStartMenuAndFastForward() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();

        game.key(48);
        assertEquals(3, game.i("start"));
        assertEquals(90, game.i("menue"));
        int zeit = game.i("zeit");
        game.frames(3);
        assertEquals("the game stands still", zeit, game.i("zeit"));
        game.key(53);
        assertEquals("continue", 2, game.i("start"));

        // * opens the options, and two steps down and 5 lead to the question before leaving; 5 on
        // the first answer stays in the game.
        game.keys(42, 56, 56, 53);
        assertEquals("are you sure?", 91, game.i("menue"));
        game.key(53);
        assertEquals("no: back to the game", 2, game.i("start"));
        // 9 opens them again, and one more step down picks the second answer, yes.
        game.keys(57, 56, 56, 53, 56, 53);
        assertEquals("yes: mission selection", 4, game.i("start"));

        // Starts mission 1 again from its star.
        game.key(53);
        game.skipBriefing();
        game.keys(48, 56, 53);
        assertEquals("fast forward", 1, game.i("fdauer"));
        zeit = game.i("zeit");
        game.frames(1);
        assertEquals(2, game.i("start"));
        game.key(48);
        assertEquals("no options while fast-forwarding", 2, game.i("start"));
        // Two frames pass after fast forward is chosen, the one in frames and the one inside key,
        // so the clock falls by at least 2 * 20 = 40.
        assertTrue("20 time units a frame", game.i("zeit") <= zeit - 40);
    }
}

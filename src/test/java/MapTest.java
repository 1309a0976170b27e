/*
 * Pushes the cursor against each border and across the screen's edge, holds a key to check the
 * repeat, and checks that the mission clock runs. cx and cy are the cursor's place on the screen
 * and mx and my the view's offset, so their sums give the map field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** Job 6: the cursor moves, held keys repeat, the view scrolls at the screen's edge and stops at the map's border. */
public class MapTest {

    @Test
    public void cursorMovesScrollsAndStopsAtTheBorder() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        int fx = game.i("fx"), xms = game.i("xms"), yms = game.i("yms");

        game.cursorTo(0, 10);
        // One more step left at column 0 changes nothing.
        game.key(52);
        assertEquals("the left border", 0, game.i("mx") + game.i("cx"));
        assertEquals(0, game.i("mx"));

        // fx - 1 steps take the cursor from column 0 to the last screen column without scrolling,
        // and the next step scrolls the view instead.
        for (int n = 1; n < fx; n++) {
            game.key(54);
        }
        assertEquals(fx - 1, game.i("cx"));
        assertEquals(0, game.i("mx"));
        game.key(54);
        assertEquals("the view scrolls at the edge", 1, game.i("mx"));
        assertEquals(fx - 1, game.i("cx"));

        game.cursorTo(xms, yms);
        // Steps past the last field are ignored.
        game.key(54);
        game.key(56);
        assertEquals("the right border", xms, game.i("mx") + game.i("cx"));
        assertEquals("the bottom border", yms, game.i("my") + game.i("cy"));

        DisplayAccess host = MIDletBridge.getMIDletAccess(game.midlet).getDisplayAccess();
        int y = game.i("my") + game.i("cy");
        // Pressed by hand and held for eight frames, unlike key, which releases at once.
        host.keyPressed(50);
        game.frames(8);
        host.keyReleased(50);
        game.frames(2);
        int moved = y - game.i("my") - game.i("cy");
        assertTrue("a held key repeats: " + moved, moved > 2);

        int zeit = game.i("zeit");
        game.frames(3);
        assertTrue("the time runs", game.i("zeit") < zeit);
    }
}

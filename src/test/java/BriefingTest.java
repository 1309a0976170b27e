/*
 * Steps through mission 1's briefing and checks that each line pans the view to the field it
 * points at. It then checks that the constructor's hint appears only the first time the
 * constructor is selected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 5: the instructor's lines step with 5 while the view pans to each hint, then the map plays. */
public class BriefingTest {

    @Test
    public void briefingStepsPansAndEndsInPlayAndTheConstructorHintComesOnce() {
        Game game = Game.start();
        game.startMission(0, 1);
        assertEquals(0, game.i("instructor_line"));
        assertTrue(((String[]) game.get("textoptions"))[3].startsWith("Welcome"));
        int last = game.i("instructor_line_max");
        int[] coords = (int[]) game.get("instructor_coords");
        int xms = game.i("xms"), yms = game.i("yms"), fx = game.i("fx"), fy = game.i("fy");
        // Each coordinate gives a field as 100 + x + 50 * y, and the expected view is capped so it
        // never passes the map's far edge. For example, 1265 gives x = 1165 % 50 = 15 and y = 1165
        // / 50 = 23, each capped at xms - fx and yms - fy.
        for (int line = 1; line <= last; line++) {
            game.key(53);
            assertEquals(6, game.i("start"));
            assertEquals(line, game.i("instructor_line"));
            int x = Math.min((coords[line] - 100) % 50, xms - fx);
            int y = Math.min((coords[line] - 100) / 50, yms - fy);
            // x and y are new in each pass, so the lambda can capture them, and the pan takes
            // several frames, hence the wait.
            game.until(() -> game.i("mx") == x && game.i("my") == y);
        }
        game.key(53);
        assertEquals("the map plays", 2, game.i("start"));

        game.cursorTo(5, 15);
        game.key(53);
        assertEquals("the constructor's hint", 6, game.i("start"));
        assertTrue(((String[]) game.get("textoptions"))[3].startsWith("This a creator-unit."));
        game.key(53);
        assertEquals(2, game.i("start"));
        assertEquals("the constructor stays selected", 1, game.i("selectmode"));
        // Sending the selected constructor to (5, 16) and waiting until it stands there puts it
        // under the cursor for a second selection.
        game.cursorTo(5, 16);
        game.key(53);
        game.until(() -> ((byte[][]) game.get("units"))[5][16] > 0);
        game.key(53);
        assertEquals("no hint the second time", 2, game.i("start"));
        assertEquals(1, game.i("selectmode"));
    }
}

/*
 * Checks the star row of the mission selection and the lock on mission 10. It also checks that the
 * selection screen draws on a device too short for the info panel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 4: left/right over ten stars, played ones can't be started, mission 10 waits for 1 to 9. */
public class MissionSelectTest {

    /**
     * Gives the star under the cursor as a zero-based mission index: the cursor's place in the
     * visible row plus the row's scroll offset.
     */
    private static int shown(Game game) {
        return game.i("starselect") + game.i("starselectoffset");
    }

    @Test
    public void starsScrollPlayedOnesAreClosedAndMissionTenIsLocked() {
        Game game = Game.start();
        game.keys(53, 53, 53, 53);
        assertEquals(4, game.i("start"));
        byte[] played = (byte[]) game.get("starsplayed");
        // Marks mission 2 as played.
        played[1] = 1;

        game.keys(54, 54);
        assertEquals(2, shown(game));
        game.key(52);
        assertEquals(1, shown(game));
        game.key(53);
        assertEquals("a played star does not start", 4, game.i("start"));

        // Twelve steps right from mission 2 stop at the tenth star; the cursor sits at the last
        // visible place and the offset holds the rest.
        for (int n = 0; n < 12; n++) {
            game.key(54);
        }
        assertEquals("ten stars, the view scrolls along", 9, shown(game));
        assertEquals(game.i("maxstarshow") - 1, game.i("starselect"));
        // The game updates the lock during its frames, hence the wait before reading it.
        game.frames(2);
        assertEquals("mission 10 is closed", 2, played[9]);
        game.key(53);
        assertEquals(4, game.i("start"));

        for (int n = 0; n < 9; n++) {
            played[n] = 1;
        }
        game.frames(2);
        assertEquals(0, played[9]);
        game.key(53);
        assertEquals("mission 10 starts with its briefing", 6, game.i("start"));
        assertEquals(10, game.i("mission"));
        assertEquals(49, game.i("xms"));
        assertEquals(1200, game.i("mineralien_needed"));
    }

    @Test
    public void aShortScreenWithoutTheInfoPanelIsDrawn() {
        Game game = Game.start("--device", "short/device.xml");
        // The rest is the screen height that is left after one text line and 48 pixels.
        int rest = game.i("ch") - game.i("strH") - 48;
        assertTrue("no room for the info panel", rest < 48);
        assertEquals("three gaps take the whole rest", 0, rest % 3);
        game.keys(53, 53, 53, 53);
        assertEquals(4, game.i("start"));
        // Paints the screen onto an offscreen image the size of the canvas, and the test passes if
        // this throws nothing.
        game.canvas.paint(Image.createImage(game.i("cw"), game.i("ch")).getGraphics());
    }
}

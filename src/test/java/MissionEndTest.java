/*
 * Ends mission 1 by time three times: with exactly the goal of 300, one mineral short, and with
 * 450. Each time it checks the menu, the caption and the options.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Job 15: when the time runs out the goal is reached or missed; play again restarts, next mission scores. */
public class MissionEndTest {

    /**
     * Waits a frame so the menu's text lines are current, then copies the first three, which are
     * the options.
     */
    private static String[] options(Game game) {
        game.frames(1);
        return Arrays.copyOf((String[]) game.get("textoptions"), 3);
    }

    @Test
    public void timeOutEndsTheMission() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();

        game.timeOut(300);
        assertEquals("exactly the goal is enough", 100, game.i("menue"));
        assertEquals("goal reached!", game.get("captiontextoptions"));
        assertArrayEquals(new String[] {"next mission", "play again", "EXIT"}, options(game));
        // One step down to "play again" restarts the mission with its briefing and a full clock.
        game.keys(56, 53);
        assertEquals("play again", 6, game.i("start"));
        assertEquals(7000, game.i("zeit"));

        game.skipBriefing();
        game.timeOut(299);
        assertEquals(101, game.i("menue"));
        assertEquals("goal missed...", game.get("captiontextoptions"));
        assertArrayEquals(new String[] {"play again", "<< startmenu", "EXIT"}, options(game));
        // On a missed goal "play again" is the first option, so 5 alone restarts.
        game.key(53);
        assertEquals(6, game.i("start"));

        game.skipBriefing();
        game.timeOut(450);
        game.key(53);
        assertEquals("calculation", 50, game.i("menue"));
        // 450 - 300 = 150 becomes the score.
        assertEquals("the surplus scores", 150, game.i("score"));
    }
}

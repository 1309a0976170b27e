/*
 * Builds and finishes a factory at (5, 15), then orders a laserbot from its menu, first with 5
 * minerals and then with 100, and waits for the unit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: a factory produces a laserbot for its price; with too few minerals the order is refused. */
public class ProductionTest {

    @Test
    public void factoryProducesAUnitBesideItself() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        game.build(5, 15, 0);
        byte[][] blist = game.grid("blist");
        // A progress value of -1 finishes the building at once; its hint opens, and 5 closes it.
        blist[1][4] = -1;
        game.until(() -> game.i("start") == 6);
        game.key(53);

        game.set("mineralien", 5);
        // The factory's field at (5, 14) opens the produce menu.
        game.cursorTo(5, 14);
        game.key(53);
        assertEquals("produce", 20, game.i("menue"));
        game.key(53);
        assertEquals("refused", 5, game.i("mineralien"));
        assertEquals(0, blist[1][4]);
        assertEquals(111, blist[1][5]);

        game.set("mineralien", 100);
        // 5 on the laserbot and 5 to confirm; 100 - 90 puts its price at 10.
        game.keys(53, 53);
        assertEquals("the laserbot's price", 90, game.i("mineralien"));
        assertEquals(1, blist[1][4]);
        game.key(53);
        assertEquals("in process", 21, game.i("menue"));
        assertTrue((String) game.get("captiontextoptions"), ((String) game.get("captiontextoptions")).matches("process: \\d+% done"));
        game.key(53);
        assertEquals(2, game.i("start"));

        // Writes 2 into field 5 of the factory's entry, then waits up to 20 seconds for the unit.
        blist[1][5] = 2;
        byte[][] units = game.grid("units");
        game.until(() -> units[4][15] > 0);
        assertEquals("a laserbot beside the constructor on the base", 1, game.grid("ulist")[units[4][15]][0]);
    }
}

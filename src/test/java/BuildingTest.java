/*
 * Checks a constructor's build order. With too few minerals, or on ground that is taken, nothing
 * is paid or placed. Otherwise option 1 costs 50 minerals, lays three building fields and advances
 * only while the constructor stands on the site.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 8: a constructor builds; minerals are paid only when affordable and the ground is free. */
public class BuildingTest {

    @Test
    public void constructorBuildsAMiningStation() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        byte[][] buildings = game.grid("buildings");
        byte[][] blist = game.grid("blist");

        // 20 minerals are below the price of option 0, so the order is refused.
        game.set("mineralien", 20);
        game.build(5, 15, 0);
        assertEquals("too few minerals: nothing paid", 20, game.i("mineralien"));
        assertEquals("and nothing built", 0, blist[1][0]);

        game.set("mineralien", 100);
        game.build(5, 15, 1);
        assertEquals(50, game.i("mineralien"));
        // The site spans three fields of one column, from y = 13 down to the constructor's own
        // field at y = 15.
        assertArrayEquals(new byte[] {31, 32, 33}, new byte[] {buildings[5][13], buildings[5][14], buildings[5][15]});
        assertEquals(2, blist[1][0]);
        int progress = blist[1][4];
        game.frames(3);
        assertTrue("construction advances", blist[1][4] > progress);

        game.build(5, 15, 1);
        assertEquals("the ground is taken: nothing paid", 50, game.i("mineralien"));
        assertEquals(0, blist[2][0]);

        // The constructor is moved from (5, 15) to (5, 16), which leaves the site without a
        // builder.
        game.cursorTo(5, 15);
        game.key(53);
        game.cursorTo(5, 16);
        game.key(53);
        game.until(() -> game.grid("units")[5][16] > 0);
        progress = blist[1][4];
        game.frames(3);
        assertEquals("no constructor, no progress", progress, blist[1][4]);
        // Selects the constructor again where it now stands and sends it back onto the site.
        game.key(53);
        game.cursorTo(5, 15);
        game.key(53);
        // Jumping the progress value ahead lets the test wait only for the last steps instead of
        // the whole construction.
        blist[1][4] = -4;
        game.until(() -> buildings[5][15] == 83);
        assertEquals(82, buildings[5][14]);
        assertEquals("the mining station's hint", 6, game.i("start"));
    }
}

/*
 * Drives unit orders in mission 1 through key presses and cursor moves, and watches ulist, elist,
 * eblist and the units grid change. The first test selects the units at (7,14) and (7,15) as a
 * group and moves them four fields left together. It then sends unit b to (3,12), next onto a
 * nearby enemy, and finally onto an enemy building, each time waiting for the target to take
 * damage. The second test puts map value 20 right of both units and checks that the upper unit
 * neither moves nor takes the lower unit's field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: a group moves together, a unit walks to the chosen field and attacks the enemy or building it is sent onto. */
public class UnitOrdersTest {

    private static byte[][] units(Game game) {
        return game.grid("units");
    }

    @Test
    public void groupMovesUnitWalksAndAttacks() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        byte[][] ulist = game.grid("ulist");
        int a = units(game)[7][14], b = units(game)[7][15];

        // After key 49, selecting (7,15) finds both units and selectmode becomes 4.
        game.key(49);
        game.cursorTo(7, 15);
        game.key(53);
        assertEquals("two units found", 2, game.i("selectedunits"));
        assertEquals(4, game.i("selectmode"));
        game.cursorTo(3, 15);
        game.key(53);
        assertEquals(0, game.i("selectmode"));
        game.until(() -> units(game)[3][14] == a && units(game)[3][15] == b);

        game.key(53);
        game.key(53);
        assertEquals("the laserbot is selected after its hint", 1, game.i("selectmode"));
        game.cursorTo(3, 12);
        game.key(53);
        assertEquals(1, ulist[b][2]);
        game.until(() -> ulist[b][4] == 3 && ulist[b][5] == 12);

        byte[][] elist = game.grid("elist");
        byte[][] enemys = game.grid("enemys");
        game.key(53);
        int e = 0;
        // Makes up to 20 passes over enemies near the units. Because an enemy can move, the enemys
        // grid is checked at the cursor's absolute field, mx plus cx and my plus cy, before
        // selecting it.
        for (int tries = 0; e == 0 && tries < 20; tries++) {
            for (int n = 1; n < 50 && e == 0; n++) {
                if (elist[n][0] > 0 && elist[n][4] < 20 && elist[n][5] >= 10) {
                    game.cursorTo(elist[n][4], elist[n][5]);
                    if (enemys[game.i("mx") + game.i("cx")][game.i("my") + game.i("cy")] == n) {
                        e = n;
                        game.key(53);
                    }
                }
            }
        }
        assertTrue("an enemy near the units", e > 0);
        assertTrue("sent onto the enemy", ulist[b][2] == 2 || ulist[b][2] == 3);
        assertEquals(e, ulist[b][6]);
        int enemy = e;
        int hitpoints = elist[enemy][1];
        game.until(() -> elist[enemy][1] < hitpoints);

        byte[][] eblist = game.grid("eblist");
        int pool = 1;
        // Takes the first enemy building whose column 0 is 1.
        while (eblist[pool][0] != 1) {
            pool++;
        }
        int px = eblist[pool][1], py = eblist[pool][2], p = pool;
        // Places b beside the building by hand: it clears b's old field, writes the new position
        // into columns 4/5 and 12/13, and resets the order to 0. One frame then lets the game pick
        // this up.
        units(game)[ulist[b][4]][ulist[b][5]] = 0;
        ulist[b][2] = 0;
        ulist[b][4] = ulist[b][12] = (byte) (px - 4);
        ulist[b][5] = ulist[b][13] = (byte) (py + 1);
        game.frames(1);
        game.cursorTo(px - 4, py + 1);
        game.key(53);
        for (int tile = 0; ulist[b][2] != 4 && tile < 20; tile++) {
            // Cycles through (px,py), (px-1,py), (px,py-1) and (px-1,py-1), skipping any field an
            // enemy stands on, until the order becomes 4.
            int x = px - tile % 2, y = py - tile / 2 % 2;
            game.cursorTo(x, y);
            if (enemys[x][y] == 0) {
                game.key(53);
            }
        }
        assertEquals("sent onto the enemy building", 4, ulist[b][2]);
        game.until(() -> eblist[p][3] < 100);
    }

    @Test
    public void aUnitBlockedOnTwoSidesDoesNotStepOntoAnother() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        byte[][] ulist = game.grid("ulist");
        byte[][] map = game.grid("map");
        int a = units(game)[7][14], b = units(game)[7][15];
        map[8][14] = 20;
        map[8][15] = 20;

        game.cursorTo(7, 14);
        game.key(53);
        // Start state 6 is a hint shown on selection, and one more press clears it.
        if (game.i("start") == 6) {
            game.key(53);
        }
        game.cursorTo(9, 15);
        game.key(53);
        game.frames(15);
        assertEquals(0, ulist[a][2]);
        assertEquals("the unit below keeps its field", b, units(game)[7][15]);
        assertEquals(a, units(game)[7][14]);
    }
}

/*
 * Drives enemies and pools by writing their list entries directly, then waits frame by frame for
 * the game to react. Each entry in elist, eblist and ulist is a row of byte fields indexed by
 * slot, and slot 0 is not counted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Job 13: pools spawn, woken enemies hunt and hit units while sleeping ones wait, captured bots join, the destroyed vanish. */
public class EnemiesTest {

    /**
     * Counts the taken enemy slots from 1 to 49, where a slot is free when its first field is 0.
     */
    private static int alive(byte[][] elist) {
        int n = 0;
        for (int e = 1; e < 50; e++) {
            if (elist[e][0] > 0) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void poolsSpawnEnemiesHuntAndCapturedBotsJoin() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        byte[][] elist = game.grid("elist");
        byte[][] eblist = game.grid("eblist");
        byte[][] ulist = game.grid("ulist");
        byte[][] units = game.grid("units");
        game.frames(3);

        // Finds the first pool whose first field is 1.
        int pool = 1;
        while (eblist[pool][0] != 1) {
            pool++;
        }
        int before = alive(elist);
        // After these two writes the test expects exactly one more living enemy.
        eblist[pool][4] = 1;
        eblist[pool][5] = 1;
        // p and h are final copies of pool and hunter so that the waiting lambdas can read them.
        int p = pool;
        game.until(() -> alive(elist) == before + 1);

        int hunter = 1, sleeper = 1;
        // The hunter is a type 1 enemy in columns 10 to 19, and the sleeper stands at x 30 or more
        // with y below 10.
        while (elist[hunter][0] != 1 || elist[hunter][4] < 10 || elist[hunter][4] >= 20) {
            hunter++;
        }
        while (elist[sleeper][0] != 1 || elist[sleeper][4] < 30 || elist[sleeper][5] >= 10) {
            sleeper++;
        }
        int sx = elist[sleeper][4], sy = elist[sleeper][5];
        TurretTest.moveEnemy(game, hunter, 12, 15);
        int h = hunter, bot = units[7][15];
        int hitpoints = ulist[bot][1];
        game.until(() -> elist[h][4] < 12);
        game.until(() -> ulist[bot][1] < hitpoints);
        assertEquals("an enemy in a sleeping screen waits", sx, elist[sleeper][4]);
        assertEquals(sy, elist[sleeper][5]);
        assertEquals(0, elist[sleeper][2]);

        int captured = units[17][15];
        assertEquals(1, ulist[captured][14]);
        units[17][15] = 0;
        // Moves the captured unit by hand from (17, 15) to (8, 15). Its old grid cell is cleared,
        // three of its fields are set to 8, and the grid then points at it; field 14 dropping to 0
        // means it has joined.
        ulist[captured][4] = ulist[captured][12] = ulist[captured][8] = 8;
        units[8][15] = (byte) captured;
        game.until(() -> ulist[captured][14] == 0);

        elist[h][1] = 0;
        game.until(() -> elist[h][0] == 0);
        // Another enemy may share its field (placed or stepped there at the same time) and stays.
        assertNotEquals("a destroyed enemy vanishes", h, game.grid("enemys")[elist[h][4]][elist[h][5]]);
        // The pool's field is read before field 3 is zeroed, because the pool's entry is cleared
        // once it is destroyed.
        int x = eblist[pool][1], y = eblist[pool][2];
        eblist[pool][3] = 0;
        game.until(() -> eblist[p][0] == 0);
        assertEquals("a destroyed pool vanishes", 0, game.grid("buildings")[x][y]);
    }
}

/*
 * Builds a defence turret in mission 1 and waits for start state 6 and tile 92 at (5,15). It then
 * places an enemy at (2,12) and waits for that enemy's hitpoints to fall. Selecting the field
 * above the turret opens upgrade menu 40. Buying the upgrade sets blist[1][6] to 1, and a second
 * try lands in start state 2 instead. The enemy's hitpoints are then restored and it is moved
 * back, so a live shot must appear and hit it again.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: a defence turret fires at an enemy in range; the upgrade makes it a rocket turret once, whose rockets explode. */
public class TurretTest {

    /** Moves enemy n of the mission to field (x, y). */
    static void moveEnemy(Game game, int n, int x, int y) {
        byte[][] elist = game.grid("elist");
        byte[][] enemys = game.grid("enemys");
        // The old field is cleared first, while elist still holds it. This keeps enemys and elist
        // in agreement, so no stale index remains on the grid.
        enemys[elist[n][4]][elist[n][5]] = 0;
        elist[n][4] = (byte) x;
        elist[n][5] = (byte) y;
        enemys[x][y] = (byte) n;
    }

    @Test
    public void turretFiresAndIsUpgradedOnce() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        game.build(5, 15, 2);
        byte[][] blist = game.grid("blist");
        byte[][] elist = game.grid("elist");
        blist[1][4] = -1;
        game.until(() -> game.i("start") == 6);
        assertEquals(92, game.grid("buildings")[5][15]);

        int enemy = 1;
        // Finds the first live enemy, starting at index 1.
        while (elist[enemy][0] == 0) {
            enemy++;
        }
        moveEnemy(game, enemy, 2, 12);
        int hitpoints = elist[enemy][1];
        game.key(53);
        int n = enemy;
        game.until(() -> elist[n][1] < hitpoints);

        game.cursorTo(5, 14);
        game.key(53);
        assertEquals("upgrade to", 40, game.i("menue"));
        game.key(53);
        assertEquals("rocket turret", 1, blist[1][6]);
        game.key(53);
        assertEquals("upgraded once only", 2, game.i("start"));

        byte[][] shots = game.grid("shots");
        elist[n][1] = (byte) hitpoints;
        moveEnemy(game, n, 2, 12);
        game.until(() -> {
            for (byte[] shot : shots) {
                if (shot[0] > 0) {
                    return true;
                }
            }
            return false;
        });
        game.until(() -> elist[n][1] < hitpoints);
    }
}

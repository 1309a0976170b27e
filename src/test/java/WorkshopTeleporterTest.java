/*
 * Uses the unit standing at (5,15) in mission 1 to build a workshop there, then two teleporters.
 * Its hitpoints are set to 5 and must climb above 6 while it waits beside the workshop. After it
 * walks to (8,12) and builds the first teleporter, it must step off into x 6 to 9, y 10 to 13.
 * Building the second teleporter at (3,15) must send it back into that same area.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 12: a workshop heals the units beside it; a unit on a teleporter appears at the next one. */
public class WorkshopTeleporterTest {

    @Test
    public void workshopHealsAndTeleporterSendsOn() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        byte[][] blist = game.grid("blist");
        byte[][] ulist = game.grid("ulist");
        int constructor = game.grid("units")[5][15];

        game.build(5, 15, 3);
        // As in the turret test, setting column 4 to -1 is followed by waiting for start state 6.
        blist[1][4] = -1;
        game.until(() -> game.i("start") == 6);
        ulist[constructor][1] = 5;
        game.key(53);
        game.until(() -> ulist[constructor][1] > 6);

        game.cursorTo(5, 15);
        game.key(53);
        game.cursorTo(8, 12);
        game.key(53);
        game.until(() -> ulist[constructor][4] == 8 && ulist[constructor][5] == 12);
        game.build(8, 12, 4);
        blist[2][4] = -1;
        game.until(() -> game.i("start") == 6);
        game.key(53);
        // Waits for the unit to leave the teleporter field at (8,12) before its new position is
        // checked.
        game.until(() -> ulist[constructor][4] != 8 || ulist[constructor][5] != 12);
        assertTrue("with one teleporter, beside it", ulist[constructor][4] >= 6 && ulist[constructor][4] <= 9
                && ulist[constructor][5] >= 10 && ulist[constructor][5] <= 13);

        int x = ulist[constructor][4], y = ulist[constructor][5];
        game.cursorTo(x, y);
        game.key(53);
        game.cursorTo(3, 15);
        game.key(53);
        game.until(() -> ulist[constructor][4] == 3 && ulist[constructor][5] == 15);
        game.set("mineralien", 100);
        game.build(3, 15, 4);
        blist[3][4] = -1;
        // A y below 14 means the unit has left the building site at (3,15).
        game.until(() -> ulist[constructor][5] < 14);
        assertTrue("sent on to the other teleporter", ulist[constructor][4] >= 6 && ulist[constructor][4] <= 9
                && ulist[constructor][5] >= 10 && ulist[constructor][5] <= 13);
    }
}

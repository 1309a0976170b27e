/*
 * Finishes a mining station at (5, 15), leaves only six mineral fields around it and checks two
 * mining rounds. Each round adds (6 + 2) / 3 = 2 minerals, by integer division.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: a finished mining station with a unit at its base raises the minerals and drains the fields around it. */
public class MiningTest {

    @Test
    public void miningStationMinesAndDepletesTheFields() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        game.build(5, 15, 1);
        byte[][] blist = game.grid("blist");
        byte[][] map = game.grid("map");
        // A progress value of -1 finishes the building, and its hint opens the hint screen.
        blist[1][4] = -1;
        game.until(() -> game.i("start") == 6);

        // Clears every mineral field, with values 10 to 15, in the 9 by 9 square around the
        // station, so that only the six placed below count.
        for (int x = 1; x <= 9; x++) {
            for (int y = 11; y <= 19; y++) {
                if (map[x][y] >= 10 && map[x][y] <= 15) {
                    map[x][y] = 0;
                }
            }
        }
        map[3][12] = 10;
        map[4][12] = 10;
        map[6][12] = 10;
        map[7][12] = 10;
        map[3][13] = 12;
        map[7][13] = 12;
        // Field 4 then counts up: at 1 the first round has paid, and at 15 the second.
        blist[1][4] = 2;
        blist[1][5] = 3;
        int minerals = game.i("mineralien");
        game.key(53);
        game.until(() -> blist[1][4] == 1);
        assertEquals("six mineral fields give (6 + 2) / 3", minerals + 2, game.i("mineralien"));
        assertEquals(10, map[3][12]);

        game.until(() -> blist[1][4] == 15);
        assertEquals(minerals + 4, game.i("mineralien"));
        assertEquals("a field at the last step is used up", 0, map[3][12]);
        assertEquals(11, map[7][13]);
    }
}

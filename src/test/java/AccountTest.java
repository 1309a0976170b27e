/*
 * Plays mission 1 to its end with 500 minerals, lets the calculation move them into the account,
 * then buys in the shop and checks that the bought upgrade reaches mission 2. The key codes are
 * the MIDP digit keys: 53 is 5 to confirm, 54 is 6 to the right and 56 is 8 down.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 16: the calculation moves minerals to the account, the shop sells each upgrade once. */
public class AccountTest {

    @Test
    public void mineralsGoToTheAccountAndBuyTheExtrabot() {
        Game game = Game.start();
        game.startMission(0, 1);
        game.skipBriefing();
        game.timeOut(500);
        game.key(53);
        // The calculation moves minerals over several frames, so the test waits until none are
        // left before it reads the account.
        game.until(() -> game.i("mineralien") == 0);
        assertEquals("500 against a goal of 300", 210, game.i("konto"));

        game.key(53);
        assertEquals("the shop", 60, game.i("menue"));
        // The array is read once and checked after later keys, so these checks see a purchase only
        // if the canvas writes into this same array.
        byte[] upgrades = (byte[]) game.get("upgrades");
        // One step right and 5 buy the extrabot, which takes 210 - 100 = 110.
        game.keys(54, 53);
        assertEquals("extrabot", 1, upgrades[1]);
        assertEquals(110, game.i("konto"));
        game.key(53);
        assertEquals("bought once", 110, game.i("konto"));
        game.keys(54, 53);
        assertEquals("150 is too much", 0, upgrades[2]);
        assertEquals(110, game.i("konto"));

        game.keys(56, 56, 56);
        assertEquals("finish upgrading", 69, game.i("menue"));
        game.key(53);
        assertEquals("save game?", 70, game.i("menue"));
        assertEquals("mission 1 is played", 1, ((byte[]) game.get("starsplayed"))[0]);
        game.keys(56, 56, 53);
        assertEquals(4, game.i("start"));

        // Mission 1 is played, so one step right reaches mission 2, and 5 starts it.
        game.keys(54, 53);
        assertEquals(2, game.i("mission"));
        byte[][] units = game.grid("units");
        assertEquals("the extra laserbot", 1, game.grid("ulist")[units[4][34]][0]);
    }
}

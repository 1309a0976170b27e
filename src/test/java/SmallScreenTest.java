/*
 * Starts the game with a small device description and checks that it runs in small-screen mode
 * with no large title picture, then plays one mission until the shop opens. The shop is a chain of
 * menu states from 60 up to 69, one page per state. Selecting option 0 moves to the next page, and
 * option 1 buys the upgrade shown there. After page 69, one more press moves to state 70, the save
 * prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 and 16 on a screen under 150 x 160: the small title, and a shop that pages through the upgrades. */
public class SmallScreenTest {

    @Test
    public void smallScreenShopPagesThroughTheUpgrades() {
        Game game = Game.start("--device", "small/device.xml");
        assertTrue((Boolean) game.get("smallscreen"));
        assertNull("no large title picture", game.get("titel"));

        game.startMission(0, 1);
        game.skipBriefing();
        game.timeOut(500);
        game.key(53);
        // The second press on 53 opens the shop, and it is only sent once mineralien has dropped
        // to 0.
        game.until(() -> game.i("mineralien") == 0);
        game.key(53);
        assertEquals(60, game.i("menue"));
        assertEquals(">> dont buy", ((String[]) game.get("textoptions"))[0]);

        game.key(53);
        assertEquals("option 0 turns the page", 61, game.i("menue"));
        assertEquals(0, ((byte[]) game.get("upgrades"))[0]);
        assertEquals("buy for  100", ((String[]) game.get("textoptions"))[1]);
        // One step down and a select picks option 1, the buy line. This sets upgrades[1] and
        // leaves the menu on the same page.
        game.keys(56, 53);
        assertEquals("option 1 buys", 1, ((byte[]) game.get("upgrades"))[1]);
        assertEquals(110, game.i("konto"));
        assertEquals(61, game.i("menue"));

        for (int page = 62; page <= 69; page++) {
            game.key(53);
            assertEquals(page, game.i("menue"));
        }
        game.key(53);
        assertEquals("save game?", 70, game.i("menue"));
    }
}

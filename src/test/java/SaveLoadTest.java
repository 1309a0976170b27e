/*
 * Starts with file record stores in a fresh home, finds no saved game, then plays mission 1 on
 * normal, buys the extrabot and saves. It checks the stored record and that a new start loads it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 17: "save game?" writes "mininggame"; a new start loads level, account, score, upgrades and played missions. */
public class SaveLoadTest {

    @Test
    public void savedGameLoadsInANewStart() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Game game = Game.start("--rms", "file");
        // Goes from the title to the main menu, one step down to loading, then 5.
        game.keys(53, 56, 53, 53);
        assertEquals("no save: back to the main menu", 80, game.i("menue"));
        assertEquals(9, game.i("start"));

        // Goes up to new game, then start mission, then one step down to normal.
        game.keys(50, 53, 53, 56, 53);
        assertEquals("normal", 1, game.i("level"));
        game.key(53);
        game.skipBriefing();
        game.timeOut(1000);
        game.key(53);
        // The 1000 minerals end with 1000 - 300 = 700 as the score once the calculation has
        // drained them.
        game.until(() -> game.i("mineralien") == 0);
        // 5 opens the shop, 6 and 5 buy the extrabot, and three steps down and 5 finish upgrading.
        game.keys(53, 54, 53, 56, 56, 56, 53);
        assertEquals("save game?", 70, game.i("menue"));
        game.key(53);
        assertEquals(4, game.i("start"));

        RecordStore store = RecordStore.openRecordStore("mininggame", false);
        byte[] saved = store.getRecord(1);
        store.closeRecordStore();
        // In base 128, 4 * 128 + 98 = 610 and 5 * 128 + 60 = 700.
        assertArrayEquals("level, account 610 and score 700 in base 128, upgrades, played missions",
                new byte[] {1, 4, 98, 5, 60, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2}, saved);
        // Ends the first MIDlet before the next start reads the same store.
        MIDletBridge.getMIDletAccess(game.midlet).destroyApp(true);

        Game again = Game.start("--rms", "file");
        // The same keys as at the first start now load the saved game.
        again.keys(53, 56, 53, 53);
        assertEquals("loaded", 4, again.i("start"));
        assertEquals(1, again.i("level"));
        assertEquals(610, again.i("konto"));
        assertEquals(700, again.i("score"));
        assertEquals(1, ((byte[]) again.get("upgrades"))[1]);
        assertArrayEquals(new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 0}, Arrays.copyOf((byte[]) again.get("starsplayed"), 9));
    }
}

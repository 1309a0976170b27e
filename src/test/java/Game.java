import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Mining2MIDlet in MicroEmulator's headless host and plays it as the host does: keys go
 * through the host's display, the game runs on its own animation thread, and state is read from
 * the canvas's fields.
 */
class Game {
    final Mining2MIDlet midlet;
    final Mining2Canvas canvas;

    private Game(Mining2MIDlet midlet, Mining2Canvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
    }

    /**
     * Starts the MIDlet, or starts it anew; host options such as --device come first, and the
     * record stores are in memory unless --rms says otherwise.
     */
    static Game start(String... hostOptions) {
        List<String> args = new ArrayList<>(Arrays.asList(hostOptions));
        if (!args.contains("--rms")) {
            args.addAll(Arrays.asList("--rms", "memory"));
        }
        args.addAll(Arrays.asList("--appclassloader", "system", "Mining2MIDlet"));
        final String[] hostArgs = args.toArray(new String[0]);
        Object before = MIDletBridge.getCurrentMIDlet();
        Thread host = new Thread(() -> Headless.main(hostArgs), "host");
        host.setDaemon(true);
        host.start();
        await(() -> MIDletBridge.getCurrentMIDlet() instanceof Mining2MIDlet && MIDletBridge.getCurrentMIDlet() != before
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Mining2Canvas, 20000);
        Mining2MIDlet midlet = (Mining2MIDlet) MIDletBridge.getCurrentMIDlet();
        Game game = new Game(midlet, (Mining2Canvas) Display.getDisplay(midlet).getCurrent());
        game.until(() -> game.i("start") == 1);
        return game;
    }

    /** Presses and releases a key through the host, as a player does, with a frame after it. */
    void key(int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
        frames(1);
    }

    void keys(int... keyCodes) {
        for (int k : keyCodes) {
            key(k);
        }
    }

    /** From the title: main menu > new game > start mission > difficulty > the mission's star. */
    void startMission(int level, int mission) {
        keys(53, 53, 53);
        for (int n = 0; n < level; n++) {
            key(56);
        }
        key(53);
        for (int n = 1; n < mission; n++) {
            key(54);
        }
        key(53);
        until(() -> i("start") == 6);
    }

    /** Steps through the instructor's lines with 5 until the map plays. */
    void skipBriefing() {
        while (i("start") == 6) {
            key(53);
        }
    }

    /** Moves the map cursor with the arrow keys 4, 6, 2 and 8 onto map field (x, y). */
    void cursorTo(int x, int y) {
        while (i("mx") + i("cx") != x) {
            key(i("mx") + i("cx") < x ? 54 : 52);
        }
        while (i("my") + i("cy") != y) {
            key(i("my") + i("cy") < y ? 56 : 50);
        }
    }

    /** 5 on the constructor at (x, y), 5 again on its field, "build", then the building's option. */
    void build(int x, int y, int option) {
        cursorTo(x, y);
        key(53);
        if (i("start") == 6) {
            key(53);
        }
        key(53);
        if (i("menue") != 10) {
            throw new AssertionError("no build menu: " + i("menue"));
        }
        keys(56, 53);
        for (int n = 0; n < option; n++) {
            key(56);
        }
        key(53);
    }

    /** Lets the mission's time run out with the given minerals, up to the end menu. */
    void timeOut(int minerals) {
        set("mineralien", minerals);
        set("zeit", 2);
        until(() -> i("start") == 3);
    }

    /** Waits until the host's event thread has handled everything queued before. */
    void sync() {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the host's event thread did not answer");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the given number of the game's own frames. */
    void frames(int n) {
        try {
            Thread.sleep(110L * n);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        sync();
    }

    void until(BooleanSupplier condition) {
        await(condition, 20000);
        sync();
    }

    static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    Object get(String name) {
        try {
            return field(name).get(canvas);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    int i(String name) {
        return ((Number) get(name)).intValue();
    }

    byte[][] grid(String name) {
        return (byte[][]) get(name);
    }

    void set(String name, Object value) {
        try {
            field(name).set(canvas, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(String name) {
        try {
            Field f = Mining2Canvas.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }
}

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainMIDlet once per JVM in MicroEmulator, as the host loads it, and drives its GameView
 * through the pointer handlers the host calls.
 */
final class Game {

    static MainMIDlet midlet;
    static GameView view;

    static synchronized void start() throws Exception {
        if (midlet != null) return;
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "MainMIDlet"});
        await("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof MainMIDlet);
        midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
        view = midlet.mainView;
    }

    static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    static int state() throws Exception {
        return (Integer) get(GameView.class, "state");
    }

    /**
     * The canvas colour at x, y, as GameView paints it now. setState switches the state before it
     * loads the state's images, so a frame painted in between is painted again, as the host does.
     */
    static int pixel(int x, int y) throws Exception {
        Image image = Image.createImage(GameView.canvasWidth, GameView.canvasHeight);
        await("a whole frame", () -> {
            try {
                view.paint(image.getGraphics());
                return true;
            } catch (NullPointerException loading) {
                return false;
            }
        });
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static void tap(int x, int y) {
        view.pointerPressed(x, y);
        view.pointerReleased(x, y);
    }

    static void home() {
        tap(600, 35);
    }

    static int menuScreen() throws Exception {
        return (Integer) get(view.menuView, "screen");
    }

    /** The menu's entry list, reached from wherever the game is, once its images are in. */
    static void menu() throws Exception {
        start();
        if (state() == GameView.STATE_GAME) home();
        await("the menu", () -> state() == GameView.STATE_MENU && get(view.menuView, "helpImage") != null);
        if (menuScreen() != 6) home();
    }

    /** The centre of entry b (0 Resume .. 5 Exit) in the extended or the compact list. */
    static int entryY(int b) {
        return view.menuView.extended ? 72 + b * 43 : 42 + b * 47;
    }

    static void choose(int entry) throws Exception {
        menu();
        tap(450, entryY(entry));
    }

    static Object board() throws Exception {
        return get(view, "gameScreen");
    }

    static int number(String field) throws Exception {
        return ((Number) get(board(), field)).intValue();
    }

    static byte[] nodes() throws Exception {
        return (byte[]) get(board(), "nodeStates");
    }

    static void newGame() throws Exception {
        choose(1);
        await("the board", () -> state() == GameView.STATE_GAME && number("goatsLeft") == 15);
    }

    static void tapNode(int n) throws Exception {
        int[] xy = (int[]) get(board(), "nodeCoords");
        tap(xy[2 * n] + 13, xy[2 * n + 1] + 28);
    }

    /**
     * Waits until the tigers have answered and it is the goats' turn again, or the round is over:
     * after the 5th capture the phase turns before finished is set.
     */
    static void awaitGoats() throws Exception {
        await("the goats' turn", () -> number("phase") <= 1 && number("goatsLost") < 5
                || (Boolean) get(board(), "finished"));
    }

    /**
     * A fresh board with the tigers, in their scan order, and the goats on the given nodes, then a
     * goat placed by a tap on node tapped, and the tigers' answer.
     */
    static void play(int[] tigers, int[] goats, int tapped) throws Exception {
        newGame();
        byte[] nodes = nodes();
        Arrays.fill(nodes, (byte) 0);
        for (int t : tigers) nodes[t] = 1;
        for (int g : goats) nodes[g] = 2;
        set(board(), "tigerNodes", tigers);
        set(board(), "placedGoats", (byte) goats.length);
        tapNode(tapped);
        awaitGoats();
    }
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless host inside this JVM and drives
 * its canvas with key events, as a player would.
 */
public class Game {
    /**
     * The soft keys and the '0' key are raw key codes. Canvas game actions are small positive
     * numbers, and code() tells the two apart by that.
     */
    public static final int LSK = -6, RSK = -7, ZERO = 48;
    public static MovinMazeCanvas canvas;
    /** The pages shown from the start until the language page, in order. */
    public static java.util.List<Integer> pagesSeen = new java.util.ArrayList<Integer>();

    /** Starts the game once per JVM and waits for the language page. */
    public static void start() {
        // The host is launched only on the first call. Later calls only wait for language page 30
        // again.
        if (canvas == null) {
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "MovinMazeApp"});
            waitFor(new Cond() { public boolean ok() { return MovinMazeApp.instance != null
                    && Display.getDisplay(MovinMazeApp.instance).getCurrent() != null; } }, 20000);
            canvas = (MovinMazeCanvas) Display.getDisplay(MovinMazeApp.instance).getCurrent();
            long end = System.currentTimeMillis() + 20000;
            // Polls every 5 ms and records a page only when it differs from the last one recorded,
            // so a page shown for less than a poll can be missed. Page 30 itself is never added.
            for (int page; (page = MovinMazeCanvas.PAGE) != 30 && System.currentTimeMillis() < end; sleep(5))
                if (pagesSeen.isEmpty() || pagesSeen.get(pagesSeen.size() - 1) != page)
                    pagesSeen.add(page);
        }
        waitPage(30);
    }

    public interface Cond { boolean ok(); }

    public static boolean waitFor(Cond c, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (c.ok()) return true;
            sleep(20);
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return c.ok();
    }

    public static void sleep(long ms) {
        // An interrupt fails the test instead of cutting a wait short without notice.
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    public static void waitPage(final int page) {
        if (!waitFor(new Cond() { public boolean ok() { return MovinMazeCanvas.PAGE == page; } }, 20000))
            throw new AssertionError("page " + page + " not reached, page is " + MovinMazeCanvas.PAGE);
    }

    public static int code(int action) {
        // Negative codes and codes from 48 up pass through unchanged. Anything else is a game
        // action such as Canvas.UP and is mapped to this canvas's key code.
        return action < 0 || action >= ZERO ? action : canvas.getKeyCode(action);
    }

    /** A key press as the host delivers it: pressed, held two frames, released. */
    public static void key(int action) {
        int k = code(action);
        canvas.keyPressed(k);
        sleep(200);
        canvas.keyReleased(k);
        sleep(150);
    }

    /** Presses a key on a page and waits for the page it leads to. */
    public static void key(int action, int nextPage) {
        key(action);
        waitPage(nextPage);
    }

    static boolean idle() {
        return MovinMazeApp.SHOW_ANIM == 11 && !MovinMazeApp.instance.anyActiveArrow
                && !MovinMazeApp.instance.anyActiveGlobz && MovinMazeCanvas.animctr <= 0
                && MovinMazeCanvas.intro_var <= 0;
    }

    /** One move in play: pressed until the figure starts, released, then waits for rest. */
    public static void move(int action) {
        // Also ends when the page leaves 31, so a move that wins or loses the level does not stall
        // for 20 s.
        waitFor(new Cond() { public boolean ok() { return idle() || MovinMazeCanvas.PAGE != 31; } }, 20000);
        int k = code(action);
        canvas.keyPressed(k);
        // The key stays down until the move has begun. A blocked move never leaves SHOW_ANIM 11,
        // so the key is released after 3 s anyway.
        waitFor(new Cond() { public boolean ok() { return MovinMazeApp.SHOW_ANIM != 11; } }, 3000);
        canvas.keyReleased(k);
        waitFor(new Cond() { public boolean ok() { return idle() || MovinMazeCanvas.PAGE != 31; } }, 20000);
    }

    /** Plays a move string (U, D, L, R, 0 for the power key). */
    public static void play(String moves) {
        for (int i = 0; i < moves.length(); i++) {
            char c = moves.charAt(i);
            // Characters other than U, D, L, R and 0 are skipped.
            if (c == 'U') move(Canvas.UP);
            else if (c == 'D') move(Canvas.DOWN);
            else if (c == 'L') move(Canvas.LEFT);
            else if (c == 'R') move(Canvas.RIGHT);
            else if (c == '0') key(ZERO);
        }
    }

    /** Shows the "level complete" page 17 of level {@code done}, ready for "Next" or "Save". */
    public static void levelComplete(int done) {
        // Parking on menu page 3 first keeps the game loop away from LEVEL_DONE while it is set.
        MovinMazeCanvas.PAGE = 3;
        sleep(300);
        MovinMazeApp.LEVEL_DONE = done;
        MovinMazeCanvas.animctr = 15;
        MovinMazeCanvas.PAGE = 17;
        waitFor(new Cond() { public boolean ok() { return MovinMazeCanvas.animctr >= 10; } }, 5000);
    }

    /** From page 17 on: loads the level after {@code level - 1} as "Next" does. */
    public static void enterLevel(final int level) {
        levelComplete(level - 1);
        key(LSK);
        // The change of LEVEL_DONE shows that "Next" acted. Before a tutorial level it becomes 100
        // plus the tutorial's index rather than level.
        waitFor(new Cond() { public boolean ok() { return MovinMazeApp.LEVEL_DONE != level - 1; } }, 5000);
        waitPage(31);
    }

    /** Waits through the countdown and the intro of a level (page 32) until play starts. */
    public static void startPlay() {
        waitPage(32);
        // FIRE ends the intro only once intro_shown has reached 10.
        waitFor(new Cond() { public boolean ok() { return MovinMazeCanvas.intro_shown >= 10; } }, 10000);
        key(Canvas.FIRE, 31);
        waitFor(new Cond() { public boolean ok() { return idle(); } }, 10000);
    }

    public static int row() { return MovinMazeApp.CURR_ROW; }
    public static int col() { return MovinMazeApp.CURR_COLUMN; }
}

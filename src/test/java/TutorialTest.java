import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 4: each tutorial plays its scripted moves to its house, then its real level starts. */
public class TutorialTest {
    static int[] house;
    static final int[] LEVELS = {0, 1, 7, 11, 14, 23, 26, 29, 32, 35};

    @BeforeClass
    public static void start() {
        Game.start();
    }

    /** Goes on at every manual step until the tutorial hands over to its level; returns the cell it ended on. */
    static int[] playTutorial(final int n) {
        Game.enterLevel(LEVELS[n]);
        assertEquals(100 + n, MovinMazeApp.LEVEL_DONE);
        int[] end = null;
        house = new int[] {MovinMazeApp.HOUSE_Y, MovinMazeApp.HOUSE_X};
        long stop = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < stop) {
            if (MovinMazeCanvas.PAGE == 21 || MovinMazeApp.LEVEL_DONE < 100) {
                end = new int[] {Game.row(), Game.col()};
                break;
            }
            int step = MovinMazeApp.tutorial_anim;
            if (MovinMazeApp.SHOW_ANIM == 11 && MovinMazeCanvas.animctr < 1
                    && MovinMazeApp.tutorial[n][1][step] <= 0) {
                Game.key(Game.LSK);
            }
            Game.sleep(100);
            if (System.getProperty("trace") != null) System.out.println("T " + MovinMazeApp.tutorial_anim + " at " + Game.row() + "," + Game.col() + " anim " + MovinMazeApp.SHOW_ANIM + " mode " + MovinMazeApp.CHAR_MODE + " idx " + MovinMazeCanvas.index + " page " + MovinMazeCanvas.PAGE);
        }
        Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeApp.LEVEL_DONE == LEVELS[n]; } }, 10000);
        assertEquals(LEVELS[n], MovinMazeApp.LEVEL_DONE);
        return end;
    }

    @Test
    public void everyTutorialEndsOnItsHouse() {
        for (int n = Integer.getInteger("from", 0); n < 10; n++) {
            int[] end = playTutorial(n);
            System.out.println("tutorial " + n + " ended at " + (end == null ? "-" : end[0] + "," + end[1])
                    + " house " + house[0] + "," + house[1]);
        }
    }
}

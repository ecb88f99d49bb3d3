/*
 * Runs each of the ten tutorials, entered from page 17 as the Next key does, using the same level
 * list as RulesTest. The loop polls every 50 ms. While the game is idle and the current script
 * step has no animation left, it presses LSK to go on. It records the row and column once page 21
 * appears or LEVEL_DONE drops below 100.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 4: each tutorial plays its scripted moves to its house, then its real level starts. */
public class TutorialTest {
    static final int[] LEVELS = {0, 1, 7, 11, 14, 23, 26, 29, 32, 35};

    @BeforeClass
    public static void start() {
        Game.start();
    }

    @Test
    public void everyTutorialEndsOnItsHouseWithItsTextThenItsLevelStarts() {
        for (int n = 0; n < 10; n++) {
            Game.enterLevel(LEVELS[n]);
            assertEquals(100 + n, MovinMazeApp.LEVEL_DONE);
            int[] house = {MovinMazeApp.HOUSE_Y, MovinMazeApp.HOUSE_X};
            int[] end = null;
            int line = 0;
            long stop = System.currentTimeMillis() + 60000;
            while (end == null && System.currentTimeMillis() < stop) {
                if (MovinMazeCanvas.PAGE == 21 || MovinMazeApp.LEVEL_DONE < 100) {
                    end = new int[] {Game.row(), Game.col()};
                } else if (MovinMazeApp.SHOW_ANIM == 11 && MovinMazeCanvas.animctr < 1
                        && MovinMazeApp.tutorial[n][1][MovinMazeApp.tutorial_anim] <= 0) {
                    Game.key(Game.LSK); // a manual step: go on
                }
                // index is the text line being shown; the highest value seen must equal
                // tutorSidx[n][1] - 1.
                if (MovinMazeApp.LEVEL_DONE >= 100) line = Math.max(line, MovinMazeCanvas.index);
                Game.sleep(50);
            }
            assertArrayEquals("tutorial " + n, house, end);
            assertEquals("text of tutorial " + n, Game.canvas.tutorSidx[n][1] - 1, line);
            Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeApp.LEVEL_DONE < 100; } }, 10000);
            assertEquals(LEVELS[n], MovinMazeApp.LEVEL_DONE);
        }
    }

    @Test
    public void theRightSoftKeySkipsATutorial() {
        // Level 7 has tutorial 2, which sets LEVEL_DONE to 102. RSK after the intro animation
        // skips to level 7 and its page 32.
        Game.enterLevel(7);
        assertEquals(102, MovinMazeApp.LEVEL_DONE);
        Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeCanvas.animctr < 1; } }, 5000);
        Game.key(Game.RSK);
        Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeApp.LEVEL_DONE == 7; } }, 5000);
        assertEquals(7, MovinMazeApp.LEVEL_DONE);
        Game.waitPage(32);
    }
}

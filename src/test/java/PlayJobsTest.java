/*
 * Plays whole levels through Game. enterLevel jumps to a level from a forced page 17, startPlay
 * gets through page 32, and move strings drive the figure. The tests then check the figure's row
 * and column, the move count, bonuses, lives and which page follows. levelComplete sets the page
 * itself, so each test can enter its level from wherever the previous one stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 5, 7, 8, 9 and 11 of JOBS.md: a level in play. */
public class PlayJobsTest {
    static MovinMazeApp app;

    @BeforeClass
    public static void start() {
        Game.start();
        app = MovinMazeApp.instance;
    }

    @Test
    public void job05PlayALevelAndScoreIt() {
        Game.enterLevel(13);
        Game.startPlay();
        int total = MovinMazeApp.TOTAL_SCORE;
        Game.play("RR");
        assertEquals(2, MovinMazeApp.NO_OF_MOVES);
        assertEquals(1, Game.row());
        assertEquals(5, Game.col()); // the teleport at (1,3) took the figure to its partner
        Game.play("RRRRRRRR");
        Game.waitPage(17);
        assertEquals(10, MovinMazeApp.NO_OF_MOVES);
        assertEquals(100, MovinMazeApp.LEVEL_BONUS); // 10 moves beat the level's best of 22
        assertEquals(100 - MovinMazeApp.TIME_TAKEN, MovinMazeApp.TIME_BONUS);
        // The score adds 100 minus the moves (100 - 10 = 90), the level bonus of 100 and the time
        // bonus. TIME_BONUS is itself 100 minus TIME_TAKEN.
        assertEquals(90 + 100 + MovinMazeApp.TIME_BONUS, MovinMazeApp.SCORE);
        assertEquals(total + MovinMazeApp.SCORE, MovinMazeApp.TOTAL_SCORE);
        // Waits for the page-17 animation counter to reach 10, as levelComplete does, before
        // pressing Next.
        Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeCanvas.animctr >= 10; } }, 5000);
        Game.key(Game.LSK, 31); // Next
        assertEquals(104, MovinMazeApp.LEVEL_DONE); // level 14 begins with its tutorial
    }

    @Test
    public void job07PowerKeyBlastsAnArrowForOneBonus() {
        Game.enterLevel(2);
        Game.startPlay();
        Game.play("RRRRR");
        assertEquals(6, Game.col()); // the arrow turned round at the wall and now blocks
        assertEquals(1, app.entites[1][7][MovinMazeApp.CELLID]);
        int bonus = MovinMazeApp.BONUS;
        // The zero key sets CHAR_MODE to 1. The next move into the arrow removes it, spends one
        // BONUS and sets CHAR_MODE back to 0.
        Game.key(Game.ZERO);
        assertEquals(1, MovinMazeApp.CHAR_MODE);
        Game.play("R");
        assertEquals(7, Game.col());
        assertEquals(bonus - 1, MovinMazeApp.BONUS);
        assertEquals(0, MovinMazeApp.CHAR_MODE);
        assertEquals(MovinMazeApp.EMPTY_CELL, app.entites[1][7][MovinMazeApp.CELLID]);
    }

    /** A glob reaches the figure: it falls, and the life-lost page follows. */
    static void loseALife() {
        // Writes the glob id into the figure's own cell instead of waiting for a glob to arrive.
        app.entites[Game.row()][Game.col()][MovinMazeApp.CELLID] = MovinMazeApp.GLOBZ;
        Game.waitPage(18);
    }

    @Test
    public void job08ThreeLivesThenGameOverAndHighScore() {
        Game.enterLevel(12);
        // NO_OF_CHANCES counts lives used: 1 now, then 2 and 3 after the first two losses. The
        // third loss leads from page 18 to page 19 instead of a restart.
        MovinMazeApp.NO_OF_CHANCES = 1;
        Game.startPlay();
        for (int life = 1; life <= 2; life++) {
            loseALife();
            // FIRE on page 18 restarts the same level from its start column through page 32.
            Game.key(Canvas.FIRE);
            Game.startPlay();
            assertEquals(life + 1, MovinMazeApp.NO_OF_CHANCES);
            assertEquals(12, MovinMazeApp.LEVEL_DONE);
            assertEquals(1, Game.col()); // the level starts again
        }
        loseALife();
        Game.key(Canvas.FIRE, 19);
        // Slot 0's name and a total of 55 are set just before FIRE, so the high-score entry on
        // page 3 takes its name from the slot.
        app.lane = 0;
        MovinMazeApp.slot[0] = "PLAYER";
        MovinMazeApp.TOTAL_SCORE = 55;
        Game.key(Canvas.FIRE, 3);
        assertTrue(app.editHighScores >= 0); // a new high score, entered under the slot's name
        assertEquals("PLAYER", MovinMazeApp.name[app.editHighScores]);
        assertEquals(55, MovinMazeApp.score[app.editHighScores]);
        Game.key(Game.RSK, 0);
    }

    @Test
    public void job09PauseResumesSwitchesSoundAndAsksBeforeTheMenu() {
        Game.enterLevel(12);
        Game.startPlay();
        Game.key(Game.RSK, 11);
        // FIRE on the pause page resumes play on page 31; RSK pauses again with the cursor on row
        // 0.
        Game.key(Canvas.FIRE, 31);
        Game.key(Game.RSK, 11);
        int sfx = MovinMazeCanvas.SWITCH_SFX;
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE);
        assertEquals(1 - sfx, MovinMazeCanvas.SWITCH_SFX);
        Game.key(Canvas.DOWN);
        // FIRE on row 2 asks on page 29. RSK declines back to page 11 with the cursor still on row
        // 2, and two UP presses return to the resume row.
        Game.key(Canvas.FIRE, 29);
        Game.key(Game.RSK, 11);
        assertEquals(2, MovinMazeCanvas.cursor);
        Game.key(Canvas.UP);
        Game.key(Canvas.UP);
        Game.key(Canvas.FIRE, 31);
        Game.sleep(300);
        // leaving the canvas during play pauses
        Display d = Display.getDisplay(app);
        d.setCurrent(new Form("other"));
        Game.waitPage(11);
        d.setCurrent(Game.canvas);
        Game.waitFor(new Game.Cond() { public boolean ok() { return Game.canvas.isShown(); } }, 5000);
        Game.key(Canvas.FIRE, 31);
        Game.sleep(300);
        app.pauseApp(); // the host pauses the MIDlet
        assertEquals(11, MovinMazeCanvas.PAGE);
        // Two DOWN presses reach the menu row; FIRE and LSK then leave to page 0.
        Game.key(Canvas.DOWN);
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, 29);
        Game.key(Game.LSK, 0);
    }

    @Test
    public void job11FinishingLevel99WinsAndShowsFinalStats() {
        Game.enterLevel(99);
        Game.startPlay();
        Game.play("RRRRRRRRRR");
        // Finishing level 99 shows page 26 instead of 17. FIRE leads to page -32, and FIRE again
        // reaches high-score page 3.
        Game.waitPage(26);
        Game.key(Canvas.FIRE, -32);
        // A total of 5000 set before the last FIRE is expected to top the table, at entry 0.
        MovinMazeApp.TOTAL_SCORE = 5000;
        Game.key(Canvas.FIRE, 3);
        assertEquals(5000, MovinMazeApp.score[0]);
        assertTrue(app.editHighScores == 0);
    }
}

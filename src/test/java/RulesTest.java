/*
 * Checks game rules in two ways: by calling MovinMazeApp methods directly, or by playing short
 * levels and reading the board in app.entites. Each cell there is an int array indexed by fields
 * such as CELLID and CELL_TYPE. Before each test, park sets page 3 so the game loop leaves the
 * board alone while levels load or cells are edited. It also resets NO_OF_CHANCES to 1, so a lost
 * life leads to page 18 and not to game over. Most play tests write straight into live cells and
 * then wait for the loop to react.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: pieces and tiles, scoring, lives, saves, high scores, levels. */
public class RulesTest {
    static MovinMazeApp app;
    /**
     * Short alias for the index of the piece id inside a cell array.
     */
    static final int ID = MovinMazeApp.CELLID;

    @BeforeClass
    public static void start() {
        Game.start();
        app = MovinMazeApp.instance;
    }

    @Before
    public void park() {
        MovinMazeCanvas.PAGE = 3; // a menu page: the game loop leaves the board alone there
        // The sleep lets the game loop see page 3 before the test touches shared state.
        Game.sleep(200);
        MovinMazeApp.NO_OF_CHANCES = 1;
    }

    /**
     * Returns the live cell array, so writing into it changes the board the game uses.
     */
    static int[] cell(int r, int c) {
        return app.entites[r][c];
    }

    static void play(int level) {
        Game.enterLevel(level);
        Game.startPlay();
    }

    /** Keeps the timer up while waiting {@code ms} for something that takes a while. */
    static boolean waitInPlay(Game.Cond c, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Refilled to 15 on each poll, the value a move restores, so the countdown never runs
            // out and costs a life during a long wait. Unlike Game.waitFor, this returns false at
            // the deadline without a final check.
            MovinMazeApp.TIMER = 15;
            if (c.ok()) return true;
            Game.sleep(50);
        }
        return false;
    }

    @Test
    public void everyLevelFileLoadsWithOneStartAndOneHouse() throws Exception {
        // Ids 0 to 109 cover the levels and the ten tutorials, which are numbered from 100.
        for (int id = 0; id < 110; id++) {
            MovinMazeApp.LEVEL_DONE = id;
            app.GenerateLevels(id); // throws on a short file or on more than 55 recorded cells
            int starts = 0, houses = 0;
            // levels holds the board as 81 codes. Code 8 marks the start and code 6 the house, and
            // each must appear exactly once.
            for (int i = 0; i < 81; i++) {
                if (app.levels[i] == 8) starts++;
                if (app.levels[i] == 6) houses++;
            }
            assertEquals("starts in " + id, 1, starts);
            assertEquals("houses in " + id, 1, houses);
            // The loader must also place the house piece at HOUSE_Y, HOUSE_X and put the figure on
            // the start cell.
            assertEquals(MovinMazeApp.HOUSE, cell(MovinMazeApp.HOUSE_Y, MovinMazeApp.HOUSE_X)[ID]);
            assertEquals(MovinMazeApp.CELL_Y, MovinMazeApp.CURR_ROW);
            assertEquals(MovinMazeApp.CELL_X, MovinMazeApp.CURR_COLUMN);
        }
    }

    @Test
    public void tutorialsSitBeforeTheirLevelsAndHandBack() {
        // The levels that have a tutorial, in order. Tutorial n sets LEVEL_DONE to 100 + n, and
        // checkforLevel maps it back to the level.
        int[] levels = {0, 1, 7, 11, 14, 23, 26, 29, 32, 35};
        for (int n = 0; n < 10; n++) {
            MovinMazeApp.LEVEL_DONE = levels[n];
            app.checkforTutorial();
            assertEquals(100 + n, MovinMazeApp.LEVEL_DONE);
            app.checkforLevel();
            assertEquals(levels[n], MovinMazeApp.LEVEL_DONE);
        }
        // Level 2 has no tutorial, so both calls leave it at 2.
        MovinMazeApp.LEVEL_DONE = 2;
        app.checkforTutorial();
        app.checkforLevel();
        assertEquals(2, MovinMazeApp.LEVEL_DONE);
    }

    @Test
    public void highScoresInsertInOrderTiesRankNewerFirst() {
        MovinMazeApp.name = new String[] {"AAAAAA", "BBBBBB", "CCCCCC", "DDDDDD", "EEEEEE"};
        MovinMazeApp.score = new int[] {60, 50, 40, 30, 20};
        app.lane = 1;
        MovinMazeApp.slot[1] = "BOB   ";
        // 45 ranks below 50 and above 40, so it goes in at index 2 under slot 1's name, and 20
        // drops off the end.
        app.checkforHighscore(45);
        assertEquals(2, app.editHighScores);
        assertEquals("[60, 50, 45, 40, 30]", java.util.Arrays.toString(MovinMazeApp.score));
        assertEquals("[AAAAAA, BBBBBB, BOB   , CCCCCC, DDDDDD]", java.util.Arrays.toString(MovinMazeApp.name));
        // A tie with 60 ranks above the existing 60, at index 0.
        app.checkforHighscore(60);
        assertEquals(0, app.editHighScores);
        app.editHighScores = -1;
        // 5 is below all five scores, so the table stays as it is and editHighScores keeps -1.
        app.checkforHighscore(5);
        assertEquals(-1, app.editHighScores);
        assertEquals("[60, 60, 50, 45, 40]", java.util.Arrays.toString(MovinMazeApp.score));
    }

    @Test
    public void aSlotSavesAndLoadsTheGameInTheSameOrder() {
        // Precondition: nothing has saved into slot 2 yet in this run, so the last check proves
        // the save created the record.
        assertFalse(app.hasrecordExists(2));
        MovinMazeApp.TOTAL_SCORE = 1234;
        MovinMazeApp.LEVEL_DONE = 42;
        MovinMazeApp.SCORE = 77;
        MovinMazeApp.TIMER = 9;
        MovinMazeApp.NO_OF_MOVES = 13;
        MovinMazeApp.NO_OF_CHANCES = 2;
        MovinMazeApp.BONUS = 5;
        // Mode 1 writes the seven values into slot 2. They are then zeroed, and mode 0 reads them
        // back.
        app.accessLevelData(1, 2);
        MovinMazeApp.TOTAL_SCORE = MovinMazeApp.LEVEL_DONE = MovinMazeApp.SCORE = MovinMazeApp.TIMER = 0;
        MovinMazeApp.NO_OF_MOVES = 0;
        MovinMazeApp.NO_OF_CHANCES = MovinMazeApp.BONUS = 0;
        app.accessLevelData(0, 2);
        assertEquals(1234, MovinMazeApp.TOTAL_SCORE);
        assertEquals(42, MovinMazeApp.LEVEL_DONE);
        assertEquals(77, MovinMazeApp.SCORE);
        assertEquals(9, MovinMazeApp.TIMER);
        assertEquals(13, MovinMazeApp.NO_OF_MOVES);
        assertEquals(2, MovinMazeApp.NO_OF_CHANCES);
        assertEquals(5, MovinMazeApp.BONUS);
        assertTrue(app.hasrecordExists(2));
    }

    @Test
    public void theTimerRunsDownWhileStillAMoveFillsItAndZeroCostsALife() {
        play(12);
        // After 2.5 s without a move the timer is below 15. One move puts it back at 15, and
        // setting it to 1 lets it run out, which leads to page 18.
        Game.sleep(2500);
        assertTrue(MovinMazeApp.TIMER < 15);
        Game.play("R");
        assertEquals(15, MovinMazeApp.TIMER);
        MovinMazeApp.TIMER = 1;
        Game.waitPage(18);
    }

    @Test
    public void wallsBlockArrowsMoveWithThePlayerAndPowerUpsAddBonus() {
        play(2);
        // The wall above the start row blocks U, so the figure does not move and no move is
        // counted.
        Game.play("U");
        assertEquals(1, Game.row()); // the wall above
        assertEquals(0, MovinMazeApp.NO_OF_MOVES);
        Game.play("D");
        assertEquals(2, cell(1, 3)[ID]); // a move across its way leaves the arrow
        // Makes cell (1, 2) a power-up before the R move, which collects it for one BONUS.
        cell(1, 2)[MovinMazeApp.POWERUP_MODE] = 1;
        int bonus = MovinMazeApp.BONUS;
        Game.play("R");
        assertEquals(2, cell(1, 4)[ID]); // the right arrow moved right with the player
        assertEquals(MovinMazeApp.EMPTY_CELL, cell(1, 3)[ID]);
        assertEquals(bonus + 1, MovinMazeApp.BONUS);
    }

    @Test
    public void globzSlideWhirlpoolsSwallowThemAndScoreCounts() {
        play(8);
        Game.play("R");
        assertEquals(MovinMazeApp.EMPTY_CELL, cell(3, 1)[ID]);
        assertEquals(10, app.GLOBZ_BONUS); // slid into the whirlpool
        assertEquals(MovinMazeApp.GLOBZ, cell(5, 5)[ID]); // slid until the wall
        Game.play("RRR");
        assertTrue(cell(4, 4)[ID] >= MovinMazeApp.EMPTY_CELL); // the arrow went down the whirlpool
        Game.play("RRDDDDDDLLLLLL");
        Game.waitPage(17);
        assertEquals(100, MovinMazeApp.LEVEL_BONUS); // 18 moves, the best is 18
        // 100 - 18 moves, plus 10 from the glob that slid into the whirlpool, plus the 100 level
        // bonus, plus the time bonus.
        assertEquals(100 - 18 + 10 + 100 + MovinMazeApp.TIME_BONUS, MovinMazeApp.SCORE);
    }

    @Test
    public void aWhirlpoolSwallowsThePlayer() {
        play(12);
        // Turns the cell right of the start into a whirlpool, so the next R move steps onto it.
        cell(1, 2)[MovinMazeApp.CELL_TYPE] = MovinMazeApp.WHIRL_POOL;
        Game.play("R");
        Game.waitPage(18);
    }

    @Test
    public void theKeyOpensTheLock() {
        play(15);
        Game.play("DD");
        assertEquals(2, Game.row()); // the lock is shut
        // Going right collects the key and sets LOCK_STATE. Coming back and down, the figure gets
        // past row 2 to row 3, and the lock piece at (3, 1) is gone.
        Game.play("URRRRRR");
        assertTrue(MovinMazeApp.LOCK_STATE);
        Game.play("LLLLLLDD");
        assertEquals(3, Game.row());
        assertEquals(MovinMazeApp.EMPTY_CELL, cell(3, 1)[ID]);
    }

    @Test
    public void slidingTilesCarryThePlayerAndTheirArrows() {
        play(25);
        Game.play("RR");
        assertEquals(7, Game.col()); // one press slid over four tiles
        // Two presses count as two moves, even though one of them slid across several cells.
        assertEquals(2, MovinMazeApp.NO_OF_MOVES);
        assertTrue(cell(3, 4)[ID] == 1 || cell(3, 4)[ID] == 2); // the arrow slid along its tiles to the wall
    }

    @Test
    public void turnTablesTurnTheirArrowAndSlowLevelsLoseTheLevelBonus() {
        play(27);
        Game.play("R");
        // After one move the turntable's arrow at (3, 2) has id 2; the wait proves it turns by
        // itself to id 4.
        assertEquals(2, cell(3, 2)[ID]);
        assertTrue(waitInPlay(new Game.Cond() { public boolean ok() { return cell(3, 2)[ID] == 4; } }, 6000));
        Game.play("RRRRRDDDDDDLLLLLL");
        Game.waitPage(17);
        assertEquals(0, MovinMazeApp.LEVEL_BONUS); // 18 moves, the best is 16
    }

    @Test
    public void disappearingTilesSwitchOnGroupAfterGroupUpToFour() {
        play(30);
        assertEquals(MovinMazeApp.DISAPPEARING_TYPE_FOUR, cell(5, 1)[MovinMazeApp.CELL_TYPE]);
        // MODE names the active group of disappearing tiles. It must reach 2, and it must be 4
        // once the group-four tile at (5, 1) has CELL_MOVEMENT_Y 1.
        assertTrue(waitInPlay(new Game.Cond() { public boolean ok() { return MovinMazeApp.MODE == 2; } }, 10000));
        assertTrue(waitInPlay(new Game.Cond() {
            public boolean ok() { return cell(5, 1)[MovinMazeApp.CELL_MOVEMENT_Y] == 1; } }, 20000));
        assertEquals(4, MovinMazeApp.MODE);
    }

    @Test
    public void lasersShineUntilAPieceBlocksAndHitThePlayer() {
        play(33);
        assertEquals(0, cell(3, 1)[MovinMazeApp.CELL_TYPE]); // on
        // An arrow placed in the beam's path switches the laser at (3, 1) to type 1, while (6, 6)
        // still holds its node.
        cell(3, 2)[ID] = 1;
        Game.sleep(400);
        assertEquals(1, cell(3, 1)[MovinMazeApp.CELL_TYPE]); // blocked by the arrow
        assertEquals(MovinMazeApp.LAZER_NODE, cell(6, 6)[ID]);
        cell(1, 0)[ID] = MovinMazeApp.HORIZONTAL_TWO_STEP_LAZER; // a beam across the player
        Game.waitPage(18);
    }

    @Test
    public void laserBeamsAreDrawnFromTheirOwnRecords() {
        play(33);
        final int[] px = new int[3];
        assertTrue(Game.waitFor(new Game.Cond() {
            public boolean ok() {
                // Paints a 128 x 160 frame into an off-screen image and samples one pixel on each
                // beam, retrying for up to 3 s until all three match the expected value.
                Image img = Image.createImage(128, 160);
                Game.canvas.paint(img.getGraphics());
                int[][] at = {{76, 70}, {88, 80}, {45, 66}}; // the beams of (2,5), (2,6) and (3,1)
                for (int i = 0; i < 3; i++) {
                    int[] p = new int[1];
                    img.getRGB(p, 0, 1, at[i][0], at[i][1], 1, 1);
                    // The alpha byte is masked off, so only the RGB value is compared.
                    px[i] = p[0] & 0xFFFFFF;
                }
                return px[0] == 8708470 && px[1] == 8708470 && px[2] == 8708470;
            }
        }, 3000));
    }

    @Test
    public void aVerticalThreeStepLaserMarksNoNodeOffTheBoard() {
        play(33);
        // A vertical three-step laser placed at (4, 7) runs toward the bottom of the board; after
        // 400 ms the cell at (8, 7) must still be a wall.
        cell(4, 7)[ID] = MovinMazeApp.VERTICAL_THREE_STEP_LAZER;
        Game.sleep(400);
        assertEquals(MovinMazeApp.WALL, cell(8, 7)[ID]);
    }

    @Test
    public void settingsOffersNoSelectOnTheLanguageRow() {
        Game.canvas.cursor = 2;
        MovinMazeCanvas.PAGE = 1;
        Game.sleep(300);
        // Row 2 of settings is the language row: there the left soft key label is blank and the
        // right one shows text 49.
        assertEquals("", Game.canvas.lsk);
        assertEquals(Game.canvas.extractText(49), Game.canvas.rsk);
        Game.key(Game.RSK, 0);
    }

    @Test
    public void anArrowOnASlidingTileDoesNotSlideVerticallyOntoThePlayer() {
        play(25);
        Game.play("R"); // the player stands at (1,2)
        int[][] at = {{2, 2, 3}, {0, 2, 4}}; // an up arrow below and a down arrow above
        for (int k = 0; k < 2; k++) {
            int[] a = at[k];
            // Each arrow is also registered in STATIC_OBSTACLES at 53 and 54 as a sliding tile
            // with CELL_AUTO_MOVE 1, so the game loop slides it like the level's own tiles.
            app.STATIC_OBSTACLES[53 + k] = new int[] {a[0], a[1], MovinMazeApp.SLIDING_TILE};
            cell(a[0], a[1])[MovinMazeApp.CELL_TYPE] = MovinMazeApp.SLIDING_TILE;
            cell(a[0], a[1])[ID] = a[2];
            cell(a[0], a[1])[MovinMazeApp.CELL_AUTO_MOVE] = 1;
        }
        // After 1.5 s the player's cell must still be empty and both arrows must still be where
        // they were put.
        Game.sleep(1500);
        assertEquals(MovinMazeApp.EMPTY_CELL, cell(1, 2)[ID]);
        assertEquals(3, cell(2, 2)[ID]);
        assertEquals(4, cell(0, 2)[ID]);
    }
}

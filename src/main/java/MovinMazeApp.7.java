import javax.microedition.midlet.MIDlet;

/**
 * Game-state holder for a 9x9 board. Each cell of entites carries a row of int slots, and the
 * CELL_* constants below index those slots. The board is read as entites[row][column][slot].
 */
public class MovinMazeApp extends MIDlet implements Runnable, Constants
{
  private static Engine engine;
  private static MovinMazeCanvas canvas;
  public static byte CHAR_MODE = 0;
  public static byte SHOW_ANIM = 11;
  public static byte OBSTACLE_ANIMATION = 11;
  public static int BONUS = 3;
  public static short UP_BOUNDARY = 4;
  /**
   * These ids are chained from values in Constants, so each one is one more than the one before.
   * Inserting or reordering a line shifts every id after it, and so shifts any level data that
   * stores these numbers.
   */
  public static int HORIZONTAL_TWO_STEP_LAZER = MovinMazeApp.USELESS + 1;
  public static int HORIZONTAL_THREE_STEP_LAZER = HORIZONTAL_TWO_STEP_LAZER + 1;
  public static int VERTICAL_TWO_STEP_LAZER = HORIZONTAL_THREE_STEP_LAZER + 1;
  public static int VERTICAL_THREE_STEP_LAZER = VERTICAL_TWO_STEP_LAZER + 1;
  public static int LAZER_NODE = VERTICAL_THREE_STEP_LAZER + 1;
  public static int EMPTY_CELL = LAZER_NODE + 1;
  public static int SLIDING_TILE = MovinMazeApp.HOUSE + 1;
  public static int GLOBZ = MovinMazeApp.WHIRL_POOL + 1;
  public static int TELEPORT = GLOBZ + 1;
  public static int TURN_TABLE = TELEPORT + 1;
  public static int KEY = MovinMazeApp.DISAPPEARING_TILE + 1;
  public static int LOCK = KEY + 1;
  /**
   * This is 11 past LOCK, not 1, so VANISH_CELL cannot equal KEY or LOCK. It is compared against
   * the CELL_BLAST slot, not CELLID.
   */
  public static int VANISH_CELL = LOCK + 11;
  public static boolean LOCK_STATE = false;
  public static byte DISAPPEARING_TYPE_ONE = 10;
  public static byte DISAPPEARING_TYPE_TWO = 11;
  public static byte DISAPPEARING_TYPE_THREE = 12;
  public static byte DISAPPEARING_TYPE_FOUR = 13;
  public static int LEVEL_DONE = 0;
  public static int TUTORIAL_ONE = 100;
  public static short CELL_WIDTH = 12;
  /**
   * Cells are square. Some vertical laser math below uses CELL_WIDTH where a row height is meant,
   * which only works while the two are equal.
   */
  public static short CELL_HEIGHT = CELL_WIDTH;
  public static short CURR_ROW;
  public static short CURR_COLUMN;
  int sprite_x = 0;
  int sprite_y = 0;
  public boolean anyActiveArrow = false;
  public boolean anyActiveGlobz = false;
  sounds sound;
  static int power_anim = 0;
  int GLOBZ_BONUS = 0;
  public int[][][] entites;
  public int[][] STATIC_OBSTACLES;
  /**
   * Slot indexes into the third dimension of entites. Every cell array must be at least 16 long
   * (CELL_BLAST + 1).
   */
  static int CELLID = 0;
  static int CELL_STATE = 1;
  static short CELL_COUNTER = 2;
  static short CELL_TYPE = 3;
  static short CELL_AUTO_MOVE = 4;
  static short CELL_TARGET_X = 5;
  static short CELL_TARGET_Y = 6;
  static short CELL_MOVEMENT_X = 7;
  static short CELL_MOVEMENT_Y = 8;
  static short CELL_ANIMATION = 9;
  static short CELL_TRANSTATE = 10;
  static short GLOB_STATE = 11;
  static short POWERUP_MODE = 12;
  static short DISAPPEAR_COUNTER = 13;
  static short DISAPPEAR_STATE = 14;
  static short CELL_BLAST = 15;
  /**
   * POWERUP_USED and CELL_ACTIVATE share the value 0. A freshly zeroed cell therefore reads as
   * "power-up used" and "laser active".
   */
  static short POWERUP_USED = 0;
  static short POWERUP_UNUSED = 1;
  static short CELL_ACTIVATE = 0;
  static short CELL_DEACTIVATE = 1;
  static short CELL_GLOBZ_DISSOLVE_ENABLE = 2;
  static short CELL_AUTO_MOVE_ENABLE = 1;
  static short CELL_AUTO_MOVE_DISABLE = 0;
  static short CELL_IDLE = 0;
  static boolean ACTIVE = false;
  public static int GAME_TIMER = 1;
  public static int dx_dy = 0,arrow_anim_ctr = 10;
  public boolean drawObstacles = false;

 /**
  * Advances every cell by one animation tick, queues its sprites on the engine, and applies moves,
  * laser checks, teleports, key pickup, power-ups and the disappearing-tile cycle. It is meant to
  * run once per frame. Counters count down by one per call, so speeds are measured in calls.
  */
 private void drawObstacles()
  {
    // deactive is reset every call. It only stays false if the player's right-hand neighbour has
    // CELL_MOVEMENT_Y enabled this frame.
    deactive = true;
    drawObstacles = true;
    // j and i are the board's pixel origin: x = 9 + column*12 and y = 7 + row*12.
    int j = 9;
    int i = 7;
    anyActiveArrow = false;
    anyActiveGlobz = false;
    for (int k = 0; k < 9; ++k)
    {
      for (int m = 0; m < 9; ++m)
      {
        dx_dy = 0;
        dx = 0;
        dy = 0;
        // An arrow slide runs from a counter of 6 down to 0. The offset is (6 - counter)*3, so
        // counter 6 gives 0 px and counter 1 gives 15 px, just past one 12 px cell. The cell is
        // handed over to its neighbour when the counter reaches 1, further below.
        if (this.entites[k][m][this.CELL_COUNTER] > 0)
        {
          dx_dy = (6 - this.entites[k][m][this.CELL_COUNTER]) * 3;
          this.entites[k][m][this.CELL_COUNTER] -= 1;

         
          if ((this.entites[k][m][this.CELL_AUTO_MOVE] == this.CELL_AUTO_MOVE_ENABLE) && (this.entites[k][m][this.CELL_TYPE] == this.SLIDING_TILE))
          {
            this.anyActiveArrow = true;
          }
        }
        
        /* global movement up, down, right and left*/
        if (this.entites[k][m][this.CELL_TRANSTATE] == 0)
          this.globz = 51;

        // A glob slide uses the same 6-step countdown. OBSTACLE_ANIMATION picks the direction: 1
        // is right, 2 is left, 3 is down, 4 is up. It also picks the frame base (53 horizontal, 59
        // vertical) and the draw transform.
        if (this.entites[k][m][this.CELL_TRANSTATE] > 0)
        {
          if (this.OBSTACLE_ANIMATION == 2)
          {
            this.dx = 0 - (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = 53;
            globz_transform = 4;
          }
          else if (OBSTACLE_ANIMATION == 1)
          {
            this.dx = (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = 53;
            globz_transform = 1;
          }
          else if (this.OBSTACLE_ANIMATION == 4)
          {
            this.dy = 0 - (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = 59;
            globz_transform = 0;
          }
          else if (this.OBSTACLE_ANIMATION == 3)
          {
            this.dy = (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = 59;
            globz_transform = 1;
          }

          // This decrements after the offset is computed, so the first frame of a slide draws at
          // offset 0.
          this.entites[k][m][this.CELL_TRANSTATE] -= 1;
          this.anyActiveGlobz = true;
        }
        // A cell with no arrow slide pending goes back to idle, even if it was never active.
        if (this.entites[k][m][this.CELL_COUNTER] == 0){
          this.entites[k][m][this.CELL_STATE] = this.CELL_IDLE;
        }
        
        if (this.entites[k][m][this.CELL_TRANSTATE] == 0)
        {
          // This starts a new glob slide only when the target neighbour inside the 9x9 board is
          // EMPTY_CELL and the glob is marked auto-moving. Mode 5 and unknown modes leave globs
          // still.
          switch (this.OBSTACLE_ANIMATION)
          {
            case 1:
              if ((m + 1 < 9) && (this.entites[k][(m + 1)][this.CELLID] == EMPTY_CELL) && (this.entites[k][m][this.GLOB_STATE] == this.CELL_AUTO_MOVE_ENABLE))
                this.entites[k][m][this.CELL_TRANSTATE] = 6;
              break;
            case 2:
              if ((m - 1 >= 0) && (this.entites[k][(m - 1)][this.CELLID] == EMPTY_CELL) && (this.entites[k][m][this.GLOB_STATE] == this.CELL_AUTO_MOVE_ENABLE))
                this.entites[k][m][this.CELL_TRANSTATE] = 6;
              break;
            case 3:
              if ((k + 1 < 9) && (this.entites[(k + 1)][m][this.CELLID] == EMPTY_CELL) && (this.entites[k][m][this.GLOB_STATE] == this.CELL_AUTO_MOVE_ENABLE))
                this.entites[k][m][this.CELL_TRANSTATE] = 6;
              break;
            case 4:
              if ((k > 0) && (this.entites[(k - 1)][m][this.CELLID] == EMPTY_CELL) && (this.entites[k][m][this.GLOB_STATE] == this.CELL_AUTO_MOVE_ENABLE))
                this.entites[k][m][this.CELL_TRANSTATE] = 6;
              break;
            case 5: default:
              break;
          }

        }
        try
        {
          // Arrow ids 1-4 each have their own sprite. Ids 1 and 3 shift left and up by dx_dy, and
          // ids 2 and 4 shift right and down, matching the direction they slide.
          if (this.entites[k][m][this.CELLID] == 1)
          {
            engine.addSprite(j + m * CELL_WIDTH - this.dx_dy, +i + k * this.CELL_HEIGHT, 37, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 2)
          {
            engine.addSprite(j + m * CELL_WIDTH + this.dx_dy, +i + k * this.CELL_HEIGHT, 38, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 3)
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT - this.dx_dy, 40, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 4)
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT + this.dx_dy, 39, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == this.GLOBZ)
          {
            // The glob frame is the base plus the remaining transit count. A glob in transit steps
            // through up to six frames before it comes to rest.
            engine.addSprite(j + m * CELL_WIDTH + this.dx, +i + k * this.CELL_HEIGHT + this.dy, this.globz + this.entites[k][m][this.CELL_TRANSTATE], 2, globz_transform);
          }

          // The key animates only until LOCK_STATE is set, that is, until it has been picked up.
          // Its frame cycles 0..4 and wraps after 4.
          if ((this.entites[k][m][this.CELL_TYPE] == this.KEY) && (this.LOCK_STATE != true))
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT, this.key + this.entites[k][m][this.CELL_ANIMATION], 2, 0);
            if (this.entites[k][m][this.CELL_ANIMATION] > 3)
              this.entites[k][m][this.CELL_ANIMATION] = 0;
            else
              this.entites[k][m][this.CELL_ANIMATION] += 1;
          }

          // Laser drawing: the emitter at (k,m), a post at the far end (3 cells for a two-step
          // laser, 4 for a three-step one), and beam frames in between. When active, the frame
          // cycles 0..6. When inactive, only the two end posts are drawn with sprite 49 instead of
          // 50.
          if ((this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER))
          {
            if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER)
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE))
              {
                // The beam line runs from the middle of the first path cell to the middle of the
                // last one. With j=9 and m=0, that is x=15 to x=45, at 2 px above the row top.
                engine.addLine(j + (m + 1) * CELL_WIDTH - (CELL_WIDTH >> 1), -2 + i + k * this.CELL_WIDTH, j + (m + 2) * CELL_WIDTH + (CELL_WIDTH >> 1), -2 + i + k * this.CELL_WIDTH);

                engine.addSprite(j + (m + 3) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + (m + 1) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, this.current_type_two_horizontal + this.entites[k][m][this.CELL_ANIMATION], 3, 0);

                engine.addSprite(j + (m + 2) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, this.current_type_two_horizontal + this.entites[k][m][this.CELL_ANIMATION], 3, 2);

                if (this.entites[k][m][this.CELL_ANIMATION] > 5)
                  this.entites[k][m][this.CELL_ANIMATION] = 0;
                else
                  this.entites[k][m][this.CELL_ANIMATION] += 1;
              }
              else
              {
                engine.addSprite(j + (m + 3) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);
              }

            }

            if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER)
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE))
              {
                engine.addSprite(j + (m + 4) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                // Three-step beam sprites are nudged +2 and -4 px so that two sprites cover three
                // cells.
                engine.addSprite(2 + j + (m + 1) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, this.current_type_three_horizontal + this.entites[k][m][this.CELL_ANIMATION], 3, 0);

                engine.addSprite(-4 + j + (m + 3) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, this.current_type_three_horizontal + this.entites[k][m][this.CELL_ANIMATION], 3, 2);

                if (this.entites[k][m][this.CELL_ANIMATION] > 5)
                  this.entites[k][m][this.CELL_ANIMATION] = 0;
                else
                  this.entites[k][m][this.CELL_ANIMATION] += 1;
              }
              else
              {
                engine.addSprite(j + (m + 4) * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);
              }
            }

            if (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER)
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE))
              {
                engine.addLine(j + m * CELL_WIDTH, i + (k + 1) * this.CELL_WIDTH - (this.CELL_HEIGHT >> 1), j + m * CELL_WIDTH, i + (k + 2) * this.CELL_WIDTH + (this.CELL_HEIGHT >> 1));

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 3) * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 1) * this.CELL_HEIGHT, this.current_type_two + this.entites[k][m][this.CELL_ANIMATION], 3, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 2) * this.CELL_HEIGHT, this.current_type_two + this.entites[k][m][this.CELL_ANIMATION], 3, 2);

                if (this.entites[k][m][this.CELL_ANIMATION] > 5)
                  this.entites[k][m][this.CELL_ANIMATION] = 0;
                else
                  this.entites[k][m][this.CELL_ANIMATION] += 1;
              }
              else
              {
                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 3) * this.CELL_HEIGHT, 49, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);
              }

            }

            if (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER)
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE))
              {
                engine.addLine(j + m * CELL_WIDTH, i + (k + 1) * this.CELL_WIDTH - (this.CELL_HEIGHT >> 1), j + m * CELL_WIDTH, i + (k + 3) * this.CELL_WIDTH + (this.CELL_HEIGHT >> 1));

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 1) * this.CELL_HEIGHT, this.current_type_three + this.entites[k][m][this.CELL_ANIMATION], 3, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 3) * this.CELL_HEIGHT, this.current_type_three + this.entites[k][m][this.CELL_ANIMATION], 3, 2);

                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 4) * this.CELL_HEIGHT, 50, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 50, 1, 0);

                if (this.entites[k][m][this.CELL_ANIMATION] > 5)
                  this.entites[k][m][this.CELL_ANIMATION] = 0;
                else
                  this.entites[k][m][this.CELL_ANIMATION] += 1;
              }
              else
              {
                engine.addSprite(j + m * this.CELL_WIDTH, i + (k + 4) * this.CELL_HEIGHT, 49, 1, 0);

                engine.addSprite(j + m * this.CELL_WIDTH, i + k * this.CELL_HEIGHT, 49, 1, 0);
              }

            }

          }
        }
        catch (Exception ex)
        {
        }
        // Index errors from cells near the board edge (m+1..m+3 or k+1..k+3 past 8) land in the
        // catch below and skip the rest of this block for that cell.
        try
        {
          // Mark the far end of each lazer as its node cell
          if ((m + 3 < 8) && (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER))
            this.entites[k][(m + 3)][this.CELLID] = this.LAZER_NODE;

          // The bounds tests compare against 8, so an end node in the last row or column (index 8)
          // is never marked.
          if ((m + 4 < 8) && (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER))
            this.entites[k][(m + 4)][this.CELLID] = this.LAZER_NODE;

          if ((k + 3 < 8) && (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER))
            this.entites[(k + 3)][m][this.CELLID] = this.LAZER_NODE;

          if ((k + 3 < 8) && (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER))
            this.entites[(k + 4)][m][this.CELLID] = this.LAZER_NODE;

          if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER)
          {
            // The beam is on only while every cell on its path holds an id at or above EMPTY_CELL
            // and none holds a glob. Arrow ids 1-4 sit below EMPTY_CELL, so any arrow on the path
            // switches the laser off.
            if ((this.entites[k][(m + 1)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 2)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 1)][this.CELLID] != this.GLOBZ) && (this.entites[k][(m + 2)][this.CELLID] != this.GLOBZ))
            {
              // The player is hit only if the laser was already active on the previous frame and
              // the player stands on a beam cell. A laser that switches on under the player does
              // not hit them on that same frame.
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE) && (this.CURR_ROW == k) && ((this.CURR_COLUMN == (m + 1)) || (this.CURR_COLUMN == (m + 2))))
              {
                // SHOW_ANIM = 10 is the signal used here whenever the player is caught by a
                // hazard.
                this.SHOW_ANIM = 10;
              }
              this.entites[k][m][this.CELL_TYPE] = this.CELL_ACTIVATE;
            }
            else
            {
              this.entites[k][m][this.CELL_TYPE] = this.CELL_DEACTIVATE;
            }
          }
          else if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER)
          {
            if ((this.entites[k][(m + 1)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 2)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 3)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 1)][this.CELLID] != this.GLOBZ) && (this.entites[k][(m + 2)][this.CELLID] != this.GLOBZ) && (this.entites[k][(m + 3)][this.CELLID] != this.GLOBZ))
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE) && (this.CURR_ROW == k) && ((this.CURR_COLUMN == (m + 1)) || (this.CURR_COLUMN == (m + 2)) || (this.CURR_COLUMN == (m + 3))))
              {
                this.SHOW_ANIM = 10;
              }
              this.entites[k][m][this.CELL_TYPE] = this.CELL_ACTIVATE;
            }
            else
            {
              this.entites[k][m][this.CELL_TYPE] = this.CELL_DEACTIVATE;
            }
          }
          else if (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER)
          {
            if ((this.entites[(k + 1)][m][this.CELLID] >= this.EMPTY_CELL) && (this.entites[(k + 2)][m][this.CELLID] >= this.EMPTY_CELL) && (this.entites[(k + 3)][m][this.CELLID] >= this.EMPTY_CELL) && (this.entites[(k + 1)][m][this.CELLID] != this.GLOBZ) && (this.entites[(k + 2)][m][this.CELLID] != this.GLOBZ) && (this.entites[(k + 3)][m][this.CELLID] != this.GLOBZ))
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE) && (this.CURR_COLUMN == m) && ((this.CURR_ROW == (k + 1)) || (this.CURR_ROW == (k + 2)) || (this.CURR_ROW == (k + 3))))
              {
                this.SHOW_ANIM = 10;
              }
              this.entites[k][m][this.CELL_TYPE] = this.CELL_ACTIVATE;
            }
            else
            {
              this.entites[k][m][this.CELL_TYPE] = this.CELL_DEACTIVATE;
            }
          }
          else if (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER)
          {
            if ((this.entites[(k + 1)][m][this.CELLID] >= this.EMPTY_CELL) && (this.entites[(k + 2)][m][this.CELLID] >= this.EMPTY_CELL) && (this.entites[(k + 1)][m][this.CELLID] != this.GLOBZ) && (this.entites[(k + 2)][m][this.CELLID] != this.GLOBZ))
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE) && (this.CURR_COLUMN == m) && ((this.CURR_ROW == (k + 1)) || (this.CURR_ROW == (k + 2))))
              {
                this.SHOW_ANIM = 10;
              }
              this.entites[k][m][this.CELL_TYPE] = this.CELL_ACTIVATE;
            }
            else
            {
              this.entites[k][m][this.CELL_TYPE] = this.CELL_DEACTIVATE;
            }
          }
          // Vanishing-arrow sequence. arrow_anim_ctr is shared by all cells, not kept per cell.
          // Ticks 1-2 advance the frame and clear the arrow. Later ticks step the frame back, and
          // the else-if test adds one more to the counter. Once the counter passes 6, the cell is
          // reset, a sound plays, and one bonus is spent outside tutorial levels.
          if ((this.entites[k][m][this.CELL_BLAST] == this.VANISH_CELL))
          {
            engine.addSprite(j + m * CELL_WIDTH, i + k * this.CELL_HEIGHT, this.arrow_vanishing + this.entites[k][m][this.CELL_ANIMATION], 4, 0);
            this.arrow_anim_ctr += 1;
            if (this.arrow_anim_ctr < 3)
            {
              this.entites[k][m][this.CELL_ANIMATION] += 1;
              this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
            }
            else if (this.arrow_anim_ctr++ < 6)
            {
              this.entites[k][m][this.CELL_ANIMATION] -= 1;
            }
            if (this.arrow_anim_ctr > 6)
            {
              this.sound.playSound(7);

              if ((this.BONUS > 0) && (this.LEVEL_DONE < this.TUTORIAL_ONE))
                this.BONUS -= 1;

              this.entites[k][m][this.CELL_BLAST] = 0;
              this.entites[k][m][this.CELL_ANIMATION] = 0;
              this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              this.entites[k][m][this.CELL_TRANSTATE] = 0;
              // CHAR_MODE goes back to 0 once the vanish finishes.
              this.CHAR_MODE = 0;
            }

          }
          // A glob moves into its neighbour cell when its transit count is 1, that is, on the last
          // frame of its slide. This is done only for left (2) and up (4) here.
          try
          {
            if ((m > 0) && (this.entites[k][m][this.CELLID] == this.GLOBZ) && (this.OBSTACLE_ANIMATION == 2) && (this.entites[k][(m - 1)][this.CELLID] == this.EMPTY_CELL) && (this.entites[k][m][this.CELL_TRANSTATE] == 1))
            {

              if (this.entites[k][(m - 1)][this.CELL_TYPE] != this.TELEPORT)
              {
                this.entites[k][(m - 1)][this.CELLID] = this.entites[k][m][this.CELLID];
                this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
                this.entites[k][(m - 1)][this.GLOB_STATE] = this.CELL_AUTO_MOVE_ENABLE;
                this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              }

              else
              {
                // A teleport cell stores its destination as CELL_TARGET_X = row and CELL_TARGET_Y
                // = column. The glob is written straight there, and its auto-move state is not
                // carried over.
                int targetColumn = this.entites[k][(m - 1)][this.CELL_TARGET_Y];
                int targetRow = this.entites[k][(m - 1)][this.CELL_TARGET_X];
                this.entites[targetRow][targetColumn][this.CELLID] = this.entites[k][m][this.CELLID];
                this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
                this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              }
            }
            if ((k > 0) && (this.entites[k][m][this.CELLID] == this.GLOBZ) && (this.OBSTACLE_ANIMATION == 4) && (this.entites[(k - 1)][m][this.CELLID] == this.EMPTY_CELL) && (this.entites[k][m][this.CELL_TRANSTATE] == 1))
            {

              if (this.entites[k - 1][m][this.CELL_TYPE] != this.TELEPORT)
              {
                this.entites[k - 1][m][this.CELLID] = this.entites[k][m][this.CELLID];
                this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
                this.entites[k - 1][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_ENABLE;
                this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              }

              else
              {
                int targetColumn = this.entites[k - 1][m][this.CELL_TARGET_Y];
                int targetRow = this.entites[k - 1][m][this.CELL_TARGET_X];
                this.entites[targetRow][targetColumn][this.CELLID] = this.entites[k][m][this.CELLID];
                this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
                this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              }
            }

          }

          catch (Exception ex)
          {
          }

          // An arrow hands over to the cell on its left (id 1) or above (id 3) on its final
          // counter tick. It will not enter a cell whose type is KEY. The moved arrow is flagged
          // auto-move, so it keeps sliding.
          if ((m > 0) && (this.entites[k][m][this.CELLID] == 1) && (this.entites[k][(m - 1)][this.CELLID] == this.EMPTY_CELL) && (this.entites[k][(m - 1)][this.CELL_TYPE] != this.KEY) && (this.entites[k][m][this.CELL_COUNTER] == 1))
          {
            this.entites[k][(m - 1)][this.CELLID] = this.entites[k][m][this.CELLID];
            this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
            this.entites[k][(m - 1)][this.CELL_AUTO_MOVE] = this.CELL_AUTO_MOVE_ENABLE;
          }

          if ((k > 0) && (this.entites[k][m][this.CELLID] == 3) && (this.entites[(k - 1)][m][this.CELLID] == this.EMPTY_CELL) && (this.entites[(k - 1)][m][this.CELL_TYPE] != this.KEY) && (this.entites[k][m][this.CELL_COUNTER] == 1))
          {
            this.entites[(k - 1)][m][this.CELLID] = this.entites[k][m][this.CELLID];
            this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
            this.entites[(k - 1)][m][this.CELL_AUTO_MOVE] = this.CELL_AUTO_MOVE_ENABLE;
          }

        }
        catch (Exception e)
        {
        }
        // Turn tables rotate the arrow on them at a fixed interval
        if (this.entites[k][m][this.CELL_TYPE] == this.TURN_TABLE)
        {
          // Ordinary levels turn every 40 timer ticks. Levels above TUTORIAL_ONE turn every 80. A
          // level exactly equal to TUTORIAL_ONE never turns.
          if (((this.GAME_TIMER % 40) == 0) && (this.LEVEL_DONE < this.TUTORIAL_ONE) && (this.entites[k][m][this.CELL_COUNTER] <= 0))
          {

            if (this.entites[k][m][this.CELLID] == 1)
            {
              this.entites[k][m][this.CELLID] = 3;
            }
            else if (this.entites[k][m][this.CELLID] == 2)
            {
              this.entites[k][m][this.CELLID] = 4;
            }
            else if (this.entites[k][m][this.CELLID] == 3)
            {
              this.entites[k][m][this.CELLID] = 2;
            }
            else if (this.entites[k][m][this.CELLID] == 4)
            {
              this.entites[k][m][this.CELLID] = 1;
            }
          }
          if (((this.GAME_TIMER % 80) == 0) && (this.LEVEL_DONE > this.TUTORIAL_ONE) && (this.entites[k][m][this.CELL_COUNTER] <= 0))
          {

            if (this.entites[k][m][this.CELLID] == 1)
            {
              this.entites[k][m][this.CELLID] = 3;
            }
            else if (this.entites[k][m][this.CELLID] == 2)
            {
              this.entites[k][m][this.CELLID] = 4;
            }
            else if (this.entites[k][m][this.CELLID] == 3)
            {
              this.entites[k][m][this.CELLID] = 2;
            }
            else if (this.entites[k][m][this.CELLID] == 4)
            {
              this.entites[k][m][this.CELLID] = 1;
            }
          }

        }

        // Pickup happens when any KEY cell exists and the player's cell is a KEY. The player's
        // cell type is overwritten, so this fires once.
        if ((this.entites[k][m][this.CELL_TYPE] == this.KEY) && (this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] == this.KEY))
        {
          this.sound.playSound(3);
          this.LOCK_STATE = true;
          this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] = this.EMPTY_CELL;
          this.entites[CURR_ROW][CURR_COLUMN][this.CELL_ANIMATION] = 0;
        }

        // After pickup, every cell with id 0 becomes LOCK.
        if ((this.LOCK_STATE == true) && (this.entites[k][m][this.CELLID] == 0))
          this.entites[k][m][this.CELLID] = this.LOCK;

        // ACTIVE latches teleporting: it re-arms as soon as the player is off a teleport. Without
        // it, landing on a destination teleport would bounce the player straight back.
        if (this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] != this.TELEPORT)
          this.ACTIVE = true;

        if ((this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] == this.TELEPORT) && (this.ACTIVE) && (this.entites[CURR_ROW][CURR_COLUMN][this.CELLID] != this.GLOBZ))
        {
          this.ACTIVE = false;
          this.sound.playSound(5);
          int targetColumn = this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TARGET_Y];
          int targetRow = this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TARGET_X];
          // The destination pixel uses 11 and 5 + UP_BOUNDARY rather than the board origin 9 and
          // 7. For target (2,3) that is x = 47 and y = 33 with UP_BOUNDARY 4.
          this.sprite_x = (11 + targetColumn * this.CELL_WIDTH);
          this.sprite_y = (5 + targetRow * this.CELL_HEIGHT + this.UP_BOUNDARY);
          this.manipulateCells();
        }

        // The check is column + 1 < 9 to stay on the board. The row index is not checked.
        if ((this.CURR_COLUMN + 1 < 9) && (this.entites[this.CURR_ROW][(this.CURR_COLUMN + 1)][this.CELL_MOVEMENT_Y] == this.CELL_AUTO_MOVE_ENABLE))
          this.deactive = false;

        // Disappearing tiles run in four groups, ONE to FOUR. When a tile's CELL_MOVEMENT_Y is
        // enabled, CELL_MOVEMENT_X counts 0..4, one step every 5 timer ticks. That is 20 ticks per
        // cycle, during which a glob on it dissolves and a player on it is caught.
        if ((this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_ONE) || (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_TWO) || (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_THREE) || (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_FOUR))
        {
          if ((this.entites[k][m][this.CELL_MOVEMENT_Y] == this.CELL_AUTO_MOVE_ENABLE) && ((this.GAME_TIMER % 5 == 0)))
          {
            if (this.entites[k][m][this.CELL_MOVEMENT_X] < 4)
            {
              this.entites[k][m][this.CELL_MOVEMENT_X] += 1;
              if (this.entites[k][m][this.CELLID] != this.EMPTY_CELL && this.entites[k][m][this.CELLID] != this.GLOBZ)
              {
              }
              if (this.entites[k][m][this.CELLID] == this.GLOBZ)
              {
                this.entites[k][m][this.CELLID] = this.EMPTY_CELL;
                this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;
                this.entites[k][m][this.CELL_TRANSTATE] = 0;
                this.entites[k][m][this.DISAPPEAR_STATE] = this.CELL_GLOBZ_DISSOLVE_ENABLE;
                // A negative bonus_anim means no bonus popup is showing. The popup starts at 20
                // with a zero total, then each glob dissolved while it shows adds 10.
                if (this.canvas.bonus_anim < 0)
                {
                  this.canvas.bonus_anim = 20;
                  this.canvas.ref_val = 0;
                }
                this.GLOBZ_BONUS += 10;
                this.canvas.ref_val += 10;
              }
              if ((k == CURR_ROW) & (m == CURR_COLUMN) && (this.LEVEL_DONE < this.TUTORIAL_ONE))
              {
                this.SHOW_ANIM = 10;
              }

            }
            else
            {
              this.entites[k][m][this.CELL_MOVEMENT_X] = 0;
              this.entites[k][m][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_DISABLE;
              this.entites[k][m][this.DISAPPEAR_STATE] = this.CELL_AUTO_MOVE_DISABLE;
              this.entites[k][m][this.DISAPPEAR_COUNTER] = 0;
              this.entites[k][m][this.GLOB_STATE] = this.CELL_AUTO_MOVE_DISABLE;

              // DENY false means the next group has already been chosen this cycle. The first tile
              // to finish picks the next MODE, ONE -> TWO -> THREE -> FOUR. Any step falls back to
              // 1 when the next group is absent from STATIC_OBSTACLES.
              if (DENY != false)
              {
                if (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_ONE)
                {
                  for (int n = 0; n < this.STATIC_OBSTACLES.length; n++)
                  {
                    if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_TWO))
                    {
                      this.MODE = 2;
                      DENY = false;
                      break;
                    }
                  }
                  if (this.MODE == 1)
                  {
                    this.MODE = 1;
                    DENY = false;
                  }

                }
                else if (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_TWO)
                {
                  for (int n = 0; n < this.STATIC_OBSTACLES.length; n++)
                  {

                    if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_THREE))
                    {
                      this.MODE = 3;
                      DENY = false;
                      break;
                    }
                  }
                  if (this.MODE == 2)
                  {
                    this.MODE = 1;
                    DENY = false;
                  }
                }
                else if (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_THREE)
                {
                  for (int n = 0; n < this.STATIC_OBSTACLES.length; n++)
                  {

                    if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_FOUR))
                    {
                      this.MODE = 4;
                      DENY = false;
                      break;
                    }
                  }
                  if (this.MODE == 3)
                  {
                    this.MODE = 1;
                    DENY = false;
                  }

                }
                else if (this.entites[k][m][this.CELL_TYPE] == this.DISAPPEARING_TYPE_FOUR)
                {
                  this.MODE = 1;
                  DENY = false;
                }
              }
            }
          }
        }
        /* Power ups */
        if (this.entites[k][m][this.POWERUP_MODE] == this.POWERUP_UNUSED)
        {
          if (this.entites[k][m][this.CELLID] == this.LAZER_NODE)
          {
            this.entites[k][m][this.POWERUP_MODE] = this.POWERUP_USED;
          }
          // Unused power-ups draw every frame. A LAZER_NODE on the cell consumes the power-up but
          // still draws it this one frame. power_anim is shared by all power-up cells and rises by
          // up to 2 per cell per call, so it wraps quickly.
          engine.addSprite(j + m * CELL_WIDTH, i + k * this.CELL_HEIGHT, this.powerups + this.power_anim, 4, 0);

          if (this.GAME_TIMER % 2 == 0)
            this.power_anim += 1;

          if (this.power_anim++ > 2)
            this.power_anim = 0;
        }
        // The player collects a power-up by standing on its cell, which adds one BONUS. This is
        // checked inside the loop, but it can only fire once per cell because the slot is set to
        // USED.
        if (this.entites[this.CURR_ROW][this.CURR_COLUMN][this.POWERUP_MODE] == this.POWERUP_UNUSED)
        {
          this.entites[this.CURR_ROW][this.CURR_COLUMN][this.POWERUP_MODE] = this.POWERUP_USED;
          this.sound.playSound(6);
          this.BONUS += 1;
        }
      }
    }

    // Once a new group is chosen (DENY false), it is switched on at the next multiple of 30 ticks,
    // or 50 from TUTORIAL_ONE up. Every tile listed in STATIC_OBSTACLES is reset. Only tiles of
    // the MODE group get CELL_MOVEMENT_Y enabled, and the rest are disabled.
    if (this.DENY != true)
    {
      for (int n = 0; n < this.STATIC_OBSTACLES.length; n++)
      {
        if (this.GAME_TIMER % ((this.LEVEL_DONE >= this.TUTORIAL_ONE) ? 50 : 30) == 0)
        {
          this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_X] = 0;
          // DENY is set before the switch, so all listed tiles are handled in the same call and
          // the choice is not repeated until a tile finishes its cycle.
          DENY = true;
          switch (this.MODE)
          {
            case 1:
              if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_ONE))
              {
                this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_ENABLE;
                break;
              }
              this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_DISABLE;
              break;

            case 2:
              if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_TWO))
              {
                this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_ENABLE;
                break;
              }
              this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_DISABLE;
              break;
            case 3:
              if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_THREE))
              {
                this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_ENABLE;
                break;
              }
              this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_DISABLE;
              break;
            case 4:
              if ((this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_TYPE] == this.DISAPPEARING_TYPE_FOUR))
              {
                this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_ENABLE;
                break;
              }
              this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_Y] = this.CELL_AUTO_MOVE_DISABLE;
              break;
          }
        }

      }
    }

  }
  /**
   * Base sprite frame ids. Animated items add a per-cell frame offset to these values.
   */
  public static int key = 79;
  public static int current_type_three = 115;
  public static int current_type_two = 123;
  public static int arrow_vanishing = 135;
  public static int powerups = 138;
  public static int globz = 51;
  public static int current_type_three_horizontal = 142;
  public static int current_type_two_horizontal = 150;

  public static int globz_transform = 0;
  public static int dx = 0, dy = 0;
  /**
   * This is reset to true every frame and cleared only by the neighbour check in drawObstacles.
   */
  static boolean deactive = true;
  /**
   * MODE is the disappearing-tile group currently being switched on, 1 to 4.
   */
  public static byte MODE = 1;
  /**
   * When true, the current group has been switched on and is waiting to finish. When false, a new
   * MODE is waiting to be switched on.
   */
  public static boolean DENY = true;
}

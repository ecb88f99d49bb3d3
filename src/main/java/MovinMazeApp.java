/*
 * Runs a tile-sliding maze game on a 9 by 9 board. startApp launches one thread whose run method
 * loads sprites, palettes and saved data, then loops once per frame: pages below 31 go to
 * handleInterface (menus, save slots, high scores), pages 31 and up go to handleGame (play), and
 * the canvas is repainted. Game state lives in static fields shared with MovinMazeCanvas and
 * Engine. GenerateLevels reads an 81-byte level resource into entites[row][column][slot] and lists
 * animated obstacle cells in STATIC_OBSTACLES, so it must run before handleGame touches either
 * array. Each play frame handleGame reads keys and flips or starts arrows through manipulateMoves
 * and manipulateReverseMoves, then movePiecesRightAndDown, drawObstacles and characterAnimations
 * advance pieces and queue sprites with the engine. Scores, the language and save-slot labels
 * persist in the RecordStore "MovinMaze", and per-slot progress in "MovinMazeslot0" to
 * "MovinMazeslot2".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

/**
 * MIDlet entry point and the shared table of game constants. Almost every field is static, so game
 * state lives at class level, not per instance, and `instance` gives other classes a path back to
 * the running MIDlet.
 *
 * Cell codes from WALL up to VERTICAL_THREE_STEP_LAZER are chained, so inserting one shifts every
 * later value. The chain from EMPTY_CELL onward restarts from LAZER_NODE in Constants and must not
 * collide with the values above it.
 *
 * Game-state holder for a 9x9 board. Each cell of entites carries a row of int slots, and the
 * CELL_* constants below index those slots. The board is read as entites[row][column][slot].
 */
public class MovinMazeApp extends MIDlet implements Runnable, Constants {

	/**
	 * Set by the constructor, so code holding only the class can reach the running MIDlet; it is
	 * null until the MIDlet has been constructed.
	 */
	public static MovinMazeApp instance;// the instance of the game
	/**
	 * Starts at -1, meaning no language chosen yet. accessRMS(0) replaces it with the saved value,
	 * and pages 1 and 30 step it between LANG_EN and LANG_LAST, wrapping at both ends.
	 * accessRMS(1) writes it back.
	 */
	public static int current_LANGUAGE = -1;
	/**
	 * Becomes true once accessRMS(0) has read a saved language or the player confirms one on page
	 * 30.
	 */
	public static boolean current_LANGUAGE_LOADED = false;
	/**
	 * run busy-yields until 42 ms have passed since the frame began and then sleeps a further 50
	 * ms. One frame therefore takes at least about 92 ms, at most about 11 frames per second, and
	 * every frame-count timer in this class scales with that.
	 */
	private static final long DELAY = 42;// the delay between frames

	/**
	 * <p>
	 * Number of sprite transformations in the set of character in the entire game.
	 * </p>
	 */
	private static final int SPRITES_CHAR = 37;
	/**
	 * <p>
	 * Number of sprite transformations in the set of arrows in the entire game.
	 * </p>
	 */
	private static final int SPRITES_ARROW = 14;
	/**
	 * <p>
	 * Number of sprite transformations in the set of all obstacles in the entire game.
	 * </p>
	 */
	private static final int SPRITES_OBSTACLES = 70;
	/**
	 * <p>
	 * Number of sprite transformations in the set of current in the entire game.
	 * </p>
	 */
	private static final int SPRITES_CURRENT = 16;

	private static final int SPRITES_VER_CURRENT = 16;
	/**
	 * <p>
	 * Total number of sprite transformations in the entire game.
	 * </p>
	 */
	private static final int SPRITES = 157;
	/**
	 * <p>
	 * Number of sprite transformations in the set of cursor in the entire game.
	 * </p>
	 */
	private static final int SPRITES_CURSOR = 11;// Cursor in Main menu

	/**
	 * <p>
	 * Number of different color themes for the game.
	 * </p>
	 */
	private static final int PALETTES = 5;
	/**
	 * <p>
	 * Left arrow Transformation number
	 * </p>
	 */
	public static final int l_arrow = SPRITES_CHAR;// left arrow
	/**
	 * <p>
	 * Right arrow Transformation number
	 * </p>
	 */
	public static final int r_arrow = 38;// right arrow
	/**
	 * <p>
	 * Down arrow Transformation number
	 * </p>
	 */
	public static final int d_arrow = 39;// down arrow
	/**
	 * <p>
	 * Up arrow Transformation number
	 * </p>
	 */
	public static final int u_arrow = 40;// Up Arrow
	/**
	 * <p>
	 * Rotating arrow Condition
	 * </p>
	 */
	public static int arrow_twirl = 41;
	/**
	 * <p>
	 * Whirlpool Frame Number
	 * </p>
	 */
	public static int whirl = 97;
	/**
	 * <p>
	 * Teleport tile Frame Number
	 * </p>
	 */
	public static int teleport = 84;
	/**
	 * <p>
	 * Turn Table Frame Number
	 * </p>
	 */
	public static int turn_table = 89;
	/**
	 * Base frame of the key animation. drawObstacles adds CELL_ANIMATION, which it cycles 0 to 4,
	 * so frames 79 to 83 are shown.
	 */
	public static int key = 79;
	/**
	 * <p>
	 * Lock Frame Number
	 * </p>
	 */
	public static int lock = 105;
	/**
	 * <p>
	 * Level-2 Gravity Current Frame Number
	 * </p>
	 */
	public static int current_type_three = 115;// Level-2 Gravity Current Frame Number
	/**
	 * <p>
	 * Level-1 Gravity Current Frame Number
	 * </p>
	 */
	public static int current_type_two = 123;// Level-1 Gravity Current Frame Number
	/**
	 * <p>
	 * Vanishing Arrow Frame Number
	 * </p>
	 */
	public static int arrow_vanishing = 135;// Vanishing Arrow Frame Number
	/**
	 * <p>
	 * Tutorial Arrow Frame Number
	 * </p>
	 */
	public static int arrow_tutorial = 131;// Tutorial Arrow Frame Number
	/**
	 * <p>
	 * Power-ups Frame Number
	 * </p>
	 */
	public static int powerups = 138;// Power-ups Frame Number
	/**
	 * Base frame for a globz. drawObstacles resets it to 51 for each cell whose CELL_TRANSTATE is
	 * 0, swaps in GLOBZ_LEFT, GLOBZ_RIGHT, GLOBZ_UP or GLOBZ_DOWN while a slide runs, and draws
	 * globz + CELL_TRANSTATE.
	 */
	public static int globz = 51;
	/**
	 * <p>
	 * Disappearing Tile Frame number
	 * </p>
	 */
	public static int disappearing_tile = 74;// Disappearing Tile Frame number
	/**
	 * Base frames of the horizontal beam currents, 142 for three-step and 150 for two-step beams.
	 * drawObstacles adds CELL_ANIMATION, which it cycles 0 to 6.
	 */
	public static int current_type_three_horizontal = 142;
	public static int current_type_two_horizontal = 150;
	/**
	 * <p>
	 * Globz moving left Frame number
	 * </p>
	 */
	public static final int GLOBZ_LEFT = 53;// globz moving Left
	/**
	 * <p>
	 * Globz moving Right Frame number
	 * </p>
	 */
	public static final int GLOBZ_RIGHT = 53;// Globz moving Right
	/**
	 * <p>
	 * Globz moving Up Frame number
	 * </p>
	 */
	public static final int GLOBZ_UP = 59;// Globz moving Up
	/**
	 * <p>
	 * Globz moving Down Frame number
	 * </p>
	 */
	public static final int GLOBZ_DOWN = 59;// Globz moving down
	/**
	 * <p>
	 * Globz idle Frame number
	 * </p>
	 */
	public static final int GLOBZ_IDLE = 7;
	/**
	 * <p>
	 * Globz transform Frame number
	 * </p>
	 */
	public static int globz_transform = 0;
	/**
	 * <p>
	 * Globz in Whirlpool Frame number
	 * </p>
	 */
	public static int globz_twirl = 65;
	/**
	 * <p>
	 * Screen width of current device.
	 * </p>
	 */
	public static int screenwidth;// screen width and height
	/**
	 * <p>
	 * Screen height of current device.
	 * </p>
	 */
	public static int screenheight;// screen width and height
	private static int map_width;// row number
	private static int map_height;// column number
	private static short[] map;// pointer to an array of a map tiles in the game.
	/**
	 * Loaded in the constructor. If /font.png cannot be read the exception is swallowed and the
	 * field stays null.
	 */
	public Image gameFont;// font image
	/**
	 * drawObstacles sets this true at the start of every pass and false while the cell right of
	 * the player holds a fading disappearing tile. The tutorial autoplay in handleGame injects
	 * keys only while it is true.
	 */
	static boolean deactive = true;// check if the game is deactivated
	/**
	 * Created in the constructor. GenerateLevels draws two values from it to place the one random
	 * power-up of a normal level.
	 */
	static Random random;// random number generation
	/**
	 * Runs this MIDlet's run method. startApp starts it once and destroyApp drops the reference.
	 */
	private static Thread thread;// thread
	/**
	 * Holds sprite data, palettes, the background and the per-frame sprite list. loadEngineData
	 * and loadSprites fill it before the main loop starts.
	 */
	private static Engine engine;// engine instance
	/**
	 * Display surface. It also carries the pressed[] key array, PAGE, cursor and the animation
	 * counters that this class reads and writes every frame.
	 */
	private static MovinMazeCanvas canvas;// canvas to draw the graphics to the screen
	/**
	 * <p>
	 * Check if the midlet is started.
	 * </p>
	 */
	public boolean started = false;
	/**
	 * <p>
	 * Character mode in the game where if he encounters obstacle he will bounce back and set off with the same speed.
	 * </p>
	 */
	public static final byte NORMAL_MODE = 0;
	/**
	 * <p>
	 * Character mode in the game where he passes through all the obstacles with the same speed.
	 * </p>
	 */
	public static final byte GOD_MODE = 1;
	/**
	 * <p>
	 * Character mode in which the game currently is.
	 * </p>
	 */
	public static byte CHAR_MODE = NORMAL_MODE;
	/**
	 * 
	 * <p>
	 * Character's state mode when the character collide with the obstacles.<br/> It bounces off from the obstacle in the direction he is moving.
	 * </p>
	 */
	public static final byte BOUNCE = 0;
	/**
	 * <p>
	 * Character's state when he is facing right direction.
	 * </p>
	 */
	public static final byte MOVE_RIGHT = 1;
	/**
	 * <p>
	 * Character's state when he is facing left direction.
	 * </p>
	 */
	public static final byte MOVE_LEFT = 2;
	/**
	 * <p>
	 * Character's state when he is facing downward direction.
	 * </p>
	 */
	public static final byte MOVE_DOWN = 3;
	/**
	 * <p>
	 * Character's state when he is facing upward direction.
	 * </p>
	 */
	public static final byte MOVE_UP = 4;
	/**
	 * <p>
	 * Character's state when he is facing right direction but moving in opposite direction on certain obstacles.
	 * </p>
	 */
	public static final byte OPPOSE_RIGHT = 5;
	/**
	 * <p>
	 * Character's state when he is facing left direction but moving in opposite direction on certain obstacles.
	 * </p>
	 */
	public static final byte OPPOSE_LEFT = 6;
	/**
	 * <p>
	 * Character's state when he is facing down direction but moving in opposite direction on certain obstacles.
	 * </p>
	 */
	public static final byte OPPOSE_DOWN = 7;
	/**
	 * <p>
	 * Character's state when he is facing up direction but moving in opposite direction on certain obstacles.
	 * </p>
	 */
	public static final byte OPPOSE_UP = 8;
	/**
	 * <p>
	 * Character's state when he is done finishing the level.
	 * </p>
	 */
	public static final byte LEVEL_COMPLETE = 9;
	/**
	 * <p>
	 * Character's state when character dies.
	 * </p>
	 */
	public static final byte DIE = 10;
	/**
	 * <p>
	 * Character's state when he is idle on the screen.
	 * </p>
	 */
	public static final byte IDLE = 11;
	/**
	 * <p>
	 * Obstacle animation when a key is encountered by the character.
	 * </p>
	 */
	public static final byte KEY_ANIM = 12;
	/**
	 * <p>
	 * If whirl obstacle is encountered by character and character is in whirl state.
	 * </p>
	 */
	public static final byte WHIRLPOOL_ANIM = 13;
	/**
	 * <p>
	 * Obstacle animation of the lock.
	 * </p>
	 */
	public static final byte LOCK_ANIM = 14;
	/**
	 * <p>
	 * If teleport is encountered by character.<br/> The character is teleported from one tile to another.
	 * </p>
	 */
	public static final byte TELEPORT_ANIM = 15;
	/**
	 * <p>
	 * If turntable is encountered by character.<br/> The character changes its direction if he enters the turntable obstacle.
	 * </p>
	 */
	public static final byte TURNTABLE_ANIM = 16;
	/**
	 * <p>
	 * Variable to store the current running Obstacle Animation.
	 * </p>
	 */
	public static byte SHOW_ANIM = IDLE;
	/**
	 * 
	 * <p>
	 * Variable to store the obstacle animation currently running.
	 * </p>
	 */
	public static byte OBSTACLE_ANIMATION = IDLE;
	/**
	 * <p>
	 * Total Bonus a player gets per level.
	 * </p>
	 */
	public static int BONUS = 3;
	/**
	 * <p>
	 * Level bonus a player gets per level in the game.
	 * </p>
	 */
	public static int LEVEL_BONUS = 0;
	/**
	 * <p>
	 * Moves done by a player in the game.<br/>
	 * Cumulative number of moves.
	 * </p>
	 */
	public static short NO_OF_MOVES = 0;
	/**
	 * <p>
	 * Total score of the Level.
	 * </p>
	 */
	public static int SCORE = 100;
	/**
	 * <p>
	 * Represents Total score for which the level is finished.
	 * </p>
	 */
	public static int TOTAL_SCORE = 0;
	/**
	 * <p>
	 * Time Bonus a player gets for finishing the level.
	 * </p>
	 */
	public static int TIME_BONUS = 100;
	/**
	 * <p>
	 * Time taken by player to finish the current level.
	 * </p>
	 */
	public static int TIME_TAKEN = 0;
	/**
	 * <p>
	 * Total number of chances that a player get in one game.
	 * </p>
	 */
	public static final byte TOTAL_NO_OF_CHANCES = 3;

	/**
	 * <p>
	 * Number of chances that a player already used up.
	 * </p>
	 */
	public static int NO_OF_CHANCES = 1;
	/**
	 * <p>
	 * Variable to store the type of movement currently the player is performing.
	 * </p>
	 */
	public static short animation = 0;

	/**
	 * <p>
	 * Left Boundary of the canvas from where player can see the game.
	 * </p>
	 */
	public static short LEFT_BOUNDARY = 20;
	/**
	 * <p>
	 * Right Boundary of the canvas from where player can see the game.
	 * </p>
	 */
	public static short RIGHT_BOUNDARY = 156;
	/**
	 * <p>
	 * Up Boundary of the canvas from where player can see the game.
	 * </p>
	 */
	public static short UP_BOUNDARY = 4;
	/**
	 * <p>
	 * Down Boundary of the canvas from where player can see the game.
	 * </p>
	 */
	public static short DOWN_BOUNDARY = 158;

	/**
	 * <p>
	 * -1 Represents Entity.
	 * </p>
	 */
	public static final int ENTITY = -1;
	/**
	 * <p>
	 * 0 represents Entity with no type.
	 * </p>
	 */
	public static final int ENTITY_TYPE_NONE = 0;
	/**
	 * <p>
	 * 1 represents Entity with left arrow.
	 * </p>
	 */
	public static final int ENTITY_LEFT_ARROW = 1;
	/**
	 * <p>
	 * 2 represents Entity with right arrow.
	 * </p>
	 */
	public static final int ENTITY_RIGHT_ARROW = 2;
	/**
	 * <p>
	 * 3 represents Entity with up arrow.
	 * </p>
	 */
	public static final int ENTITY_UP_ARROW = 3;
	/**
	 * <p>
	 * 4 represents Entity with down arrow.
	 * </p>
	 */
	public static final int ENTITY_DOWN_ARROW = 4;
	/**
	 * <p>
	 * 5 represents a wall.
	 * </p>
	 */
	public static int WALL = 5;
	/**
	 * <p>
	 * 6 represents border of a cell.
	 * </p>
	 */
	public static int WALL_COMPONENT = WALL + 1;
	/**
	 * <p>
	 * 7 Represents useless tile in the map.
	 * </p>
	 */
	public static int USELESS = WALL_COMPONENT + 1;
	/**
	 * Holds 8 through the chain WALL 5, WALL_COMPONENT 6, USELESS 7. Like every code below
	 * EMPTY_CELL it counts as solid in the movement checks, which test CELLID >= EMPTY_CELL.
	 */
	public static int HORIZONTAL_TWO_STEP_LAZER = USELESS + 1;
	/**
	 * <p>
	 * 9 Represents three step horizontal laser. In this, a lazer travels three cell before vanishing.
	 * </p>
	 */
	public static int HORIZONTAL_THREE_STEP_LAZER = HORIZONTAL_TWO_STEP_LAZER + 1;
	/**
	 * <p>
	 * 10 Represents two step vertical laser. In this, a lazer travels two cell vertically before vanishing.
	 * </p>
	 */
	public static int VERTICAL_TWO_STEP_LAZER = HORIZONTAL_THREE_STEP_LAZER + 1;
	/**
	 * <p>
	 * 11 Represents three step vertical laser. In this, a lazer travels three cell vertically before vanishing.
	 * </p>
	 */
	public static int VERTICAL_THREE_STEP_LAZER = VERTICAL_TWO_STEP_LAZER + 1;
	/**
	 * <p>
	 * 12 represents node of laser.
	 * </p>
	 */
	public static int LAZER_NODE = VERTICAL_THREE_STEP_LAZER + 1;
	/**
	 * EMPTY_CELL is 13. Movement tests treat any CELLID at or above it as enterable, so HOUSE 14,
	 * SLIDING_TILE 15, WHIRL_POOL 16, GLOBZ 17, TELEPORT 18, TURN_TABLE 19, DISAPPEARING_TILE 20,
	 * KEY 21 and LOCK 22 all pass. Arrows 1 to 4, the lock placeholder 0, and walls and lasers 5
	 * to 12 block.
	 */
	public static int EMPTY_CELL = LAZER_NODE + 1;
	public static int HOUSE = EMPTY_CELL + 1;
	public static int SLIDING_TILE = HOUSE + 1;
	public static int WHIRL_POOL = SLIDING_TILE + 1;
	public static int GLOBZ = WHIRL_POOL + 1;
	public static int TELEPORT = GLOBZ + 1;
	public static int TURN_TABLE = TELEPORT + 1;
	public static int DISAPPEARING_TILE = TURN_TABLE + 1;
	public static int KEY = DISAPPEARING_TILE + 1;
	public static int LOCK = KEY + 1;
	/**
	 * LOCK + 11 gives 33. It is stored in the CELL_BLAST slot, not in CELLID, to mark a cell whose
	 * arrow is being blasted in god mode. drawObstacles plays the effect and clears the slot.
	 */
	public static int VANISH_CELL = LOCK + 11;

	/**
	 * Turns true when the player stands on a key cell. From then on the key sprite is no longer
	 * drawn, and every lock placeholder (CELLID 0) becomes LOCK, which the movement checks accept.
	 * GenerateLevels sets it back to false.
	 */
	public static boolean LOCK_STATE = false;
	/**
	 * Values written to CELL_TYPE of disappearing tiles. Tiles fade in groups: MODE 1 to 4 selects
	 * which of these four types is fading, and drawObstacles hands the fade on from one type to
	 * the next.
	 */
	public static byte DISAPPEARING_TYPE_ONE = 10, DISAPPEARING_TYPE_TWO = 11, DISAPPEARING_TYPE_THREE = 12,
			DISAPPEARING_TYPE_FOUR = 13;
	/**
	 * Current level number: 0 to 99 for normal levels, 100 to 109 while a tutorial runs. It names
	 * the resource /level_data/level_N and indexes level_best_moves; minus 100, it indexes
	 * tutorial and cursor_tutorial. Every test of the form LEVEL_DONE >= TUTORIAL_ONE asks whether
	 * a tutorial is running.
	 */
	public static int LEVEL_DONE = 0;
	/**
	 * Tutorial ids 100 to 109, just above the range of normal levels. checkforTutorial and
	 * checkforLevel convert between them and the level numbers they precede.
	 */
	public static int TUTORIAL_ONE = 100, TUTORIAL_TWO = 101, TUTORIAL_THREE = 102, TUTORIAL_FOUR = 103,
			TUTORIAL_FIVE = 104, TUTORIAL_SIX = 105, TUTORIAL_SEVEN = 106, TUTORIAL_EIGHT = 107, TUTORIAL_NINE = 108,
			TUTORIAL_TEN = 109;
	/**
	 * Column and row of the house cell, set by GenerateLevels from file code 6.
	 */
	public static byte HOUSE_X = 0, HOUSE_Y = 0;
	public static byte MOVE_DOWN_ARROW = 0, MOVE_LEFT_ARROW = 0, MOVE_RIGHT_ARROW = 0, MOVE_UP_ARROW = 0;
	public static byte DOWN_ARROW_Y = 0, LEFT_ARROW_X = 0, RIGHT_ARROW_X = 0, UP_ARROW_Y = 0;
	/**
	 * Frame lists, one row per SHOW_ANIM value. characterAnimations plays Frames[SHOW_ANIM] and
	 * uses Frames[0][0] as the slide frame. Filled by init.
	 */
	public static short Frames[][];
	public static int carry_val[][];

	/**
	 * MOVE is 8 and DONT_MOVE 0. In the tutorial table below, row 1 flags steps that play by
	 * themselves on a timer (MOVE) against steps that wait for LSK or FIRE, and row 2 flags steps
	 * that switch on GOD_MODE. Row 0 entries are used as indexes into canvas.pressed, which takes
	 * MIDP Canvas key codes: MOVE_RIGHT 1 presses Canvas.UP, MOVE_LEFT 2 Canvas.LEFT, OPPOSE_RIGHT
	 * 5 Canvas.RIGHT, OPPOSE_LEFT 6 Canvas.DOWN and MOVE 8 Canvas.FIRE.
	 */
	static int MOVE = 8;
	static int DONT_MOVE = 0;
	// Per tutorial: a row of move codes followed by two rows of MOVE / DONT_MOVE flags.
	public static int tutorial[][][] = {
			{{OPPOSE_LEFT, OPPOSE_LEFT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, MOVE_RIGHT, MOVE_RIGHT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{OPPOSE_LEFT, OPPOSE_LEFT, OPPOSE_RIGHT, MOVE, MOVE, OPPOSE_LEFT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT,
					MOVE_RIGHT, MOVE_RIGHT, MOVE_RIGHT, OPPOSE_RIGHT},
					{MOVE, MOVE, MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, OPPOSE_LEFT, OPPOSE_LEFT, MOVE_RIGHT, OPPOSE_LEFT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT,
					OPPOSE_RIGHT, MOVE_LEFT, MOVE_LEFT, MOVE_LEFT, MOVE_LEFT, MOVE_RIGHT, MOVE_RIGHT, OPPOSE_LEFT,
					MOVE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE,
							MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE,
							MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, OPPOSE_RIGHT, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE,
					OPPOSE_LEFT, OPPOSE_RIGHT, OPPOSE_RIGHT, MOVE_RIGHT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE,
							MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, MOVE, MOVE, OPPOSE_LEFT, MOVE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_LEFT,
					OPPOSE_LEFT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_LEFT,
					OPPOSE_LEFT, OPPOSE_LEFT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, MOVE, OPPOSE_LEFT, OPPOSE_LEFT, OPPOSE_RIGHT, OPPOSE_RIGHT, OPPOSE_LEFT, OPPOSE_LEFT,
					OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE}},
			{{MOVE, MOVE, MOVE, MOVE, OPPOSE_LEFT, OPPOSE_LEFT, OPPOSE_RIGHT, MOVE_RIGHT, OPPOSE_LEFT, OPPOSE_RIGHT,
					OPPOSE_RIGHT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, MOVE, OPPOSE_LEFT, OPPOSE_LEFT, OPPOSE_RIGHT, MOVE_RIGHT, OPPOSE_LEFT, OPPOSE_RIGHT,
					OPPOSE_RIGHT, OPPOSE_RIGHT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE,
							DONT_MOVE, DONT_MOVE}},
			{{MOVE, MOVE, MOVE, OPPOSE_RIGHT, OPPOSE_LEFT},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, MOVE, MOVE},
					{DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE, DONT_MOVE}}};
  /**
   * Row at which checkforHighscore last inserted a score; -1 until a score qualifies. Pages -32
   * and 19 use it to choose between the high-score page and the main menu.
   */
  int editHighScores = -1;
  /**
   * Save slot in use, 0 to 2, copied from the cursor on page 22. It selects the store
   * MovinMazeslot<lane> and the slot[] label written into a new high-score row.
   */
  int lane = 0;

  //highscores
  public static String[] name;
  /**
   * Five high scores parallel to name[], highest first. resetHighScores allocates them, and it
   * must run before accessRMS reads or writes them.
   */
  public static int[] score;
  /**
   * Move target per normal level, indexed by LEVEL_DONE 0 to 99. Finishing within it earns
   * LEVEL_BONUS 100. init fills it with exactly 100 entries.
   */
  public static int[] level_best_moves;
  /**
   * Position of the letter being edited in a name. editNames keeps it inside the name's length,
   * and editNames_forregistration keeps it in 0 to 5.
   */
  int cursor=0;

  /**
   * Tutorial pointer positions: one block per tutorial, one entry per canvas.index text step, each
   * holding {row, column, transform}. The pointer is drawn only while row is above 0, at x = 10 +
   * column*12 and y = 8 + row*12, so entries with -1 hide it.
   */
  public static short[][][] cursor_tutorial = {
	  
      { {1,2,5},{1,6,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{7,6,0}},
      { {3,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{1,8,0},{-1,-1,0}},
      { {1,5,5},{3,6,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,5,5},{2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{1,8,0},{-1,-1,0}},
      { {2,3,5},{2,6,5},{-1,-1,5},{3,4,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{3,5,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {2,4,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}},
      { {3,3,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,5},{-1,-1,0},{-1,-1,0}}
    
  };
  
  /**
   * Board background images pasted by GenerateLevels: tileImg under every cell, skidImg on sliding
   * tiles, wallImg on walls and wall components, and home on the house.
   */
  Image tileImg = null;
  Image img1 = null;
  Image skidImg = null;
  Image wallImg = null;
  Image home = null;
  
  public static final byte noofcells = 9;
	/**
	 * Pixel pitch of a board cell. CELL_HEIGHT copies it, so code that uses CELL_WIDTH on the
	 * vertical axis, such as updateCurrentCell and the laser beams, gets the same result as with
	 * CELL_HEIGHT. Nine cells span 108 pixels.
	 */
	public static short CELL_WIDTH = 12;

	public static short CELL_HEIGHT = CELL_WIDTH;
	public static short ROWS = 9;
	public static short COLUMNS = 9;
	public static byte CURSOR = 12;
	/**
	 * Board cell under the player, derived from sprite_x and sprite_y by updateCurrentCell. It is
	 * refreshed only at the end of a move animation, at level start and after a teleport, so
	 * during a move it still names the cell being left.
	 */
	public static short CURR_ROW, CURR_COLUMN; 
	/**
	 * Start column (CELL_X) and row (CELL_Y) read from the level's code 8. Every level-start path
	 * puts the sprite at 10 + CELL_X*12, 8 + CELL_Y*12.
	 */
	public static short CELL_X = 0;
	public static short CELL_Y = 0;
	int main_x = 0;
	int main_y = 0;
	/**
	 * Player sprite position in pixels. characterAnimations moves it 2 pixels per frame while a
	 * move plays, and updateCurrentCell turns it back into a cell.
	 */
	int sprite_x = 0;
	int sprite_y = 0;
	/**
	 * Frame index of the player sprite, chosen by characterAnimations. handleGame reads frames 1
	 * and 2 to lift the sprite during the timeout warning.
	 */
	int sprite = 0;
	/**
	 * Palette and transform for the player sprite, passed straight to engine.addSprite.
	 */
	int pallate = 0;
	int transform = 0;
  int state = 0;
  int anim = 0;
  
  
public static short DISAPPEARING_SPRITE = 46;
  /**
   * Pixel offsets of cell (0,0) for the player sprite. The level-start code writes the same 10 and
   * 8 as literals rather than using these constants.
   */
  public static final int RAW_X = 10;
  public static final int RAW_Y = 8;

  
  /**
   * Recomputed from scratch by every drawObstacles pass. anyActiveArrow is set while an arrow
   * slides off a sliding tile with auto-move on; anyActiveGlobz is set while any globz slide runs.
   * While either is set, handleGame throws away all key presses and the countdown TIMER does not
   * drop.
   */
  public boolean anyActiveArrow = false;
  public boolean anyActiveGlobz = false;
  /**
   * Frame counter for the splash page -10, reset on leaving it and on page -7.
   */
  static int COUNTER = 0;
  
  /**
   * MIDI player for the title music, built by loadSound and driven by playSound and stopSound. The
   * sounds object plays the numbered effects.
   */
  Player player;
  sounds sound;
   
  /**
   * Cycles 0 to 9 in drawScore. The edited letter is blanked while (counter / 2) % 2 is 0, that is
   * for counter 0, 1, 4, 5, 8 and 9.
   */
  int counter = 0;
  /**
   * Six-character strings for the new-profile name editor. name_temp holds the name typed so far,
   * with spaces while empty; name_cursor holds six spaces with a '-' under the edited letter.
   */
  String name_cursor = "------";
  String name_temp="      ";
  /**
   * Labels of the three save slots. Page 23 replaces one with the typed name, and accessRMS stores
   * and restores all three.
   */
  public static String [] slot = {"SLOT 1","SLOT 2","SLOT 3",};
  /**
   * Set on page 15: 0 when continuing a saved game, 1 when starting a new profile. Page 22 uses it
   * to choose between load, overwrite confirmation and name entry.
   */
  static int isEditable = 0;
  /**
   * 1 when none of the three slots held a record the last time page 0 checked. Page 15 then locks
   * the cursor and forces a new profile.
   */
  static int loaded_data = 0;
  static boolean Display_error_message = false;
  
  static int sfx;
  /**
   * Step index into the current tutorial's rows. handleGame advances it and keeps it below the
   * length of row 0.
   */
  public static int tutorial_anim = 0;
  /**
   * Frame offset 0 to 3 added to arrow_tutorial for the tutorial pointer.
   */
  public static int arrow_anim = 0;
  /**
   * Frames spent on the house at the end of a normal level. The clap sound plays on the second
   * frame and the level ends on the 22nd.
   */
  public static int clap_anim = 0;
  /**
   * Frames of the death animation. Page 25 also uses it as a wait counter.
   */
  public static int die_anim = 0;
  /**
   * Set once the last tutorial text has been reached, which hides the tutorial pointer. Cleared on
   * the main menu and whenever canvas.animctr is 0 during play.
   */
  public static boolean stop_display = false;
  /**
   * Vertical lift of the player sprite during the timeout warning: -10 for frame 2, -5 for frame
   * 1, otherwise 0.
   */
  static int tempY = 0;
  static boolean switch_sound = true;

 
  
  /**
   * Frame offset shared by every visible power-up; drawObstacles keeps it within 0 to 3.
   */
  static int power_anim = 0;
  /**
   * Accumulated drift of the player sprite during the death animation, reset to 0 when the
   * animation ends.
   */
  int die_moveX = 0;
  int die_moveY = 0;
  /**
   * 10 points for each globz removed in the current level, added into SCORE every frame.
   * GenerateLevels clears it.
   */
  int GLOBZ_BONUS = 0;
  
static int ssss;

// toggled every 500 ms for blinking
public static boolean blink;
/**
 * run flips blink when more than blinkTime (500 ms) has passed since lastBlinkTime.
 */
public static long lastBlinkTime = 0;
public static final long blinkTime = 500;

/**
 * Board state indexed [row][column][slot], 9 by 9 by 16, reallocated by GenerateLevels. The slot
 * indexes are the CELL_* and related constants below.
 */
public int [][][] entites;

/**
 * One byte per cell in row-major order: byte n describes row n / 9, column n % 9. GenerateLevels
 * fills it from /level_data/level_N, which must hold at least 81 bytes.
 */
public byte [] levels = new byte[81];

/**
 * Cells that need per-frame work, one {row, column, type} row each, filled by GenerateLevels in
 * reading order. Its 55 rows cap how many such cells a level may have. Loops run over all 55 rows,
 * and rows past drawb4 stay {0, 0, 0}, which names cell (0,0) with type 0.
 */
public int [][] STATIC_OBSTACLES;
public DataInputStream dis;
/**
 * Number of STATIC_OBSTACLES rows filled by GenerateLevels.
 */
public int drawb4 = 0;

/**
 * Slot indexes into entites[row][column]. CELLID is what occupies the cell: arrows 1 to 4 (left,
 * right, up, down), the lock placeholder 0, or one of the codes WALL through LOCK. CELL_STATE
 * holds CELL_IDLE or a CELL_MOVE_* direction.
 */
static int CELLID = 0;
static int CELL_STATE = 1;
/**
 * Frames left in a 6-frame arrow slide. drawObstacles turns it into a pixel offset, and the arrow
 * moves one cell when the count reaches 1.
 */
static short CELL_COUNTER = 2;
/**
 * Kind of floor under the cell: TELEPORT, SLIDING_TILE, TURN_TABLE, WHIRL_POOL, KEY, LOCK or a
 * DISAPPEARING_TYPE. On a laser emitter it instead holds CELL_ACTIVATE or CELL_DEACTIVATE.
 */
static short CELL_TYPE = 3;
/**
 * CELL_AUTO_MOVE_ENABLE marks an arrow that may keep moving. handleGame starts a new slide from a
 * sliding tile only while it is enabled.
 */
static short CELL_AUTO_MOVE = 4;
/**
 * Teleport partner: CELL_TARGET_X holds the partner's row and CELL_TARGET_Y its column. Every
 * teleport path reads them that way round.
 */
static short CELL_TARGET_X = 5;
static short CELL_TARGET_Y = 6;
/**
 * On disappearing tiles, CELL_MOVEMENT_X is the fade frame 0 to 4 and CELL_MOVEMENT_Y says whether
 * the tile is fading now.
 */
static short CELL_MOVEMENT_X = 7;
static short CELL_MOVEMENT_Y = 8;
/**
 * Frame offset for the cell's looping animation: whirlpool, teleport, turntable, key, lock, laser
 * current or vanish effect.
 */
static short CELL_ANIMATION = 9;
/**
 * Frames left in a 6-frame globz slide; 0 means the globz is at rest.
 */
static short CELL_TRANSTATE = 10;
/**
 * CELL_AUTO_MOVE_ENABLE while a globz should keep sliding in the current direction once its slide
 * ends.
 */
static short GLOB_STATE = 11;
/**
 * POWERUP_UNUSED marks the one random power-up still on the board. POWERUP_USED, which is 0, is
 * also the value of a freshly allocated cell.
 */
static short POWERUP_MODE = 12;
/**
 * Frame 0 to 7 and state of the twirl or dissolve effect shown when a whirlpool or disappearing
 * tile swallows an arrow or globz.
 */
static short DISAPPEAR_COUNTER = 13;
static short DISAPPEAR_STATE = 14;
/**
 * Holds VANISH_CELL while a god-mode blast plays on this cell.
 */
static short CELL_BLAST = 15;

/**
 * Slot values, several sharing numbers. CELL_AUTO_MOVE_ENABLE, CELL_DEACTIVATE and POWERUP_UNUSED
 * are all 1; CELL_AUTO_MOVE_DISABLE, CELL_ACTIVATE and POWERUP_USED are all 0. A new level's
 * zeroed cells therefore start with auto-move off, the laser state active and no power-up.
 */
static short POWERUP_USED = 0;
static short POWERUP_UNUSED = 1;
static short CELL_ACTIVATE = 0;
static short CELL_DEACTIVATE = 1;
/**
 * DISAPPEAR_STATE value that plays the globz dissolve effect instead of the arrow twirl.
 */
static short CELL_GLOBZ_DISSOLVE_ENABLE = 2;
static short CELL_AUTO_MOVE_ENABLE = 1;
static short CELL_AUTO_MOVE_DISABLE = 0;

// When CELL_AUTO_MOVE is Enable -> then this can be in 4 states
static short CELL_IDLE = 0;
static short CELL_MOVE_UP = 1;
static short CELL_MOVE_DOWN = 2;
static short CELL_MOVE_LEFT = 3;
static short CELL_MOVE_RIGHT = 4;
/**
 * Teleport latch: true while the player is off a teleport cell. Arriving on a teleport clears it
 * and teleports once, so landing on the partner teleport does not send the player straight back.
 */
static boolean ACTIVE = false;
static boolean LAZER_ACTIVE = true;
/**
 * Frames since the level started, counted only on page 31 once the intro and canvas animations are
 * done. It paces the countdown (every 10 frames), disappearing tiles (every 5, hand-offs every 30
 * or 50), turntables (every 40 or 80) and tutorial autoplay (every 7 or 15).
 */
public static int GAME_TIMER = 1;
/**
 * Idle countdown from 15. It drops by one every 10 frames while the player is not moving and is
 * set back to 15 on every frame of a move. Below 10 the warning state starts, and at 0 a normal
 * level is lost. At about 92 ms a frame, an idle player has at least about 14 seconds.
 */
public static int TIMER = 15;
/**
 * Pixel offset of a sliding arrow, (6 - CELL_COUNTER) * 3, recomputed per cell by drawObstacles.
 */
public static int dx_dy = 0;
public static int GLOBE_X_Y = 0;

/**
 * True while no disappearing-tile hand-off is pending. When a fading tile finishes, drawObstacles
 * picks MODE and sets it false. On the next frame that is a multiple of 30 (50 in tutorials), the
 * hand-off is applied and it turns true again.
 */
public static boolean DENY = true;
/**
 * True while a lock's opening animation plays. handleGame does not advance the player until the
 * lock animation reaches frame 9 and clears it.
 */
public static boolean openlock = false;



/**
 * Which DISAPPEARING_TYPE group, 1 to 4, fades next.
 */
public static byte MODE = 1;
	
public static final byte TYPE_ONE = 1;
public static final byte TYPE_TWO = 2;
public static final byte TYPE_THREE = 3;
public static final byte TYPE_FOUR = 4;



/**
 * Pixel offsets of the globz being drawn, set per cell by drawObstacles from its CELL_TRANSTATE.
 */
public static int dx = 0;
public static int dy = 0;
/**
 * Counter for the god-mode blast effect. Marking a blast sets it to 0, and handleGame runs
 * characterAnimations only while it is above 5, so the player waits for the effect. GenerateLevels
 * sets it to 10.
 */
public static int arrow_anim_ctr = 10;
public static int anim_var = 0;
public boolean yy = false;
/**
 * Set by drawObstacles and cleared at the end of each handleGame frame. The warning-state sprite
 * is drawn only when it is set.
 */
public boolean drawObstacles = false;
public static short[][] incr = new short[4][2];
boolean test = true;
/**
 * True while the player rides a sliding tile; new globz slides are not started while it is set.
 */
public static boolean stopGlobz = false;

	
  /**
   * Wires the shared objects: instance, the worker thread, the engine, a canvas bound to this
   * MIDlet and the engine, and the sound player, then shows the canvas. Only the font is loaded
   * here. Sprites, palettes, images and saved data load on the worker thread in run.
   */
  public MovinMazeApp()
  {
    instance = this;
    thread = new Thread(this);
    engine = new Engine();
    canvas = new MovinMazeCanvas(this, engine);
    sound = new sounds();
    
    random = new Random();
    
    Display.getDisplay(this).setCurrent(canvas);
    
    try{
    	gameFont = Image.createImage("/font.png");
    	
    }catch (Exception e) {
	}
    
  }
  
  
	 
	
  /**
   * Loads the images and fixed tables the game needs; loadSprites calls it after the engine data.
   * The two image groups sit in separate try blocks, so a missing file in the first group does not
   * stop the board tiles loading. Within a group, any image after a failing one stays null.
   */
  public void init()
  {
	  
	 try{
		 
		 canvas.window = Image.createImage("/score_window.png");
		 canvas.win = Image.createImage("/win.png");
		 canvas.loose = Image.createImage("/loose.png");
		 canvas.pause_arrow = Image.createImage("/arrow_button.png");
		 
	 }catch (Exception e) {
   }
	 
	 
	 
    try{
    	tileImg = Image.createImage("/til1.png");
    	skidImg = Image.createImage("/skid.png");
    	wallImg = Image.createImage("/wall.png");
    	home = Image.createImage("/til2.png");
    }catch (Exception e) {
	}
    
    
    // Row index matches the SHOW_ANIM value that plays it. Rows 1 to 4 (moves) and 5 to 8
    // (bounces) hold six frames each. characterAnimations moves the sprite 2 pixels on each frame
    // of rows 1 to 4, so one move covers 6 * 2 = 12 pixels, exactly CELL_WIDTH. Rows 9, 10 and 11
    // are played for SHOW_ANIM 9 (level complete), 10 (dying) and 11 (idle).
    Frames              =   new short[][]
       {
    		  {0,1,2},//blast    0
    		  {3,4,5,6,7,8},//u_l   1
    		  {8,7,6,5,4,3},//d_r   2
    		  {9,10,11,12,13,14},//u_r 3
    		  {14,13,12,11,10,9},//d_l 4
    		  {15,16,17,18,19,20},//d_r 5
    		  {20,19,18,17,16,15},//u_l 6
    		  {21,22,23,24,25,26},//d_l 7
    		  {26,25,24,23,22,21},//u_r 8
    		  {27,28,29},         //left 9
    		  {30,31,32},         //right 10
    		  {0},                //string 11
    		  {80,81,82,83,84},   //tick 12
    		  {97,98,99,100,101,102,103,104},       //blink
    		  {106,107,108,109,110,111,112,113,114},//mouse
    		  {85,86,87,88,89}, //sprites
    		  {90,91,92,93,94,95,96},//globz print
    	  
      };
    
    
    // 100 entries, one per normal level 0 to 99, the range handleGame indexes with LEVEL_DONE.
    // Adding levels means adding entries here.
    level_best_moves = new int[]{22,10,16,20,24,38,
                                  48,29,18,37,62,15,
                                  25,22,8 ,18,50,67,
                                  36,34,16,24,42,4,
                                  8,16,10,16,42,13,
                                  6 ,28,37,42,66,10,
                                  12,29,7 ,15,38,28,
                                  9 ,22,32,8 ,15,20,
                                  57,70,40,64,70,75,
                                  26,42,32,22,76,14,                               
 
                                  20,20,28,34,33,35,
                                  36,25,42,54,55,16,
                                  31,32,40,22,36,57,
                                  23,5 ,7, 30,12,4,
                                  15,26,10,6,16,31,
                                  28,21,8,9,12,21,
                                  23,26,40,20};

   
  }
  /**
   * Reads the packed sprite file and palettes into the engine. Each sprite record in /spr starts
   * with an unsigned width byte and height byte, kept at [0] and [1]; then 58 + width*height more
   * bytes are read after them. An 8 by 8 sprite has 64 pixels, so its array is 124 bytes and 122
   * bytes are read. The file must hold at least SPRITES records in order, because sprite numbers
   * elsewhere are positions in this array.
   */
  private void loadEngineData() {
	    
	try {
	    
   	 DataInputStream i = new DataInputStream( this.getClass().getResourceAsStream( "/spr" ) );
   	    
     engine.spr = new byte[SPRITES][];
           
             
       // A failing sprite read prints a message and leaves the remaining entries null; the stream
       // is still closed and palettes still load.
       try {
         for( int v = 0; v < SPRITES; ++v )
           {
           	int bw = i.readUnsignedByte( );
           	int bh = i.readUnsignedByte( );
           	int col = bw * bh;
           	engine.spr[v] = new byte[ 60 + col ];
           	engine.spr[v][0] = (byte)bw;
           	engine.spr[v][1] = (byte)bh;
           	i.readFully( engine.spr[v], 2, 58 + col );
           }
       }
           catch(Exception e) {
       	System.out.println("11111111  "+e);
           }
           i.close( );
           
              		 
       		// Five palettes of 26 * 3 * 10 = 780 bytes each, read back to back from /pal.
       		DataInputStream k  = new DataInputStream( this.getClass().getResourceAsStream( "/pal" ) );

		    engine.pal = new byte[ PALETTES ][];
		      
		    for( int v = 0; v < PALETTES; ++v ) 
		    engine.pal[v] = readBytes( k,  26 * 3 * 10 );
       k.close( );
           }catch(Exception e) {
       	System.out.println("LOADING ERROR IN PALETTE");
       	e.printStackTrace();
           }

       engine.init( );
       // Screen size in units of 8 pixels. run shifts it back by 3, so the background is the
       // screen size rounded down to a multiple of 8; for example, 170 becomes 21 and then 168.
       screenwidth = canvas.screenwidth >> 3;
       screenheight = canvas.screenheight >> 3;
   }
  
  /**
   * readFully either fills all col bytes or throws, so a short file fails here instead of
   * returning a partly filled array.
   */
  private static byte[] readBytes(DataInputStream i, int col ) throws IOException
  {
      byte[] b = new byte[col];
      i.readFully( b );
      return b;
  }
  
  /**
   * Returns null when the read throws an IOException, so callers must check the result.
   */
  public byte[] readBytes(String path, int col )
  {
      byte[] b = null;
      try {
          DataInputStream s = new DataInputStream( this.getClass( ).getResourceAsStream( path ) );
          b = readBytes( s,  col );
          s.close();
      } catch( IOException e ) { }
      return b;
  }
  
  
  
  /**
   * started guards against starting the thread twice when the platform calls startApp again after
   * a pause. Calling Thread.start on a started thread throws IllegalThreadStateException.
   */
  protected void startApp() throws MIDletStateChangeException
  {
    if( !started )
    {
      thread.start();
      started = true;
    }
  }
  /**
   * Stops sound and saves high scores, slot labels and language with accessRMS(1). It then clears
   * started so the loop in run ends, and tells the platform the MIDlet is done. run also calls it
   * after leaving its loop.
   */
  protected void destroyApp(boolean unconditional)
  {
   sound.stopSounds();

   accessRMS(1);
    
    started = false;
    thread = null;
    this.notifyDestroyed();
  }
  /**
   * When the platform pauses the MIDlet during play (page 31), sound stops and the game moves to
   * the pause menu, page 11, so resuming shows that menu instead of live play. Pauses on other
   * pages change nothing.
   */
  protected void pauseApp()
  {
  
		    if( canvas.PAGE==31 ){
		    	sound.stopSounds();
                canvas.PAGE = 11;
		    }
  }
/**
 * True while the right soft key is held; a plain read of canvas.pressed.
 */
boolean handlePause()
    {
        if( canvas.pressed[ MovinMazeCanvas.RSK ])
            return true;
        else
            return false;
    }
  
  private boolean getUp()
   {
      return canvas.pressed[ Canvas.UP ];
   }
   private boolean getRight()
   {
      return canvas.pressed[ Canvas.RIGHT ];
   }
   private boolean getDown()
   {
      return canvas.pressed[ Canvas.DOWN ];
   }
   private boolean getLeft()
   {
      return canvas.pressed[ Canvas.LEFT ];
   }
   private boolean getFire()
   {
      return canvas.pressed[ Canvas.FIRE ];
   }
  
  /**
   * Loads engine data and images, then caches every sprite with its group's palette. Frames 0 to
   * 36 (37 character frames) use palette 0, 37 to 50 (14 arrow frames) palette 1, 51 to 120 (70
   * obstacle frames) palette 2, 121 to 136 (16 current frames) palette 3, and 137 to 156 (20
   * frames) palette 4. The groups add up to 157, the SPRITES count. cacheSprite needs engine.spr
   * and engine.pal, so loadEngineData must run first.
   */
  public void loadSprites(){
	  
	  loadEngineData();
	  this.init();
	  
      for( int v = 0; v < SPRITES_CHAR;  ++v ) engine.cacheSprite( v, 0 );
      for( int v = SPRITES_CHAR; v < 51;  ++v ) engine.cacheSprite( v, 1 );
      for( int v = 51; v < 121; ++v ) engine.cacheSprite( v, 2 );
      for( int v = 121; v < 137; ++v ) engine.cacheSprite( v, 3 );
      for( int v = 137; v < SPRITES; ++v ) engine.cacheSprite( v, 4 );
     
  }
  
  /**
   * Drops any previous player and requests garbage collection before building a MIDI player for
   * /title.mid. The player is only realized here; playSound does the prefetch and start. If
   * createPlayer fails, a message is printed and player stays null.
   */
  public void loadSound(){
	  try{
		 player = null;
		 System.gc();
		 player = Manager.createPlayer(this.getClass().getResourceAsStream("/title.mid"),"audio/midi");
		 player.realize();
	 }catch (Exception e) {
	    System.out.println("ERROR laoding SOUNDS");
}
		 }
  /**
   * Stops and deallocates the player when one exists. After deallocate it must be prefetched
   * again, which playSound does.
   */
  public void stopSound(){
	  try{
		 if(player!=null){ 
			 player.stop();
		     player.deallocate();
		 }
	 }catch (Exception e) {
	    System.out.println("ERROR stopping SOUNDS");
    }
		 }
  /**
   * Prefetches and starts the title music. If loadSound has not produced a player, the call fails,
   * and the exception is caught and printed.
   */
  public void playSound(){
	  try{
		 player.prefetch();
		 player.start();
	 }catch (Exception e) {
	    System.out.println("ERROR playing SOUNDS");
}
		 }
  
  // method checks for highscore
 
  public void checkforHighscore( int sco )
{
  	
	  
// Scores are kept highest first. The new score goes in at the first row whose score is less than
// or equal to it, so it ranks above existing equal scores; rows below shift down and the last one
// drops off. For scores 60, 50, 40, 30, 20 and sco 45, i is 2: 40 and 30 move to rows 3 and 4, 20
// is lost, and row 2 gets 45 with the label slot[lane]. A score below every row inserts nothing
// and leaves editHighScores unchanged.
for ( byte i=0; i < MovinMazeApp.score.length; i++ )
{
		// insert the highscore
		if ( MovinMazeApp.score[i] <= sco )
		{
			for ( byte j=(byte)( MovinMazeApp.score.length - 1 ); j > i; j-- )
			{
				MovinMazeApp.score[j] = MovinMazeApp.score[j-1];
				MovinMazeApp.name[j] = MovinMazeApp.name[j-1];
			}
			editHighScores = i;
			MovinMazeApp.score[i] = sco;
			MovinMazeApp.name[i] = MovinMazeApp.slot[lane];
			
  	    
			break;
				}
	   }
     }

 // draws the score
	  
  void drawScore( Graphics g, int f )
  {
  	// Draws title text 2 at the top centre, then one row per score, 10 pixels apart from y = 40.
  	// The rank sits at a quarter of the width minus 10, the name at a quarter, and the score 45
  	// pixels further right. Row f is the one being edited, and its letter at cursor blinks.
  	canvas.drawString( g, canvas.extractText( 2 ), canvas.screenwidth >> 1, 20, 17, 1 );
  	int tempx = canvas.screenwidth >> 2;
  	StringBuffer sb = new StringBuffer( 0 );
  	String nameTmp;
  	counter = counter > 8 ? 0 : counter + 1;
	  	
  	for ( int i=0; i < MovinMazeApp.score.length; i++ )
  	{
  		sb.setLength( 0 );
  		nameTmp = MovinMazeApp.name[i];

  		// Blanks the letter under the cursor on alternate pairs of frames to show where editing
  		// happens.
  		if ( f == i && ( (counter / 2)%2  ) == 0 )
  		{
  			StringBuffer sbtmp = new StringBuffer( nameTmp );
  			sbtmp.setCharAt( cursor, ' ' );
  			nameTmp = sbtmp.toString();
  			
  		}

  		canvas.drawString( g, (i+1)+"." , tempx - 10, 40 + i * ( 15 - 5 ), 20, 0 );
  		canvas.drawString( g, nameTmp , tempx , 40 + i * ( 15 - 5 ), 20, 0 );
        canvas.drawString( g, sb.append( MovinMazeApp.score[i] ).toString(), tempx+45, 40 + i * ( 15 - 5 ), 20, 0 );
  }
}
  

// edits the name of the highscore entry being edited
  void editNames()
				{
  	
  	
  		// Each branch releases the keys after acting, so one press changes one letter or moves the
  		// cursor one place instead of repeating every frame. UP steps back through the alphabet
  		// and DOWN forward, both wrapping between 'A' and 'Z'.
  		if ( canvas.pressed[Canvas.UP] )
  		{
  			StringBuffer sb = new StringBuffer( MovinMazeApp.name[editHighScores] );
  			
  			if ( sb.charAt( cursor ) != 'A' )
  				sb.setCharAt( cursor, (char)(sb.charAt( cursor ) - 1) );
  			else
  				sb.setCharAt( cursor, 'Z' );
					
  			MovinMazeApp.name[editHighScores] = new String( sb );
  			canvas.releaseKeys();
			
  		}
  		if ( canvas.pressed[Canvas.DOWN] )
  		{
  			StringBuffer sb = new StringBuffer( MovinMazeApp.name[editHighScores] );
  			if ( sb.charAt( cursor ) != 'Z' )
  				sb.setCharAt( cursor, (char)(sb.charAt( cursor ) + 1) );
  			else
  				sb.setCharAt( cursor,'A' );

  			MovinMazeApp.name[editHighScores] = new String( sb );
  			canvas.releaseKeys();
				}
  		if ( canvas.pressed[Canvas.RIGHT]  )
			{
  			// The cursor wraps at the length of the name being edited.
  			if ( cursor < MovinMazeApp.name[editHighScores].length() - 1 )
  				  cursor++;
  			else
  				  cursor = 0;
  			canvas.releaseKeys();
  	}
  		if ( canvas.pressed[Canvas.LEFT]  )
				{
  			if ( cursor > 0 )
  				  cursor--;
  			else
  				  cursor = MovinMazeApp.name[editHighScores].length() - 1;
  			canvas.releaseKeys();					
					
  	}
    }
    /**
     * Letter editor for a new profile name held in name_temp. It follows the same key scheme as
     * editNames, but a space is also reachable and the cursor runs over six positions.
     */
    void editNames_forregistration() {
        if (MovinMazeApp.canvas.pressed[Canvas.UP]) {
            StringBuffer name_buff = new StringBuffer(name_temp);
            // pressed[UP] steps the letter down. 'B' becomes 'A', and 'A' becomes '@', which is
            // turned into a space and then into 'Z'. A space also ends up as 'Z'. Every character
            // therefore stays in the set of space plus A to Z.
            if (name_buff.charAt(cursor) >= 'A') {
                if (name_buff.charAt(cursor) <= 'Z') {
                    name_buff.setCharAt(cursor, (char) (name_buff.charAt(cursor) - 1));
                }
            }
            if (name_buff.charAt(cursor) < 'A') {
                name_buff.setCharAt(cursor, ' ');
            }
            if (name_buff.charAt(cursor) == ' ') {
                name_buff.setCharAt(cursor, 'Z');
            }
            name_temp = name_buff.toString();
            MovinMazeApp.canvas.releaseKeys();
        }
        if (MovinMazeApp.canvas.pressed[Canvas.DOWN]) {
            StringBuffer name_buff = new StringBuffer(name_temp);
            // pressed[DOWN] steps the letter up. 'Y' becomes 'Z', 'Z' becomes a space, and a space
            // becomes '!', which the check below turns into 'A'.
            if (name_buff.charAt(cursor) < 'Z') {
                name_buff.setCharAt(cursor, (char) (name_buff.charAt(cursor) + 1));
            } else if (name_buff.charAt(cursor) == 'Z') {
                name_buff.setCharAt(cursor, ' ');
            } else {
                name_buff.setCharAt(cursor, 'A');
            }
            if (name_buff.charAt(cursor) < 'A') {
                if (name_buff.charAt(cursor) != ' ') {
                    name_buff.setCharAt(cursor, 'A');
                }
            }
            name_temp = name_buff.toString();
            MovinMazeApp.canvas.releaseKeys();
        }
        // name here is the five-entry high-score name array, so the cursor runs 0 to 5, one
        // position for each of the six characters of name_temp. RIGHT from 5 goes to 0, and LEFT
        // from 0 goes to 5.
        if (MovinMazeApp.canvas.pressed[Canvas.RIGHT]) {
            if (cursor < name.length) {
                cursor++;
            } else {
                cursor = 0;
            }
            MovinMazeApp.canvas.releaseKeys();
        }
        if (MovinMazeApp.canvas.pressed[Canvas.LEFT]) {
            if (cursor > 0) {
                cursor--;
            } else {
                cursor = name.length;
            }
            MovinMazeApp.canvas.releaseKeys();
        }
    }
    /**
     * Runs one frame of the name editor and draws it. It shows prompt text 53 wrapped to six
     * pixels less than the screen width, the button image, the typed name centred at y 70, and, 7
     * pixels below, six spaces with '-' under the edited letter. setCharAt needs cursor in 0 to 5,
     * which editNames_forregistration keeps.
     */
    void addName(Graphics g) {
        editNames_forregistration();
        MovinMazeApp.canvas.parseText(MovinMazeApp.canvas.extractText(53), MovinMazeApp.canvas.screenwidth - 6);
        MovinMazeApp.canvas.autoText2(g, MovinMazeApp.canvas.screenwidth >> 1, 60 - MovinMazeApp.canvas.charh - 2, 2);
        name_cursor = "      ";
        StringBuffer name_buff = new StringBuffer(name_cursor);
        name_buff.setCharAt(cursor, '-');
        name_cursor = name_buff.toString();
        int x = 25;
        g.setClip(0, 0, MovinMazeApp.canvas.screenwidth, MovinMazeApp.canvas.screenheight);
        g.drawImage(MovinMazeApp.canvas.button_in, x, 72, Graphics.TOP | Graphics.LEFT);
        MovinMazeApp.canvas.drawString(g, name_temp, MovinMazeApp.canvas.screenwidth >> 1, 70, Graphics.HCENTER | Graphics.TOP, 0);
        MovinMazeApp.canvas.drawString(g, name_cursor, MovinMazeApp.canvas.screenwidth >> 1, 77, Graphics.HCENTER | Graphics.TOP, 0);
    }


    /**
     * Allocates fresh five-entry name and score arrays with default entries, scores 60 down to 20.
     * run calls it before accessRMS(0), which needs the arrays to exist with the lengths used when
     * the record was written. Page 24 calls it to reset the table.
     */
    private static void resetHighScores() {
        name = new String[5];
        score = new int[5];
        //initialize defaults
        name[0] = "AAAAAA";
        name[1] = "BBBBBB";
        name[2] = "CCCCCC";
        name[3] = "DDDDDD";
        name[4] = "EEEEEE";
        score[0] = 60;
        score[1] = 50;
        score[2] = 40;
        score[3] = 30;
        score[4] = 20;
    }


    /**
     * Tells whether the store for a save slot exists, opening it without creating it; a missing
     * store throws and gives false. A store that exists returns true even when it holds no record.
     * As a side effect, a present record is read straight into TOTAL_SCORE, LEVEL_DONE, SCORE,
     * TIMER, NO_OF_MOVES, NO_OF_CHANCES and BONUS, so each call replaces the game statics with
     * that slot's progress.
     */
    boolean hasrecordExists(int slot) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            rstore = RecordStore.openRecordStore("MovinMazeslot" + slot, false);
            if (rstore.getNumRecords() > 0) {
                buffer = rstore.getRecord(1);
                if (buffer != null) {
                    bais = new ByteArrayInputStream(buffer);
                    dis = new DataInputStream(bais);
                    TOTAL_SCORE = dis.readInt();
                    LEVEL_DONE = dis.readInt();
                    SCORE = dis.readInt();
                    TIMER = dis.readInt();
                    NO_OF_MOVES = (short) dis.readInt();
                    NO_OF_CHANCES = dis.readInt();
                    BONUS = dis.readInt();
                    dis.close();
                    bais.close();
                }
            }
            rstore.closeRecordStore();
            return true;
        } catch (Exception e) {
            // rstore is null when the open itself failed; the inner catch absorbs the resulting
            // exception.
            try { rstore.closeRecordStore(); } catch (Exception e2) {}
            return false;
        }
    }
    /**
     * Reads (mode 0) or writes (mode 1) the progress of a save slot as record 1 of
     * MovinMazeslot<slot>, creating the store if needed. The record is seven ints, 28 bytes, in
     * the order TOTAL_SCORE, LEVEL_DONE, SCORE, TIMER, NO_OF_MOVES, NO_OF_CHANCES, BONUS. The
     * write, this read and hasrecordExists must keep that order. Any other mode only opens and
     * closes the store, and every error is swallowed.
     */
    void accessLevelData(int mode, int slot) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            rstore = RecordStore.openRecordStore("MovinMazeslot" + slot, true);
            if (mode == 0) {
                if (rstore.getNumRecords() > 0) {
                    buffer = rstore.getRecord(1);
                    if (buffer != null) {
                        bais = new ByteArrayInputStream(buffer);
                        dis = new DataInputStream(bais);
                        TOTAL_SCORE = dis.readInt();
                        LEVEL_DONE = dis.readInt();
                        SCORE = dis.readInt();
                        TIMER = dis.readInt();
                        // NO_OF_MOVES is a short; the int written for it is cast back on reading.
                        NO_OF_MOVES = (short) dis.readInt();
                        NO_OF_CHANCES = dis.readInt();
                        BONUS = dis.readInt();
                        dis.close();
                        bais.close();
                    }
                }
            } else if (mode == 1) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(TOTAL_SCORE);
                dos.writeInt(LEVEL_DONE);
                dos.writeInt(SCORE);
                dos.writeInt(TIMER);
                dos.writeInt(NO_OF_MOVES);
                dos.writeInt(NO_OF_CHANCES);
                dos.writeInt(BONUS);
                buffer = baos.toByteArray();
                dos.close();
                baos.close();
                // In a new store the first addRecord gets record ID 1, the ID every later
                // getRecord and setRecord here uses.
                if (rstore.getNumRecords() == 0) {
                    rstore.addRecord(buffer, 0, buffer.length);
                } else {
                    rstore.setRecord(1, buffer, 0, buffer.length);
                }
            }
            rstore.closeRecordStore();
        } catch (Exception e) {
            try { rstore.closeRecordStore(); } catch (Exception e2) {}
        }
    }
    /**
     * Reads (mode 0) or writes (mode 1) record 1 of the store MovinMaze: five UTF names, five int
     * scores, three UTF slot labels, then the language int. The loops run over the current array
     * lengths, so name, score and slot must already have the lengths used when the record was
     * written. A successful read also marks the language as loaded.
     */
    private void accessRMS(int mode) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            rstore = RecordStore.openRecordStore("MovinMaze", true);
            if (mode == 0) {
                if (rstore.getNumRecords() > 0) {
                    buffer = rstore.getRecord(1);
                    if (buffer != null) {
                        bais = new ByteArrayInputStream(buffer);
                        dis = new DataInputStream(bais);
                        for (byte i = 0; i < name.length; i++)
                            name[i] = dis.readUTF();
                        for (byte i = 0; i < score.length; i++)
                            score[i] = dis.readInt();
                        for (byte i = 0; i < slot.length; i++)
                            slot[i] = dis.readUTF();
                        current_LANGUAGE = dis.readInt();
                        current_LANGUAGE_LOADED = true;
                        dis.close();
                        bais.close();
                    }
                }
            } else if (mode == 1) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                for (byte i = 0; i < name.length; i++)
                    dos.writeUTF(name[i]);
                for (byte i = 0; i < score.length; i++)
                    dos.writeInt(score[i]);
                for (int i = 0; i < slot.length; i++)
                    dos.writeUTF(slot[i]);
                dos.writeInt(current_LANGUAGE);
                buffer = baos.toByteArray();
                dos.close();
                baos.close();
                if (rstore.getNumRecords() == 0) {
                    rstore.addRecord(buffer, 0, buffer.length);
                } else {
                    rstore.setRecord(1, buffer, 0, buffer.length);
                }
            }
            rstore.closeRecordStore();
        } catch (Exception e) {
            try { rstore.closeRecordStore(); } catch (Exception e2) {}
        }
    }

    /**
     * A tutorial is shown before levels 0, 1, 7, 11, 14, 23, 26, 29, 32 and 35. LEVEL_DONE is
     * replaced by TUTORIAL_ONE to TUTORIAL_TEN, so GenerateLevels then loads /level_data/level_100
     * to level_109. Other values are left alone. checkforLevel undoes exactly this mapping, so the
     * two lists must change together.
     */
    public void checkforTutorial() {
        if (LEVEL_DONE == 0) {
            LEVEL_DONE = TUTORIAL_ONE;
        } else if (LEVEL_DONE == 1) {
            LEVEL_DONE = TUTORIAL_TWO;
        } else if (LEVEL_DONE == 7) {
            LEVEL_DONE = TUTORIAL_THREE;
        } else if (LEVEL_DONE == 11) {
            LEVEL_DONE = TUTORIAL_FOUR;
        } else if (LEVEL_DONE == 14) {
            LEVEL_DONE = TUTORIAL_FIVE;
        } else if (LEVEL_DONE == 23) {
            LEVEL_DONE = TUTORIAL_SIX;
        } else if (LEVEL_DONE == 26) {
            LEVEL_DONE = TUTORIAL_SEVEN;
        } else if (LEVEL_DONE == 29) {
            LEVEL_DONE = TUTORIAL_EIGHT;
        } else if (LEVEL_DONE == 32) {
            LEVEL_DONE = TUTORIAL_NINE;
        } else if (LEVEL_DONE == 35) {
            LEVEL_DONE = TUTORIAL_TEN;
        }
    }

    /**
     * Inverse of checkforTutorial, used on page 21 when a tutorial ends. For example,
     * TUTORIAL_THREE (102) becomes 7, and level 7 is then loaded. Values that are not tutorial ids
     * pass through unchanged.
     */
    public void checkforLevel() {
        if (LEVEL_DONE == TUTORIAL_ONE) {
            LEVEL_DONE = 0;
        } else if (LEVEL_DONE == TUTORIAL_TWO) {
            LEVEL_DONE = 1;
        } else if (LEVEL_DONE == TUTORIAL_THREE) {
            LEVEL_DONE = 7;
        } else if (LEVEL_DONE == TUTORIAL_FOUR) {
            LEVEL_DONE = 11;
        } else if (LEVEL_DONE == TUTORIAL_FIVE) {
            LEVEL_DONE = 14;
        } else if (LEVEL_DONE == TUTORIAL_SIX) {
            LEVEL_DONE = 23;
        } else if (LEVEL_DONE == TUTORIAL_SEVEN) {
            LEVEL_DONE = 26;
        } else if (LEVEL_DONE == TUTORIAL_EIGHT) {
            LEVEL_DONE = 29;
        } else if (LEVEL_DONE == TUTORIAL_NINE) {
            LEVEL_DONE = 32;
        } else if (LEVEL_DONE == TUTORIAL_TEN) {
            LEVEL_DONE = 35;
        }
    }

    /**
     * Returns true only from page 6 when pressed[LSK] is down. Every other path returns false,
     * whether or not the page changed.
     */
    boolean handleInterface() {
        // PAGE selects the screen, and each case reads canvas.pressed and changes PAGE, cursors or
        // game state. Most branches call releaseKeys after acting so a held key acts once. The
        // scrolling pages do not, so holding UP or DOWN there scrolls one step per frame.
        switch (canvas.PAGE) {
            // Final-score screen after the last level. On confirm, the total is offered to the
            // high-score table, which is then shown (page 3) if editHighScores is set; otherwise
            // the main menu follows.
            case -32:
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    checkforHighscore(TOTAL_SCORE);
                    if (editHighScores > -1) {
                        canvas.PAGE = 3;
                    } else {
                        canvas.PAGE = 0;
                    }
                }
                break;
            // Scrolling text page reached from page 4's second item. RSK returns to page 4 with
            // cursor and scroll reset.
            case -12:
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.cursor = 0;
                    canvas.scrollCounter = 0;
                    canvas.releaseKeys();
                    canvas.PAGE = 4;
                }
                break;
            // Scrolling text page for page 4's first item. Unlike -12, it keeps scrollCounter on
            // the way back.
            case -11:
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                    canvas.PAGE = 4;
                }
                break;
            // Splash page. COUNTER is compared before it is incremented, so the page switches to
            // -9 on the 12th frame, when the compared value first reaches 11.
            case -10:
                if (COUNTER++ > 10) {
                    canvas.PAGE = -9;
                    COUNTER = 0;
                }
                break;
            // Confirmation screen that leads to the main menu with cursor and COUNTER reset.
            case -7:
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    COUNTER = 0;
                    canvas.cursor = 0;
                }
                break;
            // Main menu with six items and the cursor wrapping both ways. Item 0 plays (save-slot
            // flow, page 15), 1 opens page 2, 2 shows high scores (page 3), 3 opens settings (page
            // 1), 4 opens page 4, and 5 asks to exit (page 6).
            case 0:
                stop_display = false;
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.cursor = (canvas.cursor + 1) % 6;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 5;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    if (canvas.cursor == 0) {
                        // stays 1 only when no slot holds a saved record
                        loaded_data = 1;
                        // hasrecordExists loads each existing slot's progress into the game
                        // statics as it probes. After this loop they hold the last existing slot's
                        // values until a slot is chosen.
                        for (int i = 0; i < 3; i++) {
                            if (hasrecordExists(i)) {
                                loaded_data = 0;
                            }
                        }
                        canvas.cursor = 0;
                        canvas.PAGE = 15;
                        canvas.releaseKeys();
                    } else if (canvas.cursor == 1) {
                        canvas.PAGE = 2;
                        canvas.releaseKeys();
                    } else if (canvas.cursor == 2) {
                        canvas.PAGE = 3;
                        canvas.releaseKeys();
                    } else if (canvas.cursor == 5) {
                        canvas.PAGE = 6;
                        canvas.releaseKeys();
                    } else if (canvas.cursor == 4) {
                        canvas.cursor = 0;
                        canvas.PAGE = 4;
                        canvas.releaseKeys();
                    } else if (canvas.cursor == 3) {
                        canvas.cursor = 0;
                        canvas.PAGE = 1;
                        canvas.releaseKeys();
                    }
                }
                break;
            // Settings, three items. Item 0 toggles sound effects and sets music off, item 1 opens
            // the high-score reset confirmation (page 24), and item 2 is the language line,
            // changed with LEFT and RIGHT. RSK reloads the language and returns to the main menu.
            case 1:
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.releaseKeys();
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                }
                if (canvas.pressed[Canvas.LEFT]) {
                    if (canvas.cursor == 2) {
                        canvas.releaseKeys();
                        current_LANGUAGE++;
                        // Languages cycle through 0..4. Starting from -1, pressed[LEFT] first gives
                        // 0, while pressed[RIGHT] gives -2 and wraps to 4.
                        if (current_LANGUAGE > LANG_LAST) {
                            current_LANGUAGE = LANG_EN;
                        }
                    }
                }
                if (canvas.pressed[Canvas.RIGHT]) {
                    if (canvas.cursor == 2) {
                        canvas.releaseKeys();
                        current_LANGUAGE--;
                        if (current_LANGUAGE < 0) {
                            current_LANGUAGE = LANG_LAST;
                        }
                    }
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    if (canvas.cursor == 0) {
                        canvas.SWITCH_SFX = canvas.SWITCH_SFX == 0 ? 1 : 0;
                        canvas.SWITCH_MUSIC = 0;
                    }

                    if (canvas.cursor == 1) {
                        canvas.PAGE = 24;
                        canvas.cursor = 0;
                    }
                }

                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.reloadLanguage();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                }
                break;
            // Scrolling text page; RSK returns to the main menu with cursor and scroll cleared.
            case 2:
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.scrollCounter = 0;
                    canvas.releaseKeys();
                }
                break;
            // High-score table; RSK returns to the main menu.
            case 3:
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                break;
            // Two-item menu whose items open the scrolling pages -11 and -12. UP and DOWN both
            // just toggle between the two items.
            case 4:
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.cursor = (canvas.cursor + 1) % 2;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.cursor = (canvas.cursor + 1) % 2;
                    canvas.releaseKeys();
                }
                if (canvas.cursor == 0) {
                    if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                        canvas.scrollCounter = 0;
                        canvas.PAGE = -11;
                        canvas.releaseKeys();
                    }
                }
                if (canvas.cursor == 1) {
                    if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                        canvas.scrollCounter = 0;
                        canvas.PAGE = -12;
                        canvas.releaseKeys();
                    }
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.scrollCounter = 0;
                    canvas.PAGE = 0;
                    canvas.releaseKeys();
                }
                break;
            // Exit confirmation. LSK returns true, which makes run leave its loop and call
            // destroyApp; RSK returns to the menu.
            case 6:
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    return true;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                break;
            // Pause menu, entered from play; sound is stopped every frame here. Item 0 resumes
            // play (page 31), 1 toggles sound effects, and 2 opens the quit confirmation (page
            // 29).
            case 11:
                sound.stopSounds();
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                    canvas.releaseKeys();
                }

                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    if (canvas.cursor == 0) {
                        canvas.PAGE = 31;
                        canvas.cursor = 0;
                    }
                    if (canvas.cursor == 1) {
                        canvas.SWITCH_SFX = canvas.SWITCH_SFX == 0 ? 1 : 0;
                    }
                    if (canvas.cursor == 2) {
                        canvas.PAGE = 29;
                        canvas.cursor = 0;
                    }
                }
                break;
            // New or continue. With saved data the cursor toggles between 0 (continue, isEditable
            // 0) and 1 (new profile, isEditable 1). With no saved data the cursor stays put and
            // isEditable is forced to 1. Either way the slot chooser, page 22, follows.
            case 15:
                if (canvas.pressed[Canvas.DOWN]) {
                    if (loaded_data == 0) {
                        canvas.cursor = (canvas.cursor + 1) % 2;
                    }
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.UP]) {
                    if (loaded_data == 0) {
                        canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 1;
                    }
                    canvas.releaseKeys();
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    if (canvas.cursor != 1 && loaded_data != 1) {
                        isEditable = 0;
                    } else {
                        isEditable = 1;
                    }
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                    canvas.PAGE = 22;
                    Display_error_message = false;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                }
                break;
            // Level complete. animctr is held at 13 or 14 once it reaches 15, and keys are dropped
            // while it is below 10, so presses during the opening frames are ignored. LSK and RSK
            // both start the next level.
            case 17:
                if (canvas.animctr >= 15) {
                    canvas.animctr = 13;
                }
                if (canvas.animctr < 10) {
                    canvas.releaseKeys();
                }
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    // The level number stops at 100, and checkforTutorial may swap the new number
                    // for a tutorial id before the level is loaded.
                    if (LEVEL_DONE < 100) {
                        LEVEL_DONE++;
                    }
                    canvas.index = 0;
                    tutorial_anim = 0;
                    checkforTutorial();

                    // GenerateLevels throws when the level resource is missing or short. The
                    // exception is printed and the page still switches to play.
                    try {
                        GenerateLevels(LEVEL_DONE);
                    } catch (Exception e) {
                        System.out.println(new StringBuffer().append(">> ").append(e).toString());
                    }

                    canvas.PAGE = 31;
                    canvas.releaseKeys();
                    openlock = false;
                    CHAR_MODE = NORMAL_MODE;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    if (LEVEL_DONE < 100) {
                        LEVEL_DONE++;
                    }
                    // Only the pressed[RSK] path calls accessLevelData(1, lane) after the level
                    // count advances. The pressed[LSK] path above moves to the next level without
                    // that call.
                    accessLevelData(1, lane);
                    canvas.index = 0;
                    tutorial_anim = 0;
                    checkforTutorial();

                    try {
                        GenerateLevels(LEVEL_DONE);
                    } catch (Exception e) {
                        System.out.println(new StringBuffer().append(">> ").append(e).toString());
                    }

                    canvas.PAGE = 31;
                    canvas.releaseKeys();
                    openlock = false;
                    CHAR_MODE = NORMAL_MODE;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                break;
            // Retry after a death. NO_OF_CHANCES counts from 1, so the same level can be replayed
            // twice (1 to 2, then 2 to 3), and the third death leads to game over, page 19. Score
            // and moves reset, while TOTAL_SCORE keeps what earlier levels added.
            case 18:
                if (canvas.animctr >= 15) {
                    canvas.animctr = 13;
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    if (NO_OF_CHANCES < 3) {
                        NO_OF_CHANCES++;
                        canvas.PAGE = 31;

                        try {
                            GenerateLevels(LEVEL_DONE);
                        } catch (Exception e) {
                            System.out.println(new StringBuffer().append(">> ").append(e).toString());
                        }

                        canvas.releaseKeys();
                        CHAR_MODE = NORMAL_MODE;
                        openlock = false;
                        SHOW_ANIM = 11;
                        NO_OF_MOVES = 0;
                        SCORE = 100;
                        sprite_x = 10 + CELL_X * CELL_WIDTH;
                        sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                    } else {
                        canvas.PAGE = 19;
                    }
                    canvas.releaseKeys();
                }
                tempY = 0;
                break;
            // Game over: the total is offered to the high-score table, then either the table or
            // the main menu is shown.
            case 19:
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    checkforHighscore(TOTAL_SCORE);
                    if (editHighScores > -1) {
                        canvas.PAGE = 3;
                    } else {
                        canvas.PAGE = 0;
                    }
                }
                break;
            // Loading a saved game. Page 22 enters with animctr 15, which the clamp here turns
            // into 8, already above 5, so the test below passes the first time this case sees that
            // value. The slot's record is then read and its level started.
            case 20:
                sound.stopSounds();
                if (canvas.animctr >= 10) {
                    canvas.animctr = 8;
                }
                if (canvas.animctr > 5) {
                    accessLevelData(0, lane);
                    canvas.index = 0;
                    tutorial_anim = 0;
                    checkforTutorial();

                    try {
                        GenerateLevels(LEVEL_DONE);
                    } catch (Exception e) {
                        System.out.println(new StringBuffer().append(">> ").append(e).toString());
                    }

                    canvas.PAGE = 31;
                    canvas.releaseKeys();
                    CHAR_MODE = NORMAL_MODE;
                    openlock = false;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                break;
            // End of a tutorial, with no key needed: checkforLevel maps the tutorial id back to
            // its level, and that level is loaded and played.
            case 21:
                canvas.index = 0;
                tutorial_anim = 0;
                checkforLevel();

                try {
                    GenerateLevels(LEVEL_DONE);
                } catch (Exception e) {
                    System.out.println(new StringBuffer().append(">> ").append(e).toString());
                }

                canvas.PAGE = 31;
                CHAR_MODE = NORMAL_MODE;
                openlock = false;
                SHOW_ANIM = 11;
                NO_OF_MOVES = 0;
                SCORE = 100;
                sprite_x = 10 + CELL_X * CELL_WIDTH;
                sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                break;
            // Save-slot chooser. lane takes the cursor before the keys are read, so a press acts
            // on the slot highlighted when the frame began. On FIRE, an existing slot with
            // continue loads it (page 20), an existing slot with a new profile asks to overwrite
            // (page 28), and an empty slot with a new profile goes to name entry (page 23). An
            // empty slot with continue does nothing.
            case 22:
                lane = canvas.cursor;
                if (canvas.pressed[Canvas.DOWN]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                    Display_error_message = false;
                }
                if (canvas.pressed[Canvas.UP]) {
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                    canvas.releaseKeys();
                    Display_error_message = false;
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    if (hasrecordExists(lane) && isEditable == 0) {
                        canvas.animctr = 15;
                        canvas.PAGE = 20;
                        canvas.cursor = 0;
                        cursor = 0;
                        Display_error_message = false;
                    }
                    if (hasrecordExists(lane) && isEditable == 1) {
                        canvas.PAGE = 28;
                        canvas.cursor = 0;
                        cursor = 0;
                        Display_error_message = false;
                    }
                    if (!hasrecordExists(lane) && isEditable == 1) {
                        canvas.cursor = 0;
                        cursor = 0;
                        canvas.PAGE = 23;
                        name_temp = "      ";
                        Display_error_message = false;
                    }
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 15;
                    canvas.cursor = loaded_data;
                    canvas.cursor = 0;
                }
                break;
            // Name entry for a new profile; LSK is accepted only once the name has a non-space
            // character. The slot gets the name, and progress starts from level 0 with 15 on the
            // timer, NO_OF_CHANCES 1 and 3 bonus. Both stores are saved, and checkforTutorial
            // turns level 0 into the first tutorial before loading.
            case 23:
                if (name_temp.trim().length() > 0) {
                    if (canvas.pressed[MovinMazeCanvas.LSK]) {
                        sound.stopSounds();
                        canvas.releaseKeys();
                        slot[lane] = name_temp;
                        TOTAL_SCORE = 0;
                        LEVEL_DONE = 0;
                        TIMER = 15;
                        NO_OF_CHANCES = 1;
                        BONUS = 3;
                        accessRMS(1);
                        accessLevelData(1, lane);

                        canvas.index = 0;
                        tutorial_anim = 0;
                        checkforTutorial();

                        try {
                            GenerateLevels(LEVEL_DONE);
                        } catch (Exception e) {
                            System.out.println(new StringBuffer().append(">> ").append(e).toString());
                        }

                        canvas.PAGE = 31;
                        canvas.releaseKeys();

                        CHAR_MODE = NORMAL_MODE;
                        openlock = false;
                        SHOW_ANIM = 11;
                        NO_OF_MOVES = 0;
                        SCORE = 100;
                        sprite_x = 10 + CELL_X * CELL_WIDTH;
                        sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                    }
                }
                break;
            // High-score reset confirmation. LSK restores the default table and shows it; RSK
            // returns to settings.
            case 24:
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    resetHighScores();
                    canvas.PAGE = 3;
                }

                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.cursor = 0;
                    canvas.PAGE = 1;
                }
                break;
            // Wait before the retry screen. die_anim is compared before the increment, so counting
            // from 0, page 18 follows on the 17th frame.
            case 25:
                if (die_anim++ > 15) {
                    canvas.PAGE = 18;
                    die_anim = 0;
                }
                break;
            // Game-complete screen; confirming leads to the final-score page -32.
            case 26:
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -32;
                }
                break;
            // Startup sound prompt. LSK turns effects on and plays sound 9, RSK turns them off,
            // and both go on to page -7. System.gc runs on every frame this page is shown.
            case 27:
                System.gc();
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -7;
                    canvas.SWITCH_SFX = 1;
                    sound.playSound(9);
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -7;
                    canvas.SWITCH_SFX = 0;
                }
                break;
            // Overwrite confirmation for an existing slot. LSK clears the typed name and goes to
            // name entry; RSK goes back to the slot chooser.
            case 28:
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 22;
                }
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 23;
                    name_temp = "      ";
                }
                break;
            // Quit confirmation from the pause menu. LSK goes to the main menu with no save call;
            // RSK goes back to the pause menu with its quit item highlighted.
            case 29:
                if (canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[MovinMazeCanvas.RSK]) {
                    canvas.PAGE = 11;
                    canvas.cursor = 2;
                    canvas.releaseKeys();
                }
                break;
            // Language chooser. LEFT and RIGHT cycle the language; confirming reloads the texts
            // and the title image, ignoring image errors, and moves to the sound prompt, page 27.
            case 30:
                if (canvas.pressed[Canvas.LEFT]) {
                    canvas.releaseKeys();
                    current_LANGUAGE++;
                    if (current_LANGUAGE > LANG_LAST) {
                        current_LANGUAGE = LANG_EN;
                    }
                }
                if (canvas.pressed[Canvas.RIGHT]) {
                    canvas.releaseKeys();
                    current_LANGUAGE--;
                    if (current_LANGUAGE < 0) {
                        current_LANGUAGE = LANG_LAST;
                    }
                }
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    current_LANGUAGE_LOADED = true;
                    canvas.reloadLanguage();
                    try {
                        canvas.titles = null;
                        canvas.titles = Image.createImage("/title.png");
                    } catch (Exception e) {
                    }
                    canvas.PAGE = 27;
                }
                break;
            case 32:
                if (canvas.pressed[Canvas.FIRE] || canvas.pressed[MovinMazeCanvas.LSK]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 31;
                }
                break;
            default:
                break;
        }
        return false;
    }

	/**
	 * This method is used to check keys pressed on the device
	 */

	void handleGame() {

		// Soft keys are checked first. In a normal level, LSK outside the intro page 32 stops all
		// sound, sets bonus_anim to -100 and ends the frame, and RSK opens the pause menu, page
		// 11. In a tutorial, RSK jumps to page 21, which ends the tutorial and loads its level,
		// while LSK is left for the tutorial steps.
		if (canvas.pressed[MovinMazeCanvas.LSK] && LEVEL_DONE < TUTORIAL_ONE) {
			if (canvas.PAGE != 32) {
				canvas.bonus_anim = -100;

				sound.stopSounds();
				stopSound();
				canvas.cursor = 0;
				canvas.releaseKeys();
				return;
			}
		}

		if (canvas.pressed[MovinMazeCanvas.RSK] && LEVEL_DONE < TUTORIAL_ONE) {
			if (canvas.PAGE != 32 && canvas.PAGE != 17) {
				sound.stopSounds();
				stopSound();
				canvas.cursor = 0;
				canvas.PAGE = 11;
				canvas.releaseKeys();
				return;
			}
		}

		if (canvas.pressed[MovinMazeCanvas.RSK] && LEVEL_DONE >= TUTORIAL_ONE) {
			if (canvas.PAGE != 11) {
				canvas.releaseKeys();
				canvas.PAGE = 21;
				canvas.animctr = 0;
				return;
			}
		}

		// Intro page 32: FIRE dismisses it only after intro_shown reaches 10 and intro_var has
		// reached 50.
		if (canvas.PAGE == 32) {
			if (canvas.intro_shown >= 10
					&& canvas.intro_var >= 50
					&& canvas.pressed[Canvas.FIRE]) {
				canvas.releaseKeys();
				canvas.PAGE = 31;
			}
		}

		// intro_var grows by 4 per frame while below 50, and page 31 shrinks it again by 4.
		// Starting from 0, it stops at 52 after 13 frames and returns to exactly 0 after 13 more,
		// since 52 is a multiple of 4.
		if (canvas.PAGE == 32) {
			if (canvas.intro_var < 50) {
				canvas.intro_var += 4;
				canvas.intro_var1 += 2;
			}
		}

		if (canvas.PAGE == 31) {
			if (canvas.intro_var > 0) {
				canvas.intro_var -= 4;
				canvas.intro_var1 -= 2;
			}
		}

		// The engine's sprite list is rebuilt every frame; everything visible is queued again
		// below.
		engine.removeSprites();

		try {

			// The player animation waits while a lock opens or a god-mode blast plays
			// (arrow_anim_ctr up to 5). Any exception from it is dropped so the frame goes on.
			if (openlock == false && arrow_anim_ctr > 5) {
				characterAnimations();
			}

		} catch (Exception e) {

		}

		// While positive, SCORE is rebuilt every frame as 100 minus moves plus the globz bonus; 12
		// moves and two globz give 100 - 12 + 20 = 108. Once it reaches 0 or less it stays there
		// until a level start resets it to 100.
		if (SCORE > 0)
			SCORE = (100 - NO_OF_MOVES) + GLOBZ_BONUS;

		// Per-frame work for each recorded obstacle cell. The type comes from column 2, written by
		// GenerateLevels.
		for (int i = 0; i < STATIC_OBSTACLES.length; i++) {

			// An arrow resting on a sliding tile with auto-move on keeps going. If the next cell
			// in its direction (id 1 left, 2 right, 3 up, 4 down) is empty and not the player's
			// cell, a 6-frame slide starts; otherwise auto-move is switched off and the arrow
			// stays. At the board edge nothing changes. drawObstacles or movePiecesRightAndDown
			// finishes the slide, and if the arrow lands on another sliding tile this repeats
			// there.
			if (STATIC_OBSTACLES[i][2] == SLIDING_TILE) {

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_STATE] == CELL_IDLE
						&& entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] != CELL_AUTO_MOVE_DISABLE
						&& entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] == 0) {

					switch (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID]) {

					case 1:// left movement
					{
						if (STATIC_OBSTACLES[i][1] > 0) {
							if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1] - 1][CELLID] == EMPTY_CELL
									&& !(STATIC_OBSTACLES[i][0] == CURR_ROW && ((STATIC_OBSTACLES[i][1] - 1) == CURR_COLUMN))) {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] = 6;
							} else {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
							}
						}

					}
						break;
					case 2:// right movement
					{

						if ((STATIC_OBSTACLES[i][1] + 1) < 9) {
							if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1] + 1][CELLID] == EMPTY_CELL
									&& !(STATIC_OBSTACLES[i][0] == CURR_ROW && ((STATIC_OBSTACLES[i][1] + 1) == CURR_COLUMN))) {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] = 6;
							} else {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}

						break;
					case 3:// up movement
					{

						if (STATIC_OBSTACLES[i][0] > 0) {
							if (entites[STATIC_OBSTACLES[i][0] - 1][STATIC_OBSTACLES[i][1]][CELLID] == EMPTY_CELL
									&& !(((STATIC_OBSTACLES[i][0] - 1) == CURR_ROW) && STATIC_OBSTACLES[i][1] == CURR_COLUMN)) {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] = 6;
							} else {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
							}

						}

					}
						break;
					case 4:// down movement
					{

						if ((STATIC_OBSTACLES[i][0] + 1) < 9) {
							if (entites[STATIC_OBSTACLES[i][0] + 1][STATIC_OBSTACLES[i][1]][CELLID] == EMPTY_CELL
									&& !(((STATIC_OBSTACLES[i][0] + 1) == CURR_ROW) && STATIC_OBSTACLES[i][1] == CURR_COLUMN)) {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] = 6;
							} else {
								entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}
						break;
					}
				}

			} else if (STATIC_OBSTACLES[i][2] == WHIRL_POOL) {

				// The whirlpool frame cycles through 8 offsets, 0 to 7. Any arrow or other code
				// below EMPTY_CELL on the cell is removed and a twirl effect starts.
				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, whirl
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION], 2, 0);

				// Whirlpool removes all arrowheads and globz
				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] < EMPTY_CELL)// Arrow
																									// Heads
				{
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] = EMPTY_CELL;
					// updated to emtpy cell
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_TRANSTATE] = 0;
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_ENABLE;
				}

				// Whirl disappearing animation
				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] == CELL_AUTO_MOVE_ENABLE) {
					engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
							+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, arrow_twirl
							+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER],
							1, 0);
					// The twirl effect plays 8 frames, offsets 0 to 7, then its state and counter
					// return to 0.
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] < 7)
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER]++;
					else {
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_DISABLE;
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] = 0;
					}
				}

				// globz removing animation
				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] == GLOBZ) {
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] = EMPTY_CELL;
					// updated to emtpy cell
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_TRANSTATE] = 0;
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_GLOBZ_DISSOLVE_ENABLE;

					// A globz swallowed here earns 10 points. The bonus popup restarts at 20 only
					// when none is running (bonus_anim below 0); otherwise ref_val keeps adding,
					// so two globz in quick succession show 20.
					if (canvas.bonus_anim < 0) {
						canvas.bonus_anim = 20;
						canvas.ref_val = 0;
					}
					GLOBZ_BONUS += 10;
					canvas.ref_val += 10;
				}

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] == CELL_GLOBZ_DISSOLVE_ENABLE) {
					engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
							+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, globz_twirl
							+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER],
							2, 0);
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] < 7)
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER]++;
					else {
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_DISABLE;
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] = 0;
					}
				}

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 6)
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 0;
				else
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;

			} else if (STATIC_OBSTACLES[i][2] == TELEPORT) {
				// Teleport frames cycle through 5 offsets, 0 to 4; turntables below cycle through
				// 8.
				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, teleport
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION], 2, 0);

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 3)
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 0;
				else
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;
			} else if (STATIC_OBSTACLES[i][2] == TURN_TABLE) {
				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, turn_table
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION], 2, 0);

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 6)
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 0;
				else
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;
			} else if (STATIC_OBSTACLES[i][2] == DISAPPEARING_TILE) {

				// The disappearing tile is drawn at its fade frame CELL_MOVEMENT_X, 0 to 4, which
				// drawObstacles advances. While the frame is above 0 the tile counts as faded: an
				// arrow on it is removed with the twirl effect, and a globz dissolve started by
				// drawObstacles is played here.
				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, disappearing_tile
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_MOVEMENT_X],
						2, 0);

				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_MOVEMENT_X] > 0) {
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] < EMPTY_CELL)// Arrow
																										// Heads
					{
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID] = EMPTY_CELL;
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_ENABLE;

						// updated to emtpy cell
					}

					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] == CELL_AUTO_MOVE_ENABLE) {
						engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
								+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, arrow_twirl
								+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER],
								1, 0);
						if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] < 7)
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER]++;
						else {
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_DISABLE;
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] = 0;
						}
					}
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] == CELL_GLOBZ_DISSOLVE_ENABLE) {
						engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
								+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, globz_twirl
								+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER],
								2, 0);
						if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] < 7)
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER]++;
						else {
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_STATE] = CELL_AUTO_MOVE_DISABLE;
							entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][DISAPPEAR_COUNTER] = 0;
						}
					}
				}

			} else if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_TYPE] == LOCK) {

				// While openlock is set, the lock animation climbs one frame per frame and stops
				// at 9, which clears openlock and lets the player move again; from frame 0 that
				// takes 10 frames. This test reads the cell's CELL_TYPE rather than column 2.
				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, lock
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION], 2, 0);

				if (openlock == true) {
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 8) {
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 9;
						openlock = false;
					} else
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;
				}

			}
		}

		// Level complete: the death drift is cleared so the final sprite sits on the cell.
		if (SHOW_ANIM == 9) {
			die_moveY = 0;
			tempY = 0;
		}

		// In every state except complete (9), dying (10) and the warning state 0, the player is
		// queued here, before the obstacles. Those three states are queued after them below.
		if (SHOW_ANIM != 9 && SHOW_ANIM != 10 && SHOW_ANIM != 0) {
			engine.addSprite(0 + sprite_x - 1, -1 + sprite_y, sprite, pallate, 1);
		}

		// Right and down moves run before drawObstacles, which handles left and up;
		// movePiecesRightAndDown explains why it walks the board backwards.
		movePiecesRightAndDown();

		drawObstacles();

		if (SHOW_ANIM == 10) {
			engine.addSprite(0 + sprite_x + die_moveX, sprite_y + die_moveY, sprite, pallate, transform);
		} else if (SHOW_ANIM == 0 && drawObstacles) {
			// Frames 1 and 2 of the warning animation are lifted 5 and 10 pixels.
			if (sprite == 2) tempY = -10; 
	        else if (sprite == 1) tempY = -5;
	        else tempY = 0;
			engine.addSprite(0 + sprite_x, sprite_y + tempY, sprite, pallate, transform);
		} else if (SHOW_ANIM == 9)
			engine.addSprite(0 + sprite_x, sprite_y, sprite, pallate, transform);

		drawObstacles = false;
		
		if((SHOW_ANIM == 2 || SHOW_ANIM == 1 || SHOW_ANIM == 4 || SHOW_ANIM == 3) && GAME_TIMER % 5 == 0 && TIMER == 15) {
			switch_sound = !switch_sound;
		}

		// Reaching the house in a normal level ends it after 22 frames (page 17, or 26 after level
		// 99) and finalises the score. LEVEL_BONUS is 100 when the moves do not exceed
		// level_best_moves; TIME_BONUS is 100 minus TIME_TAKEN, never below 0. For 18 moves
		// against a target of 22 and TIME_TAKEN 30, SCORE 82 becomes 82 + 100 + 70 = 252, which is
		// added to TOTAL_SCORE.
		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == HOUSE && LEVEL_DONE < TUTORIAL_ONE) {
			SHOW_ANIM = 9;
			if (clap_anim == 1) sound.playSound(8);
			
			if (clap_anim++ > 20) {
				clap_anim = 0;
				if (LEVEL_DONE < 99)
					canvas.PAGE = 17;
				else
					canvas.PAGE = 26;

				if (NO_OF_MOVES <= level_best_moves[LEVEL_DONE])
					LEVEL_BONUS = 100;
				else
					LEVEL_BONUS = 0;
				if (TIME_TAKEN < 100)
					TIME_BONUS = 100 - TIME_TAKEN;
				if (TIME_TAKEN >= 100)
					TIME_BONUS = 0;

				SCORE = SCORE + LEVEL_BONUS;
				SCORE = SCORE + TIME_BONUS;

				canvas.animctr = 0;
				TOTAL_SCORE += SCORE;

			}
		}
		// In a tutorial, reaching the house ends it at once through page 21.
		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == HOUSE && LEVEL_DONE >= TUTORIAL_ONE) {
			SHOW_ANIM = 9;
			canvas.PAGE = 21;
			canvas.animctr = 0;
		}

		// Standing idle on a whirlpool or on a globz kills the player.
		if (entites[CURR_ROW][CURR_COLUMN][CELL_TYPE] == WHIRL_POOL
				&& SHOW_ANIM == 11)
			SHOW_ANIM = 10;
		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == GLOBZ
				&& SHOW_ANIM == 11) {
			SHOW_ANIM = 10;
		}
		// Death drift: die_anim is incremented first, so frames 1 to 4 drift left, 5 to 9 right,
		// and the direction then alternates every 5 frames, each frame rising 2 pixels. The
		// animation ends after 31 frames, 62 pixels up.
		if (SHOW_ANIM == 10) {

			die_anim++;

			if (die_anim < 5) {
				die_moveX -= 1;
				die_moveY -= 2;
			} else if (die_anim < 10) {
				die_moveX += 1;
				die_moveY -= 2;
			} else if (die_anim < 15) {
				die_moveX -= 1;
				die_moveY -= 2;
			} else if (die_anim < 20) {
				die_moveX += 1;
				die_moveY -= 2;
			} else if (die_anim < 25) {
				die_moveX -= 1;
				die_moveY -= 2;
			} else {
				die_moveX += 1;
				die_moveY -= 2;
			}
		}
		// Sound 1 plays on the first death frame and on any frame where the countdown has hit 0.
		if (die_anim == 1 || TIMER == 0)
			sound.playSound(1);
		// A finished death animation or an expired countdown sends a normal level to the retry
		// page 18; tutorials never leave this way.
		if ((SHOW_ANIM == 10 && die_anim > 30) || TIMER <= 0) {
			if (LEVEL_DONE< TUTORIAL_ONE) {

			die_anim = 0;
			die_moveX = 0;
			die_moveY = 0;
			canvas.PAGE = 18;
			canvas.animctr = 0;

			}

		}

		if (canvas.PAGE == 31) {

			// Nothing below runs while the intro is sliding away or a canvas animation is running,
			// so timers and input wait for them.
			if (canvas.intro_var > 0 || canvas.animctr > 0) return;

			GAME_TIMER++;

			// Every 10th frame the countdown drops by one and TIME_TAKEN rises. This is skipped in
			// tutorials, during canvas animations, at the end of the level or at death, and while
			// pieces are still moving.
			if ((GAME_TIMER % 10 == 0) && TIMER > 0) {
				if (canvas.animctr > 0 || LEVEL_DONE >= TUTORIAL_ONE
						|| SHOW_ANIM == 10 || SHOW_ANIM == 9 || anyActiveArrow
						|| anyActiveGlobz)
					;// don't reduce timer
				else {
					TIMER--;
					TIME_TAKEN++;
				}
			}
			// Any frame of a move (states 1 to 4) refills the countdown, so it runs out only after
			// 15 idle steps.
			if (SHOW_ANIM >= 1 && SHOW_ANIM <= 4)
				TIMER = 15;

			// Below 10 the player switches to the warning state 0 unless already dying.
			if (TIMER < 10 && LEVEL_DONE < TUTORIAL_ONE) {
				if (SHOW_ANIM != 10)
					SHOW_ANIM = 0;
				if (sprite == 2) tempY = -10; 
		        else tempY = 0;
				
			}
			if (canvas.animctr == 0)
				stop_display = false;
			try {

				// Tutorial autoplay runs only while the player is idle. Steps flagged in row 1
				// press their row 0 key by themselves every 7 frames (15 in tutorial eight) while
				// deactive is true. Other steps wait for LSK or FIRE. Then GOD_MODE may switch on
				// from row 2, the help text moves on (or the pointer hides after the last text),
				// and the step's key is pressed unless it is Canvas.FIRE. The step then advances,
				// or at the last step CHAR_MODE returns to normal.
				if (LEVEL_DONE >= TUTORIAL_ONE && canvas.animctr < 1 && SHOW_ANIM == 11) {
					if (arrow_anim++ > 2)
						arrow_anim = 0;
					if (canvas.pressed[Canvas.UP]) {
						canvas.scrollCounter--;
						canvas.releaseKeys();
					}
					if (canvas.pressed[Canvas.DOWN]) {
						canvas.scrollCounter++;
						canvas.releaseKeys();
					}

					if ((GAME_TIMER % (LEVEL_DONE == TUTORIAL_EIGHT ? 15 : 7)) == 0
							&& tutorial[LEVEL_DONE - 100][1][tutorial_anim] > 0
							&& SHOW_ANIM == 11 && deactive) {
						if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length)
							canvas.pressed[tutorial[LEVEL_DONE - 100][0][tutorial_anim]] = true;

						if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length
								- 1)
							tutorial_anim++;
					} else if (tutorial[LEVEL_DONE - 100][1][tutorial_anim] <= 0
							&& (canvas.pressed[MovinMazeCanvas.LSK] || canvas.pressed[Canvas.FIRE])) {
						canvas.releaseKeys();

						if (SHOW_ANIM == 11) {
							if (tutorial[LEVEL_DONE - 100][2][tutorial_anim] > 0)
								CHAR_MODE = GOD_MODE;

							
							if (canvas.index < canvas.tutorSidx[LEVEL_DONE - 100][1] - 1)
								canvas.index++;
							else
								stop_display = true;
							
							if (tutorial[LEVEL_DONE - 100][0][tutorial_anim] != Canvas.FIRE
									&& tutorial_anim < tutorial[LEVEL_DONE - 100][0].length) {
								canvas.pressed[tutorial[LEVEL_DONE - 100][0][tutorial_anim]] = true;
							}

							// In tutorial two the key just injected is released straight away.
							if (LEVEL_DONE == TUTORIAL_TWO)
								canvas.releaseKeys();

							if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length
									- 1) {
								tutorial_anim++;
								canvas.scrollCounter = 0;
							}

							else
								CHAR_MODE = NORMAL_MODE;
						}
					}
				}

				// Tutorial pointer, drawn at the cell listed in cursor_tutorial for the current
				// text step.
				if (LEVEL_DONE >= TUTORIAL_ONE
						&& cursor_tutorial[LEVEL_DONE - 100][canvas.index][0] > 0
						&& !stop_display)
					engine.addSprite(10 + cursor_tutorial[LEVEL_DONE - 100][canvas.index][1] * CELL_WIDTH,
							8 + cursor_tutorial[LEVEL_DONE - 100][canvas.index][0] * CELL_HEIGHT,
							arrow_tutorial + arrow_anim, 4,
							cursor_tutorial[LEVEL_DONE - 100][canvas.index][2]);

			} catch (Exception e) {
			}

			// Presses are thrown away while an arrow or globz is still moving, so the player
			// cannot move until the board settles.
			if (anyActiveGlobz || anyActiveArrow)
				for (int i = 0; i < canvas.pressed.length; i++) {
					canvas.pressed[i] = false;
				}

			// Left, first pass over the board. Each globz with an empty cell to its left starts a
			// 6-frame slide, unless stopGlobz is set or the player is neither idle nor warning.
			// Other cells in that position lose any pending globz slide. In god mode those other
			// cells instead mark the arrow directly left of the player, if not a lock, to be
			// blasted. Column 0 is skipped.
			if (canvas.pressed[Canvas.LEFT]) {
				canvas.releaseKeys();
				tempY = 0;
				OBSTACLE_ANIMATION = 2;
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {

						if (col - 1 >= 0) {
							if (entites[row][col - 1][CELLID] == EMPTY_CELL)
							{
								if (entites[row][col][CELLID] == GLOBZ
										&& !stopGlobz
										&& (SHOW_ANIM == 11 || SHOW_ANIM == 0)) {
									entites[row][col][CELL_TRANSTATE] = 6;

									entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;

								} else {
									if (CHAR_MODE == GOD_MODE) {
										if (((CURR_COLUMN - 1) >= 0)
												&& entites[CURR_ROW][CURR_COLUMN - 1][CELLID] < WALL
												&& entites[CURR_ROW][CURR_COLUMN - 1][CELL_TYPE] != LOCK) {
											entites[CURR_ROW][CURR_COLUMN - 1][CELL_BLAST] = VANISH_CELL;
											arrow_anim_ctr = 0;
										}

									} else {
										entites[row][col][CELL_TRANSTATE] = 0;
										entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
									}
								}
							} else {
								entites[row][col][CELL_TRANSTATE] = 0;
								entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}
				}

				// The move happens only when idle or warning, not at the left edge, and into an
				// enterable target cell. manipulateMoves then reverses left arrows that cannot
				// move, and every remaining left arrow and every globz is set on a 6-frame left
				// slide. A lock in the target cell, enterable once the key is taken, is opened
				// here.
				if ((SHOW_ANIM == 11 || SHOW_ANIM == 0)
						&& CURR_COLUMN > 0
						&& entites[CURR_ROW][CURR_COLUMN - 1][CELLID] >= EMPTY_CELL) {
					SHOW_ANIM = 2;
					NO_OF_MOVES++;
					try {
						manipulateMoves();

						for (int row = 0; row < 9; row++) {
							for (int col = 0; col < 9; col++) {
								// arrow head condition
								if (entites[row][col][CELLID] == 1
										|| entites[row][col][CELLID] == GLOBZ) {
									entites[row][col][CELL_COUNTER] = 6;
									entites[row][col][CELL_STATE] = CELL_MOVE_LEFT;
									entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
								}

								else if (entites[CURR_ROW][CURR_COLUMN - 1][CELLID] == LOCK) {
									sound.playSound(2);
									openlock = true;
									entites[CURR_ROW][CURR_COLUMN - 1][CELLID] = EMPTY_CELL;
								}

								else {
									entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
									entites[row][col][CELL_STATE] = CELL_IDLE;
								}
							}
						}
					} catch (Exception e) {
					}
					animation = 0;
				} else if (SHOW_ANIM == 11) {

					// Blocked move. If the neighbour is an arrow and not a lock, a god-mode player
					// passes through without a move being counted. Any other obstacle, a lock or
					// the board edge gives the bounce state OPPOSE_LEFT with sound 4.
					if (CURR_COLUMN - 1 >= 0
							&& entites[CURR_ROW][CURR_COLUMN - 1][CELL_TYPE] != LOCK) {
						if (CHAR_MODE == GOD_MODE
								&& CURR_COLUMN > 0
								&& (entites[CURR_ROW][CURR_COLUMN - 1][CELLID] < WALL || entites[CURR_ROW][CURR_COLUMN - 1][CELLID] >= EMPTY_CELL))
							SHOW_ANIM = 2;
						else {
							SHOW_ANIM = 6;
							sound.playSound(4);
						}
					} else {
						SHOW_ANIM = 6;
						sound.playSound(4);
					}

					animation = 0;
				}
			}

			// Right mirrors left, using manipulateReverseMoves and OPPOSE_RIGHT (5) for a bounce.
			if (canvas.pressed[Canvas.RIGHT]) {
				canvas.releaseKeys();
				OBSTACLE_ANIMATION = 1;
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {

						if (col + 1 < 9) {
							if (entites[row][col + 1][CELLID] == EMPTY_CELL) {
								if (entites[row][col][CELLID] == GLOBZ
										&& !stopGlobz
										&& (SHOW_ANIM == 11 || SHOW_ANIM == 0)) {
									entites[row][col][CELL_TRANSTATE] = 6;
									entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
								} else {
									if (CHAR_MODE == GOD_MODE) {
										// Marks the cell right of the player for a blast only when
										// it is on the board, holds an arrow (a code below WALL)
										// and is not a lock.
										if (!((CURR_COLUMN + 1 < 9)
												&& entites[CURR_ROW][CURR_COLUMN + 1][CELLID] < WALL && (CURR_COLUMN + 1) < 9)) ;
										else if (((CURR_COLUMN + 1) < 9)
												&& entites[CURR_ROW][CURR_COLUMN + 1][CELL_TYPE] != LOCK) {
											entites[CURR_ROW][CURR_COLUMN + 1][CELL_BLAST] = VANISH_CELL;
											arrow_anim_ctr = 0;
										}

									} else {
										entites[row][col][CELL_TRANSTATE] = 0;
										entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
									}
								}
							} else {
								entites[row][col][CELL_TRANSTATE] = 0;
								entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}
				}

				tempY = 0;
				if ((SHOW_ANIM == 11 || SHOW_ANIM == 0)
						&& CURR_COLUMN < 8
						&& entites[CURR_ROW][CURR_COLUMN + 1][CELLID] >= EMPTY_CELL) {
					SHOW_ANIM = 1;
					NO_OF_MOVES++;
					try {
						manipulateReverseMoves();

						for (int row = 0; row < 9; row++) {
							for (int col = 0; col < 9; col++) {

								if (entites[row][col][CELLID] == 2
										|| entites[row][col][CELLID] == GLOBZ) {
									entites[row][col][CELL_COUNTER] = 6;
									entites[row][col][CELL_STATE] = CELL_MOVE_RIGHT;
									entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
								}

								else if (entites[CURR_ROW][CURR_COLUMN + 1][CELLID] == LOCK) {
									sound.playSound(2);
									openlock = true;
									entites[CURR_ROW][CURR_COLUMN + 1][CELLID] = EMPTY_CELL;
								} else {
									entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
									entites[row][col][CELL_STATE] = CELL_IDLE;
								}
							}
						}
					} catch (Exception e) {
					}
					animation = 0;
					transform = 0;
				} else if (SHOW_ANIM == 11) {

					if (CURR_COLUMN + 1 < 9
							&& entites[CURR_ROW][CURR_COLUMN + 1][CELL_TYPE] != LOCK) {
						if (CHAR_MODE == GOD_MODE
								&& CURR_COLUMN < 8
								&& (entites[CURR_ROW][CURR_COLUMN + 1][CELLID] < WALL || entites[CURR_ROW][CURR_COLUMN + 1][CELLID] >= EMPTY_CELL))
							SHOW_ANIM = 1;
						else {
							SHOW_ANIM = 5;
							sound.playSound(4);
						}
					} else {
						SHOW_ANIM = 5;
						sound.playSound(4);
					}

					animation = 0;
				}
			}

			// Up mirrors left on rows, using manipulateMoves and OPPOSE_UP (8) for a bounce.
			if (canvas.pressed[Canvas.UP]) {

				canvas.releaseKeys();
				OBSTACLE_ANIMATION = 4;
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {

						if (row > 0) {
							if (entites[row - 1][col][CELLID] == EMPTY_CELL) {
								if (entites[row][col][CELLID] == GLOBZ
										&& !stopGlobz
										&& (SHOW_ANIM == 11 || SHOW_ANIM == 0)) {
									entites[row][col][CELL_TRANSTATE] = 6;
									entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
								}

								else {
									if (CHAR_MODE == GOD_MODE) {
										if (((CURR_ROW - 1) >= 0)
												&& entites[CURR_ROW - 1][CURR_COLUMN][CELLID] < WALL
												&& entites[CURR_ROW - 1][CURR_COLUMN][CELL_TYPE] != LOCK) {
											entites[CURR_ROW - 1][CURR_COLUMN][CELL_BLAST] = VANISH_CELL;
											arrow_anim_ctr = 0;
										}

									} else {
										entites[row][col][CELL_TRANSTATE] = 0;
										entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
									}
								}
							} else {
								entites[row][col][CELL_TRANSTATE] = 0;
								entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}
				}

				tempY = 0;
				if ((SHOW_ANIM == 11 || SHOW_ANIM == 0)
						&& CURR_ROW > 0
						&& entites[CURR_ROW - 1][CURR_COLUMN][CELLID] >= EMPTY_CELL) {
					SHOW_ANIM = 4;
					NO_OF_MOVES++;
					try {
						manipulateMoves();
					} catch (Exception e) {
					}
					for (int row = 0; row < 9; row++) {
						for (int col = 0; col < 9; col++) {

							if (entites[row][col][CELLID] == 3
									|| entites[row][col][CELLID] == GLOBZ) {
								entites[row][col][CELL_COUNTER] = 6;
								entites[row][col][CELL_STATE] = CELL_MOVE_UP;
								entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
							}

							else if (entites[CURR_ROW - 1][CURR_COLUMN][CELLID] == LOCK) {
								sound.playSound(2);
								openlock = true;
								entites[CURR_ROW - 1][CURR_COLUMN][CELLID] = EMPTY_CELL;
							}

							else {
								entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
								entites[row][col][CELL_STATE] = CELL_IDLE;
							}
						}
					}
					animation = 0;
				} else if (SHOW_ANIM == 11) {

					if (CURR_ROW - 1 >= 0
							&& entites[CURR_ROW - 1][CURR_COLUMN][CELL_TYPE] != LOCK) {
						if (CHAR_MODE == GOD_MODE
								&& CURR_ROW > 0
								&& (entites[CURR_ROW - 1][CURR_COLUMN][CELLID] < WALL || entites[CURR_ROW - 1][CURR_COLUMN][CELLID] >= EMPTY_CELL)) {
							SHOW_ANIM = 4;
						} else {
							SHOW_ANIM = 8;
							sound.playSound(4);
						}
					} else {
						SHOW_ANIM = 8;
						sound.playSound(4);
					}

					animation = 0;
				}
			}

			// Down mirrors up, using manipulateReverseMoves and OPPOSE_DOWN (7) for a bounce.
			if (canvas.pressed[Canvas.DOWN]) {
				canvas.releaseKeys();
				OBSTACLE_ANIMATION = 3;
				tempY = 0;
				for (int row = 0; row < 9; row++) {
					for (int col = 0; col < 9; col++) {
						if ((row + 1) < 9) {
							if (entites[row + 1][col][CELLID] == EMPTY_CELL) {
								if (entites[row][col][CELLID] == GLOBZ
										&& !stopGlobz
										&& (SHOW_ANIM == 11 || SHOW_ANIM == 0)) {
									entites[row][col][CELL_TRANSTATE] = 6;
									entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
								} else {
									if (CHAR_MODE == GOD_MODE) {
										if (((CURR_ROW + 1) < 9)
												&& entites[CURR_ROW + 1][CURR_COLUMN][CELLID] < WALL
												&& entites[CURR_ROW + 1][CURR_COLUMN][CELL_TYPE] != LOCK) {
											entites[CURR_ROW + 1][CURR_COLUMN][CELL_BLAST] = VANISH_CELL;
											arrow_anim_ctr = 0;
										}

									} else {
										entites[row][col][CELL_TRANSTATE] = 0;
										entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
									}
								}
							} else {
								entites[row][col][CELL_TRANSTATE] = 0;
								entites[row][col][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
							}
						}
					}
				}

				if ((SHOW_ANIM == 11 || SHOW_ANIM == 0)
						&& CURR_ROW < 8
						&& entites[CURR_ROW + 1][CURR_COLUMN][CELLID] >= EMPTY_CELL) {
					SHOW_ANIM = 3;
					NO_OF_MOVES++;
					try {
						manipulateReverseMoves();

					} catch (Exception e) {
					}
					for (int row = 0; row < 9; row++) {
						for (int col = 0; col < 9; col++) {
							if ((entites[row][col][CELLID] == 4 || entites[row][col][CELLID] == GLOBZ)) {
								entites[row][col][CELL_COUNTER] = 6;
								entites[row][col][CELL_STATE] = CELL_MOVE_DOWN;
								entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
							} else if (entites[CURR_ROW + 1][CURR_COLUMN][CELLID] == LOCK) {
								sound.playSound(2);
								openlock = true;
								entites[CURR_ROW + 1][CURR_COLUMN][CELLID] = EMPTY_CELL;
							} else {
								entites[row][col][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
								entites[row][col][CELL_STATE] = CELL_IDLE;
							}
						}
					}
					animation = 0;
				} else if (SHOW_ANIM == 11) {

					if (CURR_ROW + 1 < 9
							&& entites[CURR_ROW + 1][CURR_COLUMN][CELL_TYPE] != LOCK) {
						if (CHAR_MODE == GOD_MODE
								&& CURR_ROW < 8
								&& (entites[CURR_ROW + 1][CURR_COLUMN][CELLID] < WALL || entites[CURR_ROW + 1][CURR_COLUMN][CELLID] >= EMPTY_CELL))
							SHOW_ANIM = 3;
						else {
							SHOW_ANIM = 7;
							sound.playSound(4);
						}
					} else {
						SHOW_ANIM = 7;
						sound.playSound(4);
					}

					animation = 0;
				}
			}
		}
	}

	/**
	 * This is our main game loop to execute our stuff each frame when we are
	 * dealing with a thread
	 */

	public void run() {

		// Initialize the App

		try {
			// Startup order: sprites and images first, then the splash page, the background sized
			// to the screen, default high scores, and finally the saved table and language loaded
			// over them. An exception anywhere here skips the rest silently and the loop still
			// starts.
			loadSprites();

			COUNTER = 0;

			canvas.PAGE = -10;
			canvas.cursor = 0;

			engine.initBackGround(screenwidth << 3, screenheight << 3);

			resetHighScores();
			accessRMS(0);

		} catch (Exception e) {
		}

		// Main Loop Starts
		while (started) {

			long time = System.currentTimeMillis();

			if (time - blinkTime > lastBlinkTime) {
				blink = !blink;
				lastBlinkTime = time;
			}

			// Menus run below page 31 and play from 31 up. handleInterface returns true only on a
			// confirmed exit, which ends the loop and leads to destroyApp.
			if (canvas.PAGE < 31) {
				if (handleInterface()) break;
			} else {
				handleGame();
			}

			canvas.repaint();
			canvas.serviceRepaints();

			// Busy-yields until DELAY has elapsed since the frame began, then sleeps a fixed 50 ms
			// on top.
			while (System.currentTimeMillis() - time < DELAY)

				Thread.yield();

			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
		destroyApp(false);
	}
	/**
	 * Turns the pixel position back into a cell, inverting the placement sprite_x = 10 +
	 * column*12, sprite_y = 8 + row*12. For column 5, row 3 the sprite sits at (70, 44): 70 / 12 =
	 * 5 and (44 - 4) / 12 = 3. The teleport placement (11 + column*12, 9 + row*12) maps to the
	 * same cell.
	 */
	private void updateCurrentCell() {
		CURR_ROW = (short) ((sprite_y - UP_BOUNDARY) / CELL_WIDTH);
		CURR_COLUMN = (short) ((sprite_x) / CELL_HEIGHT);
		// TO-DO Check whether the current row and column is more than
		// total rows and total columns
	}

	/**
	 * Builds the board for level_id from /level_data/level_<id>. It allocates fresh entites and
	 * STATIC_OBSTACLES, clears bonus and time, decodes the 81 bytes cell by cell, paints the
	 * static background and puts the player on the start cell. It throws before any cell is
	 * decoded if the resource is missing or holds fewer than 81 bytes; callers print the
	 * exception.
	 */
	public void GenerateLevels(int level_id) throws IOException {

		arrow_anim_ctr = 10;
		engine.clearBackGround();
		entites = null;
		entites = new int[9][9][16];
		STATIC_OBSTACLES = null;
		STATIC_OBSTACLES = new int[55][3];
		GLOBZ_BONUS = 0;
		TIME_TAKEN = 0;
		drawb4 = 0;
		dis=null;
		dis = new DataInputStream(this.getClass().getResourceAsStream(
				"/level_data/level_" + level_id));
		dis.readFully(levels);
		if(LEVEL_DONE < TUTORIAL_ONE)
		{
			// A normal level gets one power-up at a random cell, placed before decoding. The
			// decode resets POWERUP_MODE to used for walls, lasers, teleports, whirlpools, keys,
			// locks, the house and plain empty cells. The power-up therefore survives only on an
			// arrow, globz, sliding tile, turntable, disappearing tile or the start cell;
			// otherwise the level has none.
			int i = Math.abs(random.nextInt()) % 9;
			int j = Math.abs(random.nextInt()) % 9;
			entites[i][j][POWERUP_MODE] = POWERUP_UNUSED;
		}

		for (int i,j,cell_index = 0; cell_index < levels.length; cell_index++) {

			j = cell_index % 9;
			// Equals cell_index / 9 for 0 to 80; for cell 40 the row is 4 and the column is 40 % 9
			// = 4.
			i = ((cell_index) < 9) ? 0 : ((cell_index / 9 == 1) ? 1
					: (((cell_index) / 9 == 2) ? 2 : (((cell_index) / 9 == 3) ? 3
							: ((((cell_index) / 9 == 4) ? 4
									: ((((cell_index) / 9 == 5) ? 5
											: (((cell_index) / 9 == 6) ? 6
													: (((cell_index) / 9 == 7) ? 7
															: ((((cell_index) / 9 == 8) ? 8
																	: 0)))))))))));

			// File codes are not CELLID values: 4 becomes the left arrow 1, 2 stays the right
			// arrow, 3 becomes down 4, and 1 becomes up 3.
			if (levels[cell_index] == 4) {

				entites[i][j][CELLID] = 1;

			} else if (levels[cell_index] == 2) {
				entites[i][j][CELLID] = 2;
			} else if (levels[cell_index] == 3) {
				entites[i][j][CELLID] = 4;
			} else if (levels[cell_index] == 1) {
				entites[i][j][CELLID] = 3;

			} else if (levels[cell_index] == 0) {
				entites[i][j][CELLID] = WALL;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 19) {
				entites[i][j][CELLID] = USELESS;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 14) {
				entites[i][j][CELLID] = WALL_COMPONENT;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 12) {
				// Globz (code 12) are recorded in STATIC_OBSTACLES as well as on the board.
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = GLOBZ;
				drawb4++;
				entites[i][j][CELLID] = GLOBZ;
			} else if (levels[cell_index] == 35) {
				entites[i][j][CELLID] = HORIZONTAL_TWO_STEP_LAZER;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 20) {
				entites[i][j][CELLID] = HORIZONTAL_THREE_STEP_LAZER;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 17) {
				entites[i][j][CELLID] = VERTICAL_THREE_STEP_LAZER;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 34) {
				entites[i][j][CELLID] = VERTICAL_TWO_STEP_LAZER;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 10 || levels[cell_index] == 11
					|| levels[cell_index] == 23 || levels[cell_index] == 24
					|| levels[cell_index] == 25 || levels[cell_index] == 26
					|| levels[cell_index] == 27 || levels[cell_index] == 28) {
				// Teleports come in pairs: 10 with 11, 23 with 24, 25 with 26, 27 with 28. The
				// cell itself stays empty and enterable; each end scans the whole level for its
				// partner's code and stores the partner's row in CELL_TARGET_X and column in
				// CELL_TARGET_Y. With code 10 at cell 12 and 11 at cell 70, cell (1,3) points to
				// (7,7) and back. If the partner code occurs twice, the last one wins; if it is
				// missing, the target stays (0,0).
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = TELEPORT;
				drawb4++;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
				entites[i][j][CELL_TYPE] = TELEPORT;
				entites[i][j][CELLID] = EMPTY_CELL;
				if (levels[cell_index] == 10) {

					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 11) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}

				} else if (levels[cell_index] == 11) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 10) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				}
				if (levels[cell_index] == 23) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 24) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				} else if (levels[cell_index] == 24) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 23) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				}
				if (levels[cell_index] == 25) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 26) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				} else if (levels[cell_index] == 26) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 25) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				}

				if (levels[cell_index] == 27) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 28) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				} else if (levels[cell_index] == 28) {
					for (int n = 0, n_k = 0, n_l = 0; n < levels.length; n++) {

						n_k = n % 9;
						n_l = ((n) < 9) ? 0 : ((n / 9 == 1) ? 1
								: (((n) / 9 == 2) ? 2 : (((n) / 9 == 3) ? 3
										: ((((n) / 9 == 4) ? 4
												: ((((n) / 9 == 5) ? 5
														: (((n) / 9 == 6) ? 6
																: (((n) / 9 == 7) ? 7
																		: ((((n) / 9 == 8) ? 8
																				: 0)))))))))));
						if (levels[n] == 27) {
							entites[i][j][CELL_TARGET_X] = (short) n_l;
							entites[i][j][CELL_TARGET_Y] = (short) n_k;

						}
					}
				}

			} else if (levels[cell_index] == 29 || levels[cell_index] == 30
					|| (levels[cell_index] >= 31 && levels[cell_index] <= 32)) {
				// Disappearing tiles 29 to 32 map to DISAPPEARING_TYPE_ONE to FOUR. Only type one
				// starts fading; the others wait for the hand-off in drawObstacles.
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = DISAPPEARING_TILE;
				drawb4++;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELL_MOVEMENT_X] = 0;
				if (levels[cell_index] == 29) {
					entites[i][j][CELL_TYPE] = DISAPPEARING_TYPE_ONE;
					entites[i][j][CELL_MOVEMENT_Y] = CELL_AUTO_MOVE_ENABLE;
				} else if (levels[cell_index] == 30) {
					entites[i][j][CELL_TYPE] = DISAPPEARING_TYPE_TWO;
					entites[i][j][CELL_MOVEMENT_Y] = CELL_AUTO_MOVE_DISABLE;
				} else if (levels[cell_index] == 31) {
					entites[i][j][CELL_TYPE] = DISAPPEARING_TYPE_THREE;
					entites[i][j][CELL_MOVEMENT_Y] = CELL_AUTO_MOVE_DISABLE;
				}
				else if (levels[cell_index] == 32) {
					entites[i][j][CELL_TYPE] = DISAPPEARING_TYPE_FOUR;
					entites[i][j][CELL_MOVEMENT_Y] = CELL_AUTO_MOVE_DISABLE;
				}
			} else if (levels[cell_index] == 18) {
				// Sliding tiles: code 18 is bare, 36 carries an up arrow, 37 right, 38 down and 39
				// left.
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = SLIDING_TILE;
				drawb4++;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELL_TYPE] = SLIDING_TILE;
			} else if (levels[cell_index] == 36) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = SLIDING_TILE;
				drawb4++;
				entites[i][j][CELLID] = 3;
				entites[i][j][CELL_TYPE] = SLIDING_TILE;
			} else if (levels[cell_index] == 37) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = SLIDING_TILE;
				drawb4++;
				entites[i][j][CELLID] = 2;
				entites[i][j][CELL_TYPE] = SLIDING_TILE;
			} else if (levels[cell_index] == 38) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = SLIDING_TILE;
				drawb4++;
				entites[i][j][CELLID] = 4;
				entites[i][j][CELL_TYPE] = SLIDING_TILE;
			} else if (levels[cell_index] == 39) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = SLIDING_TILE;
				drawb4++;
				entites[i][j][CELLID] = 1;
				entites[i][j][CELL_TYPE] = SLIDING_TILE;
			} else if (levels[cell_index] == 33) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = TURN_TABLE;
				drawb4++;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELL_TYPE] = TURN_TABLE;
			} else if (levels[cell_index] == 7) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = WHIRL_POOL;
				drawb4++;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELL_TYPE] = WHIRL_POOL;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 13) {
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = KEY;
				drawb4++;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELL_TYPE] = KEY;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 16) {
				// A lock starts as CELLID 0, which blocks movement; taking the key makes
				// drawObstacles turn it into LOCK.
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = LOCK;
				drawb4++;
				entites[i][j][CELLID] = 0;
				entites[i][j][CELL_TYPE] = LOCK;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 6) {
				// House (code 6), the cell the player must reach.
				HOUSE_X = (byte) j;
				HOUSE_Y = (byte) i;
				entites[i][j][CELLID] = HOUSE;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 8) {
				CELL_X = (short) j;
				CELL_Y = (short) i;
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][CELLID] = EMPTY_CELL;
			} else {
				entites[i][j][CELLID] = EMPTY_CELL;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			}

			entites[i][j][CELL_STATE] = CELL_IDLE;
			entites[i][j][CELL_COUNTER] = 0;
			entites[i][j][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
		}
		dis.close();
		for (int i = 0, j = 0; i < 9; i++) {

			for (j = 0; j < 9; j++) {
				engine.pasteOnBackGround(tileImg, 3 + j * CELL_WIDTH, 1 + i
						* CELL_HEIGHT, 20);
				if (entites[i][j][CELLID] == USELESS) {
					engine.drawSolidColor(0, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT);
				}
				if (entites[i][j][CELLID] == WALL_COMPONENT) {
					engine.pasteOnBackGround(wallImg, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELL_TYPE] == SLIDING_TILE) {
					engine.pasteOnBackGround(skidImg, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELLID] == HOUSE) {
					engine.pasteOnBackGround(home, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELLID] == WALL)
					engine.pasteOnBackGround(wallImg, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
			}

		}

		GAME_TIMER = 0;
		TIMER = 15;
		LOCK_STATE = false;
		sprite_x = 10 + CELL_X * CELL_WIDTH;
		sprite_y = 8 + CELL_Y * CELL_HEIGHT;
		updateCurrentCell();
		engine.removeSprites();
	}

 private void drawObstacles()
  {
    deactive = true;
    drawObstacles = true;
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

        if (this.entites[k][m][this.CELL_TRANSTATE] > 0)
        {
          if (this.OBSTACLE_ANIMATION == 2)
          {
            this.dx = 0 - (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = GLOBZ_LEFT;
            globz_transform = 4;
          }
          else if (OBSTACLE_ANIMATION == 1)
          {
            this.dx = (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = GLOBZ_RIGHT;
            globz_transform = 1;
          }
          else if (this.OBSTACLE_ANIMATION == 4)
          {
            this.dy = 0 - (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = GLOBZ_UP;
            globz_transform = 0;
          }
          else if (this.OBSTACLE_ANIMATION == 3)
          {
            this.dy = (6 - this.entites[k][m][this.CELL_TRANSTATE]) * 3; //Globz translation by moving unit steps in the direction
            this.globz = GLOBZ_DOWN;
            globz_transform = 1;
          }

          this.entites[k][m][this.CELL_TRANSTATE] -= 1;
          this.anyActiveGlobz = true;
        }
        if (this.entites[k][m][this.CELL_COUNTER] == 0){
          this.entites[k][m][this.CELL_STATE] = this.CELL_IDLE;
        }
        
        if (this.entites[k][m][this.CELL_TRANSTATE] == 0)
        {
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
          if (this.entites[k][m][this.CELLID] == 1)
          {
            engine.addSprite(j + m * CELL_WIDTH - this.dx_dy, +i + k * this.CELL_HEIGHT, l_arrow, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 2)
          {
            engine.addSprite(j + m * CELL_WIDTH + this.dx_dy, +i + k * this.CELL_HEIGHT, r_arrow, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 3)
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT - this.dx_dy, u_arrow, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == 4)
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT + this.dx_dy, d_arrow, 1, 0);
          }
          if (this.entites[k][m][this.CELLID] == this.GLOBZ)
          {
            engine.addSprite(j + m * CELL_WIDTH + this.dx, +i + k * this.CELL_HEIGHT + this.dy, this.globz + this.entites[k][m][this.CELL_TRANSTATE], 2, globz_transform);
          }

          if ((this.entites[k][m][this.CELL_TYPE] == this.KEY) && (this.LOCK_STATE != true))
          {
            engine.addSprite(j + m * CELL_WIDTH, +i + k * this.CELL_HEIGHT, this.key + this.entites[k][m][this.CELL_ANIMATION], 2, 0);
            if (this.entites[k][m][this.CELL_ANIMATION] > 3)
              this.entites[k][m][this.CELL_ANIMATION] = 0;
            else
              this.entites[k][m][this.CELL_ANIMATION] += 1;
          }

          if ((this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER) || (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER))
          {
            if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER)
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE))
              {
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
        try
        {
          // Mark the far end of each lazer as its node cell
          if ((m + 3 < 8) && (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER))
            this.entites[k][(m + 3)][this.CELLID] = this.LAZER_NODE;

          if ((m + 4 < 8) && (this.entites[k][m][this.CELLID] == this.HORIZONTAL_THREE_STEP_LAZER))
            this.entites[k][(m + 4)][this.CELLID] = this.LAZER_NODE;

          if ((k + 3 < 8) && (this.entites[k][m][this.CELLID] == this.VERTICAL_TWO_STEP_LAZER))
            this.entites[(k + 3)][m][this.CELLID] = this.LAZER_NODE;

          if ((k + 4 < 8) && (this.entites[k][m][this.CELLID] == this.VERTICAL_THREE_STEP_LAZER))
            this.entites[(k + 4)][m][this.CELLID] = this.LAZER_NODE;

          if (this.entites[k][m][this.CELLID] == this.HORIZONTAL_TWO_STEP_LAZER)
          {
            if ((this.entites[k][(m + 1)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 2)][this.CELLID] >= this.EMPTY_CELL) && (this.entites[k][(m + 1)][this.CELLID] != this.GLOBZ) && (this.entites[k][(m + 2)][this.CELLID] != this.GLOBZ))
            {
              if ((this.entites[k][m][this.CELL_TYPE] == this.CELL_ACTIVATE) && (this.CURR_ROW == k) && ((this.CURR_COLUMN == (m + 1)) || (this.CURR_COLUMN == (m + 2))))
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
              this.CHAR_MODE = NORMAL_MODE;
            }

          }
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

        if ((this.entites[k][m][this.CELL_TYPE] == this.KEY) && (this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] == this.KEY))
        {
          this.sound.playSound(3);
          this.LOCK_STATE = true;
          this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] = this.EMPTY_CELL;
          this.entites[CURR_ROW][CURR_COLUMN][this.CELL_ANIMATION] = 0;
        }

        if ((this.LOCK_STATE == true) && (this.entites[k][m][this.CELLID] == 0))
          this.entites[k][m][this.CELLID] = this.LOCK;

        if (this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] != this.TELEPORT)
          this.ACTIVE = true;

        if ((this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TYPE] == this.TELEPORT) && (this.ACTIVE) && (this.entites[CURR_ROW][CURR_COLUMN][this.CELLID] != this.GLOBZ))
        {
          this.ACTIVE = false;
          this.sound.playSound(5);
          int targetColumn = this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TARGET_Y];
          int targetRow = this.entites[CURR_ROW][CURR_COLUMN][this.CELL_TARGET_X];
          this.sprite_x = (11 + targetColumn * this.CELL_WIDTH);
          this.sprite_y = (5 + targetRow * this.CELL_HEIGHT + this.UP_BOUNDARY);
          this.updateCurrentCell();
        }

        if ((this.CURR_COLUMN + 1 < 9) && (this.entites[this.CURR_ROW][(this.CURR_COLUMN + 1)][this.CELL_MOVEMENT_Y] == this.CELL_AUTO_MOVE_ENABLE))
          this.deactive = false;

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
          engine.addSprite(j + m * CELL_WIDTH, i + k * this.CELL_HEIGHT, this.powerups + this.power_anim, 4, 0);

          if (this.GAME_TIMER % 2 == 0)
            this.power_anim += 1;

          if (this.power_anim++ > 2)
            this.power_anim = 0;
        }
        if (this.entites[this.CURR_ROW][this.CURR_COLUMN][this.POWERUP_MODE] == this.POWERUP_UNUSED)
        {
          this.entites[this.CURR_ROW][this.CURR_COLUMN][this.POWERUP_MODE] = this.POWERUP_USED;
          this.sound.playSound(6);
          this.BONUS += 1;
        }
      }
    }

    if (this.DENY != true)
    {
      for (int n = 0; n < this.STATIC_OBSTACLES.length; n++)
      {
        if (this.GAME_TIMER % ((this.LEVEL_DONE >= this.TUTORIAL_ONE) ? 50 : 30) == 0)
        {
          this.entites[this.STATIC_OBSTACLES[n][0]][this.STATIC_OBSTACLES[n][1]][this.CELL_MOVEMENT_X] = 0;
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
	
	private void movePiecesRightAndDown(){
		int x=10;
		int y = 8;
		for(int j =8; j>= 0;j--){
			for(int i = 8; i >= 0; i--){
				if (i+1 < 9 && entites[j][i][CELLID] == GLOBZ && OBSTACLE_ANIMATION == 1 && entites[j][i + 1][CELLID] == EMPTY_CELL && entites[j][i][CELL_TRANSTATE] == 1){
					if (entites[j][i + 1][CELL_TYPE] != TELEPORT){
						entites[j][i + 1][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i + 1][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
					else{
						y = entites[j][i+1][CELL_TARGET_Y];
						x = entites[j][i+1][CELL_TARGET_X];
						entites[x][y][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				if (j+1 < 9 && entites[j][i][CELLID] == GLOBZ && OBSTACLE_ANIMATION == 3 && entites[j+1][i][CELLID] == EMPTY_CELL && entites[j][i][CELL_TRANSTATE] == 1){
					if (entites[j+1][i][CELL_TYPE] != TELEPORT){
						entites[j+1][i][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j+1][i][GLOB_STATE] = CELL_AUTO_MOVE_ENABLE;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
					else{
						y = entites[j+1][i][CELL_TARGET_Y];
						x = entites[j+1][i][CELL_TARGET_X];
						entites[x][y][CELLID] = entites[j][i][CELLID];
						entites[j][i][CELLID] = EMPTY_CELL;
						entites[j][i][GLOB_STATE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(i<8 && entites[j][i][CELLID] == 2 && entites[j][i+1][CELLID] == EMPTY_CELL && entites[j][i+1][CELL_TYPE] != KEY && entites[j][i][CELL_COUNTER] ==1){//shift the cell one column right into the free cell
					entites[j][i+1][CELLID] = entites[j][i][CELLID];
					entites[j][i][CELLID] = EMPTY_CELL;
					entites[j][i+1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
				}
				if(j<8 && entites[j][i][CELLID] == 4 && entites[j+1][i][CELLID] == EMPTY_CELL && entites[j+1][i][CELL_TYPE] != KEY && entites[j][i][CELL_COUNTER] ==1){//shift the cell one row down into the free cell
					entites[j+1][i][CELLID] = entites[j][i][CELLID];
					entites[j][i][CELLID] = EMPTY_CELL;
					entites[j+1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_ENABLE;
				}
			}
		}
	}

	private void manipulateMoves(){		
		for(int j =0; j< 9;j++){
			for(int i = 0; i< 9; i++){
				if(i>0 && entites[j][i][CELLID] == 1 && SHOW_ANIM == 2){//check for collisions when moving left
					if(j==CURR_ROW && i-1 == CURR_COLUMN){
						entites[j][i][CELLID] = 2;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if ((entites[j][i-1][CELLID] == EMPTY_CELL || entites[j][i-1][CELLID] == SLIDING_TILE) && entites[j][i-1][CELL_TYPE] != TELEPORT && entites[j][i-1][CELL_TYPE] != KEY){//autotile left is free, so do the movement
						if(i<8 && entites[j][i+1][CELLID] == 1){//check for whether there is an arrow that wants to change over
							entites[j][i+1][CELLID] = 2;
							entites[j][i+1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 2;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(entites[j][i][CELLID] == 1 && SHOW_ANIM == 2 && i==0){//out of bounds
					entites[j][i][CELLID] = 2;
					entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
				}
				if(j>0 && entites[j][i][CELLID] == 3 && SHOW_ANIM == 4){//check for collisions when moving up
					if(j-1 == CURR_ROW && i == CURR_COLUMN){
						entites[j][i][CELLID] = 4;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if (entites[j-1][i][CELLID] == EMPTY_CELL && entites[j-1][i][CELL_TYPE] != TELEPORT && entites[j-1][i][CELL_TYPE] != KEY){//autotile up is free, so do the movement
						if(j<8  && entites[j+1][i][CELLID] == 3){//check for whether there is an arrow that wants to change over
							entites[j+1][i][CELLID] = 4;
							entites[j+1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 4;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] =  CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(entites[j][i][CELLID] == 3 && SHOW_ANIM == 4 && j==0){//out of bounds
					entites[j][i][CELLID] = 4;
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
		
			}
		}
	}

	private void manipulateReverseMoves(){
		for(int j =8; j >= 0; j--){
			for(int i = 8; i >= 0; i--){
				if(i<8 && entites[j][i][CELLID] == 2 && SHOW_ANIM == 1){//check for collisions when moving right
					if(j==CURR_ROW && i+1 == CURR_COLUMN){
						entites[j][i][CELLID] = 1;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if ((entites[j][i+1][CELLID] == EMPTY_CELL || entites[j][i+1][CELLID] == SLIDING_TILE) && entites[j][i+1][CELL_TYPE] != TELEPORT && entites[j][i+1][CELL_TYPE] != KEY){//autotile right is free, so do the movement
						if(i>0  && entites[j][i-1][CELLID] == 2){//check for whether there is an arrow that wants to change over
							entites[j][i-1][CELLID] = 1;
							entites[j][i-1][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 1;//revert in case of collision
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
				}
				if(entites[j][i][CELLID] == 2 && SHOW_ANIM == 1 && i == 8){//out of bounds
					entites[j][i][CELLID] = 1;
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
				if(j+1 <9 && entites[j][i][CELLID] == 4 && SHOW_ANIM == 3){//check for collisions when moving down
					if(j+1 == CURR_ROW && i == CURR_COLUMN){
						entites[j][i][CELLID] = 3;
						entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
					}
					else if (entites[j+1][i][CELLID] == EMPTY_CELL && entites[j+1][i][CELL_TYPE] != TELEPORT && entites[j+1][i][CELL_TYPE] != KEY){//autotile down is free, so do the movement
						if(j>0 && entites[j-1][i][CELLID] == 4){//check for whether there is an arrow that wants to change over
							entites[j-1][i][CELLID] = 3;
							entites[j-1][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
						}
					}
					else{
						entites[j][i][CELLID] = 3;//revert in case of collision
					}
				}
				if(entites[j][i][CELLID] == 4 && SHOW_ANIM == 3 && j+1 == 9){//down is out of bounds
					entites[j][i][CELLID] = 3;//revert in case of collision
					entites[j][i][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
				}
			}
		}
	}

	private void characterAnimations() {
		if (animation < Frames[SHOW_ANIM].length) {
			if (SHOW_ANIM == 2) {
				this.sprite_x -= 2;
			}

			if (SHOW_ANIM == 1) {
				this.sprite_x += 2;
			}

			if (SHOW_ANIM == 4) {
				this.sprite_y -= 2;
			}

			if (SHOW_ANIM == 3) {
				this.sprite_y += 2;
			}

			if (CURR_COLUMN > 0 && entites[CURR_ROW][CURR_COLUMN - 1][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 2) {
				sprite = Frames[0][0];//slide
			} else if (CURR_COLUMN + 1 < 9 && entites[CURR_ROW][CURR_COLUMN + 1][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 1) {
				sprite = Frames[0][0];
			} else if (CURR_ROW - 1 >= 0 && entites[CURR_ROW - 1][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 4) {
				sprite = Frames[0][0];
			} else if (CURR_ROW + 1 < 9 && entites[CURR_ROW + 1][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && SHOW_ANIM == 3) {
				sprite = Frames[0][0];
			} else {
				sprite = Frames[SHOW_ANIM][animation];
			}

			animation++;
		} else {//animation finished
			updateCurrentCell();
			if(entites[CURR_ROW][CURR_COLUMN][CELL_TYPE] == SLIDING_TILE && entites[CURR_ROW][CURR_COLUMN][CELLID] != GLOBZ){
				stopGlobz = true;
				if((CURR_COLUMN > 0 && SHOW_ANIM == 2 && entites[CURR_ROW][CURR_COLUMN-1][CELLID] >= EMPTY_CELL) || 
				   (CURR_COLUMN + 1 < 9 && SHOW_ANIM == 1 && entites[CURR_ROW][CURR_COLUMN+1][CELLID] >= EMPTY_CELL) ||
				   (CURR_ROW + 1 < 9 && SHOW_ANIM == 3 && entites[CURR_ROW+1][CURR_COLUMN][CELLID] >= EMPTY_CELL) ||
				   (CURR_ROW - 1 >= 0 && SHOW_ANIM == 4 && entites[CURR_ROW-1][CURR_COLUMN][CELLID] >= EMPTY_CELL)){
					if((CURR_COLUMN + 1 < 9 && SHOW_ANIM == 1 && entites[CURR_ROW][CURR_COLUMN+1][CELLID] == LOCK)){
						sound.playSound(2);
						openlock = true;
						entites[CURR_ROW][CURR_COLUMN+1][CELLID] = EMPTY_CELL;//open the lock
					}
					else{
						animation = 0;
					}
				}
				else{
					animation = 0;
					stopGlobz = false;
					if (SHOW_ANIM != 10 && SHOW_ANIM != 9)
					{
						SHOW_ANIM = 11;
						transform = 0;
					}
				}
			}
			else{
				stopGlobz = false;
				animation = 0;//restart animation counter
				if (SHOW_ANIM != 10 && SHOW_ANIM != 9)
				{
					SHOW_ANIM = 11;//back to the default animation
					transform = 0;
				}
			}
		}
			if (CHAR_MODE == GOD_MODE
					&& SHOW_ANIM == 11) {
				if (sprite == 34) {
					sprite = 33;
				} else {
					sprite = 34;
				}
			}
	
	}
}

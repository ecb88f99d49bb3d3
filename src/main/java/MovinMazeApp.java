import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point and the shared table of game constants. Almost every field is static, so game
 * state lives at class level, not per instance, and `instance` gives other classes a path back to
 * the running MIDlet.
 */
public class MovinMazeApp extends MIDlet implements Runnable, Constants {

	/**
	 * Static handle to the running MIDlet. It is null until something assigns it.
	 */
	public static MovinMazeApp instance;// the instance of the game
	/**
	 * -1 means no language has been chosen yet.
	 */
	public static int current_LANGUAGE = -1;
	/**
	 * Stays false until a language's resources are loaded. It is separate from `current_LANGUAGE`
	 * so a chosen language can exist before its resources are ready.
	 */
	public static boolean current_LANGUAGE_LOADED = false;
	/**
	 * Milliseconds per frame of the game loop. 1000 / 42 gives about 24 frames per second.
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

	/**
	 * Frame count for the vertical current set. It matches `SPRITES_CURRENT` at 16.
	 */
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
	 * <p>
	 * Key Frame Number
	 * </p>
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
	 * Base frame index of the Globz sprite. It sits inside the obstacle block that begins after
	 * the character (37) and arrow (14) sets.
	 */
	public static int globz = 51;
	/**
	 * <p>
	 * Disappearing Tile Frame number
	 * </p>
	 */
	public static int disappearing_tile = 74;// Disappearing Tile Frame number
	/**
	 * Horizontal counterpart of `current_type_three` (115). The two horizontal bases are 8 frames
	 * apart, 142 and 150, the same spacing as the vertical pair 115 and 123.
	 */
	public static int current_type_three_horizontal = 142;
	/**
	 * Horizontal counterpart of `current_type_two` (123).
	 */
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
	/**
	 * Map size in tiles. This field and `map_height` must agree with the length of `map` for row
	 * and column indexing to stay in bounds.
	 */
	private static int map_width;// row number
	/**
	 * See `map_width`. Rows times columns should equal `map.length`.
	 */
	private static int map_height;// column number
	/**
	 * Tile codes for the current level, using the WALL through VANISH_CELL values declared below.
	 */
	private static short[] map;// pointer to an array of a map tiles in the game.
	/**
	 * Bitmap font image. It is an instance field, so it is reached through `instance`.
	 */
	public Image gameFont;// font image
	/**
	 * Starts true, so the game counts as inactive until it is explicitly activated.
	 */
	static boolean deactive = true;// check if the game is deactivated
	/**
	 * Shared random source. It is null until assigned.
	 */
	static Random random;// random number generation
	/**
	 * The single game-loop thread. The class implements Runnable, so this thread can run the
	 * MIDlet itself.
	 */
	private static Thread thread;// thread
	/**
	 * Engine and canvas are static singletons shared by the whole game.
	 */
	private static Engine engine;// engine instance
	/**
	 * Canvas that paints each frame.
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
	 * <p>
	 * 8 Represents two step horizontal laser. In this, a lazer travels two cell before vanishing.
	 * </p>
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
	 * Tile codes continue the chain from WALL (5). Each value is the previous one plus 1, so
	 * EMPTY_CELL = 13, HOUSE = 14, SLIDING_TILE = 15, WHIRL_POOL = 16, GLOBZ = 17, TELEPORT = 18,
	 * TURN_TABLE = 19, DISAPPEARING_TILE = 20, KEY = 21 and LOCK = 22. These fields are not final,
	 * so each value is fixed when the class is initialised. Reordering the declarations would
	 * change which earlier value each one reads.
	 */
	public static int EMPTY_CELL = LAZER_NODE + 1;
	/**
	 * HOUSE is 14.
	 */
	public static int HOUSE = EMPTY_CELL + 1;
	/**
	 * SLIDING_TILE is 15.
	 */
	public static int SLIDING_TILE = HOUSE + 1;
	/**
	 * WHIRL_POOL is 16.
	 */
	public static int WHIRL_POOL = SLIDING_TILE + 1;
	/**
	 * GLOBZ is 17 as a tile code. This is distinct from the frame index `globz` (51).
	 */
	public static int GLOBZ = WHIRL_POOL + 1;
	/**
	 * TELEPORT is 18 as a tile code. The frame index `teleport` is 84.
	 */
	public static int TELEPORT = GLOBZ + 1;
	/**
	 * TURN_TABLE is 19.
	 */
	public static int TURN_TABLE = TELEPORT + 1;
	/**
	 * DISAPPEARING_TILE is 20.
	 */
	public static int DISAPPEARING_TILE = TURN_TABLE + 1;
	/**
	 * KEY is 21.
	 */
	public static int KEY = DISAPPEARING_TILE + 1;
	/**
	 * LOCK is 22.
	 */
	public static int LOCK = KEY + 1;
	/**
	 * This value skips ahead by 11 rather than 1: 22 + 11 = 33. Codes 23 to 32 are left between
	 * LOCK and VANISH_CELL.
	 */
	public static int VANISH_CELL = LOCK + 11;

	/**
	 * Lock state flag. It starts false.
	 */
	public static boolean LOCK_STATE = false;
	/**
	 * Sub-type values for disappearing tiles, numbered 10 to 13. They are compared separately from
	 * the tile codes above, even though the numbers overlap.
	 */
	public static byte DISAPPEARING_TYPE_ONE = 10, DISAPPEARING_TYPE_TWO = 11, DISAPPEARING_TYPE_THREE = 12,
			DISAPPEARING_TYPE_FOUR = 13;
	/**
	 * Level completion counter or flag. It starts at 0.
	 */
	public static int LEVEL_DONE = 0;
	/**
	 * Identifiers for the ten tutorials, 100 to 109. There is one per entry in `tutorial`, and
	 * they are kept above the tile codes so the ranges do not collide.
	 */
	public static int TUTORIAL_ONE = 100, TUTORIAL_TWO = 101, TUTORIAL_THREE = 102, TUTORIAL_FOUR = 103,
			TUTORIAL_FIVE = 104, TUTORIAL_SIX = 105, TUTORIAL_SEVEN = 106, TUTORIAL_EIGHT = 107, TUTORIAL_NINE = 108,
			TUTORIAL_TEN = 109;
	/**
	 * Tile coordinates of the house, stored as bytes. Each must stay within -128 to 127.
	 */
	public static byte HOUSE_X = 0, HOUSE_Y = 0;
	/**
	 * Arrow movement values, all starting at 0.
	 */
	public static byte MOVE_DOWN_ARROW = 0, MOVE_LEFT_ARROW = 0, MOVE_RIGHT_ARROW = 0, MOVE_UP_ARROW = 0;
	/**
	 * Arrow offsets on the axis each arrow moves along: Y for the up and down arrows, X for the
	 * left and right arrows.
	 */
	public static byte DOWN_ARROW_Y = 0, LEFT_ARROW_X = 0, RIGHT_ARROW_X = 0, UP_ARROW_Y = 0;
	/**
	 * Animation frame table. It has no initializer, so it is null until assigned.
	 */
	public static short Frames[][];
	/**
	 * Table of carried values. It has no initializer, so it is null until assigned.
	 */
	public static int carry_val[][];

	/**
	 * These two must be declared before `tutorial`. Static fields initialise in textual order, so
	 * if they came later the array would read 0 for both. MOVE (8) has the same value as
	 * OPPOSE_UP, and DONT_MOVE (0) has the same value as BOUNCE. A move row cannot tell those
	 * pairs apart.
	 */
	static int MOVE = 8;
	/**
	 * Flag value meaning no movement. It is also the default int value.
	 */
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
}

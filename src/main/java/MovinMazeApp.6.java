import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Cell codes from WALL up to VERTICAL_THREE_STEP_LAZER are chained, so inserting one shifts every
 * later value. The chain from EMPTY_CELL onward restarts from LAZER_NODE in Constants and must not
 * collide with the values above it.
 */
public class MovinMazeApp extends MIDlet implements Runnable, Constants {

	static Random random;
	private static Engine engine;
	public static int TIME_TAKEN = 0;

	public static int WALL = 5;
	public static int WALL_COMPONENT = WALL + 1;
	public static int USELESS = WALL_COMPONENT + 1;
	public static int HORIZONTAL_TWO_STEP_LAZER = USELESS + 1;
	public static int HORIZONTAL_THREE_STEP_LAZER = HORIZONTAL_TWO_STEP_LAZER + 1;
	public static int VERTICAL_TWO_STEP_LAZER = HORIZONTAL_THREE_STEP_LAZER + 1;
	public static int VERTICAL_THREE_STEP_LAZER = VERTICAL_TWO_STEP_LAZER + 1;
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
	public static boolean LOCK_STATE = false;
	public static byte DISAPPEARING_TYPE_ONE = 10;
	public static byte DISAPPEARING_TYPE_TWO = 11;
	public static byte DISAPPEARING_TYPE_THREE = 12;
	public static byte DISAPPEARING_TYPE_FOUR = 13;
	public static int LEVEL_DONE = 0;
	
	public static int TUTORIAL_ONE = 100;
	public static byte HOUSE_X = 0;
	public static byte HOUSE_Y = 0;
	Image img = null;
	Image img2 = null;
	Image img3 = null;
	Image home = null;
	public static short CELL_WIDTH = 12;
	public static short CELL_HEIGHT = CELL_WIDTH;
	public static short CELL_X = 0;
	public static short CELL_Y = 0;
	int sprite_x = 0;
	int sprite_y = 0;
	int GLOBZ_BONUS = 0;

	/**
	 * Indexed [row][column][slot]; each cell keeps 16 int slots, addressed by the
	 * CELLID..CELL_MOVEMENT_Y and POWERUP_MODE indices below.
	 */
	public int[][][] entites;
	/**
	 * One byte per cell of a 9x9 grid in row-major order, so a level file must hold at least 81
	 * bytes or readFully fails.
	 */
	public byte[] levels = new byte[81];
	/**
	 * One row per special cell: {row, column, kind}. At most 55 such cells fit; more would index
	 * past the array.
	 */
	public int[][] STATIC_OBSTACLES;
	public DataInputStream dis;
	public int drawb4 = 0;


	static int CELLID = 0;
	static int CELL_STATE = 1;
	static short CELL_COUNTER = 2;
	static short CELL_TYPE = 3;
	static short CELL_AUTO_MOVE = 4;
	static short CELL_TARGET_X = 5;
	static short CELL_TARGET_Y = 6;
	static short CELL_MOVEMENT_X = 7;
	static short CELL_MOVEMENT_Y = 8;
	static short POWERUP_MODE = 12;
	static short POWERUP_USED = 0;
	static short POWERUP_UNUSED = 1;
	static short CELL_AUTO_MOVE_ENABLE = 1;
	static short CELL_AUTO_MOVE_DISABLE = 0;
	static short CELL_IDLE = 0;
	public static int GAME_TIMER = 1;
	public static int TIMER = 15;
	public static int arrow_anim_ctr = 10;

	/**
	 * Rebuilds all per-level state from the level resource, paints the static background, then
	 * places the player sprite. Statics such as timers and LOCK_STATE are reset here, so they
	 * carry nothing over between levels.
	 */
	public void GenerateLevels(int level_id) throws IOException {

		arrow_anim_ctr = 10;
		engine.clearBackGround();
		entites = null;
		// A fresh array zeroes every slot, so POWERUP_MODE starts as POWERUP_USED and
		// CELL_TARGET_X/Y start at 0 everywhere.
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
			// The power-up cell is picked before the grid is parsed. Branches that later write
			// POWERUP_USED erase it, so it survives only on cells whose code leaves that slot
			// alone.
			int i = Math.abs(random.nextInt()) % 9;
			int j = Math.abs(random.nextInt()) % 9;
			entites[i][j][POWERUP_MODE] = POWERUP_UNUSED;
		}

		for (int i,j,cell_index = 0; cell_index < levels.length; cell_index++) {

			// Column within the row. For example, index 40 gives column 4.
			j = cell_index % 9;
			// This evaluates to cell_index / 9 for the 0..80 range, so index 40 is row 4.
			i = ((cell_index) < 9) ? 0 : ((cell_index / 9 == 1) ? 1
					: (((cell_index) / 9 == 2) ? 2 : (((cell_index) / 9 == 3) ? 3
							: ((((cell_index) / 9 == 4) ? 4
									: ((((cell_index) / 9 == 5) ? 5
											: (((cell_index) / 9 == 6) ? 6
													: (((cell_index) / 9 == 7) ? 7
															: ((((cell_index) / 9 == 8) ? 8
																	: 0)))))))))));

			// Codes 1 to 4 map to cell ids 3, 2, 4 and 1, not to themselves.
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
				// Each obstacle is recorded in STATIC_OBSTACLES and also marked in entites, and
				// drawb4 counts the recorded rows.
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
				// Teleport codes come in pairs (10/11, 23/24, 25/26, 27/28). Each end stores the
				// row of its partner in CELL_TARGET_X and the column in CELL_TARGET_Y.
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = TELEPORT;
				drawb4++;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
				entites[i][j][CELL_TYPE] = TELEPORT;
				entites[i][j][CELLID] = EMPTY_CELL;
				if (levels[cell_index] == 10) {

					// The whole grid is scanned, so if the partner code appears more than once,
					// the last match wins. With no partner, the target stays at row 0, column 0.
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
					|| (levels[cell_index] >= 31 && levels[cell_index] <= 31)) {
				// Disappearing tiles stay walkable as EMPTY_CELL. Only type one starts with
				// auto-move enabled in CELL_MOVEMENT_Y.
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
				// Codes 36 to 39 are sliding tiles that also carry one of the cell ids 3, 2, 4 or
				// 1, so a later check on CELL_TYPE still finds them.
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
				STATIC_OBSTACLES[drawb4][0] = (short) i;
				STATIC_OBSTACLES[drawb4][1] = (short) j;
				STATIC_OBSTACLES[drawb4][2] = LOCK;
				drawb4++;
				// The lock cell keeps id 0 alongside its LOCK type.
				entites[i][j][CELLID] = 0;
				entites[i][j][CELL_TYPE] = LOCK;
				entites[i][j][POWERUP_MODE] = POWERUP_USED;
			} else if (levels[cell_index] == 6) {
				// HOUSE_X and CELL_X hold the column, and HOUSE_Y and CELL_Y hold the row, which
				// is the reverse of the entites index order.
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

			// These three slots are reset for every cell whatever its code, so no branch needs to
			// set them.
			entites[i][j][CELL_STATE] = CELL_IDLE;
			entites[i][j][CELL_COUNTER] = 0;
			entites[i][j][CELL_AUTO_MOVE] = CELL_AUTO_MOVE_DISABLE;
		}
		// The stream is closed only on the normal path. An exception while reading leaves it open.
		dis.close();
		// The base tile is pasted first and overlays after it, so overlays cover it. The cell at
		// column 2, row 1 lands at pixel (3 + 2*12, 1 + 1*12) = (27, 13).
		for (int i = 0, j = 0; i < 9; i++) {

			for (j = 0; j < 9; j++) {
				// Anchor 20 is Graphics.TOP | LEFT (16 | 4), so the coordinates give the tile's
				// top-left corner.
				engine.pasteOnBackGround(img, 3 + j * CELL_WIDTH, 1 + i
						* CELL_HEIGHT, 20);
				if (entites[i][j][CELLID] == USELESS) {
					engine.drawSolidColor(0, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT);
				}
				if (entites[i][j][CELLID] == WALL_COMPONENT) {
					engine.pasteOnBackGround(img3, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELL_TYPE] == SLIDING_TILE) {
					engine.pasteOnBackGround(img2, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELLID] == HOUSE) {
					engine.pasteOnBackGround(home, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
				}
				if (entites[i][j][CELLID] == WALL)
					engine.pasteOnBackGround(img3, 3 + j * CELL_WIDTH, 1 + i
							* CELL_HEIGHT, 20);
			}

		}

		// Timers and the lock are reset only after the grid is built, so nothing during parsing
		// sees stale values from the previous level.
		GAME_TIMER = 0;
		TIMER = 15;
		LOCK_STATE = false;
		// The sprite offset (10, 8) differs from the tile offset (3, 1). For a start at column 3,
		// row 2, the sprite sits at (10 + 36, 8 + 24) = (46, 32).
		sprite_x = 10 + CELL_X * CELL_WIDTH;
		sprite_y = 8 + CELL_Y * CELL_HEIGHT;
		// Runs only after entites is fully populated, so it sees every cell of the new level.
		manipulateCells();
		engine.removeSprites();
	}

}

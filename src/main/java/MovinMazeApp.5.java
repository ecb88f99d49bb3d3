import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class MovinMazeApp extends MIDlet implements Runnable, Constants {
	// first sprite frame of each animation
	public static int arrow_twirl = 41;
	public static int whirl = 97;
	public static int teleport = 84;
	public static int turn_table = 89;
	public static int lock = 105;
	public static int arrow_tutorial = 131;
	public static int disappearing_tile = 74;
	public static int globz_twirl = 65;
	public static int screenwidth;
	public static int screenheight;
	static boolean deactive = true;
	private static Engine engine;
	private static MovinMazeCanvas canvas;
	public boolean started;
	public static byte CHAR_MODE = 0;

	public static byte SHOW_ANIM = 11;

	public static byte OBSTACLE_ANIMATION = 11;
	public static int LEVEL_BONUS = 0;
	public static short NO_OF_MOVES = 0;
	public static int SCORE = 100;
	public static int TOTAL_SCORE = 0;
	public static int TIME_BONUS = 100;
	public static int TIME_TAKEN = 0;

	public static short animation = 0;

	public static short UP_BOUNDARY = 4;// Above start of grid Boundary

	public static int WALL = 5;

	public static int EMPTY_CELL = LAZER_NODE + 1;

	public static int HOUSE = EMPTY_CELL + 1;

	public static int SLIDING_TILE = HOUSE + 1;

	public static int WHIRL_POOL = SLIDING_TILE + 1;

	public static int GLOBZ = WHIRL_POOL + 1;
	public static int TELEPORT = GLOBZ + 1;
	public static int TURN_TABLE = TELEPORT + 1;
	public static int DISAPPEARING_TILE = TURN_TABLE + 1;
	public static int LOCK = KEY + 1;
	public static int VANISH_CELL = LOCK + 11;

	public static int LEVEL_DONE = 0;
	public static int TUTORIAL_ONE = 100;
	public static int TUTORIAL_TWO = 101;
	public static int TUTORIAL_EIGHT = 107;

	public static int level_best_moves[];

	int cursor = 0;

	public static short CELL_WIDTH = 12;// width of each cell in grid

	public static short CELL_HEIGHT = CELL_WIDTH; // height of each cell
														// in grid

	public static short CURR_ROW;// Current Row in which character is present

	public static short CURR_COLUMN;// Current Column in which character is
									// present

	int sprite_x = 0;

	int sprite_y = 0;

	int sprite = 0;

	int pallate = 0;

	int transform = 0;

	public boolean anyActiveArrow = false;
	public boolean anyActiveGlobz = false;

	static int COUNTER = 0;

	sounds sound;

	public static int tutorial_anim = 0;
	public static int arrow_anim = 0;
	public static int clap_anim = 0;
	public static int die_anim = 0;
	public static boolean stop_display = false;
	static int tempY = 0;
	static boolean switch_sound = true;
	int die_moveX = 0;
	int die_moveY = 0;
	int GLOBZ_BONUS = 0;

	// toggled every 500 ms for blinking
	public static boolean blink;
	public static long lastBlinkTime = 0;

	// Cell attribute indices

	static int CELLID = 0;
	static int CELL_STATE = 1;
	static short CELL_COUNTER = 2;
	static short CELL_TYPE = 3;
	static short CELL_AUTO_MOVE = 4;
	static short CELL_MOVEMENT_X = 7;
	static short CELL_ANIMATION = 9;
	static short CELL_TRANSTATE = 10;
	static short GLOB_STATE = 11;
	static short DISAPPEAR_COUNTER = 13;
	static short DISAPPEAR_STATE = 14;
	static short CELL_BLAST = 15;
	static short CELL_GLOBZ_DISSOLVE_ENABLE = 2;
	static short CELL_AUTO_MOVE_ENABLE = 1; // moving tile enable
	static short CELL_AUTO_MOVE_DISABLE = 0;// moving tile disable

	// When CELL_AUTO_MOVE is Enable -> then this can be in 4 states
	static short CELL_IDLE = 0;
	static short CELL_MOVE_UP = 1;
	static short CELL_MOVE_DOWN = 2;
	static short CELL_MOVE_LEFT = 3;
	static short CELL_MOVE_RIGHT = 4;

	public static int GAME_TIMER = 1;
	public static int TIMER = 15;
	public static boolean openlock = false;
	public static int arrow_anim_ctr = 10;
	public boolean drawObstacles = false;

	public static boolean stopGlobz = false;
	public int[][][] entites;

	public int[][] STATIC_OBSTACLES;

	/**
	 * This method is used to check keys pressed on the device
	 */

	void handleGame() {

		if (canvas.pressed[14] && LEVEL_DONE < TUTORIAL_ONE) {
			if (canvas.PAGE != 32) {
				canvas.bonus_anim = -100;

				sound.stopSounds();
				stopSound();
				canvas.cursor = 0;
				canvas.releaseKeys();
				return;
			}
		}

		if (canvas.pressed[15] && LEVEL_DONE < TUTORIAL_ONE) {
			if (canvas.PAGE != 32 && canvas.PAGE != 17) {
				sound.stopSounds();
				stopSound();
				canvas.cursor = 0;
				canvas.PAGE = 11;
				canvas.releaseKeys();
				return;
			}
		}

		if (canvas.pressed[15] && LEVEL_DONE >= TUTORIAL_ONE) {
			if (canvas.PAGE != 11) {
				canvas.releaseKeys();
				canvas.PAGE = 21;
				canvas.animctr = 0;
				return;
			}
		}

		if (canvas.PAGE == 32) {
			if (canvas.intro_shown >= 10
					&& canvas.intro_var >= 50
					&& canvas.pressed[Canvas.FIRE]) {
				canvas.releaseKeys();
				canvas.PAGE = 31;
			}
		}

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

		engine.removeSprites();

		try {

			if (openlock == false && arrow_anim_ctr > 5) {
				characterAnimations();
			}

		} catch (Exception e) {

		}

		if (SCORE > 0)
			SCORE = (100 - NO_OF_MOVES) + GLOBZ_BONUS;

		// Each STATIC_OBSTACLES entry holds row, column and obstacle type at indices 0, 1 and 2;
		// the row and column index straight into the 9x9 entites grid.
		for (int i = 0; i < STATIC_OBSTACLES.length; i++) {

			if (STATIC_OBSTACLES[i][2] == SLIDING_TILE) {

				// A sliding tile only starts a new step when it is idle, still allowed to move and
				// its previous step counter has run down to 0.
				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_STATE] == CELL_IDLE
						&& entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_AUTO_MOVE] != CELL_AUTO_MOVE_DISABLE
						&& entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_COUNTER] == 0) {

					switch (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELLID]) {

					case 1:// left movement
					{
						// A tile in column 0 is neither moved nor disabled, so it stays enabled
						// and is tested again every frame.
						if (STATIC_OBSTACLES[i][1] > 0) {
							if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1] - 1][CELLID] == EMPTY_CELL
									&& !(STATIC_OBSTACLES[i][0] == CURR_ROW && ((STATIC_OBSTACLES[i][1] - 1) == CURR_COLUMN))) {
								// Counter 6 starts a step; a blocked tile is disabled for good
								// rather than retried, so it will not move again until something
								// re-enables it.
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
							// Unlike left and right, up and down moves do not check the player's
							// cell, so a vertical tile can move into the player's position.
							if (entites[STATIC_OBSTACLES[i][0] - 1][STATIC_OBSTACLES[i][1]][CELLID] == EMPTY_CELL) {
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
							if (entites[STATIC_OBSTACLES[i][0] + 1][STATIC_OBSTACLES[i][1]][CELLID] == EMPTY_CELL) {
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
					// The twirl plays frames 0 to 7 from its first sprite frame, then the
					// disappear state and counter reset so it plays once.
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

					// A new bonus popup starts only when none is showing; while one is showing,
					// each further globz adds 10 more to the shown value.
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

				// The whirlpool and turn table cycle frames 0 to 7; the teleport below cycles 0 to
				// 4.
				if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 6)
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 0;
				else
					entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;

			} else if (STATIC_OBSTACLES[i][2] == TELEPORT) {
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

				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, disappearing_tile
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_MOVEMENT_X],
						2, 0);

				// A disappearing tile only clears pieces when its CELL_MOVEMENT_X frame is above
				// 0.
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

				engine.addSprite(9 + STATIC_OBSTACLES[i][1] * CELL_WIDTH, 7
						+ STATIC_OBSTACLES[i][0] * CELL_HEIGHT, lock
						+ entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION], 2, 0);

				if (openlock == true) {
					// The lock frame climbs to 9 and stops there, then openlock is cleared so no
					// other lock keeps animating.
					if (entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] > 8) {
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION] = 9;
						openlock = false;
					} else
						entites[STATIC_OBSTACLES[i][0]][STATIC_OBSTACLES[i][1]][CELL_ANIMATION]++;
				}

			}
		}

		if (SHOW_ANIM == 9) {
			die_moveY = 0;
			tempY = 0;
		}

		if (SHOW_ANIM != 9 && SHOW_ANIM != 10 && SHOW_ANIM != 0) {
			engine.addSprite(0 + sprite_x - 1, -1 + sprite_y, sprite, pallate, 1);
		}

		sayTemp();

		drawObstacles();

		if (SHOW_ANIM == 10) {
			engine.addSprite(0 + sprite_x + die_moveX, sprite_y + die_moveY, sprite, pallate, transform);
		} else if (SHOW_ANIM == 0 && drawObstacles) {
			// Sprite 2 is drawn 10 pixels higher and sprite 1 five pixels higher.
			if (sprite == 2) tempY = -10; 
	        else if (sprite == 1) tempY = -5;
	        else tempY = 0;
			engine.addSprite(0 + sprite_x, sprite_y + tempY, sprite, pallate, transform);
		} else if (SHOW_ANIM == 9)
			engine.addSprite(0 + sprite_x, sprite_y, sprite, pallate, transform);

		drawObstacles = false;
		
		// The sound flag toggles only during a move animation on every fifth game tick while the
		// timer is full.
		if((SHOW_ANIM == 2 || SHOW_ANIM == 1 || SHOW_ANIM == 4 || SHOW_ANIM == 3) && GAME_TIMER % 5 == 0 && TIMER == 15) {
			switch_sound = !switch_sound;
		}

		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == HOUSE && LEVEL_DONE < TUTORIAL_ONE) {
			SHOW_ANIM = 9;
			if (clap_anim == 1) sound.playSound(8);
			
			// Level completion waits about 20 frames of clapping before scoring; the clap sound
			// plays on the second frame, when clap_anim is 1.
			if (clap_anim++ > 20) {
				clap_anim = 0;
				// Levels below 99 go to page 17; higher non-tutorial levels go to page 26.
				if (LEVEL_DONE < 99)
					canvas.PAGE = 17;
				else
					canvas.PAGE = 26;

				// level_best_moves must have an entry for every non-tutorial level. Example: 10
				// moves against a best of 12 earns 100; taking 35 time units earns 65 more.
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
		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == HOUSE && LEVEL_DONE >= TUTORIAL_ONE) {
			SHOW_ANIM = 9;
			canvas.PAGE = 21;
			canvas.animctr = 0;
		}

		if (entites[CURR_ROW][CURR_COLUMN][CELL_TYPE] == WHIRL_POOL
				&& SHOW_ANIM == 11)
			SHOW_ANIM = 10;
		if (entites[CURR_ROW][CURR_COLUMN][CELLID] == GLOBZ
				&& SHOW_ANIM == 11) {
			SHOW_ANIM = 10;
		}
		if (SHOW_ANIM == 10) {

			// The fall wobbles left and right every 5 frames while rising 2 pixels a frame; after
			// 30 frames the loss page is shown.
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
		// die_anim is 1 only on the first frame of the fall, so this sound plays once per fall.
		if (die_anim == 1 || TIMER == 0)
			sound.playSound(1);
		// A timer at 0 or below ends the level even without a fall, but tutorials never reach the
		// loss page.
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

			// Game time does not advance while the intro slides out or a page animation runs.
			if (canvas.intro_var > 0 || canvas.animctr > 0) return;

			GAME_TIMER++;

			// The countdown drops one unit every 10 ticks, and only while nothing is moving and no
			// dialog, tutorial or level end is active.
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
			// Any move animation refills the timer to 15.
			if (SHOW_ANIM >= 1 && SHOW_ANIM <= 4)
				TIMER = 15;

			// Below 10 the idle state is forced to 0, the warning pose, unless the player is
			// already falling.
			if (TIMER < 10 && LEVEL_DONE < TUTORIAL_ONE) {
				if (SHOW_ANIM != 10)
					SHOW_ANIM = 0;
				if (sprite == 2) tempY = -10; 
		        else tempY = 0;
				
			}
			if (canvas.animctr == 0)
				stop_display = false;
			try {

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

					// The tutorial table for level L is at index L-100; row 0 holds key codes, row
					// 1 marks automatic steps and row 2 sets CHAR_MODE. Level 107 replays its keys
					// every 15 ticks instead of 7.
					if ((GAME_TIMER % (LEVEL_DONE == TUTORIAL_EIGHT ? 15 : 7)) == 0
							&& tutorial[LEVEL_DONE - 100][1][tutorial_anim] > 0
							&& SHOW_ANIM == 11 && deactive) {
						// The index stops at the last key, so the last key can be replayed but
						// never read past the end.
						if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length)
							canvas.pressed[tutorial[LEVEL_DONE - 100][0][tutorial_anim]] = true;

						if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length
								- 1)
							tutorial_anim++;
					} else if (tutorial[LEVEL_DONE - 100][1][tutorial_anim] <= 0
							&& (canvas.pressed[14] || canvas.pressed[Canvas.FIRE])) {
						canvas.releaseKeys();

						if (SHOW_ANIM == 11) {
							if (tutorial[LEVEL_DONE - 100][2][tutorial_anim] > 0)
								CHAR_MODE = 1;

							
							if (canvas.index < canvas.tutorSidx[LEVEL_DONE - 100][1] - 1)
								canvas.index++;
							else
								stop_display = true;
							
							if (tutorial[LEVEL_DONE - 100][0][tutorial_anim] != Canvas.FIRE
									&& tutorial_anim < tutorial[LEVEL_DONE - 100][0].length) {
								canvas.pressed[tutorial[LEVEL_DONE - 100][0][tutorial_anim]] = true;
							}

							// In the second tutorial the injected key is released at once, so this
							// step does not move anything.
							if (LEVEL_DONE == TUTORIAL_TWO)
								canvas.releaseKeys();

							if (tutorial_anim < tutorial[LEVEL_DONE - 100][0].length
									- 1) {
								tutorial_anim++;
								canvas.scrollCounter = 0;
							}

							else
								CHAR_MODE = 0;
						}
					}
				}

				if (LEVEL_DONE >= TUTORIAL_ONE
						&& cursor_tutorial[LEVEL_DONE - 100][canvas.index][0] > 0
						&& !stop_display)
					engine.addSprite(10 + cursor_tutorial[LEVEL_DONE - 100][canvas.index][1] * CELL_WIDTH,
							8 + cursor_tutorial[LEVEL_DONE - 100][canvas.index][0] * CELL_HEIGHT,
							arrow_tutorial + arrow_anim, 4,
							cursor_tutorial[LEVEL_DONE - 100][canvas.index][2]);

			} catch (Exception e) {
			}

			// While arrows or globz move, all input is discarded so a move cannot start
			// mid-animation.
			if (anyActiveGlobz || anyActiveArrow)
				for (int i = 0; i < canvas.pressed.length; i++) {
					canvas.pressed[i] = false;
				}

			if (canvas.pressed[Canvas.LEFT]) {
				canvas.releaseKeys();
				tempY = 0;
				OBSTACLE_ANIMATION = 2;
				// This first pass only marks globz that have an empty cell to their left;
				// non-globz cells are reset, or in CHAR_MODE 1 the cell next to the player is
				// marked to vanish.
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
									if (CHAR_MODE == 1) {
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

				// The player moves only into an empty or higher cell id; walls and pieces block,
				// which leads to the bump animation below.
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
								if (entites[row][col][CELLID] == 1) {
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

					if (CURR_COLUMN - 1 >= 0
							&& entites[CURR_ROW][CURR_COLUMN - 1][CELL_TYPE] != LOCK) {
						// In CHAR_MODE 1 the player may also walk into arrow-head cells, ids below
						// WALL.
						if (CHAR_MODE == 1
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
									if (CHAR_MODE == 1) {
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
						if (CHAR_MODE == 1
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
									if (CHAR_MODE == 1) {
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
						if (CHAR_MODE == 1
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
									if (CHAR_MODE == 1) {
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
						if (CHAR_MODE == 1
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
			loadSprites();

			COUNTER = 0;

			canvas.PAGE = -10;
			canvas.cursor = 0;

			// The background buffer is eight times the screen size in each direction.
			engine.initBackGround(screenwidth << 3, screenheight << 3);

			resetHighScores();
			accessRMS(0);

		} catch (Exception e) {
		}

		// Main Loop Starts
		while (started) {

			long time = System.currentTimeMillis();

			// The blink flag flips at most once per loop pass, so its period is 500 ms plus up to
			// one frame; lastBlinkTime starts at 0, so the first pass always flips it.
			if (time - 500 > lastBlinkTime) {
				blink = !blink;
				lastBlinkTime = time;
			}

			if (canvas.PAGE < 31) {
				// A true return from handleInterface ends the loop and destroys the app.
				if (handleInterface()) break;
			} else {
				handleGame();
			}

			((Canvas) canvas).repaint();
			((Canvas) canvas).serviceRepaints();

			// Busy-wait until at least 42 ms have passed since the frame began, then sleep a
			// further 50 ms, so each frame takes at least about 92 ms however fast logic and
			// painting finish.
			while (System.currentTimeMillis() - time < 42)

				Thread.yield();

			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
		destroyApp(false);
	}

	private void manipulateCells() {
		// Row is measured below the UP_BOUNDARY offset while column starts at 0; row divides by
		// CELL_WIDTH and column by CELL_HEIGHT, which only works because both are 12. Example:
		// sprite_y 40, sprite_x 30 gives row (40-4)/12 = 3, column 30/12 = 2.
		CURR_ROW = (short) ((sprite_y - UP_BOUNDARY) / CELL_WIDTH);
		CURR_COLUMN = (short) ((sprite_x) / CELL_HEIGHT);
		// TO-DO Check whether the current row and column is more than
		// total rows and total columns
	}
}

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MovinMazeApp extends MIDlet implements Runnable, Constants {

    /**
     * The value -1 means no language has been picked yet. The first change on page 1 or 30 lands
     * on 0 or 4.
     */
    public static int current_LANGUAGE = -1;
    public static boolean current_LANGUAGE_LOADED = false;
    private static MovinMazeCanvas canvas;
    public static byte CHAR_MODE = 0;
    public static byte SHOW_ANIM = 11;
    public static int BONUS = 3;
    public static short NO_OF_MOVES = 0;
    public static int SCORE = 100;
    public static int TOTAL_SCORE = 0;
    public static int NO_OF_CHANCES = 1;
    public static int LEVEL_DONE = 0;
    int editHighScores = -1;
    int lane = 0;
    int cursor = 0;
    public static short CELL_WIDTH = 12;
    public static short CELL_HEIGHT = CELL_WIDTH;
    public static short CELL_X = 0;
    public static short CELL_Y = 0;
    int sprite_x = 0;
    int sprite_y = 0;
    static int COUNTER = 0;
    sounds sound;
    String name_temp = "      ";
    public static String slot[] = {"SLOT 1", "SLOT 2", "SLOT 3"};
    static int isEditable = 0;
    static int loaded_data = 0;
    static boolean Display_error_message = false;
    public static int tutorial_anim = 0;
    public static int die_anim = 0;
    public static boolean stop_display = false;
    static int tempY = 0;
    public static int TIMER = 15;
    public static boolean openlock = false;

    /**
     * Returns true only from page 6 when pressed[14] is down. Every other path returns false,
     * whether or not the page changed.
     */
    boolean handleInterface() {
        // Runs once per call as a state machine on canvas.PAGE. Each branch reads canvas.pressed
        // and usually calls releaseKeys() after acting, so a single press is handled once rather
        // than on every later tick.
        switch (canvas.PAGE) {
            case -32:
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    // checkforHighscore is called before editHighScores is tested, and the next
                    // page is chosen from whatever value it holds after the call.
                    checkforHighscore(TOTAL_SCORE);
                    if (editHighScores > -1) {
                        canvas.PAGE = 3;
                    } else {
                        canvas.PAGE = 0;
                    }
                }
                break;
            case -12:
                if (canvas.pressed[6]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[1]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[15]) {
                    canvas.cursor = 0;
                    canvas.scrollCounter = 0;
                    canvas.releaseKeys();
                    canvas.PAGE = 4;
                }
                break;
            case -11:
                if (canvas.pressed[6]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[1]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[15]) {
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                    canvas.PAGE = 4;
                }
                break;
            case -10:
                // This is a post-increment compared against 10, so the test first succeeds when
                // COUNTER was 11. Starting from 0, page -10 lasts 12 calls before moving to -9.
                if (COUNTER++ > 10) {
                    canvas.PAGE = -9;
                    COUNTER = 0;
                }
                break;
            case -7:
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    COUNTER = 0;
                    canvas.cursor = 0;
                }
                break;
            case 0:
                stop_display = false;
                if (canvas.pressed[6]) {
                    canvas.cursor = (canvas.cursor + 1) % 6;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[1]) {
                    // Wrapping to 5 keeps the cursor within the same 0..5 range that the modulo 6
                    // above produces.
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 5;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    if (canvas.cursor == 0) {
                        // stays 1 only when no slot holds a saved record
                        loaded_data = 1;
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
            case 1:
                if (canvas.pressed[6]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[1]) {
                    canvas.releaseKeys();
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                }
                if (canvas.pressed[2]) {
                    if (canvas.cursor == 2) {
                        canvas.releaseKeys();
                        current_LANGUAGE++;
                        // Languages cycle through 0..4. Starting from -1, pressed[2] first gives
                        // 0, while pressed[5] gives -2 and wraps to 4.
                        if (current_LANGUAGE > 4) {
                            current_LANGUAGE = 0;
                        }
                    }
                }
                if (canvas.pressed[5]) {
                    if (canvas.cursor == 2) {
                        canvas.releaseKeys();
                        current_LANGUAGE--;
                        // Decrementing wraps below 0 to 4, so the index stays within the same five
                        // values as the increment.
                        if (current_LANGUAGE < 0) {
                            current_LANGUAGE = 4;
                        }
                    }
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    if (canvas.cursor == 0) {
                        // Toggling sound effects also always forces SWITCH_MUSIC to 0.
                        canvas.SWITCH_SFX = canvas.SWITCH_SFX == 0 ? 1 : 0;
                        canvas.SWITCH_MUSIC = 0;
                    }

                    if (canvas.cursor == 1) {
                        canvas.PAGE = 24;
                        canvas.cursor = 0;
                    }
                }

                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.reloadLanguage();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                }
                break;
            case 2:
                if (canvas.pressed[6]) {
                    canvas.scrollCounter++;
                }
                if (canvas.pressed[1]) {
                    canvas.scrollCounter--;
                }
                if (canvas.pressed[15]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.scrollCounter = 0;
                    canvas.releaseKeys();
                }
                break;
            case 3:
                if (canvas.pressed[15]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                break;
            case 4:
                if (canvas.pressed[6]) {
                    canvas.cursor = (canvas.cursor + 1) % 2;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[1]) {
                    // Both keys advance the cursor by one modulo 2. With two entries, either key
                    // simply toggles between them.
                    canvas.cursor = (canvas.cursor + 1) % 2;
                    canvas.releaseKeys();
                }
                if (canvas.cursor == 0) {
                    if (canvas.pressed[8] || canvas.pressed[14]) {
                        canvas.scrollCounter = 0;
                        canvas.PAGE = -11;
                        canvas.releaseKeys();
                    }
                }
                if (canvas.cursor == 1) {
                    if (canvas.pressed[8] || canvas.pressed[14]) {
                        canvas.scrollCounter = 0;
                        canvas.PAGE = -12;
                        canvas.releaseKeys();
                    }
                }
                if (canvas.pressed[15]) {
                    canvas.scrollCounter = 0;
                    canvas.PAGE = 0;
                    canvas.releaseKeys();
                }
                break;
            case 6:
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    return true;
                }
                if (canvas.pressed[15]) {
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                break;
            case 11:
                // Sounds are stopped on every tick that this page is shown, not only when the page
                // is entered.
                sound.stopSounds();
                if (canvas.pressed[6]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[1]) {
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                    canvas.releaseKeys();
                }

                if (canvas.pressed[8] || canvas.pressed[14]) {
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
            case 15:
                if (canvas.pressed[6]) {
                    // With no saved slot (loaded_data 1), the cursor never moves, so only entry 0
                    // can be chosen.
                    if (loaded_data == 0) {
                        canvas.cursor = (canvas.cursor + 1) % 2;
                    }
                    canvas.releaseKeys();
                }
                if (canvas.pressed[1]) {
                    if (loaded_data == 0) {
                        canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 1;
                    }
                    canvas.releaseKeys();
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    // isEditable becomes 1 when the second entry is chosen or when no slot holds a
                    // record. In that second case the cursor is held at 0 above, so the first
                    // entry is the only reachable one.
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
                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                }
                break;
            case 17:
                // Clamping keeps animctr between 13 and 14 once it has reached 15, so the page's
                // animation loops at its end instead of running past it.
                if (canvas.animctr >= 15) {
                    canvas.animctr = 13;
                }
                // While animctr is under 10, every key is discarded. A press made before the
                // animation has played far enough cannot skip this page.
                if (canvas.animctr < 10) {
                    canvas.releaseKeys();
                }
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    // LEVEL_DONE never rises above 100, however many times this page is confirmed.
                    if (LEVEL_DONE < 100) {
                        LEVEL_DONE++;
                    }
                    canvas.index = 0;
                    tutorial_anim = 0;
                    checkforTutorial();

                    try {
                        // A failure here is only printed. The code below still switches to page 31
                        // and resets the per-level state.
                        GenerateLevels(LEVEL_DONE);
                    } catch (Exception e) {
                        System.out.println(new StringBuffer().append(">> ").append(e).toString());
                    }

                    canvas.PAGE = 31;
                    canvas.releaseKeys();
                    openlock = false;
                    CHAR_MODE = 0;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    // The sprite's pixel position comes from the start cell plus a fixed offset.
                    // For example, CELL_X = 2 with CELL_WIDTH = 12 gives 10 + 24 = 34, and CELL_Y
                    // = 1 with CELL_HEIGHT = 12 gives 8 + 12 = 20.
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    if (LEVEL_DONE < 100) {
                        LEVEL_DONE++;
                    }
                    // Only the pressed[15] path calls accessLevelData(1, lane) after the level
                    // count advances. The pressed[14] path above moves to the next level without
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
                    CHAR_MODE = 0;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                break;
            case 18:
                if (canvas.animctr >= 15) {
                    canvas.animctr = 13;
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    // NO_OF_CHANCES starts at 1 for a new game, so two retries are allowed. A
                    // confirm at 3 goes to page 19 instead of regenerating the level.
                    if (NO_OF_CHANCES < 3) {
                        NO_OF_CHANCES++;
                        canvas.PAGE = 31;

                        try {
                            GenerateLevels(LEVEL_DONE);
                        } catch (Exception e) {
                            System.out.println(new StringBuffer().append(">> ").append(e).toString());
                        }

                        canvas.releaseKeys();
                        CHAR_MODE = 0;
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
            case 19:
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    checkforHighscore(TOTAL_SCORE);
                    if (editHighScores > -1) {
                        canvas.PAGE = 3;
                    } else {
                        canvas.PAGE = 0;
                    }
                }
                break;
            case 20:
                sound.stopSounds();
                // Page 20 is entered from page 22 with animctr set to 15. The first tick clamps it
                // to 8, which is above 5, so the level loads on that same tick. Keeping animctr
                // below 10 holds it in the 6..9 window as long as it stays on this page.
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
                    CHAR_MODE = 0;
                    openlock = false;
                    SHOW_ANIM = 11;
                    NO_OF_MOVES = 0;
                    SCORE = 100;
                    sprite_x = 10 + CELL_X * CELL_WIDTH;
                    sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                }
                break;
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
                CHAR_MODE = 0;
                openlock = false;
                SHOW_ANIM = 11;
                NO_OF_MOVES = 0;
                SCORE = 100;
                sprite_x = 10 + CELL_X * CELL_WIDTH;
                sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                break;
            case 22:
                // lane is taken from the cursor at the start of the tick, before this tick's up or
                // down move. The confirm below uses that captured value.
                lane = canvas.cursor;
                if (canvas.pressed[6]) {
                    canvas.cursor = (canvas.cursor + 1) % 3;
                    canvas.releaseKeys();
                    Display_error_message = false;
                }
                if (canvas.pressed[1]) {
                    canvas.cursor = canvas.cursor > 0 ? canvas.cursor - 1 : 2;
                    canvas.releaseKeys();
                    Display_error_message = false;
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    // These three checks are independent, and hasrecordExists is called again for
                    // each one. With no saved record and isEditable at 0, none of them matches and
                    // the page stays 22.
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
                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 15;
                    // Back on page 15 the cursor ends at 0, whatever loaded_data holds.
                    canvas.cursor = loaded_data;
                    canvas.cursor = 0;
                }
                break;
            case 23:
                // name_temp starts as six spaces, so confirming is blocked until at least one
                // non-space character has been entered.
                if (name_temp.trim().length() > 0) {
                    if (canvas.pressed[14]) {
                        sound.stopSounds();
                        canvas.releaseKeys();
                        // This stores the entered name in the chosen slot. The slot array holds
                        // three entries, and lane is always 0..2 because the page 22 cursor wraps
                        // modulo 3.
                        slot[lane] = name_temp;
                        // The score, level, timer, chances and bonus are reset before accessRMS(1)
                        // and accessLevelData(1, lane) run, so those calls run with the new game's
                        // values already in place.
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

                        CHAR_MODE = 0;
                        openlock = false;
                        SHOW_ANIM = 11;
                        NO_OF_MOVES = 0;
                        SCORE = 100;
                        sprite_x = 10 + CELL_X * CELL_WIDTH;
                        sprite_y = 8 + CELL_Y * CELL_HEIGHT;
                    }
                }
                break;
            case 24:
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    resetHighScores();
                    canvas.PAGE = 3;
                }

                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.cursor = 0;
                    canvas.PAGE = 1;
                }
                break;
            case 25:
                // The same post-increment pattern applies here. From 0 it takes 17 calls before
                // page 18 is shown and die_anim is reset for the next time.
                if (die_anim++ > 15) {
                    canvas.PAGE = 18;
                    die_anim = 0;
                }
                break;
            case 26:
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -32;
                }
                break;
            case 27:
                // A garbage collection is requested on every tick while page 27 waits for a
                // choice. It follows the title image reload on page 30.
                System.gc();
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -7;
                    canvas.SWITCH_SFX = 1;
                    // SWITCH_SFX is set to 1 before the sound is played, so the effects setting is
                    // already on when playSound runs.
                    sound.playSound(9);
                }
                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.PAGE = -7;
                    canvas.SWITCH_SFX = 0;
                }
                break;
            case 28:
                if (canvas.pressed[15]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 22;
                }
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 23;
                    name_temp = "      ";
                }
                break;
            case 29:
                if (canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 0;
                    canvas.cursor = 0;
                    canvas.releaseKeys();
                }
                if (canvas.pressed[15]) {
                    canvas.PAGE = 11;
                    canvas.cursor = 2;
                    canvas.releaseKeys();
                }
                break;
            case 30:
                if (canvas.pressed[2]) {
                    canvas.releaseKeys();
                    current_LANGUAGE++;
                    if (current_LANGUAGE > 4) {
                        current_LANGUAGE = 0;
                    }
                }
                if (canvas.pressed[5]) {
                    canvas.releaseKeys();
                    current_LANGUAGE--;
                    if (current_LANGUAGE < 0) {
                        current_LANGUAGE = 4;
                    }
                }
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    // Setting this flag marks that a language has been chosen, and the page moves
                    // to 27.
                    current_LANGUAGE_LOADED = true;
                    canvas.reloadLanguage();
                    try {
                        // Dropping the old reference first lets the previous title image be
                        // collected before the new one is decoded. If loading fails, the exception
                        // is ignored and titles stays null.
                        canvas.titles = null;
                        canvas.titles = Image.createImage("/title.png");
                    } catch (Exception e) {
                    }
                    canvas.PAGE = 27;
                }
                break;
            case 32:
                if (canvas.pressed[8] || canvas.pressed[14]) {
                    canvas.releaseKeys();
                    canvas.PAGE = 31;
                }
                break;
            default:
                break;
        }
        return false;
    }
}

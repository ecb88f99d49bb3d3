/*
 * Draws each screen of the maze game on a fixed 128 by 160 canvas and records key presses as
 * action flags in pressed. paint chooses its output from the static PAGE value: from 31 up it
 * draws the engine's game view with the status line, countdown, intro band and tutorial text, and
 * below 31 it draws menu, help, score, slot, name and language screens. Those screens are built
 * from drawBackground, drawPage, autoText and drawString, and addCmd sets the soft-key labels that
 * drawButton then draws. Text comes from per-language resources that loadTxtResource splits into
 * lines, read by id through extractText and by chapter through extractTutotialText. Glyphs are cut
 * out of app.gameFont by their position in mapper, and characterSpacing gives each glyph's advance
 * width.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for every screen; the static fields are shared with the rest of the game, and PAGE
 * decides both what paint draws and how key events are treated.
 */
public class MovinMazeCanvas extends Canvas implements Constants {

    /**
     * pressed has MAXACTIONS + 1 slots, and outside tutorial play setPressed stores only actions
     * below MAXACTIONS, which covers the LSK and RSK slots 14 and 15.
     */
    private static final int MAXACTIONS = 16; // actions are defined from 0 to
                                              // 15

    public static int screenwidth;
    /**
     * screenwidth and screenheight are set to 128 and 160 in the constructor rather than read from
     * the device, and all layout arithmetic assumes these sizes.
     */
    public static int screenheight;
    private Image bg;
    private MovinMazeApp app;
    private Engine engine;
    public static Image titles;
    public boolean pressed[];
    /**
     * Starts at -10, the loading screen; keyPressed ignores keys while PAGE is -10 or -9.
     */
    public static int PAGE = -10;
    /**
     * Three countdown frames loaded from "/0.png", "/1.png" and "/2.png"; gameplay paint shows
     * them in index order and doAnimation in reverse order.
     */
    public static Image[] image = new Image[3];
    public static Image button,  button_in;
    public static Image menu_bg;
    public static Image window;
    public static Image igname;
    public static Image pause_arrow;
    public static Image lifelost,  loose,  win;
    public static Image jump_anim;
    /**
     * Amount shown as "+ref_val" while the bonus_anim popup is running.
     */
    static int ref_val = 0;
    final static int LINEGAP = 15;
    /**
     * SWITCH_SFX chooses the suffix that drawPage appends to the toggle row: text 38 when it is 1,
     * otherwise text 39.
     */
    static int SWITCH_MUSIC = 0;
    static int SWITCH_SFX = 1;
    /**
     * Countdown frame counter: gameplay paint lowers it each frame (image[0] above 10, image[1]
     * above 5, image[2] above 0), and doAnimation raises it.
     */
    public static int animctr = 15;
    /**
     * Horizontal offset of the current menu row, +10 for even rows and -10 for odd rows;
     * drawSelection reads it to put the highlight over the same button.
     */
    int allign = 0;
    /**
     * Left shift into the three-frame jump strip: 0, imgW/3 or 2*imgW/3 selects frame 0, 1 or 2.
     */
    int clipval = 0;
    /**
     * Vertical offset of the jump sprite; it is -CELL_WIDTH during the first phase of the jump
     * cycle and 0 otherwise.
     */
    int jumpTo = 0;

    /**
     * Size of the whole jump strip; each frame is imgW/3 wide.
     */
    int imgW;
    int imgH;
    /**
     * Counts paint calls on PAGE -9 before the switch to the language screen.
     */
    int counter = 0;
    int novalues = 0;
    int noofelements = 0;
    int appcursor = 0;
    int ctr1 = 0;
    /**
     * Jump animation phase from 0 to 15; drawPage advances it by 3 per call and drawSlots by 1.
     */
    int jmp_ctr = 0;
    /**
     * Frames left in the bonus popup; -1 means it is idle, and paint decrements it after each
     * test.
     */
    static int bonus_anim = -1;
    int arrow_move = 0;
    int arrow_move_counter = 0;
    /**
     * Height and upward offset of the black band drawn across the middle in gameplay; the band is
     * drawn while intro_var is at most 50, and PAGE 32 shows its text once intro_var reaches 50.
     */
    static int intro_var = 2;
    static int intro_var1 = 2;
    /**
     * Line offset inside the current tutorial chapter, passed to extractTutotialText.
     */
    public static int index = 0;
    /**
     * Raised once for each frame the best-moves text is drawn on PAGE 32, and reset to 0 when the
     * countdown ends.
     */
    static int intro_shown = 0;

    /**
     * Raw code of the most recent keyPressed call.
     */
    int KEYCODE;
    /**
     * Return types for loadTxtResource: a String[] of trimmed lines, one trimmed String, or the
     * raw byte[].
     */
    static public final int NEED_TYPE_STRING_ARRAY = 0;
    static public final int NEED_TYPE_STRING_PLAIN = 1;
    static public final int NEED_TYPE_BYTE_ARRAY = 2;
    /**
     * dataS holds one language-file line per text id; tutorS holds the tutorial file's lines, with
     * empty strings between chapters.
     */
    public String[] dataS = null, tutorS = null;
    /**
     * One {first line index, line count} pair per tutorial chapter, built by loadTutorial.
     */
    public int[][] tutorSidx = null;
    /**
     * Command last given to addCmd; -1 until the first call.
     */
    int CMD_TYPE = -1;
    public static final int CMD_PAUSE = 0;

    /**
     * Soft-key layouts that addCmd turns into label pairs.
     */
    public static final int CMD_SEL = 1, CMD_SEL_MEN = 2, CMD_YES_NO = 3,
    CMD_OK = 4, CMD_SAVE = 5, CMD_MENU = 6, CMD_OK_MENU = 7,
    CMD_NEXT_SKIP = 8, CMD_SEL_MENU = 9, CMD_SAVE_BACK = 10,
    CMD_SAVE_NEXT = 11, CMD_BACK = 12, CMD_CONTINUE = 13;
    /**
     * LSK and RSK are the pressed indices used for the soft keys, whose raw codes -6 and -7
     * setPressed maps here; ZERO is the flag that parseText passes to getStringWidth.
     */
    static public final int RSK = 15, LSK = 14, ZERO = 0;
    /**
     * Soft-key labels; drawButton skips a label equal to "".
     */
    String rsk = "", lsk = "";
    /**
     * First wrapped line that autoText shows; autoText clamps it to the range of scrollable lines.
     */
    static int scrollCounter = 0;
    /**
     * anchor, startPos and color are rewritten by autoText for each line, and startPos also
     * persists into the next autoText call, where it sets the x of plain lines.
     */
    int anchor = Graphics.TOP | Graphics.LEFT;
    int startPos = 10;
    int gap = 5, color = 0;
    /**
     * Highlighted row, counted from the first visible item of the current menu.
     */
    public static int cursor = 0;
    /**
     * Up to four wrapped lines written by parseText and drawn by autoText2; an empty entry ends
     * the list.
     */
    String parsedText[] = new String[4];

    // characters of the bitmap font, in glyph order; filled by loadFontEngine()
    public static char[] mapper;

    /**
     * Advance width in pixels for each glyph index returned by map; index 0 is the space that
     * loadFontEngine puts in front of the code page.
     */
    static final int[] characterSpacing = new int[]{
        6, 3, 5, 9, 6, 6, 7, 3, 4, 4, 7, 5, 4, 5, 3, 7, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6,
        3, 3, 6, 5, 6, 6, 7, 6, 6, 6, 6, 6, 6, 6, 6, 5, 6, 6, 6, 7, 6, 6, 6, 6, 6, 6,
        4, 6, 7, 7, 6, 6, 5, 4, 7, 4, 7, 4, 6, 6, 6, 6, 6, 5, 6, 6, 6, 6, 6, 6, 6, 6,
        7, 3, 6, 6, 5, 6
    };
    int xcorrection = 0, ycorrection = 0;
    /**
     * Size of one glyph cell in the font image; drawString clips each character to this cell.
     */
    static int charw = 9, charh = 11;

    /** Creates a new instance of MovinMazeCanvas */
    public MovinMazeCanvas(MovinMazeApp app, Engine engine) {
        // Loads the images used by the menus, countdown and jump sprite, then the language texts,
        // then the font mapper; image failures are printed and construction continues.
        super.setFullScreenMode(true);

        // Fixed layout size; getWidth is consulted only when drawString resets the clip.
        screenwidth = 128;
        screenheight = 160;
        this.app = app;
        this.engine = engine;
        try {
            titles = Image.createImage("/iglogo.png");
            for (int i = 0; i < image.length; i++) {
                image[i] = Image.createImage("/" + (i) + ".png");
            }

            menu_bg = Image.createImage("/menu.png");
            igname = Image.createImage("/ig.png");

            button = Image.createImage("/menu_button.png");
            button_in = Image.createImage("/menu_button_in.png");
            jump_anim = Image.createImage("/jump_froo.png");
            lifelost = Image.createImage("/lifelost.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgW = jump_anim.getWidth();
        imgH = jump_anim.getHeight();
        // One flag per action index, including the LSK and RSK slots.
        pressed = new boolean[MAXACTIONS + 1];
        // Texts are loaded before the mapper, but both must be in place before the first paint,
        // because drawString needs mapper and every screen label needs dataS.
        reloadLanguage();
        loadFontEngine();
    }


    /**
     * Reloads dataS and the tutorial index for current_LANGUAGE, falling back to LANG_EN when no
     * language has been loaded. File names are built from LANG_CODES, as "/MMaze" + code + ".txt"
     * and "/MTutor" + code + ".txt".
     */
    public void reloadLanguage() {

        if (!MovinMazeApp.current_LANGUAGE_LOADED) {
            MovinMazeApp.current_LANGUAGE = LANG_EN;
        }
        dataS = (String[]) loadTxtResource("/MMaze" + LANG_CODES[MovinMazeApp.current_LANGUAGE] +
                ".txt", NEED_TYPE_STRING_ARRAY);
        loadTutorial("/MTutor" + LANG_CODES[MovinMazeApp.current_LANGUAGE] + ".txt");
        System.out.println("loaded language " + LANG_NAMES[MovinMazeApp.current_LANGUAGE]);
    }


    /**
     * Clears flags left over from keys that were held while the canvas was hidden, then redraws.
     */
    protected void showNotify() {
        releaseKeys();
        repaint();
    }

    /**
     * When the canvas is hidden during gameplay (PAGE 31), stops the music and effects and moves
     * to PAGE 11. Because PAGE changes first, releaseKeys then clears the flags, which it would
     * skip during normal gameplay.
     */
    protected void hideNotify() {
        if (PAGE == 31) {
            app.stopSound();
            app.sound.stopSounds();
            PAGE = 11;
        }
        releaseKeys();
    }

    /**
     * Common menu backdrop: clips to the full screen, draws menu_bg, passes it to
     * engine.interfaceimg with the fixed arguments 0, 0, 64, 0, and draws the name logo at (6, 6).
     */
    void drawBackground(Graphics g) {
        g.setClip(0, 0, 128, 160);
        g.drawImage(menu_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
        engine.interfaceimg(menu_bg, 0, 0, 64, 0, g);
        g.drawImage(igname, 6, 6, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Reverse countdown used on PAGES 17, 18, 20 and 21; the clip is eight times the screen size,
     * so nothing is cut. Starting from animctr 0, calls 1 to 4 show image[2], calls 5 to 9 show
     * image[1] and calls 10 to 14 show image[0], and from 15 on nothing is drawn.
     */
    void doAnimation(Graphics g) {
        g.setClip(0, 0, screenwidth << 3, screenheight << 3);
        ++animctr;
        if (animctr < 5) {
            g.drawImage(image[2], screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        } else if (animctr < 10) {
            g.drawImage(image[1], screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
        } else if (animctr < 15) {
            g.drawImage(image[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            engine.interfaceimg(image[0], 0, 0, 64, 0, g);
        }
    }

    /**
     * Level results in two columns, with labels left-aligned at x 4 and values right-aligned at x
     * 124, in rows 10 pixels apart around the middle; the level shown is LEVEL_DONE + 1.
     */
    void drawScoreboard(Graphics g) {
        g.setClip(0, 0, screenwidth, screenheight);
        g.setColor(0);

        drawString(g, extractText(31) + " " + (MovinMazeApp.LEVEL_DONE + 1) + " " + extractText(32) + "!", screenwidth >> 1, (screenheight >> 1) - 50, Graphics.TOP | Graphics.HCENTER, 1);
        drawString(g, extractText(33), 4, (screenheight >> 1) - 30, Graphics.TOP | Graphics.LEFT, 0);
        drawString(g, ": " + MovinMazeApp.NO_OF_MOVES, screenwidth - 4, (screenheight >> 1) - 30, Graphics.TOP | Graphics.RIGHT, 0);
        drawString(g, extractText(34), 4, (screenheight >> 1) - 20, Graphics.TOP | Graphics.LEFT, 0);
        drawString(g, ": " + MovinMazeApp.LEVEL_BONUS, screenwidth - 4, (screenheight >> 1) - 20, Graphics.TOP | Graphics.RIGHT, 0);
        drawString(g, extractText(35), 4, (screenheight >> 1) - 10, Graphics.TOP | Graphics.LEFT, 0);
        drawString(g, ": " + MovinMazeApp.TIME_BONUS, screenwidth - 4, (screenheight >> 1) - 10, Graphics.TOP | Graphics.RIGHT, 0);
        drawString(g, extractText(36), 4, (screenheight >> 1), Graphics.TOP | Graphics.LEFT, 0);
        drawString(g, ": " + MovinMazeApp.SCORE, screenwidth - 4, (screenheight >> 1), Graphics.TOP | Graphics.RIGHT, 0);
        drawString(g, extractText(37), 4, (screenheight >> 1) + 15, Graphics.TOP | Graphics.LEFT, 0);
        drawString(g, ": " + MovinMazeApp.TOTAL_SCORE, screenwidth - 4, (screenheight >> 1) + 15, Graphics.TOP | Graphics.RIGHT, 0);
    }

    /**
     * Highlights row current and draws one jump frame beside it. The rows are centred: for items 0
     * to 5, (5*15)>>1 = 37, so the block starts at 80 - 37 = 43, and row j's highlight lies at y
     * 41 + 15*j, one pixel below its button.
     */
    void drawSelection(Graphics g, int current, int firstItem, int lastItem) {
        g.setClip(0, 0, screenwidth, screenheight);
        g.drawImage(button_in, allign + (screenwidth >> 1), -5 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 7)
                + ((current - firstItem) * (15)) + 10), Graphics.TOP | Graphics.HCENTER);
        int xmid = 0;

        // The sprite sits left of even rows (x offset -60) and right of odd rows (+37), opposite
        // to their ±10 button shift.
        if (current % 2 == 0) {
            xmid = -60;
        } else {
            xmid = 37;
        }

        // clip to one frame of the jump animation strip
        g.setClip(xmid + (screenwidth >> 1) + 2, -5 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 9)
                + ((current - firstItem) * (15)) + 10) + jumpTo, imgW / 3, imgH);
        // Shifting the whole strip left by clipval moves the chosen frame into the one-frame clip
        // window.
        g.drawImage(jump_anim, xmid + (screenwidth >> 1) + 2 - clipval, -5 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 9)
                + ((current - firstItem) * (15)) + 10) + jumpTo, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws menu rows firstItem to lastItem as alternating buttons and highlights the row whose
     * position equals cursor. Each call advances jmp_ctr by 3, through 3, 6, 9, 12, 15 and then
     * 18, which resets it to 0. Values below 5 select frame 1 raised by CELL_WIDTH, values below
     * 10 select frame 2, and the rest select frame 0.
     */
    void drawPage(int firstItem, int lastItem, Graphics g) {
        jmp_ctr += 3;
        if (jmp_ctr > 15) {
            jmp_ctr = 0;
            jumpTo = 0;
        }
        if (jmp_ctr < 5) {
            clipval = imgW / 3;
            jumpTo = -MovinMazeApp.CELL_WIDTH;
        } else if (jmp_ctr < 10) {
            clipval = imgW / 3 * 2;
            jumpTo = 0;
        } else {
            clipval = 0;
            jumpTo = 0;
        }
        int xmid = 0;
        for (int i = firstItem; i <= lastItem; i++) {
            int j = i;
            // On PAGE 1 item 13 is never drawn and items 14 to 16 move up one slot (j = i - 1).
            // The centring still uses all four items, and the cursor positions are 0 to 2.
            if (PAGE == 1) {
                if (i == 13) {
                    continue;
                } else if (i > 13) {
                    j = i - 1;
                }
            }
            // On PAGE 11 item 19 is skipped in the same way, so items 18, 20 and 21 fill slots 18,
            // 19 and 20.
            if (PAGE == 11) {
                if (i == 19) {
                    continue;
                } else if (i > 19) {
                    j = i - 1;
                }

            }

            // Parity is taken from the slot j, not from the text id, so the rows keep alternating
            // after a skipped item.
            if (j % 2 == 0) {
                allign = 10;
            } else {
                allign = -10;
            }

            g.drawImage(button, allign + (screenwidth >> 1), -5 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 8) + ((j - firstItem) * (15)) + 10), Graphics.TOP | Graphics.HCENTER);
            if (cursor == j - firstItem) {
                drawSelection(g, j, firstItem, lastItem);
            }
            int xalign = allign + (screenwidth >> 1);
            int yalign = -4 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 10) + ((j - firstItem) * (15)) + 10);

            // Text id 16 is the language row; it shows the current language name instead of text
            // 16, with blinking arrows 40 pixels either side when selected.
            if (i == 16) {
                drawString(g, LANG_NAMES[MovinMazeApp.current_LANGUAGE], xalign, yalign, Graphics.TOP | Graphics.HCENTER, cursor == j - firstItem ? 0 : 1);
                if (cursor == j - firstItem) {
                    drawArrowH(g, xalign - 40, yalign + 3, true);
                    drawArrowH(g, xalign + 40 - 3, yalign + 3, false);
                }
            } else {
                // On PAGES 1 and 11 the row in slot 13 or 19 gets the on/off suffix chosen by
                // SWITCH_SFX; the selected row uses glyph colour 0 and the others colour 1.
                drawString(g, extractText(i) + ((PAGE == 1 || PAGE == 11) ? (((j == 13 || j == 19) ? ((SWITCH_SFX == 1) ? " " + extractText(38) + " " : (" " + extractText(39))) : "")) : ("")), xalign, yalign, Graphics.TOP | Graphics.HCENTER, (cursor == j - firstItem) ? 0 : 1);

            }

            // drawSelection leaves a one-frame clip, so the full clip is restored before the next
            // row.
            g.setClip(0, 0, screenwidth, screenheight);
        }

    }

    /**
     * Save-slot screen: three slot names from MovinMazeApp.slot as menu rows, then a caption and
     * either the stored level and total score or text 41. The translations -20 and +30 leave the
     * origin 10 pixels lower, which PAGE 22 offsets before drawing the soft keys. jmp_ctr advances
     * by 1 here, so each jump frame lasts five calls.
     */
    void drawSlots(Graphics g) {
        g.translate(0, -20);
        jmp_ctr++;
        if (jmp_ctr > 15) {
            jmp_ctr = 0;
            jumpTo = 0;
        }
        if (jmp_ctr < 5) {
            clipval = imgW / 3;
            jumpTo = -MovinMazeApp.CELL_WIDTH;
        } else if (jmp_ctr < 10) {
            clipval = imgW / 3 * 2;
            jumpTo = 0;
        } else {
            clipval = 0;
            jumpTo = 0;
        }

        int firstItem = 0, lastItem = 2;
        for (int i = firstItem; i <= lastItem; i++) {
            if (i % 2 == 0) {
                allign = 10;
            } else {
                allign = -10;
            }

            g.drawImage(button, allign + (screenwidth >> 1), -3 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 10) + ((i - firstItem) * (15)) + 10), Graphics.TOP | Graphics.HCENTER);
            if (cursor == i - firstItem) {
                drawSelection(g, i, firstItem, lastItem);
            }
            drawString(g, MovinMazeApp.slot[i], allign + (screenwidth >> 1) + 7, -3 + (((screenheight >> 1) - ((((lastItem - firstItem) * (15)) >> 1)) - 10) + ((i - firstItem) * (15)) + 10), Graphics.TOP | Graphics.HCENTER, cursor == i - firstItem ? 0 : 1);
            g.setClip(0, 0, screenwidth, screenheight);
        }
        drawString(g, extractText(40), screenwidth >> 1, (screenheight >> 1) + 30, Graphics.TOP | Graphics.HCENTER, 1);
        // The saved progress is shown only when app.hasrecordExists reports a record for app.lane.
        if (app.hasrecordExists(app.lane)) {
            drawString(g, extractText(31) + " " + MovinMazeApp.LEVEL_DONE, screenwidth >> 1, (screenheight >> 1) + 40, Graphics.TOP | Graphics.HCENTER, 0);
            drawString(g, extractText(37) + " " + MovinMazeApp.TOTAL_SCORE, screenwidth >> 1, (screenheight >> 1) + 50, Graphics.TOP | Graphics.HCENTER, 0);
        } else {
            drawString(g, extractText(41), screenwidth >> 1, (screenheight >> 1) + 40, Graphics.TOP | Graphics.HCENTER, 0);
        }
        g.translate(0, 30);
    }

    /**
     * Draws the two soft-key labels at the bottom corners, at y 160 - 11 - 2 = 147. During
     * tutorial gameplay (LEVEL_DONE at or above TUTORIAL_ONE and PAGE 31) they are drawn at x 9
     * and 119, 38 pixels above the bottom.
     */
    void drawButton(Graphics g) {
        if (MovinMazeApp.LEVEL_DONE < MovinMazeApp.TUTORIAL_ONE || PAGE != 31) {

            if (rsk != "") {
                drawString(g, rsk, screenwidth - 2, screenheight - charh - 2, Graphics.TOP | Graphics.RIGHT, 0);
            }
            if (lsk != "") {
                drawString(g, lsk, 2, screenheight - charh - 2, Graphics.TOP | Graphics.LEFT, 0);
            }
        } else {
            if (rsk != "") {
                drawString(g, rsk, 119, screenheight - 38, Graphics.TOP | Graphics.RIGHT, 0);
            }
            if (lsk != "") {
                drawString(g, lsk, 9, screenheight - 38, Graphics.TOP | Graphics.LEFT, 0);
            }
        }
    }

    /**
     * Draws the screen for the current PAGE; most branches call addCmd and drawButton on every
     * frame, so the soft-key labels always follow the page being drawn.
     */
    public void paint(Graphics g) {

        // Gameplay and level intro. Bonus, lives and timer are drawn on the status line at y 142;
        // lives show as 3 - (NO_OF_CHANCES - 1), so NO_OF_CHANCES 1 shows 3.
        if (PAGE >= 31) {
            engine.paint(g, 0, 0);
            drawString(g, "" + MovinMazeApp.BONUS, 22, screenheight - 12 - 6, Graphics.TOP | Graphics.LEFT, 1);
            drawString(g, "" + (3 - (MovinMazeApp.NO_OF_CHANCES - 1)), 57, screenheight - 12 - 6, Graphics.TOP | Graphics.LEFT, 1);
            drawString(g, "" + MovinMazeApp.TIMER, 89, screenheight - 12 - 6, Graphics.TOP | Graphics.LEFT, 1);
            // Tutorial levels show their number as LEVEL_DONE - 99, one more than the chapter
            // index LEVEL_DONE - 100 used for their text; other levels show the move count.
            if (MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE) {
                drawString(g, extractText(57) + " " + (MovinMazeApp.LEVEL_DONE - 99), screenwidth >> 1, 5, Graphics.TOP | Graphics.HCENTER, 0);
            } else {
                drawString(g, extractText(42) + " " + MovinMazeApp.NO_OF_MOVES, screenwidth >> 1, 5, Graphics.TOP | Graphics.HCENTER, 0);
            }
            // Post-decrement: a popup started at N is drawn N times at y = 5*bonus_anim - 20, so
            // it rises 5 pixels per frame and bonus_anim ends at -1.
            if (bonus_anim-- > 0) {
                drawString(g, "+" + ref_val, screenwidth >> 1, -100 + (screenheight >> 1) + 5 * bonus_anim, Graphics.TOP | Graphics.LEFT, 0);
            }

            // Tutorial text appears only after the countdown (animctr below 1) and is hidden while
            // stop_display is set; TUTORIAL_ONE text starts 12 pixels higher than the other
            // chapters.
            if (MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE && animctr < 1) {
                if (!MovinMazeApp.stop_display) {
                    if (MovinMazeApp.LEVEL_DONE == MovinMazeApp.TUTORIAL_TEN && index > 1) {
                        autoText(g, extractTutotialText(MovinMazeApp.LEVEL_DONE - 100, index), screenwidth - 20, 3, (screenheight >> 1) - 20 + 3, Graphics.TOP | Graphics.HCENTER);
                    } else if (MovinMazeApp.LEVEL_DONE == MovinMazeApp.TUTORIAL_ONE) {
                        autoText(g, extractTutotialText(MovinMazeApp.LEVEL_DONE - 100, index), screenwidth - 20, 3, (screenheight >> 1) - 20 - 9, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        autoText(g, extractTutotialText(MovinMazeApp.LEVEL_DONE - 100, index), screenwidth - 20, 3, (screenheight >> 1) - 20 + 3, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                addCmd(CMD_NEXT_SKIP);
                drawButton(g);
            } else {
                g.drawImage(pause_arrow, screenwidth - 14, screenheight - 15, Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, screenwidth, screenheight);
            // Level intro: the black band grows from the middle, and once it is 50 high the
            // best-move hint is wrapped to 120 pixels and centred in three line slots. The early
            // return skips the countdown, so animctr stays as it is on this page.
            if (PAGE == 32) {
                g.setColor(0);
                g.fillRect(0, (screenheight >> 1) - intro_var1, screenwidth, intro_var);
                if (intro_var >= 50) {
                    ++intro_shown;
                    parseText(extractText(43) + " " + (MovinMazeApp.level_best_moves[MovinMazeApp.LEVEL_DONE]) + ", " + extractText(44), screenwidth - 8);
                    autoText2(g, screenwidth >> 1, (screenheight >> 1) - 20, 3);
                }
                return;
            }

            g.setClip(0, 0, screenwidth, screenheight);
            // After the intro the band is still drawn while intro_var is at most 50.
            if (intro_var <= 50) {
                g.setColor(0);
                g.fillRect(0, (screenheight >> 1) - intro_var1, screenwidth, intro_var);
            }

            // level start countdown
            animctr--;
            if (animctr > 10) {
                g.drawImage(image[0], 0, 0, Graphics.TOP | Graphics.LEFT);
                engine.interfaceimg(image[0], 0, 0, 64, 0, g);
            } else if (animctr > 5) {
                g.drawImage(image[1], screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
            } else if (animctr > 0) {
                g.drawImage(image[2], screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (animctr == 0 && (MovinMazeApp.LEVEL_DONE < MovinMazeApp.TUTORIAL_ONE)) {
                PAGE = 32;
                intro_shown = 0;
            }
            return;
        }


        switch (PAGE) {
            // Final results with the level number fixed at 100; the rows sit 12 pixels lower than
            // in drawScoreboard.
            case -32:
                {
                    drawBackground(g);
                    drawString(g, extractText(31) + " 100 " + extractText(32) + "!", screenwidth >> 1, (screenheight >> 1) - 40, Graphics.TOP | Graphics.HCENTER, 1);
                    drawString(g, extractText(33), 4, (screenheight >> 1) - 30 + 2 + 10, Graphics.TOP | Graphics.LEFT, 0);
                    drawString(g, ": " + MovinMazeApp.NO_OF_MOVES, screenwidth - 4, (screenheight >> 1) - 30 + 2 + 10, Graphics.TOP | Graphics.RIGHT, 0);
                    drawString(g, extractText(34), 4, (screenheight >> 1) - 20 + 2 + 10, Graphics.TOP | Graphics.LEFT, 0);
                    drawString(g, ": " + MovinMazeApp.LEVEL_BONUS, screenwidth - 4, (screenheight >> 1) - 20 + 2 + 10, Graphics.TOP | Graphics.RIGHT, 0);
                    drawString(g, extractText(35), 4, (screenheight >> 1) - 10 + 2 + 10, Graphics.TOP | Graphics.LEFT, 0);
                    drawString(g, ": " + MovinMazeApp.TIME_BONUS, screenwidth - 4, (screenheight >> 1) - 10 + 2 + 10, Graphics.TOP | Graphics.RIGHT, 0);
                    drawString(g, extractText(36), 4, (screenheight >> 1) + 2 + 10, Graphics.TOP | Graphics.LEFT, 0);
                    drawString(g, ": " + MovinMazeApp.SCORE, screenwidth - 4, (screenheight >> 1) + 2 + 10, Graphics.TOP | Graphics.RIGHT, 0);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            // Help-style page: a title, then text 28 wrapped into 5 scrollable lines from y 35;
            // autoText gives this page its per-language line colours.
            case -12:
                {
                    drawBackground(g);
                    drawString(g, extractText(30), screenwidth >> 1, 25, Graphics.TOP | Graphics.HCENTER, 1);
                    autoText(g, extractText(28), screenwidth, 5, (screenheight >> 1) - 45, Graphics.TOP | Graphics.HCENTER);
                    addCmd(CMD_BACK);
                    drawButton(g);
                }
                break;
            case -11:
                {
                    drawBackground(g);
                    drawString(g, extractText(29), screenwidth >> 1, 25, Graphics.TOP | Graphics.HCENTER, 1);
                    autoText(g, extractText(7), screenwidth, 5, (screenheight >> 1) - 45, Graphics.TOP | Graphics.HCENTER);
                    addCmd(CMD_BACK);
                    drawButton(g);
                }
                break;
            case -10: // loading screen with progress bar
                {
                    g.setColor(0);
                    g.setClip(0, 0, screenwidth, screenheight);
                    g.fillRect(0, 0, screenwidth, screenheight);
                    g.drawImage(titles, screenwidth >> 1, (screenheight >> 1) - 8, Graphics.VCENTER | Graphics.HCENTER);
                    g.setColor(0xFFFFFF);
                    // The outline covers x 8 to 119, leaving an interior 110 pixels wide from x 9,
                    // so COUNTER 11 fills it (11 * 10 = 110).
                    g.drawRect(8, screenheight - 20 - 10, 111, 8);
                    g.setColor(0xFF0000);
                    g.fillRect(9, screenheight - 19 - 10, MovinMazeApp.COUNTER * 10, 7);
                }
                break;
            case -9:
                {
                    // Blank pause: the test is true on the 32nd paint call (counter 31 > 30),
                    // which switches to the language screen.
                    if (counter++ > 30) {
                        PAGE = 30;
                        counter = 0;
                    }
                }
                break;
            case -7:
                {
                    g.setClip(0, 0, screenwidth, screenheight);
                    g.drawImage(menu_bg, 0, 0, 20);
                    engine.interfaceimg(menu_bg, 0, 0, 64, 0, g);
                    g.drawImage(igname, 6, 6, 20);
                    g.drawImage(titles, screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
                    addCmd(CMD_OK);
                    drawButton(g);
                }
                break;
            case 0:
                {
                    drawBackground(g);
                    drawPage(0, 5, g);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            case 1:
                {
                    drawBackground(g);
                    drawString(g, extractText(3), screenwidth >> 1, 25, Graphics.TOP | Graphics.HCENTER, 1);
                    drawPage(13, 16, g);
                    // Position 2 on the options menu is the language row (item 16), which gets the
                    // menu-only soft keys.
                    if (cursor == 2) {
                        addCmd(CMD_MENU);
                    } else {
                        addCmd(CMD_SEL_MENU);
                    }
                    drawButton(g);
                }
                break;
            case 2:
                {
                    drawBackground(g);
                    drawString(g, extractText(1), screenwidth >> 1, 25, Graphics.TOP | Graphics.HCENTER, 1);
                    autoText(g, extractText(6), screenwidth, 5, (screenheight >> 1) - 45, Graphics.TOP | Graphics.HCENTER);
                    addCmd(CMD_MENU);
                    drawButton(g);
                }
                break;
            case 3:
                {
                    drawBackground(g);
                    app.drawScore(g, -1);
                    addCmd(CMD_MENU);
                    drawButton(g);
                }
                break;
            case 4:
                {
                    drawBackground(g);
                    drawString(g, extractText(4), screenwidth >> 1, 25, Graphics.TOP | Graphics.HCENTER, 1);
                    drawPage(29, 30, g);
                    addCmd(CMD_SEL_MENU);
                    drawButton(g);
                }
                break;
            case 6:
                {
                    drawBackground(g);
                    drawString(g, extractText(8), screenwidth >> 1, (screenheight >> 1) - 6, Graphics.TOP | Graphics.HCENTER, 1);
                    addCmd(CMD_YES_NO);
                    drawButton(g);
                }
                break;
            case 11:
                {
                    drawBackground(g);
                    drawPage(18, 21, g);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            case 15:
                {
                    drawBackground(g);
                    // With no loaded data both items 24 and 25 are offered; otherwise only item
                    // 25.
                    if (MovinMazeApp.loaded_data == 0) {
                        drawPage(24, 25, g);
                    } else {
                        drawPage(25, 25, g);
                    }
                    addCmd(CMD_SEL_MEN);
                    drawButton(g);
                }
                break;
            case 17:
                {
                    doAnimation(g);
                    // The scoreboard appears once doAnimation has raised animctr to 10, and only
                    // for levels before TUTORIAL_ONE.
                    if (animctr >= 10) {
                        if (MovinMazeApp.LEVEL_DONE < MovinMazeApp.TUTORIAL_ONE) {
                            drawScoreboard(g);
                        }
                    }
                    addCmd(CMD_SAVE_NEXT);
                    drawButton(g);
                }
                break;
            case 18:
                {
                    doAnimation(g);
                    // English uses the prepared picture; other languages draw text 54 in the font.
                    if (MovinMazeApp.current_LANGUAGE == LANG_EN) {
                        g.drawImage(lifelost, screenwidth >> 1, screenheight >> 1, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        drawString(g, extractText(54), screenwidth >> 1, screenheight >> 1, Graphics.TOP | Graphics.HCENTER, 1);
                    }
                    addCmd(CMD_OK_MENU);
                    drawButton(g);
                }
                break;
            case 19:
                {
                    drawBackground(g);
                    if (MovinMazeApp.current_LANGUAGE == LANG_EN) {
                        g.drawImage(loose, 0, screenheight >> 1, Graphics.VCENTER | Graphics.LEFT);
                    } else {
                        drawString(g, extractText(55), screenwidth >> 1, screenheight >> 1, Graphics.TOP | Graphics.HCENTER, 1);
                    }
                    drawString(g, extractText(36) + " " + MovinMazeApp.TOTAL_SCORE, screenwidth >> 1, (screenheight >> 1) + 33 + 10, Graphics.TOP | Graphics.HCENTER, 1);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            case 20:
                {
                    doAnimation(g);
                }
                break;
            case 21:
                {
                    doAnimation(g);
                }
                break;
            case 22:
                {
                    drawBackground(g);
                    drawSlots(g);
                    // Cancels the 10-pixel offset left by drawSlots, so the soft keys land at the
                    // usual y, then puts it back.
                    g.translate(0, -10);
                    addCmd(CMD_SEL_MEN);
                    drawButton(g);
                    g.translate(0, 10);
                }
                break;
            case 23:
                {
                    drawBackground(g);
                    app.addName(g);
                    drawArrows(g);
                    addCmd(CMD_SAVE_BACK);
                    drawButton(g);
                }
                break;
            case 24:
                {
                    drawBackground(g);
                    drawString(g, extractText(8), screenwidth >> 1, (screenheight >> 1) - 6, Graphics.TOP | Graphics.HCENTER, 1);
                    addCmd(CMD_YES_NO);
                    drawButton(g);
                }
                break;
            case 26:
                {
                    drawBackground(g);
                    if (MovinMazeApp.current_LANGUAGE == LANG_EN) {
                        g.drawImage(win, 0, screenheight >> 1, Graphics.VCENTER | Graphics.LEFT);
                    } else {
                        drawString(g, extractText(56), screenwidth >> 1, screenheight >> 1, Graphics.TOP | Graphics.HCENTER, 1);
                    }

                    drawString(g, extractText(36) + " " + MovinMazeApp.TOTAL_SCORE, screenwidth >> 1, (screenheight >> 1) + 30 + 13, Graphics.TOP | Graphics.HCENTER, 1);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            case 27:
                {
                    g.setClip(0, 0, screenwidth, screenheight);
                    g.drawImage(menu_bg, 0, 0, 20);
                    engine.interfaceimg(menu_bg, 0, 0, 64, 0, g);
                    g.drawImage(igname, 6, 6, 20);

                    // (160 - 90) / 15 = 4 item lines, starting at y 55.
                    autoText(g, extractText(11), screenwidth, (screenheight - 90) / LINEGAP, (screenheight >> 1) - 25, Graphics.TOP | Graphics.HCENTER);
                    addCmd(CMD_YES_NO);
                    drawButton(g);
                }
                break;
            case 28:
                {
                    drawBackground(g);
                    autoText(g, extractText(12), screenwidth, (screenheight - 90) / LINEGAP, (screenheight >> 1) - 25, Graphics.TOP | Graphics.HCENTER);
                    addCmd(CMD_YES_NO);
                    drawButton(g);
                }
                break;
            case 29:
                {
                    drawBackground(g);
                    drawString(g, extractText(8), screenwidth >> 1, (screenheight >> 1) - 6, Graphics.TOP | Graphics.HCENTER, 1);
                    addCmd(CMD_YES_NO);
                    drawButton(g);
                }
                break;
            case 30: // language selection
                {
                    g.setClip(0, 0, screenwidth, screenheight);
                    drawBackground(g);
                    drawString(g, LANG_NAMES[MovinMazeApp.current_LANGUAGE], screenwidth >> 1, (screenheight >> 1) - 20, Graphics.TOP | Graphics.HCENTER, 1);

                    // Arrows at one quarter and three quarters of the width, x 32 and x 96, flank
                    // the language name.
                    drawArrowH(g, screenwidth / 4, (screenheight >> 1) - 18, true);
                    drawArrowH(g, screenwidth - screenwidth / 4, (screenheight >> 1) - 18, false);
                    addCmd(CMD_SEL);
                    drawButton(g);
                }
                break;
            case 32:
                {
                    drawBackground(g);
                    drawString(g, extractText(43), screenwidth >> 1, screenheight >> 1, Graphics.TOP | Graphics.HCENTER, 0);

                    drawString(g, "" + MovinMazeApp.level_best_moves[MovinMazeApp.LEVEL_DONE], screenwidth >> 1, (screenheight >> 1) + 10, Graphics.TOP | Graphics.HCENTER, 0);
                    addCmd(CMD_SEL);
                    drawButton(g);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears all action flags, except during normal gameplay (PAGE 31 with LEVEL_DONE below
     * TUTORIAL_ONE), where held flags are kept.
     */
    public void releaseKeys() {
        if (MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE || PAGE != 31) {
            for (int i = 0; i < pressed.length; i++) {
                pressed[i] = false;
            }
        }
    }

    /**
     * Maps a raw key to an action slot: -6 to LSK, -7 to RSK, and anything else through
     * getGameAction, which gives 0 for keys without a game action. During tutorial gameplay LEFT
     * and RIGHT are always stored as false, and other actions skip the MAXACTIONS bound;
     * exceptions are printed.
     */
    private void setPressed(int keyCode, boolean b) {
        try {
            int action = 0;
            if (keyCode == -6 /*Canvas.KEY_SOFT1*/) {
                action = LSK;
            } else if (keyCode == -7 /*Canvas.KEY_SOFT2*/) {
                action = RSK;
            } else {
                action = getGameAction(keyCode);
            }
            if (MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE && PAGE == 31) {
                if (action == RIGHT || action == LEFT) {
                    pressed[action] = false;
                } else {
                    pressed[action] = b;
                }
            } else if (action < MAXACTIONS) {
                pressed[action] = b;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void keyPressed(int keyCode) {
        KEYCODE = keyCode;
        if (PAGE == -10 || PAGE == -9) {
            return;
        }
        {
            // keys 1, 3, #, * and -10 are ignored
            if (keyCode == -10) {
            } else if (keyCode == KEY_NUM1) {
            } else if (keyCode == KEY_NUM3) {
            } else if (keyCode == KEY_POUND) {
            } else if (keyCode == KEY_STAR) {
            } else {
                // Key 0 switches CHAR_MODE between GOD_MODE and NORMAL_MODE only on a normal level
                // in play with bonus above 0, after the band and countdown have finished, and
                // while SHOW_ANIM is neither 9 nor 10.
                if ((keyCode == KEY_NUM0)) {
                    // key 0 toggles the character mode while bonus is left
                    if (PAGE == 31 && MovinMazeApp.BONUS > 0) {
                        if (MovinMazeApp.LEVEL_DONE < MovinMazeApp.TUTORIAL_ONE) {
                            if (MovinMazeApp.SHOW_ANIM != 9 && intro_var <= 0 && animctr <= 0) {
                                if (MovinMazeApp.SHOW_ANIM != 10) {
                                    if (MovinMazeApp.CHAR_MODE != MovinMazeApp.GOD_MODE) {
                                        MovinMazeApp.CHAR_MODE = MovinMazeApp.GOD_MODE;
                                    } else {
                                        MovinMazeApp.CHAR_MODE = MovinMazeApp.NORMAL_MODE;
                                    }
                                }
                            }
                        }
                    }
                }

                // Key 0 also reaches setPressed, as do the other keys not ignored above.
                setPressed(keyCode, true);
            }
        }
    }

    /**
     * A release clears its flag only in gameplay up to and including TUTORIAL_ONE, on PAGES -11, 2
     * and -12, and on PAGE 32; on other pages a flag stays set until releaseKeys or other code
     * clears it.
     */
    protected void keyReleased(int keyCode) {
        if (MovinMazeApp.LEVEL_DONE <= MovinMazeApp.TUTORIAL_ONE && PAGE == 31) {
            setPressed(keyCode, false);
        }
        if (PAGE == -11 || PAGE == 2 || PAGE == -12) {
            setPressed(keyCode, false);
        }
        if (PAGE == 32) {
            setPressed(keyCode, false);
        }
    }

    /**
     * Auto-repeat re-sets flags only in gameplay, so a held key keeps acting there.
     */
    protected void keyRepeated(int keyCode) {

        if (PAGE == 31) {
            setPressed(keyCode, true);

        }

    }

    /**
     * Reads a whole resource into 512-byte blocks, at most 128 of them, and returns it as bytes,
     * one trimmed string, or trimmed lines split at '\n'. For a 1000-byte file the blocks hold 512
     * and 488 bytes, so z is 2 and the result has 1000 bytes.
     */
    public static Object loadTxtResource(String filename, int needType) {
        InputStream fis2 = MovinMazeApp.instance.getClass().getResourceAsStream(filename);
        int bytedata = 0;
        int bytebuff = 512;
        int z = 0;
        byte[][] mainbuff = new byte[128][];
        // read in blocks until a short block ends the file
        do {
            try {
                mainbuff[z] = new byte[bytebuff];
                // For a file of exactly 1024 bytes the third read returns -1. That block counts as
                // short, z becomes 3, and bytedata is later raised to 0, so the third block adds
                // nothing.
                bytedata = fis2.read(mainbuff[z]);
                // A stream may return fewer bytes before its real end, so the block is filled up.
                int n = bytedata;
                while (n > 0 && bytedata < bytebuff) {
                    n = fis2.read(mainbuff[z], bytedata, bytebuff - bytedata);
                    if (n > 0) {
                        bytedata += n;
                    }
                }
                z++;
                // A short block is taken as the end of the file, and the exception leaves the
                // loop through the catch.
                if (bytedata < bytebuff) {
                    throw new Exception("last cycle");
                }

            } catch (Exception e) {
                break;
            }
        } while (bytedata > 0);
        try {
            fis2.close();
        } catch (Exception e) {
        }
        if (bytedata < 0) {
            bytedata = 0;
        }
        // Every block but the last is full, so the total is 512 * (z - 1) plus the bytes of the
        // last block.
        byte[] data = new byte[(bytebuff * (z - 1)) + bytedata];
        for (int i = 0; i < z - 1; i++) {
            System.arraycopy(mainbuff[i], 0, data, i * bytebuff, bytebuff);

        }
        System.arraycopy(mainbuff[z - 1], 0, data, bytebuff * (z - 1), bytedata);
        if (needType == NEED_TYPE_BYTE_ARRAY) {
            return data;
        }
        // The bytes are decoded with the platform's default encoding; the trim removes blank lines
        // and spaces at both ends of the file.
        String tutData = new String(data);
        tutData = tutData.trim();
        if (needType == NEED_TYPE_STRING_PLAIN) {
            return tutData;
        }
        // One more entry than the number of '\n' characters, which is the number of pieces the
        // split below produces; an empty resource gives one entry that stays null.
        int stringCount = 1;
        int stringLength = tutData.length();
        for (int i = 0; i < stringLength; i++) {

            if (tutData.charAt(i) == '\n') {
                ++stringCount;
            }
        }

        String[] stringArray = new String[stringCount];

        int posoflb = 0, i1 = 0;
        while (tutData.length() > 0) {
            posoflb = tutData.indexOf("\n");
            if (posoflb < 0) {
                stringArray[i1] = tutData.trim();
                tutData = "";
            } else {
                // Trimming each line also removes a '\r' before the '\n'; blank lines inside the
                // file become empty strings, which loadTutorial treats as chapter breaks.
                stringArray[i1] = tutData.substring(0, posoflb).trim();
                tutData = tutData.substring(posoflb + 1);
            }
            ++i1;
        }

        return stringArray;
    }

    /**
     * Builds tutorSidx from the tutorial lines. For lines "A", "B", "", "C" there are two
     * chapters, {0, 2} and {3, 1}; each further empty line in a row adds an entry that stays {0,
     * 0}.
     */
    public void loadTutorial(String which) {

        tutorS = (String[]) loadTxtResource(which, NEED_TYPE_STRING_ARRAY);
        // tutorials are separated by empty lines
        int arrayCount = 1;
        for (int i1 = 0; i1 < tutorS.length; i1++) {
            if (tutorS[i1].length() < 1) {
                ++arrayCount;
            }
        }
        tutorSidx = new int[arrayCount][];
        for (int i1 = 0; i1 < tutorSidx.length; i1++) {
            tutorSidx[i1] = new int[2];
        }

        int iTS = 0;
        boolean inChapter = false;
        int s;
        for (s = 0; s < tutorS.length; s++) {
            boolean emptyLine = tutorS[s].length() < 1;
            if (!emptyLine) {
                //found string
                if (!inChapter) {

                    tutorSidx[iTS][0] = s;
                    arrayCount = 1;
                    inChapter = true;
                } else {
                    arrayCount++;
                }
                // The last line of the file closes the open chapter, because no empty line follows
                // it.
                if (s == tutorS.length - 1) {
                    tutorSidx[iTS][1] = arrayCount;
                }
            } else {
                // Only the first empty line after text closes a chapter and moves to the next
                // index.
                if (inChapter) {
                    inChapter = false;
                    tutorSidx[iTS][1] = arrayCount;
                    iTS++;
                }
            }
        }
    }

    /**
     * Returns line index of the chapter by adding it to the chapter's first line, without
     * comparing it with the stored count.
     */
    public String extractTutotialText(int chapter, int index) {
        return tutorS[tutorSidx[chapter][0] + index];
    }

    /**
     * Ids are line positions in the language file, counted from 0.
     */
    public String extractText(int id) {
        return dataS[id];
    }

    /**
     * Sets the label pair for a layout, then swaps rsk and lsk, so each label ends up on the
     * opposite side from the one named in its branch. For CMD_SEL, text 48 is set as rsk with lsk
     * empty, and after the swap text 48 is drawn bottom-left. A value with no branch only swaps
     * the labels left from the clearing step.
     */
    void addCmd(int v) {
        if (CMD_TYPE > -1) {
            rsk = "";
            lsk = "";
            removeAll();
        }

        if (v == CMD_PAUSE) {
            rsk = "";
            lsk = extractText(45);
        } else if (v == CMD_NEXT_SKIP) {
            rsk = extractText(47);
            lsk = extractText(46);
        } else if (v == CMD_SEL) {
            rsk = extractText(48);
            lsk = "";
        } else if (v == CMD_SEL_MEN) {
            rsk = extractText(48);
            lsk = extractText(17);
        } else if (v == CMD_SEL_MENU) {
            rsk = extractText(48);
            lsk = extractText(49);
        } else if (v == CMD_YES_NO) {
            lsk = extractText(10);
            rsk = extractText(9);
        } else if (v == CMD_BACK) {
            lsk = extractText(17);
            rsk = "";
        } else if (v == CMD_OK) {
            rsk = extractText(50);
            lsk = "";
        } else if (v == CMD_OK_MENU) {
            lsk = "";
            rsk = extractText(50);
        } else if (v == CMD_SAVE) {
            rsk = "";
            lsk = extractText(51);
        } else if (v == CMD_SAVE_BACK) {
            rsk = extractText(51);
            lsk = "";
        } else if (v == CMD_MENU) {
            rsk = "";
            lsk = extractText(49);
        } else if (v == CMD_SAVE_NEXT) {
            lsk = extractText(51);
            rsk = extractText(47);
        } else if (v == CMD_CONTINUE) {
            lsk = "";
            rsk = extractText(52);
        }
        CMD_TYPE = v;
        // the labels are swapped before drawing
        String a = rsk;
        rsk = lsk;
        lsk = a;
    }

    /**
     * Empties both labels, so drawButton draws neither.
     */
    void removeAll() {
        rsk = "";
        lsk = "";
    }

    /**
     * anchor1 -1 selects left-aligned body lines in colour 1, with lines that begin with '~'
     * centred in colour 0.
     */
    public void autoText(Graphics g, String text, int width, int items, int y) {
        autoText(g, text, width, items, y, -1);
    }

    /**
     * Wraps text into lines and draws items + 1 of them from scrollCounter at gap-pixel spacing,
     * then draws scroll arrows. Line k is text.substring(txt[k] + 1, txt[k + 1]), and w[k] is its
     * estimated width, at 10 pixels per non-space character.
     */
    public void autoText(Graphics g, String text, int width, int items, int y, int anchor1) {
        // Tutorial text is packed tighter, at 11 pixels per line instead of 15.
        gap = (MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE) ? 11 : LINEGAP;
        // xx is taken from startPos as the previous call left it (10 before any call), plus 5 in
        // tutorials; the loop below sets startPos only afterwards.
        int xx = startPos + ((MovinMazeApp.LEVEL_DONE >= MovinMazeApp.TUTORIAL_ONE) ? 5 : 0);
        // The extra 50 pixels make lines longer than the screen width before they wrap.
        width += 50;
        int lastwordindex = -1;
        int txt[] = null;
        StringBuffer buffer = new StringBuffer(0);
        char[] text_char = text.toCharArray();
        int textLength = text.length();
        // txt holds the end index of each wrapped line, w its pixel width
        txt = new int[(textLength * charw) / width + 50];
        int w[] = new int[(txt.length) - 1];
        txt[0] = -1;
        int l = 0;
        for (int i = 0; i < textLength; i++) {
            if (text_char[i] != ' ' && text_char[i] != '^') {
                l += charw + 1;
            }
            if (i == textLength - 1 || text_char[i] == ' ' || text_char[i] == '^') {
                if (lastwordindex != -1 && w[lastwordindex] + l + 8 <= width) {
                    w[lastwordindex] += charw; //take space
                } else {
                    lastwordindex++;
                }

                w[lastwordindex] += l; //space taken
                // At the last character the end is i + 1, so the final word keeps its last letter;
                // otherwise the end sits on the separator, which the next line's +1 skips.
                txt[lastwordindex + 1] = (i == textLength - 1) ? i + 1 : i;
                l = 0;
                // '^' forces a line break
                if (text_char[i] == '^') {
                    // Only the character array is changed, so substring still reads the '^' from
                    // text, but it lies at a boundary and is skipped. The increment starts an
                    // empty line, so the next word cannot join the previous one.
                    text_char[i] = ' ';
                    lastwordindex++;
                }
            }
        }
        if (scrollCounter < 0) {
            scrollCounter = 0;
        }
        if (lastwordindex >= items) {
            if (scrollCounter >= lastwordindex - items) {
                scrollCounter = lastwordindex - items;
            }
        } else {
            scrollCounter = 0;
        }
        color = 0;
        anchor = Graphics.TOP | Graphics.LEFT;
        for (int i = scrollCounter; i <= scrollCounter + items; i++) {


            if (anchor1 == -1) {
                color = 1;
                anchor = Graphics.TOP | Graphics.LEFT;
                startPos = 6;
            }
            if (anchor1 == (Graphics.TOP | Graphics.HCENTER)) {
                anchor = Graphics.TOP | Graphics.HCENTER;
                startPos = screenwidth >> 1;
            }
            if (anchor1 == (Graphics.TOP | Graphics.LEFT)) {
                anchor = Graphics.TOP | Graphics.LEFT;
                startPos = 8;
            }

            // Indices past the last wrapped line are left blank, so short texts draw only the
            // lines they have.
            if (i < lastwordindex + 1 && i > -1) {
                buffer.setLength(0);
                buffer.insert(0, text.substring(txt[i] + 1, txt[i + 1]));
                // a leading '~' marks a heading line
                if (buffer.length() > 0 && buffer.charAt(0) == '~') {
                    if (anchor1 == -1) {
                        buffer = buffer.deleteCharAt(0);
                        color = 0;
                        anchor = Graphics.TOP | Graphics.HCENTER;
                        startPos = screenwidth >> 1;
                    }
                    if (anchor1 == (Graphics.TOP | Graphics.HCENTER)) {
                        anchor = Graphics.TOP | Graphics.HCENTER;
                        startPos = screenwidth >> 1;
                    }
                    if (anchor1 == (Graphics.TOP | Graphics.LEFT)) {
                        anchor = Graphics.TOP | Graphics.LEFT;
                        startPos = 6;
                    }
                }
                // On PAGE -12 each language has its own list of line numbers drawn in colour 1;
                // the other lines use colour 0, and these lines use startPos rather than xx.
                if (PAGE == -12) {

                    // per language, the lines drawn in the second colour
                    if ((MovinMazeApp.current_LANGUAGE == LANG_EN && (i == 0 || i == 2 || i == 4 || i == 5 || i == 7 || i == 9 || i == 11 || i == 13 || i == 15 || i == 17 || i == 21)) || (MovinMazeApp.current_LANGUAGE == LANG_DE && (i == 0 || i == 2 || i == 4 || i == 5 || i == 7 || i == 8 || i == 10 || i == 12 || i == 14 || i == 16 || i == 18 || i == 22)) || (MovinMazeApp.current_LANGUAGE == LANG_IT && (i == 0 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7 || i == 9 || i == 10 || i == 12 || i == 14 || i == 15 || i == 17 || i == 19 || i == 21 || i == 25)) || (MovinMazeApp.current_LANGUAGE == LANG_FR && (i == 0 || i == 1 || i == 3 || i == 5 || i == 6 || i == 8 || i == 9 || i == 11 || i == 13 || i == 14 || i == 16 || i == 18 || i == 20 || i == 24)) || (MovinMazeApp.current_LANGUAGE == LANG_ES && (i == 0 || i == 1 || i == 3 || i == 5 || i == 6 || i == 8 || i == 9 || i == 11 || i == 13 || i == 15 || i == 17 || i == 18 || i == 20 || i == 24))) {
                        drawString(g, buffer.toString(), startPos, y + (i - scrollCounter) * (gap) + 10, anchor, 1);
                    } else {
                        drawString(g, buffer.toString(), startPos, y + (i - scrollCounter) * (gap) + 10, anchor, 0);
                    }

                } else {
                    drawString(g, buffer.toString(), xx, y + (i - scrollCounter) * (gap) + 10, anchor, color);
                }
            }
        }
        // In gameplay small vertical arrows at y 125 show whether there is more text above or
        // below; German moves them 5 pixels left.
        if (PAGE >= 31) {
            g.setColor(0xFFFFFF);
            drawArrowsV(g, (screenwidth >> 1) - (MovinMazeApp.current_LANGUAGE == LANG_DE ? 5 : 0), 125, scrollCounter > 0, scrollCounter < lastwordindex - items);
            return;
        }
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, screenwidth, screenheight);
        // On menu pages the down triangle is drawn at x 60, y 145 when lines remain below, and the
        // up triangle 6 pixels higher when the text is scrolled.
        if (scrollCounter < lastwordindex - items) {
            int startx = 60;
            int starty = 145;

            int linarrlength = 9;
            g.drawLine(startx, starty, startx + linarrlength, starty);
            g.drawLine(startx + 1, starty + 1, startx + 1 + linarrlength - 2, starty + 1);
            g.drawLine(startx + 2, starty + 2, startx + 2 + linarrlength - 4, starty + 2);
            g.drawLine(startx + 3, starty + 3, startx + 3 + linarrlength - 6, starty + 3);
            g.drawLine(startx + 4, starty + 4, startx + 4 + linarrlength - 8, starty + 4);
        }
        if (scrollCounter > 0) {
            int startx = 60;
            int starty = 145 - 6;

            int linarrlength = 9;
            g.drawLine(startx, starty + 4, startx + linarrlength, starty + 4);
            g.drawLine(startx + 1, starty + 3, startx + 1 + linarrlength - 2, starty + 3);
            g.drawLine(startx + 2, starty + 2, startx + 2 + linarrlength - 4, starty + 2);
            g.drawLine(startx + 3, starty + 1, startx + 3 + linarrlength - 6, starty + 1);
            g.drawLine(startx + 4, starty, startx + 4 + linarrlength - 8, starty);
        }
    }

    /**
     * Splits txt into space-separated words and fills parsedText with lines whose glyph width
     * stays below width - 3, measured with getStringWidth. Lines beyond the fourth, and a word
     * wider than the limit, end the method through the exception into the catch.
     */
    public void parseText(String txt, int width) {
        String text, delim;
        int count = 0, stop = 0, delimIndex = 0, line = 0;
        int i;

        text = txt;
        delim = " ";
        // Old lines are cleared first, so autoText2 stops at the first empty entry of this text.
        for (int k = 0; k < parsedText.length; k++) {
            parsedText[k] = "";
        }

        try {
            text = text.trim();

            int temp = text.length();
            // The word array gets one slot more than the number of spaces, which is the largest
            // number of words the split can yield.
            for (i = 0; i < temp; i++) {

                if (delim.indexOf(text.charAt(i)) >= 0) {

                    count++;

                }

            }

            String[] words = new String[count + 1];


            count = 0;
            while (text.length() > 0) {
                temp = text.length();
                for (i = 0; i < temp; i++) {
                    delimIndex = delim.indexOf(text.charAt(i));

                    if (delimIndex >= 0) {
                        // delim holds only a space, so delimIndex is 0 here and each word is cut
                        // before its space; a run of spaces yields empty words, which the trim
                        // below drops.
                        words[count++] = text.substring(0, (delimIndex != 0 && i < temp - 1) ? i + 1 : i);
                        text = text.substring(i + 1);
                        break;
                    }
                }
                if (i == temp) {
                    words[count++] = text;
                    text = "";
                }

            }

            // fill the lines word by word up to the given width
            stop = 0;
            while (stop < count) {
                String infostring = "";
                for (; stop < count; stop++) {
                    // The last character of a line is never found at a position above 0 in delim,
                    // so a space is always put in and then trimmed off when the line is empty.
                    String tempstring = infostring + ((infostring.length() > 0 && delim.indexOf(infostring.charAt(infostring.length() - 1)) > 0) ? "" : " ") + words[stop];
                    tempstring = tempstring.trim();
                    // With width 120, a word is added only while the line stays under 117 pixels;
                    // otherwise the word starts the next line.
                    if (getStringWidth(tempstring, ZERO) >= width - 3) {
                        break;
                    }
                    infostring = tempstring;
                }
                getStringWidth(infostring, ZERO);
                parsedText[line] = infostring;
                line++;
            }
        } catch (Exception e) {
            // lines beyond parsedText are dropped
        }
    }



    /**
     * Draws the lines from parseText centred on x, each charh + 1 = 12 pixels below the last.
     */
    public void autoText2(Graphics g, int x, int y, int items) {
        int steps = parsedText.length;
        for (int i = 0; i < parsedText.length; i++) {

            // steps is the number of lines used, up to the first empty one.
            if (parsedText[i].length() < 1) {
                steps = i;
                break;
            }
        }
        // center the used lines within the given number of items
        if (steps < items) {
            // With items 3 and two lines used, y moves down (1 * 14) / 2 = 7 pixels.
            y += (items - steps) * (charh + 3) / 2;
        }
        for (int i = 0; i < parsedText.length; i++) {

            if (parsedText[i].length() < 1) {
                break;
            }
            drawString(g, parsedText[i], x, y + i * (charh + 1), Graphics.HCENTER | Graphics.TOP, 0);
        }

        return;
    }

    /**
     * Draws a four-column triangle that points right, or left when left is true; it is drawn only
     * while MovinMazeApp.blink is set, so the arrows flash as that flag changes.
     */
    public void drawArrowH(Graphics g, int x, int y, boolean left) {
        if (!MovinMazeApp.blink) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, screenwidth, screenheight);
        if (!left) {
            g.drawLine(x, y, x, y + 7);
            g.drawLine(x + 1, y + 1, x + 1, y + 1 + 5);
            g.drawLine(x + 2, y + 2, x + 2, y + 2 + 3);
            g.drawLine(x + 3, y + 3, x + 3, y + 3 + 1);
        } else {
            // The left-pointing triangle is drawn from x + 3 back towards x, so both directions
            // cover columns x to x + 3.
            x = x + 3;
            g.drawLine(x, y, x, y + 7);
            g.drawLine(x - 1, y + 1, x - 1, y + 1 + 5);
            g.drawLine(x - 2, y + 2, x - 2, y + 2 + 3);
            g.drawLine(x - 3, y + 3, x - 3, y + 3 + 1);
        }
    }

    /**
     * Small triangles three rows high: a down triangle at yoff when down is true, and an up
     * triangle 4 pixels higher when up is true.
     */
    public void drawArrowsV(Graphics g, int xoff, int yoff, boolean up, boolean down) {
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, screenwidth, screenheight);
        if (down) {
            g.drawLine(xoff + 0, yoff, xoff + 5, yoff);
            g.drawLine(xoff + 1, yoff + 1, xoff + 1 + 3, yoff + 1);
            g.drawLine(xoff + 2, yoff + 2, xoff + 2 + 1, yoff + 2);
        }
        yoff -= 4;
        if (up) {
            g.drawLine(xoff + 0, yoff + 2, xoff + 5, yoff + 2);
            g.drawLine(xoff + 1, yoff + 1, xoff + 1 + 3, yoff + 1);
            g.drawLine(xoff + 2, yoff, xoff + 2 + 1, yoff);
        }
    }

    /**
     * The code page is read as one plain string, and a space is put in front, so a glyph's
     * position in the font image equals its index in mapper.
     */
    public static void loadFontEngine() {
        mapper = new StringBuffer(" ").append((String) loadTxtResource("/codepage.txt", NEED_TYPE_STRING_PLAIN)).toString().toCharArray();
        System.out.println(new StringBuffer("character mapper loaded : ").append(mapper.length).append(" bytes").toString());
    }

    /**
     * Linear search for the first match; a character that is not in mapper gets index 0 and is
     * drawn and measured like the space.
     */
    public static int map(char c) {
        int idx = 0;
        for (int i = 0; i < mapper.length; i++) {
            if (c == mapper[i]) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * On PAGES 1 and 17 a space or an unknown character advances 3 pixels; elsewhere the table
     * entry is used.
     */
    int getCharWidth(char c, int arg) {
        int width = -1;
        int index = map(c);
        if ((PAGE == 1 || PAGE == 17) && index == 0) {
            width = 3;
        } else {
            width = characterSpacing[index];
        }
        return width;
    }

    int getStringWidth(String str, int flag) {
        int width = 0;
        // Uppercasing here matches drawString, which draws the uppercase glyphs, so widths and
        // drawing agree.
        char fontchars[] = str.toUpperCase().toCharArray();
        for (int i1 = 0; i1 < fontchars.length; i1++) {
            char c = fontchars[i1];
            if (flag == 1) {
                width += getCharWidth(c, 0);
            } else {
                width += getCharWidth(c, flag);
            }
        }
        return width;
    }

    /**
     * Draws str from the bitmap font, one clipped glyph at a time; TOP|RIGHT and TOP|HCENTER shift
     * x by the measured width first. Colour 1 uses the first glyph set, and colour 0 the set charh
     * * 7 = 77 pixels lower.
     */
    public final void drawString(Graphics g, String str, int x, int y, int anchor, int color2) {

        // color 0 uses the second glyph set, 7 rows further down in the font image
        int baseheight2 = (color2 == 0 ? charh * 7 : 0);
        char[] fontchars;

        int len = getStringWidth(str, 0);

        if (anchor == (Graphics.TOP | Graphics.RIGHT)) {
            x -= len;
        } else if (anchor == (Graphics.TOP | Graphics.HCENTER)) {
            x -= (len / 2);
        }
        int xdraw = 0;
        fontchars = str.toUpperCase().toCharArray();

        for (int i1 = 0; i1 < str.length(); i1++) {
            char c = fontchars[i1];
            int indextoshow = map(c);
            // The clip window is one cell; the image is placed so that glyph n, at column n % 13
            // and row n / 13, falls into it. For n = 15 the image is drawn 18 pixels left and 11
            // pixels up.
            g.setClip(x + xdraw, y, charw, charh);
            g.drawImage(app.gameFont, x + xdraw - (indextoshow % 13) * charw, y - baseheight2 - (indextoshow / 13) * charh, 20);
            // The clip is reset to the canvas width and 160 rows after each glyph, which replaces
            // any clip the caller had set.
            g.setClip(0, 0, getWidth(), 160);
            xdraw += getCharWidth(c, 0);
        }
    }

    /**
     * Fixed up and down triangles at x 58, y 104 and y 110, drawn on the name entry screen next to
     * the text from app.addName.
     */
    public void drawArrows(Graphics g) {
        g.setColor(0xFFFFFF);
        g.setClip(0, 0, screenwidth, screenheight);
        int startx = 58;
        int starty = 110;

        int linarrlength = 9;
        g.drawLine(startx, starty, startx + linarrlength, starty);
        g.drawLine(startx + 1, starty + 1, startx + 1 + linarrlength - 2, starty + 1);
        g.drawLine(startx + 2, starty + 2, startx + 2 + linarrlength - 4, starty + 2);
        g.drawLine(startx + 3, starty + 3, startx + 3 + linarrlength - 6, starty + 3);
        g.drawLine(startx + 4, starty + 4, startx + 4 + linarrlength - 8, starty + 4);

        starty = 104;
        g.drawLine(startx, starty + 4, startx + linarrlength, starty + 4);
        g.drawLine(startx + 1, starty + 3, startx + 1 + linarrlength - 2, starty + 3);
        g.drawLine(startx + 2, starty + 2, startx + 2 + linarrlength - 4, starty + 2);
        g.drawLine(startx + 3, starty + 1, startx + 3 + linarrlength - 6, starty + 1);
        g.drawLine(startx + 4, starty, startx + 4 + linarrlength - 8, starty);
    }
}

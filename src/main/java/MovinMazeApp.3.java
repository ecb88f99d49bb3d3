import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MovinMazeApp extends MIDlet implements Runnable, Constants {
    public static int current_LANGUAGE = -1;
    public static boolean current_LANGUAGE_LOADED = false;
    public static int screenwidth; // screen width, height
    public static int screenheight;
    private static MovinMazeCanvas canvas;
    //ingame variables
    public static int BONUS = 3;
    public static short NO_OF_MOVES = 0;
    public static int SCORE = 100;
    public static int TOTAL_SCORE = 0;
    public static int NO_OF_CHANCES = 1;

    public static int LEVEL_DONE = 0;

    /**
     * Tutorial codes start at 100 so they never collide with real level numbers, which go up to 35
     * in the shown mappings.
     */
    public static int TUTORIAL_ONE = 100;
    public static int TUTORIAL_TWO = 101;
    public static int TUTORIAL_THREE = 102;
    public static int TUTORIAL_FOUR = 103;
    public static int TUTORIAL_FIVE = 104;
    public static int TUTORIAL_SIX = 105;
    public static int TUTORIAL_SEVEN = 106;
    public static int TUTORIAL_EIGHT = 107;
    public static int TUTORIAL_NINE = 108;
    public static int TUTORIAL_TEN = 109;

    //highscores
    public static String[] name;
    public static int[] score;


    int cursor = 0;
    String name_cursor = "------";
    String name_temp = "      ";

    void editNames_forregistration() {
        if (MovinMazeApp.canvas.pressed[1]) {
            StringBuffer name_buff = new StringBuffer(name_temp);
            // pressed[1] steps the letter down. 'B' becomes 'A', and 'A' becomes '@', which is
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
        if (MovinMazeApp.canvas.pressed[6]) {
            StringBuffer name_buff = new StringBuffer(name_temp);
            // pressed[6] steps the letter up. 'Y' becomes 'Z', 'Z' becomes a space, and a space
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
        if (MovinMazeApp.canvas.pressed[5]) {
            // The cursor runs from 0 to name.length, which is 0 to 5 with five high-score entries.
            // That only matches the six-character name_temp while both sizes stay as they are.
            if (cursor < name.length) {
                cursor++;
            } else {
                cursor = 0;
            }
            MovinMazeApp.canvas.releaseKeys();
        }
        if (MovinMazeApp.canvas.pressed[2]) {
            // Moving left from 0 wraps to the last position, name.length.
            if (cursor > 0) {
                cursor--;
            } else {
                cursor = name.length;
            }
            MovinMazeApp.canvas.releaseKeys();
        }
    }

    void addName(Graphics g) {
        editNames_forregistration();
        String locale = MovinMazeApp.canvas.extractText(53);
        MovinMazeApp.canvas.parseText(locale, MovinMazeApp.canvas.screenwidth - 6);
        MovinMazeApp.canvas.autoText2(g, MovinMazeApp.canvas.screenwidth >> 1, 60 - MovinMazeApp.canvas.charh - 2, 2);
        int width_ = 0;
        StringBuffer nametemp = new StringBuffer(0);
        nametemp.setLength(0);
        String auto_text = name_temp;
        // A six-space line gets a '-' under the selected letter. setCharAt throws if the cursor
        // ever reaches 6 or more.
        name_cursor = "      ";
        StringBuffer name_buff = new StringBuffer(name_cursor);
        name_buff.setCharAt(cursor, '-');
        name_cursor = name_buff.toString();
        nametemp.append(name_temp);
        int x = 25;
        g.setClip(0, 0, MovinMazeApp.canvas.screenwidth, MovinMazeApp.canvas.screenheight);
        g.drawImage(MovinMazeApp.canvas.button_in, x, 72, Graphics.TOP | Graphics.LEFT);
        // The name and its cursor line are drawn 7 pixels apart, so the dash appears under the
        // letter being edited.
        MovinMazeApp.canvas.drawString(g, nametemp.toString(), MovinMazeApp.canvas.screenwidth >> 1, 70, Graphics.HCENTER | Graphics.TOP, 0);
        MovinMazeApp.canvas.drawString(g, name_cursor.toString(), MovinMazeApp.canvas.screenwidth >> 1, 77, Graphics.HCENTER | Graphics.TOP, 0);
    }


    /**
     * The default table is ordered from highest score to lowest, with 60 first and 20 last.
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


    boolean hasrecordExists(int slot) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            // Opening with create set to false throws when no store exists for this slot, so the
            // catch returning false is what reports a missing save.
            rstore = RecordStore.openRecordStore("MovinMazeslot" + slot, false);
            // An existing but empty store still returns true. When it holds a record, this loads
            // it into the game fields as a side effect.
            if (rstore.getNumRecords() > 0) {
                buffer = rstore.getRecord(1);
                if (buffer != null) {
                    bais = new ByteArrayInputStream(buffer);
                    dis = new DataInputStream(bais);
                    // These seven reads must keep the same order and count as the writes in
                    // accessLevelData mode 1.
                    TOTAL_SCORE = dis.readInt();
                    LEVEL_DONE = dis.readInt();
                    SCORE = dis.readInt();
                    TIMER = dis.readInt();
                    // Moves are stored as a full int but read back as a short, so values outside
                    // the short range wrap.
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
            return false;
        }
    }

    void accessLevelData(int mode, int slot) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            // Mode 0 loads slot data, mode 1 saves it, and any other mode only creates the store.
            // Every exception is swallowed, so a failed load leaves the current values in place.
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
                dos.writeInt((int) (NO_OF_MOVES));
                dos.writeInt(NO_OF_CHANCES);
                dos.writeInt(BONUS);
                buffer = baos.toByteArray();
                dos.close();
                baos.close();
                // The store keeps a single record: the first save adds record 1 and later saves
                // overwrite it.
                if (rstore.getNumRecords() == 0) {
                    rstore.addRecord(buffer, 0, buffer.length);
                } else {
                    rstore.setRecord(1, buffer, 0, buffer.length);
                }
            }
            rstore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private void accessRMS(int mode) {
        RecordStore rstore = null;
        byte buffer[] = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        try {
            // Record 1 holds five UTF names, then five int scores, then three UTF slot labels,
            // then the language int. The loop bounds come from the array lengths, so changing any
            // array size breaks older saved records.
            rstore = RecordStore.openRecordStore("MovinMaze", true);
            // name and score must already be allocated, for example by resetHighScores. Otherwise
            // the first loop throws, the catch hides it, and nothing is loaded.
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
                        // This is set only after a full record was read, so false means no stored
                        // language choice exists.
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
        }
    }

    public static int TIMER = 15;
    public static String slot[] = {"SLOT 1", "SLOT 2", "SLOT 3"};

    /**
     * Before certain levels a tutorial is shown. The level number is swapped for a code from 100
     * to 109, so for example level 7 becomes TUTORIAL_THREE (102).
     */
    public void checkforTutorial() {
        // Each level listed here needs a matching entry in checkforLevel, or the game can't find
        // its way back from the tutorial code.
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
     * This is the inverse of checkforTutorial: it restores the level number once the tutorial has
     * been shown. Any other value is left unchanged.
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
}

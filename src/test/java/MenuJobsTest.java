/*
 * Drives the menu pages of the running game with Game's key helpers and checks the static state of
 * MovinMazeApp and MovinMazeCanvas after each step. The tests run in name order because each one
 * ends on main menu page 0, which the next one's menu helper asserts before it moves. job01 starts
 * from the language page that Game.start leaves open. The game instance is shared with the other
 * test classes in this JVM, so static values a test changes (language, sound, scores, slots) stay
 * changed afterward, and some tests put them back themselves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1, 2, 3, 10, 12, 13, 14, 15 and 16 of JOBS.md, as a player reaches them from the start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {
    /**
     * Set once in start from the game that Game.start launched; every test in the class uses the
     * same objects.
     */
    static MovinMazeApp app;
    static MovinMazeCanvas c;

    @BeforeClass
    public static void start() {
        Game.start();
        app = MovinMazeApp.instance;
        c = Game.canvas;
    }

    /**
     * Presses DOWN until the main-menu cursor equals item, at most six times, then selects it and
     * waits for page. Precondition: the game is on page 0. If item is not reached in six presses,
     * FIRE still selects whatever row is current, and waitPage fails with the page it found.
     * Example: menu(3, 1) moves to row 3 and FIRE leads to the settings page 1.
     */
    static void menu(int item, int page) {
        assertEquals(0, MovinMazeCanvas.PAGE);
        for (int i = 0; i < 6 && MovinMazeCanvas.cursor != item; i++) Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, page);
    }

    @Test
    public void job01StartShowsLoadingLogoLanguageSoundTitleMenu() {
        // Game.start recorded each distinct page shown before the language page 30; the run is
        // expected to pass through exactly -10 and then -9.
        assertEquals(Arrays.asList(-10, -9), Game.pagesSeen);
        // On the language page RIGHT steps the index down with wrap-around (0 to 4) and LEFT steps
        // it up; job02 relies on LEFT stepping up.
        Game.key(Canvas.RIGHT);
        assertEquals(4, MovinMazeApp.current_LANGUAGE);
        Game.key(Canvas.LEFT);
        assertEquals(0, MovinMazeApp.current_LANGUAGE);
        // FIRE confirms language 0, whose text 0 is "New game", and leads to page 27. LSK there
        // leads to page -7 with SWITCH_SFX at 1, and LSK again reaches the main menu.
        Game.key(Canvas.FIRE, 27);
        assertEquals("New game", c.extractText(0));
        Game.key(Game.LSK, -7);
        assertEquals(1, MovinMazeCanvas.SWITCH_SFX);
        Game.key(Game.LSK, 0);
    }

    @Test
    public void job02LanguageRowOfSettingsSwitchesEveryText() throws Exception {
        String[] first = {"New game", "Neues Spiel", "Nuova partita", "Nouveau jeu", "Nueva partida"};
        // Each pass presses LEFT once on the language row, so the index goes 1, 2, 3, 4 and wraps
        // to 0 on the fifth pass. lang % 5 therefore gives both the expected index and the
        // matching first menu text.
        for (int lang = 1; lang <= 5; lang++) {
            menu(3, 1);
            // Two DOWN presses put the settings cursor on row 2, the language row.
            Game.key(Canvas.DOWN);
            Game.key(Canvas.DOWN);
            Game.key(Canvas.LEFT);
            assertEquals(lang % 5, MovinMazeApp.current_LANGUAGE);
            Game.key(Game.RSK, 0);
            assertEquals(first[lang % 5], c.extractText(0));
            // Every language must load the same number of texts: 58 menu strings and 10 tutorial
            // index entries.
            assertEquals(58, c.dataS.length);
            assertEquals(10, c.tutorSidx.length);
            // every character of the language's texts has its glyph in the font
            for (String[] texts : new String[][] {c.dataS, c.tutorS})
                for (String t : texts)
                    for (char ch : t.toUpperCase().toCharArray())
                        assertTrue(lang + ": '" + ch + "' in " + t, ch == ' ' || ch == '^' || ch == '~' || MovinMazeCanvas.map(ch) > 0);
        }
        assertEquals("Über", reload(1, 4)); // UTF-8 texts keep their accents
        // The loop ended on language 0, but reload(1, 4) switched to language 1, so this call
        // switches back for the tests that follow.
        reload(0, 0);
    }

    /**
     * Sets the language index directly and reloads the texts without the menu, then returns text
     * id in the new language.
     */
    static String reload(int lang, int id) {
        MovinMazeApp.current_LANGUAGE = lang;
        c.reloadLanguage();
        return c.extractText(id);
    }

    @Test
    public void job03NewGameRefusesBlankNameThenStartsTutorialAndAsksBeforeOverwriting() {
        menu(0, 15);
        // The same field is expected to read 0 on the second visit below, after slot 0 has been
        // written.
        assertEquals(1, MovinMazeApp.loaded_data);
        Game.key(Canvas.FIRE, 22);
        Game.key(Canvas.FIRE, 23);
        // LSK with a blank name must leave the game on name page 23. The sleep gives the game loop
        // time to react before the page is checked.
        Game.key(Game.LSK);
        Game.sleep(300);
        assertEquals(23, MovinMazeCanvas.PAGE);
        // One DOWN sets the first of the six name characters to A.
        Game.key(Canvas.DOWN);
        assertEquals("A     ", app.name_temp);
        Game.key(Game.LSK, 31);
        // A new game opens with a tutorial, so LEVEL_DONE is 100 rather than a level number;
        // tutorials are numbered from 100.
        assertEquals(100, MovinMazeApp.LEVEL_DONE);
        assertEquals("A     ", MovinMazeApp.slot[0]);
        toMenuFromPlay();
        menu(0, 15);
        assertEquals(0, MovinMazeApp.loaded_data);
        // FIRE on this occupied slot asks on page 28. RSK declines back to page 22, and FIRE then
        // LSK accepts and reaches name page 23, where two DOWN presses give B.
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, 22);
        Game.key(Canvas.FIRE, 28);
        Game.key(Game.RSK, 22);
        Game.key(Canvas.FIRE, 28);
        Game.key(Game.LSK, 23);
        Game.key(Canvas.DOWN);
        Game.key(Canvas.DOWN);
        Game.key(Game.LSK, 31);
        assertEquals("B     ", MovinMazeApp.slot[0]);
        toMenuFromPlay();
    }

    /** From a tutorial or a level in play: skip the tutorial, then pause and go to the main menu. */
    static void toMenuFromPlay() {
        // A LEVEL_DONE of 100 or more means a tutorial is running. RSK skips it only once animctr
        // is below 1, and the wait lasts until LEVEL_DONE drops back to the level number.
        if (MovinMazeApp.LEVEL_DONE >= 100) {
            Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeCanvas.animctr < 1; } }, 5000);
            Game.key(Game.RSK);
            Game.waitFor(new Game.Cond() { public boolean ok() { return MovinMazeApp.LEVEL_DONE < 100; } }, 5000);
        }
        // startPlay gets through page 32 into play page 31. RSK pauses to page 11, where cursor
        // row 2 is the menu entry. FIRE there asks on page 29, and LSK confirms to page 0.
        Game.startPlay();
        Game.key(Game.RSK, 11);
        for (int i = 0; i < 3 && MovinMazeCanvas.cursor != 2; i++) Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, 29);
        Game.key(Game.LSK, 0);
    }

    @Test
    public void job10ContinueLoadsTheSavedLevelOfASlot() {
        // lane selects the save slot; slot 0 here is the one job03 filled.
        app.lane = 0;
        MovinMazeApp.TOTAL_SCORE = 345;
        // Opens page 17 directly as if level 4 were done, with a total of 345 waiting to be saved.
        Game.levelComplete(4);
        Game.key(Game.RSK, 31); // Save: stores the slot and goes on to level 5
        assertEquals(5, MovinMazeApp.LEVEL_DONE);
        toMenuFromPlay();
        // Both values are cleared so the checks below pass only if they come back from the stored
        // slot.
        MovinMazeApp.LEVEL_DONE = 0;
        MovinMazeApp.TOTAL_SCORE = 0;
        menu(0, 15);
        assertEquals(0, MovinMazeCanvas.cursor); // "Load game" comes first
        Game.key(Canvas.FIRE, 22);
        Game.sleep(300);
        assertEquals(5, MovinMazeApp.LEVEL_DONE); // the slot's level and total are shown
        assertEquals(345, MovinMazeApp.TOTAL_SCORE);
        // Cleared again so the next check proves that starting the slot loads level 5 once more.
        MovinMazeApp.LEVEL_DONE = 0;
        Game.key(Canvas.FIRE, 31);
        assertEquals(5, MovinMazeApp.LEVEL_DONE);
        assertEquals(345, MovinMazeApp.TOTAL_SCORE);
        toMenuFromPlay();
    }

    @Test
    public void job12HighScoresShowFiveNamesAndScores() {
        menu(2, 3);
        assertEquals(5, MovinMazeApp.name.length);
        // Entries must be in descending order; equal neighbours pass.
        for (int i = 1; i < 5; i++) assertTrue(MovinMazeApp.score[i - 1] >= MovinMazeApp.score[i]);
        Game.key(Game.RSK, 0);
    }

    @Test
    public void job13SettingsSwitchSoundAndResetHighScores() {
        menu(3, 1);
        int sfx = MovinMazeCanvas.SWITCH_SFX;
        Game.key(Canvas.FIRE);
        assertEquals(1 - sfx, MovinMazeCanvas.SWITCH_SFX); // job 16: sound off and on
        Game.key(Canvas.FIRE);
        assertEquals(sfx, MovinMazeCanvas.SWITCH_SFX);
        // DOWN and FIRE ask on page 24, and RSK declines back to page 1, so nothing is reset yet.
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, 24);
        Game.key(Game.RSK, 1);
        // A marker score that only a real reset replaces. After LSK confirms on page 24, page 3
        // shows the first entry back at 60 under AAAAAA.
        MovinMazeApp.score[0] = 999;
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, 24);
        Game.key(Game.LSK, 3);
        assertEquals(60, MovinMazeApp.score[0]);
        assertEquals("AAAAAA", MovinMazeApp.name[0]);
        Game.key(Game.RSK, 0);
    }

    @Test
    public void job14HelpAndAboutScrollAndGoBack() {
        menu(1, 2);
        Game.key(Canvas.DOWN); // held down, the text goes on scrolling
        assertTrue(MovinMazeCanvas.scrollCounter > 0);
        // Two UP presses must bring scrollCounter back to exactly 0, not below it.
        Game.key(Canvas.UP);
        Game.key(Canvas.UP);
        assertEquals(0, MovinMazeCanvas.scrollCounter);
        Game.key(Game.RSK, 0);
        menu(4, 4);
        // The about page 4 has two entries: FIRE opens page -11, and DOWN then FIRE opens page
        // -12. RSK from each goes back to page 4.
        Game.key(Canvas.FIRE, -11);
        Game.key(Canvas.DOWN);
        assertTrue(MovinMazeCanvas.scrollCounter > 0);
        Game.key(Game.RSK, 4);
        Game.key(Canvas.DOWN);
        Game.key(Canvas.FIRE, -12);
        Game.key(Game.RSK, 4);
        Game.key(Game.RSK, 0);
    }

    @Test
    public void job15ExitAsksThenStoresScoresSlotsAndLanguage() throws Exception {
        menu(5, 6);
        // RSK at the exit question stays in the game on page 0. The values set next are what the
        // later LSK exit must store.
        Game.key(Game.RSK, 0);
        MovinMazeApp.score[0] = 77;
        MovinMazeApp.slot[1] = "ZED   ";
        MovinMazeApp.current_LANGUAGE = 3;
        menu(5, 6);
        Game.key(Game.LSK);
        // LSK confirms the exit; the test waits until app.started turns false.
        Game.waitFor(new Game.Cond() { public boolean ok() { return !app.started; } }, 5000);
        assertFalse(app.started);
        // Record 1 of store MovinMaze begins with the five names as UTF strings followed by the
        // first score as an int. Only those fields are read here.
        RecordStore rs = RecordStore.openRecordStore("MovinMaze", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        for (int i = 0; i < 5; i++) assertEquals(MovinMazeApp.name[i], in.readUTF());
        assertEquals(77, in.readInt());
        // what the next start reads back
        MovinMazeApp.score[0] = 0;
        MovinMazeApp.slot[1] = "";
        MovinMazeApp.current_LANGUAGE = -1;
        // accessRMS is private, so reflection calls it with argument 0. That reads the store back
        // into the cleared static fields, as a fresh start would.
        Method load = MovinMazeApp.class.getDeclaredMethod("accessRMS", int.class);
        load.setAccessible(true);
        load.invoke(app, 0);
        assertEquals(77, MovinMazeApp.score[0]);
        assertEquals("ZED   ", MovinMazeApp.slot[1]);
        assertEquals(3, MovinMazeApp.current_LANGUAGE);
    }
}

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelPlayTest {
    @BeforeClass
    public static void start() {
        Game.start();
    }

    @Test
    public void templates() {
        Object[][] t = {{2, "RRRRR0RDDLLLLLLDDRRRRRRDDLLLLLL"}, {8, "RRRRRRDDDDDDLLLLLL"}, {12, "RRRRRRRRRR"}, {13, "RRRRRRRRRR"},
            {15, "RRRRRRLLLLLLDDDDRRRRRRDDLLLLLL"}, {24, "RRDDDDDDL"}, {25, "RRDDDDDDL"}, {27, "RRRRRRDDDDDDLLLLLL"},
            {30, "RRRRRRDDDDDDLLLLLL"}, {33, "RRRRRRDDDDDDLLLLLL"}, {46, "RRDDLLDDRRRRUUUURRDDDDDDLLLLLL"}};
        for (Object[] o : t) {
            int level = (Integer) o[0];
            Game.enterLevel(level);
            Game.startPlay();
            String m = (String) o[1];
            for (int i = 0; i < m.length(); i++) {
                Game.play(m.substring(i, i + 1));
                if (System.getProperty("trace") != null) System.out.println("L" + level + " " + m.charAt(i) + " at " + Game.row() + "," + Game.col() + " page " + MovinMazeCanvas.PAGE + " anim " + MovinMazeApp.SHOW_ANIM);
            }
            Game.waitPage(17);
            System.out.println("level " + level + " won, score " + MovinMazeApp.SCORE + " bonus " + MovinMazeApp.BONUS);
        }
    }
}

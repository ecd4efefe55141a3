/*
 * Plays two whole games through the real MIDlet and checks when the score screen appears and what
 * its two buttons do. Each turn, scripted answers decide where new balls land while one ball
 * shuttles between two corner cells, so the board fills without help. The first game scores one
 * five-ball line and sets a new best. The second is restarted from the score screen, ends on 0 and
 * returns to the menu, and the stored best stays 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest extends MidletTest {

    /** Ball A goes to and fro between X and Y; every other ball takes the colour of its cell. */
    private static final int[] X = {0, 0};
    private static final int[] Y = {1, 0};

    /** The colour of a cell: no two neighbours in a row, a column or a diagonal share it, so no line forms. */
    private static int colour(int column, int row) {
        // Gives colours 1 to 7; for example, cell (2,8) gets (2 + 16) % 7 + 1 = 5.
        return (column + 2 * row) % 7 + 1;
    }

    /** Script answers for balls on the first cells not taken, row by row, X and Y last. */
    private static int[] answers(boolean[][] taken, int count) {
        int[] answers = new int[3 * count];
        int n = 0;
        // i runs past 80 so that i % 81 wraps to 0 and 1, which reaches X (0,0) and Y (1,0) only
        // after every other cell; triples for cells never found stay 0.
        for (int i = 2; i < 83 && n < count; i++) {
            int column = i % 81 % 9;
            int row = i % 81 / 9;
            if (!taken[column][row]) {
                taken[column][row] = true;
                answers[3 * n] = column;
                answers[3 * n + 1] = row;
                // The script holds the colour minus one, as newBoard expects.
                answers[3 * n + 2] = colour(column, row) - 1;
                n++;
            }
        }
        return answers;
    }

    private static boolean[][] taken(int[][] board) {
        boolean[][] taken = new boolean[9][9];
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                // Balls still to come are stored as negative numbers, so they also count as taken.
                taken[c][r] = board[c][r] != 0;
            }
        }
        return taken;
    }

    /** Moves A each turn; the score screen comes exactly when fewer than three cells are free. */
    private static void playUntilFull(GameScreen screen) throws Exception {
        for (int turn = 0; turn < 40 && top() == screen; turn++) {
            int[][] board = board(screen);
            // A is at X when X holds a placed ball; otherwise it is at Y.
            int[] from = board[X[0]][X[1]] > 0 ? X : Y;
            int[] to = from == X ? Y : X;
            boolean[][] taken = taken(board);
            // The cell A leaves becomes free and the cell it goes to does not, so the three new
            // balls land elsewhere.
            taken[from[0]][from[1]] = false;
            taken[to[0]][to[1]] = true;
            script(answers(taken, 3));
            move(from[0], from[1], to[0], to[1]);
            int balls = 0;
            for (int c = 0; c < 9; c++) {
                for (int r = 0; r < 9; r++) {
                    balls += board[c][r] > 0 ? 1 : 0;
                }
            }
            // At least 79 of the 81 cells holding a ball means at most two are free.
            assertEquals(balls + " balls", balls > 78, top() instanceof ScoreScreen);
        }
    }

    private static int[] join(int[] first, int[] second) {
        int[] all = new int[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    @Test
    public void gameEndsWhenTheBoardIsFullAndScoreScreenButtonsWork() throws Exception {
        boolean[][] taken = new boolean[9][9];
        // (6,8) is kept empty for the move that completes the line, and (0,0) is kept for ball A.
        taken[6][8] = true;
        taken[0][0] = true;
        // These are five balls of colour 7, then ball A still to come at (0,0) with colour 1;
        // answers adds the other two balls to come.
        int[] line = {2, 8, 6, 3, 8, 6, 4, 8, 6, 5, 8, 6, 6, 7, 6, 0, 0, 0};
        for (int i = 0; i < line.length; i += 3) {
            taken[line[i]][line[i + 1]] = true;
        }
        GameScreen screen = newBoard(join(line, answers(taken, 2)));
        taken = taken(board(screen));
        taken[6][8] = true;
        script(answers(taken, 3));
        // Moving (6,7) down completes row 8 from column 2 to 6, which is worth 5 points.
        move(6, 7, 6, 8);
        assertEquals(5, screen.score);
        playUntilFull(screen);

        ScoreScreen scores = (ScoreScreen) top();
        assertEquals(5, field(scores, "currentScore"));
        assertEquals(0, field(scores, "bestScore"));
        assertEquals(Boolean.TRUE, field(scores, "newBestScore"));
        // Record 0 holds the best score as text.
        assertEquals("5", RecordStorage.loadRecord(0));

        taken = new boolean[9][9];
        taken[0][0] = true;
        // The restarted board again puts a ball at (0,0), then four more balls and three to come,
        // in reading order.
        script(join(new int[] {0, 0, 0}, answers(taken, 7)));
        // The tap at (55,197) restarts on the same GameScreen, with the best score carried over.
        tap(50 + 5, 192 + 5);
        assertSame(screen, top());
        assertEquals(0, screen.score);
        assertEquals(5, screen.highScore);
        playUntilFull(screen);

        scores = (ScoreScreen) top();
        assertEquals(0, field(scores, "currentScore"));
        assertFalse(((Boolean) field(scores, "newBestScore")).booleanValue());
        // The tap at (55,239) leads back to the menu and leaves a single screen in the engine's
        // list.
        tap(50 + 5, 234 + 5);
        assertTrue(top() instanceof MenuScreen);
        assertEquals(1, game.engine.screens.size());
        assertEquals("5", RecordStorage.loadRecord(0));
    }
}

/*
 * Checks that the score and best score drawn in the top bar change. It also checks that restarting
 * or going to the menu while a ball is still moving leaves a game that plays on, with the best
 * score stored each time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RestartTest extends MidletTest {

    /** Sends the ball at (8,0) the long way to (0,0) and taps the button while it moves. */
    private static void tapWhileMoving(int x, int y) {
        tapCell(8, 0);
        tapCell(0, 0);
        // moving is checked just before the tap, so the button is pressed mid-move.
        assertTrue(GameConfig.moving);
        tap(x, y);
    }

    @Test
    public void scoreAndBestAreDrawnAndRestartOrMenuDuringAMoveLeaveAGameThatPlays() throws Exception {
        GameScreen screen = newBoard(0, 8, 6, 1, 8, 6, 2, 8, 6, 3, 8, 6, 4, 6, 6,
                8, 0, 0, 8, 1, 1, 8, 2, 2,
                7, 0, 3, 7, 1, 4, 7, 2, 5);
        int[] score = topBar(screen, 0);
        int[] best = topBar(screen, 160);
        // Completes row 8 from column 0 to 4 for 5 points.
        move(4, 6, 4, 8);
        assertEquals(5, screen.score);
        assertFalse(Arrays.equals(score, topBar(screen, 0)));

        // the next board: a line of six waits for (5,8) to come and (3,6) to come down
        script(0, 8, 6, 1, 8, 6, 2, 8, 6, 4, 8, 6, 3, 6, 6,
                5, 8, 6, 8, 0, 0, 8, 1, 1,
                0, 4, 3, 1, 4, 4, 2, 4, 5,
                0, 5, 4, 1, 5, 5, 2, 5, 0);
        // Restarting mid-move stores 5 as the best score and lays the board scripted above.
        tapWhileMoving(124 + 5, 278 + 5);
        assertEquals("5", RecordStorage.loadRecord(0));
        assertEquals(0, screen.score);
        assertEquals(5, screen.highScore);
        assertFalse(Arrays.equals(best, topBar(screen, 160)));
        // After this move the ball at (5,8) lands, so moving on to (3,8) makes six in a row, worth
        // 6 points.
        move(3, 6, 3, 7);
        assertEquals(7, board(screen)[3][7]);
        move(3, 7, 3, 8);
        assertEquals(6, screen.score);

        // Going to the menu mid-move stores 6.
        tapWhileMoving(7 + 5, 278 + 5);
        assertTrue(top() instanceof MenuScreen);
        assertEquals("6", RecordStorage.loadRecord(0));
        screen = newBoard(1, 1, 0, 3, 3, 1, 7, 7, 2, 0, 8, 3, 8, 0, 4,
                5, 5, 5, 2, 6, 6, 6, 2, 0);
        move(3, 3, 6, 5);
        // A new game started from the menu still moves a ball.
        assertEquals(2, board(screen)[6][5]);
    }
}

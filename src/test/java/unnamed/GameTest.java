/*
 * Checks single turns through the real MIDlet. It covers how a scripted board is laid out, how
 * selecting and moving a ball passes the turn, how five in a row, a column or either diagonal are
 * cleared and scored, and that an unreachable target is refused. The private board, cells, pieces
 * and effects are read by reflection. board holds a colour for each cell: positive for a placed
 * ball, negated for a ball still to come, and 0 when empty. The last test also calls the path
 * finder directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class GameTest extends MidletTest {

    /**
     * Searches the screen's cells list in order and returns null when no actor sits on that cell.
     */
    private static Actor actorAt(GameScreen screen, int column, int row) throws Exception {
        Vector cells = (Vector) field(screen, "cells");
        for (int i = 0; i < cells.size(); i++) {
            Actor actor = (Actor) cells.elementAt(i);
            if (actor.column == column && actor.row == row) {
                return actor;
            }
        }
        return null;
    }

    @Test
    public void newBoardHasFiveBallsAndThreeToComeInTheTopBar() throws Exception {
        // Eight triples: five balls, then three to come; colour indexes 0 to 6 become colours 1 to
        // 7.
        GameScreen screen = newBoard(0, 0, 0, 2, 2, 1, 4, 4, 2, 6, 6, 3, 8, 8, 4,
                1, 5, 5, 3, 7, 6, 5, 1, 0);
        int[][] expected = new int[9][9];
        expected[0][0] = 1;
        expected[2][2] = 2;
        expected[4][4] = 3;
        expected[6][6] = 4;
        expected[8][8] = 5;
        // A ball to come shows on the board as its colour negated.
        expected[1][5] = -6;
        expected[3][7] = -7;
        expected[5][1] = -1;
        int[][] board = board(screen);
        for (int c = 0; c < 9; c++) {
            for (int r = 0; r < 9; r++) {
                assertEquals("cell " + c + "," + r, expected[c][r], board[c][r]);
            }
        }
        Actor[] pieces = (Actor[]) field(screen, "pieces");
        int[] colours = {6, 7, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], pieces[i].spriteIndex);
            // Pieces in the top bar are 25 pixels apart from x 88, at 88, 113 and 138.
            assertEquals(88 + 25 * i, pieces[i].animation.x);
            assertEquals(13, pieces[i].animation.y);
        }
    }

    @Test
    public void selectedBallMovesAndTheTurnPasses() throws Exception {
        // The third row of triples sets where the next three balls to come appear after the move.
        GameScreen screen = newBoard(1, 1, 0, 3, 3, 1, 7, 7, 2, 0, 8, 3, 8, 0, 4,
                5, 5, 5, 2, 6, 6, 6, 2, 0,
                0, 4, 1, 4, 0, 2, 8, 4, 3);
        tapCell(1, 1);
        // Tapping a second ball moves the selection to it.
        tapCell(3, 3);
        assertSame(actorAt(screen, 3, 3), field(screen, "selected"));
        assertEquals(1, actorAt(screen, 1, 1).state);
        tapCell(6, 5);
        waitUntilMoved();

        int[][] board = board(screen);
        assertEquals(0, board[3][3]);
        assertEquals(2, board[6][5]);
        Actor arrived = actorAt(screen, 6, 5);
        assertEquals(2, arrived.spriteIndex);
        // The ball ends at 7 + 25 * 6 + 1 = 158 across and 50 + 25 * 5 + 1 = 176 down.
        assertEquals(7 + 25 * 6 + 1, (int) arrived.pixelX);
        assertEquals(50 + 25 * 5 + 1, (int) arrived.pixelY);
        // After the turn, the three balls to come are placed with positive colours and the next
        // three appear negated.
        assertEquals(6, board[5][5]);
        assertEquals(7, board[2][6]);
        assertEquals(1, board[6][2]);
        assertEquals(-2, board[0][4]);
        assertEquals(-3, board[4][0]);
        assertEquals(-4, board[8][4]);
    }

    @Test
    public void fiveInARowColumnOrDiagonalAreClearedAndScored() throws Exception {
        // Each entry lists the five cells of a line, then the cell the last ball starts from.
        int[][][] lines = {
            {{0, 8}, {1, 8}, {2, 8}, {3, 8}, {4, 8}, {4, 6}},
            {{8, 0}, {8, 1}, {8, 2}, {8, 3}, {8, 4}, {6, 4}},
            {{1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 5}, {5, 7}},
            {{7, 1}, {6, 2}, {5, 3}, {4, 4}, {3, 5}, {3, 7}},
        };
        for (int l = 0; l < lines.length; l++) {
            int[][] line = lines[l];
            int[] answers = new int[24];
            for (int i = 0; i < 5; i++) {
                // The first four cells of the line and the start cell get colour 7; the fifth line
                // cell stays empty for the move.
                int[] cell = i < 4 ? line[i] : line[5];
                answers[3 * i] = cell[0];
                answers[3 * i + 1] = cell[1];
                answers[3 * i + 2] = 6;
            }
            for (int i = 0; i < 3; i++) {
                // Three balls to come at columns 0 to 2 of row 0, with colours 1, 2 and 3.
                answers[15 + 3 * i] = i;
                answers[16 + 3 * i] = 0;
                answers[17 + 3 * i] = i;
            }
            GameScreen screen = newBoard(answers);
            Vector pops = ((SpriteList) field(screen, "effects")).sprites;
            // Only pop animations added by this move are checked.
            int popsBefore = pops.size();
            move(line[5][0], line[5][1], line[4][0], line[4][1]);

            assertEquals(5, screen.score);
            int[][] board = board(screen);
            for (int i = 0; i < 5; i++) {
                assertEquals("line " + l + " cell " + i, 0, board[line[i][0]][line[i][1]]);
                boolean popped = false;
                for (int p = popsBefore; p < pops.size(); p++) {
                    Animation pop = (Animation) pops.elementAt(p);
                    // A pop must sit at the pixel corner of each cleared cell.
                    popped |= pop.x == 7 + 25 * line[i][0] + 1 && pop.y == 50 + 25 * line[i][1] + 1;
                }
                assertEquals("pop on line " + l + " cell " + i, true, popped);
            }
        }

        // Row 8 has colour 7 at columns 0, 1 and 2, and a colour 7 ball still to come at column 3.
        GameScreen screen = newBoard(0, 8, 6, 1, 8, 6, 2, 8, 6, 4, 6, 6, 0, 0, 0,
                3, 8, 6, 1, 0, 1, 2, 0, 2);
        move(4, 6, 4, 8);
        assertEquals("a ball still to come makes no line", 0, screen.score);
        // The ball at (3,8) lands with colour 7 after the move, yet the score is expected to stay
        // 0.
        assertEquals(7, board(screen)[3][8]);
    }

    @Test
    public void unreachableCellIsRefusedAndRoutesGoAroundBalls() throws Exception {
        // Balls at (1,0) and (0,1) wall off the corner (0,0) from the ball at (4,4).
        GameScreen screen = newBoard(4, 4, 0, 1, 0, 1, 0, 1, 2, 8, 8, 3, 7, 8, 4,
                8, 0, 0, 8, 1, 1, 8, 2, 2);
        tapCell(4, 4);
        tapCell(0, 0);
        assertFalse(GameConfig.moving);
        int[][] board = board(screen);
        assertEquals(1, board[4][4]);
        assertEquals(0, board[0][0]);
        // The ball to come at (8,0) is still negated, so no turn was used.
        assertEquals(-1, board[8][0]);
        assertSame(actorAt(screen, 4, 4), field(screen, "selected"));

        int[][] map = new int[9][9];
        // Blocked cells are 1 in map[row][col]: row 1, columns 0 and 1.
        map[1][0] = 1;
        map[1][1] = 1;
        // The route goes round the two blocked cells and lists each step after the start, up to
        // and including the goal, as (row, col).
        Vector route = new PathFinder(map, 9, 9).findPath(map, new Point(0, 0), new Point(2, 0));
        int[][] expected = {{0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}};
        // When the start equals the goal, the route is empty.
        assertEquals(0, new PathFinder(map, 9, 9).findPath(map, new Point(2, 0), new Point(2, 0)).size());
        assertEquals(expected.length, route.size());
        for (int i = 0; i < expected.length; i++) {
            Point step = (Point) route.elementAt(i);
            assertEquals(expected[i][0], step.row);
            assertEquals(expected[i][1], step.col);
        }
    }
}

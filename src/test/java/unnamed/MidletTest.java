package unnamed;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Framework.CGame;

/** Starts the real MIDlet in MicroEmulator's headless mode and taps it as a player would. */
public abstract class MidletTest {

    /**
     * Started by startMidlet() once per test class.
     */
    protected static CGame game;

    @BeforeClass
    public static void startMidlet() {
        // The system class loader makes the MIDlet use the test's own classes, so static fields
        // such as GameConfig.random are shared.
        Headless.main(new String[] {"--appclassloader", "system", "Framework.CGame"});
        game = (CGame) MIDletBridge.getCurrentMIDlet();
    }

    protected static Screen top() {
        // The loop thread changes the stack; lastElement throws on an empty stack.
        synchronized (game.engine.screens) {
            return (Screen) game.engine.screens.lastElement();
        }
    }

    protected static void tap(int x, int y) {
        // Only a release is sent, never a press.
        game.engine.canvas.pointerReleased(x, y);
    }

    /** Taps the middle of cell (column, row). */
    protected static void tapCell(int column, int row) {
        tap(GameConfig.originX + GameConfig.tileSize * column + 13, GameConfig.originY + GameConfig.tileSize * row + 13);
    }

    /** Makes GameConfig.random answer nextInt with these numbers first. */
    protected static void script(final int... answers) {
        final Vector queue = new Vector();
        for (int i = 0; i < answers.length; i++) {
            queue.addElement(Integer.valueOf(answers[i]));
        }
        // Seed 1 keeps the numbers after the queue runs out the same on every run. Answers ignore
        // bound, so each must suit what the game asks for.
        GameConfig.random = new Random(1) {
            public int nextInt(int bound) {
                if (queue.isEmpty()) {
                    return super.nextInt(bound);
                }
                Integer answer = (Integer) queue.firstElement();
                queue.removeElementAt(0);
                return answer.intValue();
            }
        };
    }

    /** Lays a new board from the script: (column, row, colour - 1) for five balls, then for three to come. */
    protected static GameScreen newBoard(int... answers) {
        // The script must be set before the tap, because the tap lays the board.
        script(answers);
        if (top() instanceof GameScreen) {
            // Inside a game this button lays a new board; from the menu the first button starts a
            // game.
            tap(124 + 5, 278 + 5);
        } else {
            tap(27 + 5, 127 + 5);
        }
        return (GameScreen) top();
    }

    /** Taps a ball, then a cell, and waits until the ball has arrived. */
    protected static void move(int fromColumn, int fromRow, int toColumn, int toRow) throws Exception {
        tapCell(fromColumn, fromRow);
        tapCell(toColumn, toRow);
        waitUntilMoved();
    }

    protected static void waitUntilMoved() throws Exception {
        // Waits at most 500 × 10 ms = 5 s and does not fail if the ball is still moving; the extra
        // 100 ms gives the loop time to finish the turn.
        for (int i = 0; i < 500 && GameConfig.moving; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /** The pixels the screen draws in the top bar from x, 76 wide. */
    protected static int[] topBar(Screen screen, int x) {
        // Renders under the lock so the loop cannot change the screen meanwhile.
        Image image = Image.createImage(240, 400);
        synchronized (game.engine.screens) {
            screen.render(image.getGraphics());
        }
        int[] pixels = new int[76 * 26];
        // Rows 20 to 45: 76 × 26 = 1976 pixels with scan length 76.
        image.getRGB(pixels, 0, 76, x, 20, 76, 26);
        return pixels;
    }

    protected static int[][] board(GameScreen screen) throws Exception {
        return (int[][]) field(screen, "board");
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields of the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        synchronized (game.engine.screens) {
            return field.get(owner);
        }
    }
}

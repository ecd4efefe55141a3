/*
 * Checks the state right after launch, and that the game loop stops calling update while the
 * canvas is hidden and resumes once it is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class StartTest extends MidletTest {

    @Test
    public void startWritesZeroAndShowsTheMenu() throws Exception {
        assertTrue(top() instanceof MenuScreen);
        assertEquals("0", RecordStorage.loadRecord(0));
    }

    @Test
    public void loopWaitsWhileTheCanvasIsHidden() throws Exception {
        // A one-element array lets the anonymous screen count its updates.
        final int[] updates = new int[1];
        game.engine.pushScreen(new Screen() {
            public void onPointer(int x, int y) {
            }

            public void update(long deltaTime) {
                updates[0]++;
            }

            public void render(Graphics graphics) {
            }

            public void unload() {
            }
        });
        Thread.sleep(200);
        assertTrue(updates[0] > 0);
        game.engine.canvas.hideNotify();
        // The first pause lets a frame already under way finish before the count is read.
        Thread.sleep(100);
        int whileHidden = updates[0];
        Thread.sleep(300);
        // No update may run during the next 300 ms while hidden.
        assertEquals(whileHidden, updates[0]);
        game.engine.canvas.showNotify();
        Thread.sleep(200);
        assertTrue(updates[0] > whileHidden);
    }
}

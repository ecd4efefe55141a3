package unnamed;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class TapTest extends MidletTest {

    /** Presses come in through the host's event thread while the loop draws and flushes. */
    @Test(timeout = 20000)
    public void tapsThroughTheHostLeaveTheLoopRunning() throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // Two seconds of presses from the host's event thread run against the loop's drawing.
            display.pointerPressed(100, 100);
            Thread.sleep(1);
        }
        display.pointerReleased(27 + 5, 187 + 5);
        // Ends only when the release opens the help screen; the 20 s timeout fails the test if the
        // loop stalls.
        while (!(top() instanceof HelpScreen)) {
            Thread.sleep(10);
        }
    }
}

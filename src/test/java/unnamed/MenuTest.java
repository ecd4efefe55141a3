/*
 * Taps each menu button and the back button of each screen it opens, ending with the button that
 * quits.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends MidletTest {

    @Test
    public void buttonsOpenTheirScreensAndComeBack() {
        // Each tap lands 5 pixels inside a button's top-left corner.
        tap(27 + 5, 127 + 5);
        assertTrue(top() instanceof GameScreen);
        tap(7 + 5, 278 + 5);
        assertTrue(top() instanceof MenuScreen);

        tap(27 + 5, 187 + 5);
        assertTrue(top() instanceof HelpScreen);
        tap(58 + 5, 354 + 5);
        assertTrue(top() instanceof MenuScreen);

        tap(27 + 5, 247 + 5);
        assertTrue(top() instanceof TitleScreen);
        tap(58 + 5, 354 + 5);
        assertTrue(top() instanceof MenuScreen);

        // The last button ends the MIDlet, so none is current afterwards.
        tap(27 + 5, 307 + 5);
        assertNull(MIDletBridge.getCurrentMIDlet());
    }
}

/*
 * Holds the clear effects that GameScreen advances and draws in order.
 */
package unnamed;

import java.util.Vector;

public final class SpriteList {
    public Vector sprites = new Vector();
}

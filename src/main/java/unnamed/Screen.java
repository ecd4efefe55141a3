/*
 * Declares what each screen provides: pointer handling, timed updates, drawing and release of its
 * resources.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Screen {
    
    void onPointer(int x, int y);

    void update(long deltaTime);

    void render(Graphics graphics);
        
    void unload();
}

/*
 * Acts as the full-screen canvas that routes touch input to the GameLoop's screen stack and sets
 * the loop's paused flag when the canvas is hidden or shown. Pointer handlers lock the screens
 * vector before reading its top, and visibility handlers lock the GameLoop object itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas{
    
    private GameLoop game;
    
    protected GameView(boolean suppressKeyEvents, GameLoop game){
        super(suppressKeyEvents);
        this.game = game;
        setFullScreenMode(true);
        getWidth();
        getHeight();
    }

    public final Graphics getGraphics(){
        return super.getGraphics();   
    }
    
    public final void pointerPressed(int x, int y) {
        final GameLoop local = game;
        final int pointerX = x;
        final int pointerY = y;
        synchronized(game.screens){
            if(!local.screens.isEmpty()){
                local.screens.lastElement();
            }
        }
    }
    
    public final void pointerDragged(int x, int y){
        final GameLoop local = game;
        final int pointerX = x;
        final int pointerY = y;
        synchronized(game.screens){
            if(!local.screens.isEmpty()){
                local.screens.lastElement();
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        final GameLoop local = game;
        final int pointerX = x;
        final int pointerY = y;
        synchronized(game.screens){
            if(!local.screens.isEmpty()){
                // Only a release reaches the top screen; press and drag read the top element but
                // pass nothing on.
                Screen current = (Screen) local.screens.lastElement();
                current.onPointer(pointerX, pointerY);
            }
        }
    }
       
    protected final void hideNotify(){
        final GameLoop local = game;
        synchronized (this.game){
            if(!local.paused){
                local.paused = true;
            }
        }
    }
    
    protected final void showNotify(){
        final GameLoop synchron = game;
        synchronized(game){
            if(synchron.paused){
                synchron.paused = false;
            }
            // Wakes one thread waiting on the GameLoop monitor, if any; this runs even when paused
            // was already false.
            synchron.notify();
        }
    }
}

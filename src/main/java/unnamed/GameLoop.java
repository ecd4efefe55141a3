/*
 * Runs the game on its own thread with a stack of screens held in a Vector. Each frame it polls
 * key states, updates only the top screen, renders every screen from bottom to top, flushes the
 * canvas and then sleeps out the rest of a 33 ms frame. pushScreen and popScreen lock the same
 * Vector, so a screen change cannot fall in the middle of an update or render pass.
 */
package unnamed;

import Framework.CGame;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameLoop
        implements Runnable {
    public CGame game;
    public Vector screens;
    public GameView canvas;
    private Graphics graphics;
    /**
     * When true, the next frame blocks in wait() on this object before doing any work.
     */
    public boolean paused;
    public boolean stopped;

    public GameLoop(CGame game) {
        this.game = game;
        this.canvas = new GameView(true, this);
        this.graphics = this.canvas.getGraphics();
        this.stopped = true;
        this.screens = new Vector();
    }

    public final void run() {
        this.stopped = false;
        while (!this.stopped) {
            try {
                synchronized (this) {
                    if (this.paused) {
                        this.wait();
                    }
                }
                long lastUpdate = System.currentTimeMillis();
                this.canvas.getKeyStates();

                Vector vector = this.screens;
                // Vector locks are reentrant, so a screen's update can push or pop screens from
                // inside this block on the same thread.
                synchronized (vector) {
                    if (this.screens.size() != 0) {
                        Screen screen = (Screen) this.screens.lastElement();
                        if (screen != null) {
                            screen.update(GameTimer.now());
                        }
                    }
                }
                Graphics g2 = this.graphics;
                vector = this.screens;
                synchronized (vector) {
                    Enumeration screenEnum = this.screens.elements();

                    while (screenEnum.hasMoreElements()) {
                        Screen el = (Screen) screenEnum.nextElement();
                        el.render(g2);
                    }
                }
                this.canvas.flushGraphics();
                long time1;
                // Example: a frame that took 10 ms sleeps 23 ms, and one that took 40 ms gives -7,
                // which is clamped to 0.
                if ((time1 = 33L - (System.currentTimeMillis() - lastUpdate)) < 0L) {
                    time1 = 0L;
                }
                Thread.sleep(time1);

            } catch (InterruptedException ex) {
                // An interrupted sleep or wait is logged, and the loop goes on to the next frame.
                ex.printStackTrace();
            }
        }
        this.stopped = true;
    }

    public final void pushScreen(Screen screen) {
        Vector vector = this.screens;
        synchronized (vector) {
            // A screen already on the stack is not added twice.
            if (!this.screens.contains(screen)) {
                this.screens.addElement(screen);
            }
        }
    }

    public final void popScreen(Screen screen) {
        Vector vector = this.screens;
        synchronized (vector) {
            this.screens.removeElement(screen);
            // unload runs even when the screen was not in the stack.
            screen.unload();
        }
    }
}

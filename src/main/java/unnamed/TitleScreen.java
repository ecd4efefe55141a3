/*
 * Shows the full-screen about image loaded at construction and, when a release lands on the back
 * button, replaces itself with a new MenuScreen; unload frees the image and requests garbage
 * collection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleScreen implements Screen {

    private GameLoop game;
    private Button backButton;

    public TitleScreen(GameLoop game) {
        this.game = game;
        // Uses the same constructor values as the help screen's back button.
        backButton = new Button(58.0F, 354.0F, 188.0F, 53.0F);
        Assets.getInstance().loadAboutImage();
    }

    public final void onPointer(int x, int y) {
        if (backButton.contains(x, y)) {
            game.popScreen(this);
            game.pushScreen(new MenuScreen(game));
        }
    }

    public final void update(long deltaTime) {
    }

    public final void render(Graphics graphics) {
        graphics.drawImage(Assets.getInstance().aboutImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void unload() {
        Assets.getInstance().releaseAboutImage();
        System.gc();
    }

}

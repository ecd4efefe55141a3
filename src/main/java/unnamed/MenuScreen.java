/*
 * Shows the main menu image and maps taps on four stacked buttons, each 188 by 53 pixels and 60
 * pixels apart, to a new game, the help screen, the title screen and exit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen
        implements Screen {
    private GameLoop loop;
    private Button newGameButton;
    private Button helpButton;
    private Button aboutButton;
    private Button exitButton;

    public MenuScreen(GameLoop loop) {
        this.loop = loop;
        Assets.getInstance().loadMenuImage();
        this.newGameButton = new Button(27, 127, 188, 53);
        this.helpButton = new Button(27, 187, 188, 53);
        this.aboutButton = new Button(27, 247, 188, 53);
        this.exitButton = new Button(27, 307, 188, 53);
    }

    public final void onPointer(int x, int y) {
        if (this.newGameButton.contains(x, y)) {
            // Each move to another screen pops this one first, which unloads the menu image, and
            // then pushes the new screen.
            loop.popScreen(this);
            this.loop.pushScreen(new GameScreen(loop));
        } else if (this.helpButton.contains(x, y)) {
            loop.popScreen(this);
            this.loop.pushScreen(new HelpScreen(loop));
        } else if (this.aboutButton.contains(x, y)) {
            loop.popScreen(this);
            this.loop.pushScreen(new TitleScreen(loop));
        } else if (this.exitButton.contains(x, y)) {
            // Exit goes through the game object with true, and no screen is popped.
            this.loop.game.exit(true);
        }
    }

    /**
     * Nothing animates here; the menu only reacts to taps.
     */
    public final void update(long n2) {
    }

    public final void render(Graphics g) {
        g.drawImage(Assets.getInstance().menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public final void unload() {
        Assets.getInstance().releaseMenuImage();
        Runtime.getRuntime().gc();
    }
}

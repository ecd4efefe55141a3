/*
 * Plays a lines game in which balls of seven kinds (values 1..7) sit on a square grid. The player
 * moves one ball along a path that PathFinder finds, and five or more of one kind in a row, column
 * or diagonal through the landing cell are cleared for points. The int board holds 0 for empty, a
 * positive value for a placed ball and a negative value for a pending piece. The cells Vector
 * holds one Actor per grid cell for drawing and hit tests. onPointer starts a move, update
 * animates it and then checks lines and settles the pending pieces, and render draws the result.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

public final class GameScreen
        implements Screen {
    private GameLoop loop;
    /**
     * Indexed board[column][row], the same order in which PathFinder receives coordinates.
     */
    private int[][] board;
    /**
     * Holds one Actor per grid cell. Actors trade coordinates during moves, so a cell is found
     * with cellAt and not by its position in the Vector.
     */
    private Vector cells;
    /**
     * The ball the player chose, marked with state 99; it is null when nothing is selected.
     */
    private Actor selected;
    private final PathFinder pathFinder;
    /**
     * Cells gathered from qualifying lines in one line check; it is emptied once they are scored.
     */
    private final Vector matched;
    private SpriteList effects;
    public int score, highScore;
    /**
     * Three preview actors that show the kinds of the current pending pieces off the board.
     */
    private Actor[] pieces;
    /**
     * Counts the cells that hold a placed ball; pending pieces are only counted once settlePieces
     * places them.
     */
    private int moveCount;
    private Button menuButton;
    private Button restartButton;

    public GameScreen(GameLoop loop) {
        this.loop = loop;
        this.menuButton = new Button(7, 278, 110, 53);
        this.restartButton = new Button(124, 278, 110, 53);
        this.board = new int[GameConfig.gridSize][GameConfig.gridSize];
        this.pieces = new Actor[3];
        this.cells = new Vector();
        this.matched = new Vector();
        this.effects = new SpriteList();
        pathFinder = new PathFinder(this.board, GameConfig.gridSize, GameConfig.gridSize);
        Assets.getInstance().loadGameImages();
        this.reset();
    }

    public final void reset() {
        int i, i2;
        int i3, i4, i5;
        this.moveCount = 0;
        this.score = 0;
        try {
            // The high score is kept as a decimal string in record 0; a record store error leaves
            // it at 0.
            this.highScore = Integer.parseInt(RecordStorage.loadRecord(0));
        } catch (RecordStoreException ex1) {
            this.highScore = 0; // Mặc định nếu có lỗi
        }
        this.cells.removeAllElements();
        this.matched.removeAllElements();
        this.selected = null;
        // Clearing the shared moving flag lets taps work again after a restart during a move.
        GameConfig.moving = false;
        for (i = 0; i < GameConfig.gridSize; ++i) {
            for (i2 = 0; i2 < GameConfig.gridSize; ++i2) {
                // Every cell gets a fresh Actor, so old actors and their paths are dropped.
                this.board[i][i2] = 0;
                Actor tile = new Actor(0, i, i2);
                this.cells.addElement(tile);
            }
        }
        i3 = 0;
        while (i3 < 3) {
            this.pieces[i3] = new Actor(-1, 0, i3);
            ++i3;
        }
        i3 = 0;
        // Seeds five placed balls on distinct cells. An occupied pick skips the increment and
        // retries, and each placed ball adds to moveCount.
        while (i3 < 5) {
            i4 = GameConfig.random.nextInt(GameConfig.gridSize);
            i5 = GameConfig.random.nextInt(GameConfig.gridSize);
            int v = 1 + GameConfig.random.nextInt(7);  // cho về 1..7
            if (this.board[i4][i5] != 0) continue;
            this.board[i4][i5] = v;
            Actor t = this.cellAt(i4, i5);
            t.column = i4;
            t.row = i5;
            t.spriteIndex = v;
            t.state = 1;
            ++this.moveCount;
            ++i3;
        }
        // Adds three pending pieces, which moveCount does not include.
        this.spawnPieces();


        i = 0;
        // applyState is called on every cell only after both seeding passes have set their states.
        while (i < this.cells.size()) {
            ((Actor) this.cells.elementAt(i)).applyState();
            i++;
        }
    }

    /**
     * Scans by coordinates, because actors change position; returns null when no actor has them.
     */
    private Actor cellAt(int c, int r) {
        Actor t;
        for (int i = 0; i < this.cells.size(); ++i) {
            if ((t = (Actor) this.cells.elementAt(i)).column != c || t.row != r)
                continue;
            return t;
        }
        return null;
    }

    private boolean hasFreeSlots() {
        // True when at least three cells hold no placed ball, which is what one spawn needs; with
        // two cells left it is false, and update then ends the game.
        return GameConfig.cellCount - this.moveCount >= 3;
    }

    private boolean spawnPieces() {
        // With too few free cells nothing spawns and the method returns false. The check comes
        // first so that the retry loop below is not left searching a board with too few empty
        // cells.
        if (!this.hasFreeSlots()) {
            return false;
        }
        int i = 0;
        while (i < 3) {
            // Each chosen cell is marked negative at once, so later picks in the same call skip it
            // and the three pieces land on distinct cells.
            int c = GameConfig.random.nextInt(GameConfig.gridSize);
            int r = GameConfig.random.nextInt(GameConfig.gridSize);
            int v = 1 + GameConfig.random.nextInt(7);  // cho về 1..7
            if (this.board[c][r] != 0) continue;  // chỗ đã có ô thì thử lại
            // a negative value marks a piece that is not yet placed
            this.board[c][r] = -v;

            Actor piece = this.pieces[i];
            piece.spriteIndex = v;
            if (piece.spriteIndex == 0) {
                piece.animation = null;
            } else {
                // The preview uses ball1Images of index value - 1; for example, value 3 uses
                // ball1Images[2].
                piece.animation = new Animation(Assets.getInstance().ball1Images[piece.spriteIndex - 1],
                        80L, 0, 0, 24, 24, 1, 7, -1);
                piece.animation.stop(0);
            }
            // pieces[i] was built with row i, so the previews stack downward one tile apart; piece
            // 2 sits 2 * tileSize below nextPiecesY.
            float px = GameConfig.nextPiecesX + GameConfig.tileSize * piece.column;
            float py = GameConfig.nextPiecesY + GameConfig.tileSize * piece.row;
            if (piece.animation != null) {
                piece.animation.x = (int) px;
                piece.animation.y = (int) py;
            }

            // The board cell shows the same kind in state 0, which render draws under placed balls
            // and onPointer treats as pending.
            Actor cell = this.cellAt(c, r);
            cell.column = c;
            cell.row = r;
            cell.spriteIndex = v;
            cell.state = 0;
            cell.applyState();
            ++i;
        }
        return true;
    }

    public final void onPointer(int x, int y) {
        int i;
        Actor t = null;
        // The buttons are tested before the moving check, so menu and restart respond even while a
        // ball is travelling.
        if (this.menuButton.contains(x, y)) {
            // A score above the stored high score is saved through RecordStorage before leaving.
            if (score > highScore) {
                try {
                    RecordStorage.saveRecord("Line", 0, String.valueOf(score).getBytes());
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
            // Popping first unloads this screen's game images, and then the menu screen loads its
            // own.
            loop.popScreen(this);
            this.loop.pushScreen(new MenuScreen(loop));
        } else if (this.restartButton.contains(x, y)) {
            if (score > highScore) {
                try {
                    RecordStorage.saveRecord("Line", 0, String.valueOf(score).getBytes());
                } catch (RecordStoreException ex) {
                    ex.printStackTrace();
                }
            }
            this.reset();
            return;
        }
        if (GameConfig.moving) {
            return;
        }
        // Hit test: each cell's pixel position is refreshed and then checked against a tile-sized
        // rectangle; t goes back to null when no cell matches.
        for (i = 0; i < this.cells.size(); ++i) {
            t = (Actor) this.cells.elementAt(i);
            t.updatePixelPosition();
            if (new Button(t.pixelX, t.pixelY,
                    GameConfig.tileSize, GameConfig.tileSize).contains(x, y)) {
                break;
            }
            t = null;
        }
        if (t != null) {
            // With nothing selected, a tap on an empty cell or on a pending piece (state 0 with a
            // kind set) does nothing.
            if (t.spriteIndex == 0
                    && this.selected == null) {
                return;
            }
            if (t.state == 0
                    && t.spriteIndex != 0
                    && this.selected == null) {
                return;
            }
            if (this.selected == null) {
                t.state = 99;
                this.selected = t;
                this.selected.applyState();
                return;
            }
            // A tap on another placed ball moves the selection, and the old one goes back to state
            // 1. A tap on the selected ball itself matches no branch and does nothing.
            if (t.spriteIndex > 0
                    && t.state != 0
                    && t.state != 99) {
                this.selected.state = 1;
                t.state = 99;
                this.selected.applyState();
                this.selected = t;
                this.selected.applyState();
                return;
            }
            // Move to an empty cell; an empty route means there is no path and nothing changes.
            if (t.spriteIndex == 0) {
                Vector route = this.pathFinder.findPath(
                        this.board,
                        new Point(this.selected.column, this.selected.row),
                        new Point(t.column, t.row));
                if (route.size() <= 0) {
                    System.out.println("Khong tim thay duong di, Tim duong khac di");
                    return;
                }
                // The board values swap, and the empty target actor takes the selected ball's old
                // coordinates. The selected actor's column and row are not changed here; update
                // reads them for the line check once its path is empty.
                i = this.board[this.selected.column][this.selected.row];
                this.board[this.selected.column][this.selected.row] = this.board[t.column][t.row];
                this.board[t.column][t.row] = i;
                t.column = this.selected.column;
                t.row = this.selected.row;
                t.updatePixelPosition();
                this.selected.path = route;
                this.selected.state = this.selected.nextState();
                this.selected.stepProgress = 25;
                // Setting moving blocks further taps on the board until update finishes the move.
                GameConfig.moving = true;
            } else if (t.spriteIndex != 0
                    && t.state == 0) {
                Vector route = this.pathFinder.findPath(
                        this.board,
                        new Point(this.selected.column, this.selected.row),
                        new Point(t.column, t.row));
                if (route.size() > 0) {
                    this.board[t.column][t.row] = 0;
                    int c = t.column;
                    int r = t.row;
                    for (i = 0; i < this.cells.size(); ++i) {
                        Actor cell = (Actor) this.cells.elementAt(i);
                        if (cell.column != c || cell.row != r) continue;
                        cell.spriteIndex = 0;
                        cell.state = 1;
                        cell.applyState();
                    }
                    i = this.board[this.selected.column][this.selected.row];
                    this.board[this.selected.column][this.selected.row] = this.board[t.column][t.row];
                    this.board[t.column][t.row] = i;
                    t.column = this.selected.column;
                    t.row = this.selected.row;
                    t.updatePixelPosition();
                    this.selected.path = route;
                    this.selected.state = this.selected.nextState();
                    this.selected.stepProgress = 25;
                    GameConfig.moving = true;
                    return;
                }
                System.out.println("Khong tim thay duong di, Tim duong khac di");
            }
        }
    }

    /**
     * Turns every pending cell (kind set, state 0) into a placed ball: state becomes 1, Math.abs
     * makes the board value positive (-4 becomes 4) and moveCount grows by one each. It then
     * spawns the next three pending pieces, or none when fewer than three cells are free.
     */
    private void settlePieces() {
        int i = 0;
        while (i < this.cells.size()) {
            Actor t = (Actor) this.cells.elementAt(i);
            if (t.spriteIndex > 0
                    && t.state == 0) {
                t.state = 1;
                this.board[t.column][t.row] = Math.abs(this.board[t.column][t.row]);
                t.applyState();
                ++this.moveCount;
            }
            ++i;
        }
        this.spawnPieces();
    }

    public final void update(long deltaTime) {
        // Game over: a ScoreScreen is pushed on top, and while it stays there GameLoop updates
        // only that screen, so this branch does not run again.
        if (!this.hasFreeSlots()) {
            this.loop.pushScreen(new ScoreScreen(loop, this));
            return;
        }
        Actor t;
        int i, i2, i3;
        Actor cell;
        // A selected ball waiting in state 99 is updated each frame while no move is running.
        if (this.selected != null
                && !GameConfig.moving
                && this.selected.state == 99) {
            this.selected.update(deltaTime);
        }
        if (GameConfig.moving) {
            // During a move, states above 1 keep the actor stepping. The line check runs only when
            // its state is 1 and its path is empty.
            if (this.selected.state > 1) {
                this.selected.update(deltaTime);
            } else if (this.selected.state == 1) {
                if (this.selected.path.isEmpty()) {
                    if (this.selected != null) {
                        // Four scans start beside the landing cell and walk outward both ways.
                        // Each stops at the grid edge, at a different kind or at a pending piece
                        // (state 0), and the landing cell is not added.
                        Vector vertical = new Vector();
                        if (this.selected.row - 1 >= 0) {
                            for (i2 = this.selected.row - 1; i2 >= 0; --i2) {
                                cell = this.cellAt(this.selected.column, i2);
                                if (cell != null && this.selected != null) {
                                    if (cell.spriteIndex != this.selected.spriteIndex || cell.state == 0) break;
                                    vertical.addElement(cell);
                                }
                            }
                        }
                        if (this.selected.row + 1 <= GameConfig.gridSize - 1) {
                            i2 = this.selected.row + 1;
                            while (i2 < GameConfig.gridSize
                                    && (cell = this.cellAt(this.selected.column, i2)).spriteIndex == this.selected.spriteIndex && cell.state != 0) {
                                vertical.addElement(cell);
                                ++i2;
                            }
                        }
                        Vector horizontal = new Vector();

                        if (this.selected.column - 1 >= 0) {
                            for (i2 = this.selected.column - 1;
                                 i2 >= 0
                                         && (cell = this.cellAt(i2, this.selected.row)).spriteIndex == this.selected.spriteIndex && cell.state != 0;
                                 --i2) {
                                horizontal.addElement(cell);
                            }
                        }

                        if (this.selected.column + 1 <= GameConfig.gridSize - 1) {
                            i2 = this.selected.column + 1;
                            while (i2 < GameConfig.gridSize
                                    && (cell = this.cellAt(i2, this.selected.row)).spriteIndex == this.selected.spriteIndex && cell.state != 0) {
                                horizontal.addElement(cell);
                                ++i2;
                            }
                        }
                        // antiDiagonal collects down-left neighbors (column - 1, row + 1) and then
                        // up-right ones; diagonal collects up-left and then down-right.
                        Vector antiDiagonal = new Vector();
                        if (this.selected.column - 1 >= 0
                                && this.selected.row + 1 <= GameConfig.gridSize - 1) {
                            for (int step = 1; step <= GameConfig.gridSize; ++step) {
                                int c = this.selected.column - step;
                                int r = this.selected.row + step;
                                if (c < 0 || r > GameConfig.gridSize - 1
                                        || (cell = this.cellAt(c, r)).spriteIndex != this.selected.spriteIndex || cell.state == 0) break;
                                antiDiagonal.addElement(cell);
                            }
                        }

                        if (this.selected.row - 1 >= 0
                                && this.selected.column + 1 <= GameConfig.gridSize - 1) {
                            for (int step = 1; step <= GameConfig.gridSize; ++step) {
                                int c = this.selected.column + step;
                                int r = this.selected.row - step;
                                if (r < 0 || c > GameConfig.gridSize - 1
                                        || (cell = this.cellAt(c, r)).spriteIndex != this.selected.spriteIndex || cell.state == 0) break;
                                antiDiagonal.addElement(cell);
                            }
                        }

                        Vector diagonal = new Vector();
                        if (this.selected.column - 1 >= 0
                                && this.selected.row - 1 >= 0) {
                            for (int step = 1; step <= GameConfig.gridSize; ++step) {
                                int c = this.selected.column - step;
                                int r = this.selected.row - step;
                                if (r < 0 || c < 0
                                        || (cell = this.cellAt(c, r)).spriteIndex != this.selected.spriteIndex || cell.state == 0) break;
                                diagonal.addElement(cell);
                            }
                        }

                        if (this.selected.column + 1 <= GameConfig.gridSize - 1
                                && this.selected.row + 1 <= GameConfig.gridSize - 1) {
                            for (int step = 1; step <= GameConfig.gridSize; ++step) {
                                int c = this.selected.column + step;
                                int r = this.selected.row + step;
                                if (r > GameConfig.gridSize - 1 || c > GameConfig.gridSize - 1
                                        || (cell = this.cellAt(c, r)).spriteIndex != this.selected.spriteIndex || cell.state == 0) break;
                                diagonal.addElement(cell);
                            }
                        }
                        // A direction counts only with at least four matching neighbors, that is,
                        // five in a line with the moved ball. Example: a ball landing at column 3,
                        // with matches at columns 0-2 and 4, gives a horizontal size of 4 and
                        // qualifies; matches only at columns 1-2 and 4 give 3 and do not.
                        if (vertical.size() >= 4) {
                            for (i3 = 0; i3 < vertical.size(); ++i3) {
                                this.matched.addElement(vertical.elementAt(i3));
                            }
                        }
                        if (horizontal.size() >= 4) {
                            for (i3 = 0; i3 < horizontal.size(); ++i3) {
                                this.matched.addElement(horizontal.elementAt(i3));
                            }
                        }
                        if (diagonal.size() >= 4) {
                            for (i3 = 0; i3 < diagonal.size(); ++i3) {
                                this.matched.addElement(diagonal.elementAt(i3));
                            }
                        }
                        if (antiDiagonal.size() >= 4) {
                            for (i3 = 0; i3 < antiDiagonal.size(); ++i3) {
                                this.matched.addElement(antiDiagonal.elementAt(i3));
                            }
                        }
                    }
                    // Any qualifying direction adds at least four cells, so this holds whenever a
                    // line was found. The moved ball is added once, and each matched cell is
                    // emptied on the board, set to state -99 and given a clear effect at its tile,
                    // and moveCount drops by one.
                    if (this.matched.size() >= 4) {
                        this.matched.addElement(this.selected);
                        for (i = 0; i < this.matched.size(); ++i) {
                            t = (Actor) this.matched.elementAt(i);
                            Animation a = new Animation(
                                    Assets.getInstance().ball2Images[t.spriteIndex - 1],
                                    25, 0, 0, 24, 24, 1, 7, 1
                            );

                            a.x = GameConfig.originX + GameConfig.tileSize * t.column + 1;
                            a.y = GameConfig.originY + GameConfig.tileSize * t.row + 1;
                            this.effects.sprites.addElement(a);
                            this.board[t.column][t.row] = 0;
                            t.spriteIndex = 0;
                            t.state = -99;
                            t.applyState();
                            --this.moveCount;
                        }
                        // The score rises by the number of cleared cells, the moved ball included:
                        // one line of five scores 5, and two crossing lines of five score 9.
                        this.score += this.matched.size();
                        this.matched.removeAllElements();
                    }
                    // If the moved ball was cleared, its spriteIndex is already 0, so state 1
                    // leaves an empty cell. Settling and spawning follow every finished move,
                    // matched or not.
                    this.selected.state = 1;
                    this.selected.applyState();
                    this.selected = null;
                    GameConfig.moving = false;
                    this.settlePieces();
                }
            }
        }
        // Clear effects advance every frame, whatever the move state.
        i = 0;
        while (i < this.effects.sprites.size()) {
            Animation effect = (Animation) this.effects.sprites.elementAt(i);
            effect.advance(deltaTime);
            ++i;
        }
    }

    public final void render(Graphics g) {
        int i;
        int i2;
        int size;
        Actor t;
        g.drawImage(Assets.getInstance().backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        int n2 = this.cells.size();
        for (i = 0; i < n2; ++i) {
            t = (Actor) this.cells.elementAt(i);
            // Pending pieces (state 0) are drawn first, so placed and selected balls (state above
            // 0) paint over them. Cleared cells at state -99 are skipped by both passes.
            if (t.state != 0) continue;
            t.draw(g);
        }

        i2 = 0;
        size = this.cells.size();
        while (i2 < size) {
            t = (Actor) this.cells.elementAt(i2);
            if (t.state > 0) {
                t.draw(g);
            }
            ++i2;
        }

        i = 0;
        int localSize = 3;
        while (i < localSize) {
            this.pieces[i].draw(g);
            ++i;
        }

        i = 0;
        SpriteList list = this.effects;
        while (i < list.sprites.size()) {
            ((Animation) list.sprites.elementAt(i)).draw(g);

            ++i;
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));

        Graphics score = g;
        GameScreen screencore = this;
        // The score is zero-padded to six digits, so 42 becomes "0000" + "42" = "000042". Values
        // below 0 or above 999999 draw nothing, and anchor 20 is TOP | LEFT.
        if (this.score < 10 && screencore.score >= 0) {
            score.drawString("00000".concat(String.valueOf(screencore.score)), 6, 24, 20);
        } else if (screencore.score >= 10 && screencore.score <= 99) {
            score.drawString("0000".concat(String.valueOf(screencore.score)), 4, 24, 20);
        } else if (screencore.score >= 100 && screencore.score <= 999) {
            score.drawString("000".concat(String.valueOf(screencore.score)), 4, 24, 20);
        } else if (screencore.score >= 1000 && screencore.score <= 9999) {
            score.drawString("00".concat(String.valueOf(screencore.score)), 4, 24, 20);
        } else if (screencore.score >= 10000 && screencore.score <= 99999) {
            score.drawString("0".concat(String.valueOf(screencore.score)), 4, 24, 20);
        } else if (screencore.score >= 100000 && screencore.score <= 999999) {
            score.drawString("".concat(String.valueOf(screencore.score)), 4, 24, 20);
        }

        Graphics highscore = g;
        GameScreen screencore1 = this;
        // The high score uses the same padding at x 163.
        if (this.highScore < 10 && screencore1.highScore >= 0) {
            highscore.drawString("00000".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        } else if (screencore1.highScore >= 10 && screencore1.highScore <= 99) {
            highscore.drawString("0000".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        } else if (screencore1.highScore >= 100 && screencore1.highScore <= 999) {
            highscore.drawString("000".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        } else if (screencore1.highScore >= 1000 && screencore1.highScore <= 9999) {
            highscore.drawString("00".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        } else if (screencore1.highScore >= 10000 && screencore1.highScore <= 99999) {
            highscore.drawString("0".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        } else if (screencore1.highScore >= 100000 && screencore1.highScore <= 999999) {
            highscore.drawString("".concat(String.valueOf(screencore1.highScore)), 163, 24, 20);
        }
    }

    /**
     * GameLoop.popScreen calls this; it releases the images loaded in the constructor and asks for
     * garbage collection.
     */
    public final void unload() {
        Assets.getInstance().releaseGameImages();
        Runtime.getRuntime().gc();
    }
}

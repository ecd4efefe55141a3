/*
 * Represents one ball on the grid: it holds the cell, a sprite animation chosen by state, and a
 * queue of path points. applyState builds or restarts the animation for states 0, 1 and 99. update
 * advances the animation and, in states 2 to 5, slides the pixel position 16 pixels per call until
 * stepProgress runs out, then snaps to the next cell and asks nextState for the following move
 * from path.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Actor {

    /**
     * 0 means empty and gets no animation; a value k picks image k-1 from the ball image arrays.
     */
    public int spriteIndex;

    public int row;     
    public int column;    

    public int state;

    /**
     * Pixels left in the current step; reset to 25 after each finished step.
     */
    public int stepProgress;

    public Animation animation;
    public Vector path;    
    public float pixelX;    
    public float pixelY;   
    private Image image;
    
    public Actor(int spriteIndex, int row, int column) {
        this.spriteIndex = spriteIndex; 
        this.row = row;                    
        this.column = column;              
        this.path = new Vector();        
    }
    
    public final void applyState() {
        // States 0 and 1 rebuild an animation frozen at frame 0 from different image sets; state
        // 99 unfreezes the existing one, so a nonzero sprite needs an earlier state 0 or 1 call.
        if (state == 1) {
            if (spriteIndex == 0) {         
                animation = null;         
            } else {
                animation = new Animation(
                    Assets.getInstance().ball1Images[spriteIndex - 1], 
                    80, 0, 0, 24, 24, 1, 7, -1  
                );
                animation.stop(0); 
            }
        } else if (state == 0) {               
            if (spriteIndex == 0) {
                animation = null;         
            } else {
                animation = new Animation(
                    Assets.getInstance().ball3Images[spriteIndex - 1], 
                    80, 0, 0, 24, 24, 1, 7, -1
                );
                animation.stop(0); 
            }
        } else if (state == 99) {             
            image = null;                     
            if (spriteIndex != 0) {          
                animation.restart();          
            }
        }        
        updatePixelPosition();       
    }


    public final void updatePixelPosition() {
        // Maps the cell to the tile's top-left corner plus one pixel; column 3 gives 7 + 25*3 + 1
        // = 83.
        pixelX = GameConfig.originX + GameConfig.tileSize * column + 1;  
        pixelY = GameConfig.originY + GameConfig.tileSize * row + 1; 
        if (animation != null) {
            animation.x = (int) pixelX;
            animation.y = (int) pixelY;
        }
    }

    public final void update(long deltaTime) {
        if (animation != null) {
            animation.advance(deltaTime);
        }

        switch (state) {
            case 1:
                break;
            case 2:
                // With stepProgress 25 the first call leaves 9 and the second leaves -7, so a step
                // takes two calls and the 32-pixel drift is replaced by the snapped cell position.
                pixelY += 16; 
                stepProgress -= 16;  
                if (stepProgress <= 0) {  
                    // Clamped to the last row, 8 on a 9-cell grid, as the other cases clamp to 0
                    // or the last column.
                    row = Math.min(GameConfig.gridSize - 1, row + 1);
                    updatePixelPosition();
                    state = nextState();
                    stepProgress = 25; 
                }
                break;
            case 3:
                pixelY -= 16; 
                stepProgress -= 16;      
                if (stepProgress <= 0) {      
                    row = Math.max(0, row - 1);
                    updatePixelPosition();
                    state = nextState();
                    stepProgress = 25; 
                }
                break;
            case 4:
                pixelX -= 16;
                stepProgress -= 16;      
                if (stepProgress <= 0) {      
                    column = Math.max(0, column - 1);
                    updatePixelPosition();
                    state = nextState();
                    stepProgress = 25; 
                }
                break;
            case 5:
                pixelX += 16;
                stepProgress -= 16;  
                if (stepProgress <= 0) {  
                    column = Math.min(GameConfig.gridSize - 1, column + 1);
                    updatePixelPosition();
                    state = nextState();
                    stepProgress = 25;
                }
                break;
        }
    }

    public final void draw(Graphics graphics) {
        if (animation != null) {
            animation.draw(graphics);
        }
    }

    /**
     * Compares the first path point with the current cell, reading point.col against row and
     * point.row against column, and removes it only when a move results: 2 down, 3 up, 4 left, 5
     * right.
     */
    public final int nextState() {
        if (path.size() > 0) {
            Point point = (Point) path.firstElement();
            if (point.col > row) {
                path.removeElementAt(0);
                return 2; 
            }

            if (point.col < row) {
                path.removeElementAt(0);
                return 3;
            }

            if (point.row < column) {
                path.removeElementAt(0);
                return 4;
            }

            if (point.row > column) {
                path.removeElementAt(0);
                return 5; 
            }

            // A point equal to the current cell stays queued and the actor goes idle.
            return 1;
        }
        return 1;
    }
}

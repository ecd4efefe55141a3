package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite-sheet animation. frame advances once each time the accumulated delta reaches
 * frameDuration.
 */
public final class Animation {

    private long frameDuration;
    private long elapsed;
    private int frame = 0;
    private int frameOffset;

    public int x;
    public int y;

    private int frameWidth;
    private int frameHeight;
    private int framesPerRow;
    private int cycleCount;
    private int maxLoops = 0;

    private Image sheet;

    private boolean infinite;
    private boolean stopped;
    private float loopsDone;

    public Animation(Image sheet, long frameDuration, int startFrame,
            int currentCycle, int frameWidth, int frameHeight,
            int cycleCount, int framesPerRow, int maxLoops) {

        this.frameDuration = frameDuration; // Time per frame
        this.sheet = sheet;
        this.frameOffset = 0;
        this.elapsed = 0; // Elapsed time for current frame
        this.maxLoops = maxLoops; // Number of loops to run (-1 = infinite, 0 = none)
        this.x = 0; // X position of the animation on screen
        this.y = 0; // Y position of the animation on screen

        this.frameWidth = 24; // Width of one frame (pixels)
        this.frameHeight = 24; // Height of one frame (pixels)
        this.cycleCount = 1; // Number of frame rows in one cycle
        this.framesPerRow = 7; // Number of frames in one row of the sprite sheet

        this.stopped = false; // If true, animation will not play
        this.loopsDone = 0; // Number of loops completed so far

        // If maxLoops is -1, animation will play forever
        if (this.maxLoops < 0) {
            this.infinite = true;
        } else {
            this.infinite = false;
        }
    }

    // Call this each frame to advance the animation
    public final void advance(long deltaTime) {
        if (this.stopped) {
            return; // Do nothing if animation is stopped
        }

        this.elapsed += deltaTime; // Add time passed

        // Check if it's time to go to the next frame
        if (this.elapsed >= this.frameDuration) {
            // The leftover time is dropped rather than carried over, so one large delta advances
            // only a single frame.
            this.elapsed = 0; // Reset timer
            this.frame++; // Go to next frame

            // With 7 frames per row and 1 cycle, frames run 0 to 6 and then wrap.
            if (this.frame >= (this.framesPerRow * this.cycleCount)) {
                this.frame = 0; // Loop back to the first frame

                // If animation is not infinite, count this as a finished loop
                if (!this.infinite) {
                    // Once loopsDone reaches maxLoops, draw renders nothing while advance keeps
                    // cycling. A maxLoops of 0 never draws.
                    this.loopsDone += 1.0f;
                }
            }
        }
    }

    // Stop the animation and reset to the first frame
    public final void stop(int unused) {
        this.frame = 0;
        this.stopped = true;
    }

    // Restart the animation from the beginning
    public final void restart() {
        this.frame = 0;
        this.stopped = false;
    }

    // Draw the current frame of the animation on the screen
    public final void draw(Graphics graphics) {
        // Draw animation if it is infinite or has not finished all loops
        if (this.maxLoops == -1 || this.loopsDone < this.maxLoops) {
            // Calculate which part of the sprite sheet to draw
            int drawFrame = this.frame;
            // The integer division happens before floor. Frame 9 with 7 per row gives srcX = 24*2
            // = 48 and srcY = 24*1 = 24.
            int srcX = (int) (this.frameWidth * Math.floor(drawFrame % this.framesPerRow));
            int srcY = (int) (this.frameHeight * Math.floor(drawFrame / this.framesPerRow));
            int anchor = Graphics.TOP | Graphics.LEFT;
            int width = this.frameWidth;
            int height = this.frameHeight;

            // Draw the frame at the current x, y position
            graphics.drawRegion(this.sheet, srcX, srcY, width, height, 0, this.x, this.y, anchor);
        }
    }

}

package unnamed;

/**A rectangle on the screen that can be tapped.*/
public final class Button {

    private float x;
    private float y;
    private float width;
    private float height;

    public Button(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**True when the point lies inside the rectangle.*/
    public final boolean contains(int x, int y) {
        // Half-open bounds: with x 10 and width 20, points 10 to 29 hit and 30 misses, so buttons
        // that touch never share a pixel.
        return x >= this.x && x < this.x + this.width
                && y >= this.y && y < this.y + this.height;
    }
}

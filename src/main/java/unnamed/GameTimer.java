package unnamed;

/**Measures the time that passes between two frames of the game loop.*/
public final class GameTimer {

    /**
     * Shared by the whole program; it is 0 until init(), so a now() before init() returns the
     * whole epoch time.
     */
    private static long lastTime;

    public static void init() {
        lastTime = System.currentTimeMillis();
    }

    /**Returns the milliseconds since the previous call, or since init() for the first.*/
    public static long now() {
        long time = System.currentTimeMillis();
        long deltaTime = time - lastTime;
        lastTime = time;
        return deltaTime;
    }
}

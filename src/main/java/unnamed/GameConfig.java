/*
 * Holds shared mutable globals: a 9 by 9 grid of 25-pixel tiles drawn from (7, 50), a shared
 * Random, a moving flag, and the preview position.
 */
package unnamed;

import java.util.Random;

public final class GameConfig {

    public static int tileSize   = 25;   
    public static int originX    = 7;  
    public static int originY    = 50;    
    public static int cellCount  = 81;   
    public static int margin     = 23;  
    public static int gridSize   = 9;       
    public static Random random  = new Random();
    public static boolean moving = false;
    public static int nextPiecesX = 88;
    public static int nextPiecesY = 13;
}

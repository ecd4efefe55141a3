package unnamed;

import javax.microedition.lcdui.Image;

/**A singleton class that loads the images used by the game's screens and releases
   them again when a screen no longer needs them.
*/

public final class Assets {
    public Image menuImage;
    public Image backgroundImage;
    
    public Image[] ball3Images;
    public Image[] ball1Images;
    public Image[] ball2Images;
    
    /**
     * Created on the first getInstance() call and kept for the rest of the run.
     */
    private static Assets instance = null;
    
    public Image aboutImage;
    public Image helpImage;
    public Image endGameImage;
    public Image bestScoreImage;


    /**Constructor is private as only a instance is ever needed*/
    private Assets() {
            ImageCache.loadImage("/icon.png"); 
    }
    
    /**Gets Singleton's instance*/
    public static Assets getInstance(){
        if(instance == null)
            instance = new Assets();
        
        return instance;
    }

    
    //Loads the images used in Game, including the sprites for game pieces.    
    public final void loadGameImages(){
        
        backgroundImage = ImageCache.loadImage("/maingamebg.jpg");
        // Each sprite set holds seven frames; file suffix i goes to index i-1, so "/ball_1_1.png"
        // lands in ball1Images[0].
        ball2Images = new Image[7];
        ball3Images = new Image[7];
        ball1Images = new Image[7];
        
        for(int i=1;i<=7;i++){
            ball1Images[i-1] = ImageCache.loadImage("/ball_1_"+i+".png");
            ball3Images[i-1] = ImageCache.loadImage("/ball_3_"+i+".png");
            ball2Images[i-1] = ImageCache.loadImage("/ball_2_"+i+".png");
        }
    }

    
    //Removes any loaded images during game
    public final void releaseGameImages(){
        backgroundImage = null;
        
        for(int i=1;i<=7;i++){
            ball1Images[i-1] = null;
            ball3Images[i-1] = null;
            ball2Images[i-1] = null;
        }
        
        // Dropping the array references as well means the next loadGameImages() call builds fresh
        // arrays.
        ball2Images = null;
        ball1Images = null;
        ball3Images = null;
    }
    public final void loadMenuImage(){
        menuImage = ImageCache.loadImage("/menu.jpg");
    }
    
    public final void releaseMenuImage(){
        menuImage = null;
    }
    
    public final void loadAboutImage(){
        aboutImage = ImageCache.loadImage("/about.jpg");
    }
    
    public final void releaseAboutImage(){
        aboutImage = null;
    }
    
    public final void loadHelpImage(){
        helpImage = ImageCache.loadImage("/help.jpg");
    }
    
    public final void releaseHelpImage(){
        helpImage = null;
    }
    
    public final void loadEndGameImages(){
        endGameImage = ImageCache.loadImage("/endgame.jpg");
        bestScoreImage = ImageCache.loadImage("/imgNewBestScore.png");
    }
    
    public final void releaseEndGameImages(){
        endGameImage = null;
        bestScoreImage = null;
    }
}

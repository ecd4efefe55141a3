/*
 * Shows the end-of-game result. The constructor copies the score and high score from the game
 * screen, loads the end-game images and saves a new best score through RecordStorage. onPointer
 * then either restarts the game or returns to the menu. render draws the background, an optional
 * best-score badge and both scores padded to six digits, and unload releases the images again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

public final class ScoreScreen implements Screen{
    
    private GameLoop navigator;
    
    private GameScreen gameScreen;
    
    private boolean newBestScore;
    
    private Button retryButton;
    
    private Button menuButton;
    
    private int currentScore;
    private int bestScore;


    /** Creates a new instance of ScoreScreen */
    public ScoreScreen(GameLoop navigator,GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.navigator = navigator;
    
        // Both scores are copied once here, so later changes to the game screen's fields are not
        // shown on this screen.
        this.bestScore = this.gameScreen.highScore;
        this.currentScore = this.gameScreen.score;
        
        Assets.getInstance().loadEndGameImages();
        
        retryButton = new Button(50.0f,192.0f,135.0f,40.0f);
        menuButton = new Button(50.0f,234.0f,135.0f,40.0f);
        
        // Only a strictly higher score counts, so tying the best score shows no badge and saves
        // nothing. The score goes to store "Line", record 0. A failed save is only printed, and
        // the badge still shows.
        if(currentScore > bestScore){
            newBestScore = true;
            
            try{
                RecordStorage.saveRecord("Line",0,String.valueOf(this.gameScreen.score).getBytes());
            }catch(RecordStoreException e){
                e.printStackTrace();
            }
                
            
        }else
            newBestScore = false;
        

    }

    
    public final void onPointer(int x, int y) {
        if(retryButton.contains(x, y)){
            // This screen is popped before the game screen is reset.
            navigator.popScreen(this);
            gameScreen.reset();
        }else if(menuButton.contains(x, y)){
            // Both the game screen and this screen are popped before a fresh MenuScreen is pushed.
            navigator.popScreen(gameScreen);
            navigator.popScreen(this);
            navigator.pushScreen(new MenuScreen(navigator));
        }
    }
    
    
    public final void update(long deltaTimeMillis) {
        
    }

    public final void render(Graphics g) {
        g.drawImage(Assets.getInstance().endGameImage,0,0,Graphics.TOP | Graphics.LEFT);
        if(newBestScore)
          g.drawImage(Assets.getInstance().bestScoreImage,18,130,Graphics.TOP | Graphics.LEFT);
        
        g.setColor(0,0,255);
        
        // Pads the score to six digits by range. For example, 42 falls in the 10 to 99 branch and
        // draws "000042". Negative scores or scores above 999999 match no branch and draw nothing.
        if(currentScore < 10 && currentScore >=0)
            g.drawString("00000"+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        else if(currentScore >= 10 && currentScore <= 99)
            g.drawString("0000"+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        else if(currentScore >= 100 && currentScore <= 999)
           g.drawString("000"+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        else if(currentScore >= 1000 && currentScore <= 9999)
          g.drawString("00"+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        else if(currentScore >= 10000 && currentScore <= 99999)
        g.drawString("0"+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        else if(currentScore >= 100000 && currentScore <= 999999)
        g.drawString(""+currentScore,86,115,Graphics.TOP|Graphics.LEFT);
        
        
       // The best score uses the same padding, drawn lower at y 164.
       if(bestScore < 10 && bestScore >=0)
            g.drawString("00000"+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        else if(bestScore >= 10 && bestScore <= 99)
            g.drawString("0000"+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        else if(bestScore >= 100 && bestScore <= 999)
           g.drawString("000"+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        else if(bestScore >= 1000 && bestScore <= 9999)
          g.drawString("00"+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        else if(bestScore >= 10000 && bestScore <= 99999)
        g.drawString("0"+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        else if(bestScore >= 100000 && bestScore <= 999999)
        g.drawString(""+bestScore,86,164,Graphics.TOP|Graphics.LEFT);
        
    }
    
    public final void unload(){
        Assets.getInstance().releaseEndGameImages();
        // A collection is requested after dropping the image references, so their memory can be
        // reclaimed.
        Runtime.getRuntime().gc();
    }
}

/*
 * Serves as the MIDlet entry point: the constructor binds the Display and builds the GameLoop, and
 * startApp seeds the "Line" record store, shows the loop's canvas and, while the loop reports
 * stopped, initializes the timer, starts the loop thread, loads assets and pushes the menu screen.
 */
package Framework;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Assets;
import unnamed.GameLoop;
import unnamed.GameTimer;
import unnamed.MenuScreen;
import unnamed.RecordStorage;

public class CGame extends MIDlet {

    public Display display;
    public GameLoop engine;

    public CGame() {
        this.display = Display.getDisplay(this);
        this.engine = new GameLoop(this);
    }

    @Override
    public void startApp() {
        // Create the "Line" record with a default value on first run
        try {
            RecordStorage.store = RecordStore.openRecordStore("Line", true);
            try {
                // Only an empty store is seeded, with the text "0"; an existing record is left as
                // it is, and saveRecord opens and closes the store on its own.
                if (RecordStorage.store.getNumRecords() == 0) {
                    RecordStorage.saveRecord("Line", 0, String.valueOf(0).getBytes());
                }
            } finally {
                RecordStorage.store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } 
        this.display.setCurrent(engine.canvas);
        // startApp can be called again when the MIDlet resumes; this check limits thread and menu
        // setup to when the loop reports stopped.
        if (this.engine.stopped) {
            GameTimer.init();
            Thread thread = new Thread(this.engine);
            thread.start(); // Start the game thread
            Assets.getInstance();
            this.engine.pushScreen(new MenuScreen(this.engine));
        }
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void destroyApp(boolean unconditional) {
        this.notifyDestroyed();
    }
    
    public void exit(boolean unconditional){
        destroyApp(unconditional);
        this.notifyDestroyed();
    }

}

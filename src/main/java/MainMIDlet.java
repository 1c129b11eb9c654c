/*
 * Creates the GameView, which reads stored settings, and starts its tick thread; shows it when
 * started; and on destroy saves settings and stops sound.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
    
    public Display display;
    public GameView mainView;
    
    public MainMIDlet () {
        mainView = new GameView (this);
        display = Display.getDisplay(this);
        mainView.startThread ();
    }
	
    public void startApp() {
        display.setCurrent (mainView);
    }
	
    public void pauseApp() {
    }
	
    public void destroyApp(boolean unconditional) {
        mainView.saveSettings ();
        mainView.stopSound ();
    }
    
    public void exit () {
        destroyApp (true);
        notifyDestroyed ();
    }
}

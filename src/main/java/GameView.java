/*
 * Runs the game's single canvas as a small state machine of four states: logo, credits, menu and
 * game. A thread started by startThread ticks roughly every 25 ms, advancing the timed screens or
 * updating the board, then repaints. paint and the pointer handlers dispatch on the same static
 * state to MenuView or TigerGameBoard. setState loads each state's images or sound as that state
 * is entered. Sound and vibration flags are read from and written to a two-byte record store; the
 * constructor creates the record that saveSettings later overwrites.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public final class GameView extends GameCanvas implements Runnable 
{
    public static int logicalWidth;
    public static int logicalHeight;
    public static int canvasWidth;
    private Thread thread;
    public static int canvasHeight;
    /**
     * Current screen, one of the STATE_ constants; it is static so the static startGame can change
     * it.
     */
    private static int state;
    public static final int STATE_LOGO1 = 0;
    public static final int STATE_CREDITS = 1;
    public static final int STATE_MENU = 2;
    public static final int STATE_GAME = 3;
    private static long frameStart;
    private static long frameElapsed;
    /**
     * Ticks since the last state change; run adds one per tick, and the timed screens compare it
     * against 50.
     */
    private static int stateTime = 0;
    public static Image logoImage;
    public static Image bgImage;
    public static Image titleImage;
    private TigerGameBoard gameScreen;
    public MenuView menuView;
    public Button menuButton;
    public boolean vibrateOn = true;
    public boolean soundOn = true;
    private Player player;
    public static MainMIDlet midlet;

    public GameView(MainMIDlet m)
    {
            // Passing false leaves key events delivered to the key handlers.
            super(false);
            setFullScreenMode (true);
            midlet = m;
            logicalWidth = 640;
            logicalHeight = 360;
            canvasWidth = 640;
            canvasHeight = 360;
            
            // Loads the first logo image before the thread starts, so the first paint already has
            // it.
            setState(STATE_LOGO1);

            // Any failure here is swallowed, and both flags keep their initial value of true.
            try
            {
                RecordStore rs = RecordStore.openRecordStore ("SETTING", true);
                // Record layout: byte 0 is sound and byte 1 is vibration, with 1 meaning on; a new
                // store starts with both on.
                byte [] b = {1, 1};
                if (rs.getNumRecords () == 0)
                {
                    rs.addRecord (b, 0, b.length);
                    soundOn = true;
                    vibrateOn = true;
                } else {
                    // The first record added to a store gets id 1, which is the id that
                    // saveSettings rewrites.
                    b = rs.getRecord (1);

                    soundOn = b[0] == 1;
                    vibrateOn = b[1] == 1;
                }

                rs.closeRecordStore ();
            } catch (Exception e) { }
            
            gameScreen = new TigerGameBoard (this);
            menuView = new MenuView (this);
            menuButton = new Button (logicalWidth - 65, 10, "/res/home0.png", "/res/home1.png");
    }

    public final void startThread() {
            thread = new Thread(this);
            thread.start();
    }
    
    /**
     * Switches to play without going through setState, so the board is not reset and no player is
     * created; the menu uses this for its item 0.
     */
    public static void startGame() {
            state = STATE_GAME;
            stateTime = 0;
    }
    
    /**
     * Sets the state directly, so MenuView.loadImages does not run and its reset of extended
     * cannot overwrite the value given here.
     */
    public final void showMenu(boolean extended) {
            menuView.extended = extended;
            state = STATE_MENU; 
            stateTime = 0;
    }

    public final void setState(int newState) {
            state = newState;
            stateTime = 0;

            switch (state) {
            case STATE_LOGO1:
                    try{
                            logoImage = Image.createImage ("/res/nextwavelogo.png");
                            Image.createImage ("/res/home0.png");
                    }catch (Exception e){}
                    break;
            case STATE_CREDITS:
                    try{
                        logoImage = null;
                        // This second logo replaces the first, and the menu's screen 4 draws it
                        // later.
                        logoImage = Image.createImage ("/res/logo.png");
                        bgImage = Image.createImage ("/res/bg.png");
                        titleImage = Image.createImage ("/res/title.png");
                    }catch (Exception e){}
                    break;
            case STATE_MENU:
                    // Loads the menu images once, and clears the selection and extended on every
                    // entry.
                    menuView.loadImages ();
                    break;
            case STATE_GAME:
                    // The player is created once and kept, and playSound and stopSound reuse it.
                    if(player == null) {
                        try{
                            player =  Manager.createPlayer(
                    this.getClass().getResourceAsStream("/res/goatSound.wav"),
                                         "audio/x-wav");
                        } catch (Exception e) {
                            e.printStackTrace ();
                        }
                    }
                    // Every entry into play through setState resets the board, unlike entry
                    // through startGame.
                    gameScreen.reset();
                    break;
                }
    }
    
    public final void playSound(int type) {
        // Returns at once when sound is off. Otherwise it creates the player if needed and starts
        // it unless it is already STARTED, so repeated calls do not restart it. Exceptions are
        // discarded.
        if (!soundOn) return;
            try {
                
                if(player == null ){
                    player =  Manager.createPlayer(
                            this.getClass().getResourceAsStream("/res/goatSound.wav"),
                                         "audio/X-wav");
                    if(!(player.getState() == Player.STARTED))    player.start();
                }
                else{  
                    if(!(player.getState() == Player.STARTED))    player.start();

                }
            }
            catch(Exception exp) {
		}
    }
    
    public final void stopSound() {
        try {
            if (player != null && player.getState() == Player.STARTED) player.stop ();
        } catch (Exception e) {
            
        }
    }
    
    public final void vibrate() {
        if (vibrateOn) {
            // Vibrates for 300 ms through the MIDlet's Display, and only when vibration is on.
            midlet.display.vibrate (300);
        }
    }

    public final void run() {

        Thread thisThread = Thread.currentThread();

        // The loop runs while the thread field still holds this thread; a later startThread
        // replaces the field and ends the old loop.
        while (thread == thisThread) {
            frameStart = System.currentTimeMillis();

            try {
                stateTime++;

                switch (state) {

                case STATE_LOGO1:
                    // At no less than 25 ms per tick, the 51 ticks keep this screen up for at
                    // least about 1.3 s.
                    if (stateTime > 50)
                            setState (STATE_CREDITS);
                    break;

                case STATE_CREDITS:
                    if (stateTime > 50)
                            setState (STATE_MENU);
                    break;

                case STATE_GAME:
                        gameScreen.update ();
                    break;
                }

                repaint ();

                frameElapsed = System.currentTimeMillis () - frameStart;

                // keep a frame at 25 ms at least
                if (frameElapsed < 25) {
                    // Example: a 10 ms frame sleeps 15 ms, while a frame over 25 ms does not sleep
                    // at all, so slow frames stretch the game instead of skipping updates.
                    Thread.sleep(25 - frameElapsed);
                }

			} catch (Exception err) {
                // An exception in one tick is printed, and the loop goes on with the next tick.
                err.printStackTrace ();
            }
        }
    }

    public final void paint(Graphics g) {

        // Nothing is drawn until startThread has run.
        if (thread == null) return;

        switch (state) {

        case STATE_LOGO1:
            g.setColor (0xffffff);
            g.fillRect (0, 0, canvasWidth, canvasHeight);
            g.drawImage (logoImage, canvasWidth >> 1, canvasHeight >> 1,
                    Graphics.HCENTER | Graphics.VCENTER);
            break;

        case STATE_CREDITS:
            // Anchor 20 is TOP | LEFT.
            g.drawImage (bgImage, 0, 0, 20);
            g.drawImage (titleImage, canvasWidth >> 1, canvasHeight >> 1,
                    Graphics.HCENTER | Graphics.VCENTER);
            break;

        case STATE_MENU:
            menuView.paint (g);
            break;

        case STATE_GAME:
                gameScreen.paint(g);
            break;
        }
    }

    protected final void pointerPressed(int x, int y) {

        // Presses during the logo and credits screens are ignored.
        switch (state) {
            case STATE_MENU:
            menuView.handlePress (x, y);
            break;
            
            case STATE_GAME:
                gameScreen.onPointerPressed(x, y);
            break;
        }
    }

    protected final void pointerReleased(int x, int y) {

        switch (state) {
            case STATE_MENU:
            menuView.handleRelease (x, y);
            break;
            case STATE_GAME:
                gameScreen.onPointerReleased(x, y);
            break;
        }
    }

    protected final void pointerDragged(int x, int y) {

        // Only the menu reacts to drags; the board receives none.
        switch (state) {

        case STATE_MENU:
            menuView.handleDrag (x, y);
            break;
        }
    }

    public final void saveSettings() {
        try {
            
            RecordStore rs = RecordStore.openRecordStore ("SETTING", true);
            byte [] b = new byte [] {(byte) (soundOn ? 1 : 0), (byte) (vibrateOn ? 1 : 0)};
            // Overwrites record 1, which the constructor adds on first run. Errors are swallowed,
            // so a failed save leaves the earlier values in place.
            rs.setRecord (1, b, 0, b.length);
            rs.closeRecordStore ();
        } catch (Exception e) { }
    }
}

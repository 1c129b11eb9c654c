/*
 * Draws and drives the menu: a main list of up to six items plus three sub-screens, chosen by the
 * screen field (6 main, 2 settings, 3 scrolling text, 4 logo). Each label is one row of a tall
 * image strip, shown by clipping to a 24 px band and shifting the strip so the wanted row lands
 * inside it. A press only marks the item under the pointer in selected, and the release acts only
 * when it lands on that same item, so sliding off cancels. Items 0 and 1 start play, item 5 exits
 * through the MIDlet, and the others open sub-screens that the home button closes.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuView { 
    
    /**
     * Strips: 0 is menu labels, 1 highlighted menu labels, 2 settings rows, 3 highlighted settings
     * rows. Adding 1 to an index picks the highlighted strip.
     */
    private Image[] menuImages = new Image[4];
    /**
     * When true, the main list also shows item 0, which goes to GameView.startGame without
     * resetting the board; loadImages sets this back to false.
     */
    public boolean extended;
    /**
     * Item under the current press, or -1 for none.
     */
    public static byte selected = -1;
    private int screen = 6;
    private HitButton home;
    private Image helpImage;
    private GameView view;
    private SliderTrack scroller;
    private Image arrow;
    
    public MenuView (GameView v) {
        view = v;
    }
    
    public final void paint(Graphics g) {
        g.drawImage(GameView.bgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The title appears only on the main list, since screen only ever holds 2, 3, 4 or 6.
        if (screen != 3 && screen != 4 && screen != 2)
        g.drawImage(GameView.titleImage, 20, GameView.canvasHeight >> 1, 
                Graphics.VCENTER | Graphics.LEFT);
        switch (screen) {
            case 2: {
                    home.paint (g);
                    
                    g.setClip (0, 32, GameView.logicalWidth, 24);
                    // Shifting the menu strip up 48 px puts its third row, y 48 to 71, in the 24
                    // px header band.
                    g.drawImage (menuImages[0],
                            (GameView.logicalWidth - menuImages[0].getWidth ()) >> 1, 32 - 48,
                            Graphics.TOP | Graphics.LEFT);
                    
                    // each settings strip holds an "on" and an "off" row of 24 px
                    g.setClip (0, 155, GameView.logicalWidth, 24);
                    g.drawImage (menuImages[2 + (selected == 0 ? 1 : 0)],
                            (GameView.logicalWidth - menuImages[2 + (selected == 0 ? 1 : 0)].getWidth ()) >> 1,
                            155 - (0 + (view.soundOn ? 0 : 1)) * 24, Graphics.TOP | Graphics.LEFT);
                    
                    
                    g.setClip (0, 210, GameView.logicalWidth, 24);
                    // Vibration uses rows 2 and 3 of the settings strip: when it is off the strip
                    // sits at 210 - 72 = 138, so strip rows 72 to 95 fill the band.
                    g.drawImage (menuImages[2 + (selected == 1 ? 1 : 0)],
                            (GameView.logicalWidth - menuImages[2 + (selected == 1 ? 1 : 0)].getWidth ()) >> 1,
                            210 - (2 + (view.vibrateOn ? 0 : 1)) * 24, Graphics.TOP | Graphics.LEFT);               
                }
            break;
            case 3: {
                    g.setClip (0, 32, GameView.logicalWidth, 24);
                    // Offset 72 shows the menu strip's fourth row as the header.
                    g.drawImage (menuImages[0],
                            (GameView.logicalWidth - menuImages[0].getWidth ()) >> 1, 32 - 72,
                            Graphics.TOP | Graphics.LEFT);
                    
                    
                    // The text scrolls inside a 236 px window starting at scroller.top, and
                    // scrollY is where the image's top edge is drawn.
                    g.setClip (0, scroller.top, GameView.logicalWidth, 236);
                    g.drawImage (helpImage,
                            (GameView.logicalWidth - helpImage.getWidth ()) >> 1, scroller.scrollY, Graphics.TOP | Graphics.LEFT);
                    
                    // At the top limit (scrollY 85) only the lower half of the arrow is clipped in,
                    // at the bottom limit only the upper half, otherwise the whole arrow.
                    if (scroller.scrollY >= 85)      g.setClip (0, GameView.logicalHeight - arrow.getHeight () / 2,
                            GameView.logicalWidth, arrow.getHeight () / 2);
                    else if (scroller.scrollY <= -scroller.height + 290)g.setClip (0,
                           GameView.logicalHeight - arrow.getHeight (), GameView.logicalWidth, arrow.getHeight () / 2);
                    else g.setClip (0, GameView.logicalHeight - arrow.getHeight (), GameView.logicalWidth,
                           arrow.getHeight ());
                    
                    g.drawImage (arrow,
                            (GameView.logicalWidth - arrow.getWidth ()) >> 1, 
                            GameView.logicalHeight - arrow.getHeight (),
                            Graphics.TOP | Graphics.LEFT);
                    // Restores the full clip so the home button is not cut off by the arrow clip.
                    g.setClip (0, 0, GameView.logicalWidth, GameView.logicalHeight);
                    
                    home.paint (g);
                    
                }
            break;
                case 4: {
                    home.paint (g);
                    // This logoImage is the one loaded when GameView entered the credits state.
                    g.drawImage (GameView.logoImage,
                            (GameView.logicalWidth - GameView.logoImage.getWidth ()) >> 1
                            , (GameView.logicalHeight - GameView.logoImage.getHeight ()) >> 1,
                            Graphics.TOP | Graphics.LEFT);
                }
                break;
                case 6: {
                    int y = 0;
                    byte b = 0;
                    // Labels are right-aligned, and with the 640 px width x is 403.
                    int x = GameView.logicalWidth - 6 - 231;

                    if (extended) {
                        for (b = 0; b < 6; b++) {
                            y = 60;
                            // Extended rows sit 43 px apart from y 60. For example, item 2 has its
                            // band at 146 and the strip drawn at 146 - 48 = 98, so strip rows 48
                            // to 71 show.
                            y += b * 43;
                            g.setClip (0, y, GameView.logicalWidth, 24);
                            g.drawImage (menuImages[0 + (selected == b ? 1 : 0)],
                                    x, y - b * 24, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        for (b = 1; b < 6; b++) {
                            
                            y = 30;
                            // Without item 0, the five rows are spaced 47 px apart, from y 77 (30
                            // + 47).
                            y += b * 47;
                            g.setClip (0, y, GameView.logicalWidth, 24);
                            g.drawImage (menuImages[0 + (selected == b ? 1 : 0)],
                                   x, y - (b) * 24, Graphics.TOP | Graphics.LEFT);

                        }
                    }
                }
                break;
        }
    }
    
    public final void loadImages() {
        
        // Guarded by menuImages[0], so the images load once; an IOException stops loading at the
        // failing image.
        if (menuImages[0] == null) {
            try {
                
                // Replaces the title set by GameView's credits state, so the menu background pairs
                // with this image instead.
                GameView.titleImage =  Image.createImage ("/res/splash.png");
                menuImages[0] =  Image.createImage("/res/menutext.png");
                menuImages[1] =  Image.createImage("/res/menutext_h.png");
                menuImages[2] =  Image.createImage("/res/settingtext.png");
                menuImages[3] =  Image.createImage("/res/settingtext_h.png");
                home = new HitButton (GameView.logicalWidth - 65, 10,
                        "/res/home0.png", "/res/home1.png");
                helpImage =  Image.createImage("/res/helptext.png");

            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
        
        // Every entry into the menu state clears the highlight and collapses the list.
        selected = -1;
        extended = false;
    }
    
    /**
     * Items 0, 1 and 5 act and return without changing the screen; any other value becomes the
     * shown screen.
     */
    private void setScreen (byte scr) {
        if (scr == 0) {
            GameView.startGame();
            return;
        }

        if (scr == 1) {
            view.setState( GameView.STATE_GAME);
            return;
        }

        if (scr == 5) {
            GameView.midlet.exit ();
            return;
        }

        screen = scr;
        
                
        // The arrow and slider are created on the first visit, and each visit starts the text at
        // scrollY 85.
        if (screen == 3) {
            if (scroller == null) {

                try { arrow = Image.createImage ("/res/arrow.png"); } catch (Exception e) {}
                scroller = new SliderTrack (50, 85, GameView.logicalWidth - 100, 452);
                scroller.scrollY = 85;
            }
            
            scroller.scrollY = 85;
        }
    }
    
    
    protected final void handlePress(int x, int y) {
        int startX;
        int startY; 
        switch (screen) {
            case 2:  
                // The home button sees every press on the sub-screens, and its release is checked
                // in handleRelease.
                home.press (x, y);
                for (byte b = 0; b < 2; b++)
                {
                    // Settings rows are hit-tested at x 200 to 457, and at y 145 to 185 for sound
                    // and y 195 to 235 for vibration.
                    if (hitTest (x, y, 200, 145 + (b) * 50, 257, 40)) {
                        selected = b;
                        return;
                    }
                }
            break;
            
            case 3: {

                    home.press (x, y);
                    // A press the slider takes ends handling here. Otherwise, a press in the
                    // rightmost 30 px within the track height stores its y as the anchor for the
                    // reversed drag in handleDrag.
                    if (scroller.onPress (x, y)) break;
                    if (x > GameView.logicalWidth - 30 && y > scroller.top &&
                            y < scroller.top + scroller.height) {
                        scroller.dragY = y;
                    }
                }
            break;
            case 4: {
                    home.press(x, y);
                }
            break;
            case 6: {
                startX = GameView.logicalWidth - 6 - 231;

                if (extended) {
                    
                    for (byte b = 0; b < 6; b++){
                        startY = 60 + b * 43;
                        // Uses the same bands as paint but only 167 px wide from x 403, with
                        // strict bounds, so a press on an edge misses.
                        if (x > startX && x < startX + 167 && y > startY && y < startY + 24) {
                            selected = b;
                            return;
                        }
                    }
                } else {
                    
                    for (byte b = 1; b < 6; b++){
                        startY = 30 + b * 47;
                        if (x > startX && x < startX + 167 && y > startY && y < startY + 24) {
                            selected = b;
                            return;
                        }
                    }
                }
            }
            break;
        }
    }

    protected final void handleRelease(int x, int y) {
        int startX;
        int startY; 
       
        // Checked before the switch on every screen. After the return to screen 6 with selected at
        // -1, the switch below matches no item.
        if (home.onRelease(x, y))
        {
        	setScreen((byte)6);
            selected = -1;
        }
        
        switch (screen) {
            case 2: {
                    // The toggle needs the release to land on the row that was pressed, within a
                    // 45 px tall band starting where the press rows start.
                    if (selected == 0 && hitTest (x, y, 200, 145, 257, 45)) {
                        view.soundOn = !view.soundOn;
                    } else if (selected == 1 && hitTest (x, y, 200, 145 + 50, 257, 45)) {
                        view.vibrateOn = !view.vibrateOn;
                    }
                    // Any release on this screen clears the highlight.
                    selected = -1;
                }
            break;
            case 3: {

                    // A release ends a drag: dragging is cleared, onPress runs at the release
                    // point, and any drag that call starts is cleared too, so none outlives the
                    // release.
                    if (scroller.dragging == 1 ) {
                        scroller.dragging = 0;
                        scroller.onPress (x, y);
                        if (scroller.dragging == 1 ) scroller.dragging = 0;
                    }
                }
            break;
            case 6: {
                    startX = GameView.logicalWidth - 6 - 231;
                    if (extended) {
                        
                        for (byte b = 0; b < 6; b++) {
                            
                            startY = 60 + b * 43;
                            if (selected == b && x > startX && x < startX + 167 && y > startY && y < startY + 24) {
                                // Acts only when the release lands on the item the press selected.
                                setScreen (b);
                                break;
                            }
                        }
                    } else {
                       
                        for (byte b = 1; b < 6; b++) {
                            
                            startY = 30 + b * 47;
                            
                            if (selected == b && x > startX && x < startX + 167 && y > startY && y < startY + 24) {
                                setScreen (b);
                                break;
                            }
                        }
                    }
                    
                    // Selection 5 stays set, and any other value is cleared.
                    if (selected != 5) selected = -1;
                }
            break;
        }
    }

    protected final void handleDrag(int x, int y) {
        switch (screen) {
            case 3: {
                    if (scroller.dragging == 1 ) {
                        // Dragging the text moves it with the finger. scrollY stays between
                        // top - 265 and top.
                        scroller.scrollY += (y - scroller.dragY);
                        // Moving the anchor on each event makes every move relative to the
                        // previous drag point rather than to the first press.
                        scroller.dragY = y;

                        if (scroller.scrollY > scroller.top) {
                            scroller.scrollY = scroller.top;
                            return;
                        }

                        if (scroller.scrollY < scroller.top - 265) {
                            scroller.scrollY = scroller.top - 265;
                            return;
                        }
                    } else if (x > GameView.logicalWidth - 30 && y > scroller.top &&
                            y < scroller.top + scroller.height) {

                        // Dragging in the right-hand strip scrolls the other way at double speed.
                        // A 10 px move down lowers scrollY by 20, and the lower limit here is top -
                        // 150.
                        scroller.scrollY -= ((y - scroller.dragY) << 1);
                        scroller.dragY = y;

                        if (scroller.scrollY > scroller.top) {
                            scroller.scrollY = scroller.top;
                            return;
                        }

                        if (scroller.scrollY < scroller.top - 150) {
                            scroller.scrollY = scroller.top - 150;
                            return;
                        }
                    }
                }
            break;
        }
    }


    /**
     * Bounds are strict, so a point on any edge misses; for example, mx equal to rx returns false.
     */
    private static boolean hitTest (int mx, int my, int rx, int ry, int rwidth, int rheight)
    {
        if (rx < mx && rx + rwidth> mx &&
            ry < my  && ry + rheight > my)
        {
            return true;
        }

        return false;
    }
}

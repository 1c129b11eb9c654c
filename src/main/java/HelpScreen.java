/*
 * Runs a small screen state machine for the help screen. setState treats codes 0, 1 and 5 as
 * actions: start a game, return to the game view, or exit the midlet. Any other code is stored as
 * screenState. Code 3 builds the help text box and arrow images on first use, then resets the text
 * position on every entry. containsPoint is a strict rectangle hit test.
 */
import javax.microedition.lcdui.Image;

public final class HelpScreen {
    public GameView game;
    public int screenState;

    public static byte keyMode;
    public boolean ready;

    Button textBox;
    public int lineCount;
    public Image upArrowImage;
    public Image downArrowImage;
    public Image[] sprites = new Image[4];
    
    public HelpScreen(GameView g) {
        // The initial state is 8, the only state for which setState leaves keyMode unchanged.
        screenState = 8;
        game = g;       
    }

    public final void setState(byte state) {
        if (state == 0) {
            GameView.startGame();
            return;
        }
        if (state == 1) {
            game.setState(GameView.STATE_GAME);
            return;
        }
		
		if(state==5){
			GameView.midlet.exit();
			return;
		}
		
        screenState = state;

        if (screenState != 8) {
            // keyMode is static, so this reset affects every instance.
            keyMode = 0;
        }

		if (screenState == 3) // help text
        {			
			if (textBox == null) {
                // Load failures are ignored and the arrow fields stay null. textBox is created
                // just below, so loading is tried only on the first entry.
                try {
                    upArrowImage = Image.createImage("/res/upArrow.png");
                    downArrowImage = Image.createImage("/res/downArrow.png");
				} catch (Exception e) {
                }
			}			
            if (textBox == null) {
				textBox = new Button(10, 70, GameView.canvasWidth - 20, 198, -1, -1);  
				textBox.labelX = textBox.x; 
				textBox.labelY = textBox.y; 
				textBox.label =
"The Goats and Tigers Game or Aadu Puli Aatam is a traditional two players game in southern India. You as the player control the 15 goats while the mobile controls the 3 tigers. \n\nThe tigers 'hunt' the goats while the goats attempt to block the 'tigers' moves. \n\nAim to trap the tigers to win the game. If the tigers eat 5 of your goats you loose the game.\n\nHow to Play:\n\nPlace your goats one by one strategically to trap the tigers. Note, you can only move your goat within the board once all goats are placed.\n\nMove your goats horizontally and vertically only to the next available empty cell on the board.\n\nThe tiger can eat a goat if there is one goat in the next cell and an empty cell beyond it. It cannot, if there are two, so try to place 2 goats in a row to avoid being eaten.\n\nUse 2,4,6 & 8 to move the goats, 5 to confirm.";            
				// The line count is computed once, at the box width the box was created with.
				lineCount = TextUtil.countTextLines(textBox.label, TextUtil.smallFont, textBox.width);
			}
			// This returns the label to the box top, so help text always opens at its start.
			textBox.labelY = 70;
        }
    }

    public static boolean containsPoint(int x, int y, int left, int top, int width, int height) {
        // The edges are exclusive. For example, with left 10 and width 20, x values 11 to 29 hit,
        // while 10 and 30 miss.
        if ((left < x) && ((left + width) > x) && ((top < y) && ((top + height) > y))) {
            return true;
        } else {
            return false;
        }
    }
}

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Item that can be pressed by a pointer
 */
public final class Button {

	int x, y, width, height;
	/**
	 * State 0 is normal and 1 is pressed. It indexes images and fillColors, so it must stay 0 or
	 * 1.
	 */
	byte state = 0;
	/**
	 * The shown constructors all set 1, so the rectangle test is what runs.
	 */
	private byte hitMode = 1;//2 = pixel collision against the images, otherwise the rectangle bounds are used

	//normal and pressed images
	private Image[] images = null;
	private Sprite sprite;//created on first use for the pixel collision test

	private int[] fillColors = {0, 0xFF0000};//fill colors for the normal and pressed state, -1 for no fill
	String label = "button";
	private int spare = 0;
	//the label is only drawn if there are no images

	int labelX;
	int labelY;
	private static byte instanceCount;
	int dragY;

	public Button() {
		images = new Image[2];
	}

	/**
	 * Has no images, so render draws the fill, which is -1 and skipped here, and then the label.
	 */
	public Button(int xPos, int yPos, int buttonWidth, int imageWidth, int imageHeight, int imageCount) {
		this.x = xPos;
		this.y = yPos;
		this.width = buttonWidth;
		this.height = 198;
		fillColors[0] = -1;
		fillColors[1] = -1;
		hitMode = 1;
		instanceCount++;//each new button added increases the counter used to create a default label.
		label = "button" + instanceCount;
		labelX = xPos + 5;
		labelY = yPos + 5;
	}

	/**
	 * Load failures leave null entries. Size comes from whichever image loaded; with neither,
	 * width and height stay 0 and the rectangle test never hits.
	 */
	public Button(int xPos, int yPos, String image, String pushedImage) {
		x = xPos;
		y = yPos;
		if (images == null) {
			images = new Image[2];
		}
		try {
			images[0] = Image.createImage(image);
		} catch (Exception e) {
		}
		try {
			images[1] = Image.createImage(pushedImage);
		} catch (Exception e) {
		}
		if (images[1] == null && images[0] != null) {//use default look for pushed image if it's not available
			images[1] = images[0];
		}
		if (images[0] != null) {
			width = images[0].getWidth();
			height = images[0].getHeight();
		} else if (images[1] != null) {
			width = images[1].getWidth();
			height = images[1].getHeight();
		}//DEFAULT values otherwise
		hitMode = 1;
		instanceCount++;//each new button added increases the counter used to create a default label.
		label = "button" + instanceCount;
	}

	/**
	 * Only tests from the released state. The bounds are strict: x 180 and width 50 accept pointer
	 * x 181 to 229. dragY records the start for dragging.
	 */
	public final boolean press(int pointerX, int pointerY) {
		boolean hit = false;
		if (state == 0) {
			boolean hit2 = !(hitMode == 2 && images != null);//true if the rectangle bounds are used
			if (!hit2) {
				if (sprite == null) {
					// A 2x2 sprite stands in for the pointer in the pixel collision test.
					sprite = new Sprite(Image.createImage(2, 2));
				}
				sprite.setPosition(pointerX, pointerY);
				if (images[0] != null) {
					hit2 = sprite.collidesWith(images[0], x, y, false);
				} else {
					hit2 = sprite.collidesWith(images[1], x, y, false);
				}
			} else {
				hit2 = pointerX > x && pointerX < x + width && pointerY > y && pointerY < y + height;
			}
			hit = hit2;
			if (hit) {
				state = 1;
				this.dragY = pointerY;
			}
		}
		return hit;
	}

	/**
	 * State is cleared so press can run its test again at the release point. It returns true only
	 * if that point is still inside, and it always ends in state 0.
	 */
	public final boolean release(int pointerX, int pointerY) {
		if (state == 1) {
			state = 0;
			press(pointerX, pointerY);//re-test the hit at the release position
			if (state == 1) {
				state = 0;
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Images win whenever the array exists; the fill and label are drawn only without it.
	 */
	public final void render(Graphics g) {
		if (images != null) {
			if (images[state] != null) {
				g.drawImage(images[state], x, y, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			if (fillColors[state] != -1) {
				g.setColor(fillColors[state]);
				g.fillRect(x, y, width, height);
			}
			g.setColor(0);
			g.drawString(label, labelX, labelY, Graphics.LEFT | Graphics.TOP);
		}
	}
}

/*
 * Loads a normal and a pressed image for a clickable rectangle and runs a two-step press. press()
 * marks the button down when a point falls inside it, and onRelease() clears that and returns true
 * only if the release point is also inside. paint() draws the image for the current state. The
 * pressed image falls back to the normal one, and the size comes from whichever image loaded.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HitButton {

    private int x, y, width, height;
    /**
     * state 0 is up and 1 is down, and it also indexes images and fillColors; mode 1 selects the
     * rectangle test in press().
     */
    private byte state = 0, mode = 1;
    private Image[] images = new Image[2];
    private Sprite hitSprite;
    private int[] fillColors = {0, 0xff0000};
    private String label = "button";
    private int tag = 0;
    /**
     * Shared by all instances; each image-loading construction increments it, so labels run
     * button1, button2 and so on.
     */
    private static byte buttonCount;

    public HitButton() {
    }

    public HitButton(int x, int y, String normalPath, String pressedPath) {
        this.x = x;
        this.y = y;
        if (images == null) {
            images = new Image[2];
        }
        // A missing resource leaves the slot null instead of failing construction; if both fail,
        // width and height stay 0.
        try {
            images[0] = Image.createImage(normalPath);
        } catch (Exception ignore) {
        }
        try {
            images[1] = Image.createImage(pressedPath);
        } catch (Exception ignore) {
        }
        if (images[1] == null && images[0] != null) {
            images[1] = images[0];
        }
        if (images[0] != null) {
            width = images[0].getWidth();
            height = images[0].getHeight();
        } else if (images[1] != null) {
            width = images[1].getWidth();
            height = images[1].getHeight();
        }
        mode = 1;
        buttonCount++;
        label = "button" + buttonCount;
    }

    public final boolean press(int px, int py) {
        boolean hit = false;
        if (state == 0) {
            if (mode == 2 && images != null) {
                if (hitSprite == null) {
                    hitSprite = new Sprite(Image.createImage(2, 2));
                }
                hitSprite.setPosition(px, py);
                hit = images[0] != null
                        ? hitSprite.collidesWith(images[0], x, y, false)
                        : hitSprite.collidesWith(images[1], x, y, false);
            } else {
                // Edges are excluded: with x = 10 and width = 40, only px from 11 to 49 counts.
                hit = px > x && px < x + width && py > y && py < y + height;
            }
            if (hit) {
                state = 1;
            }
        }
        return hit;
    }

    public final boolean onRelease(int px, int py) {
        if (state != 1) {
            return false;
        }
        state = 0;
        // Re-runs the hit test at the release point, so the button fires only if the pointer is
        // still over it; state ends at 0 either way.
        press(px, py);
        if (state == 1) {
            state = 0;
            return true;
        }
        return false;
    }

    public final void paint(Graphics g) {
        if (images != null) {
            if (images[state] != null) {
                g.drawImage(images[state], x, y, 20);
            }
        } else {
            if (fillColors[state] != -1) {
                g.setColor(fillColors[state]);
                g.fillRect(x, y, width, height);
            }
            g.setColor(0x000000);
            g.drawString(label, 0, 0, 20);
        }
    }
}

/*
 * Follows startup through its three states, logo, credits and then the compact menu, awaiting each
 * in turn and sampling pixels to check what each one paints.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: the host starts MainMIDlet; logo, credits, then the compact menu. */
public class StartTest {

    @Test
    public void showsLogoThenCreditsThenCompactMenu() throws Exception {
        Game.start();
        Game.await("the logo", () -> Game.state() == GameView.STATE_LOGO1);
        assertEquals("white around the logo", 0xffffff, Game.pixel(5, 5));
        assertEquals("nextwavelogo.png", 0x1e3ca0, Game.pixel(320, 180));

        Game.await("the credits", () -> Game.state() == GameView.STATE_CREDITS);
        assertEquals("bg.png", 0x285a28, Game.pixel(5, 5));
        assertEquals("title.png", 0xc8a028, Game.pixel(320, 180));

        Game.await("the menu", () -> Game.state() == GameView.STATE_MENU);
        assertFalse(Game.view.menuView.extended);
        // y 72 is Resume's row in the extended list; in the compact list it shows background.
        assertEquals("no Resume in the compact list", 0x285a28, Game.pixel(450, 72));
        // Compact entries sit at 42 + 47 * b, for example 89 for entry 1.
        for (int entry = 1; entry < 6; entry++) {
            assertEquals("entry " + entry, 0xf0f0f0, Game.pixel(450, Game.entryY(entry)));
        }
    }
}

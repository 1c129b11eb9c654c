import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 11, and job 8's saving: Exit saves the settings, stops the sound and destroys the MIDlet. */
public class ExitTest {

    @Test
    public void exitSavesTheSettingsThatTheNextGameViewReadsBack() throws Exception {
        Game.choose(2);
        Game.tap(300, 160);
        Game.tap(300, 210);
        assertFalse(Game.view.soundOn);
        assertFalse(Game.view.vibrateOn);

        Game.choose(5);
        Game.await("the MIDlet's end", () -> MIDletBridge.getMIDletContext(Game.midlet) == null);

        GameView next = new GameView(Game.midlet);
        assertFalse(next.soundOn);
        assertFalse(next.vibrateOn);
    }
}

/*
 * Checks that tapping node 2 on a fresh board makes the tiger on node 0 jump the placed goat to
 * node 8, counts one goat lost, and plays the sound and vibrates only when the view's settings are
 * on. A reflective proxy stands in for the emulator's Device and forwards every call. The capture
 * runs twice, first with both settings off and then with both on, and newGame resets the board
 * between the two runs.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Job 4: a tiger jumps a goat; the sound plays and the phone vibrates only when the settings say
 * so. MicroEmulator closes the player at its first end of media, so the silent capture comes first.
 */
public class CaptureTest {

    @Test
    public void aCaptureRemovesTheGoatCountsItAndPlaysAndVibratesAsSet() throws Exception {
        Game.menu();
        List<Object> vibrations = new Vector<>();
        Device device = DeviceFactory.getDevice();
        // The proxy passes every Device method on to the original device, and only vibrate's first
        // argument is also recorded, so the list counts vibration requests.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class<?>[] {Device.class}, (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) vibrations.add(args[0]);
                    return method.invoke(device, args);
                }));
        Game.view.soundOn = false;
        Game.view.vibrateOn = false;
        Game.newGame();
        Player player = (Player) Game.get(Game.view, "player");
        assertNotNull("the capture sound's player", player);
        // The player's state before any capture; with sound off it must still be this state
        // afterwards, so the player never started.
        int idle = player.getState();
        List<String> events = new Vector<>();
        player.addPlayerListener((p, event, data) -> events.add(event));

        Game.tapNode(2);
        Game.awaitGoats();
        assertEquals("the goat on node 2 is gone", 0, Game.nodes()[2]);
        assertEquals("the tiger from node 0 landed on node 8", 1, Game.nodes()[8]);
        assertEquals(0, Game.nodes()[0]);
        assertEquals(1, Game.number("goatsLost"));
        assertEquals("sound off", idle, player.getState());
        assertTrue("vibration off", vibrations.isEmpty());

        Game.view.soundOn = true;
        Game.view.vibrateOn = true;
        Game.newGame();
        Game.tapNode(2);
        // The wait on endOfMedia proves the sound played through; goatsLost is 1 again because
        // newGame reset the count.
        Game.await("the capture sound's end", () -> events.contains("endOfMedia"));
        assertEquals(1, Game.number("goatsLost"));
        assertEquals(1, vibrations.size());
        assertEquals(300, vibrations.get(0));
    }
}

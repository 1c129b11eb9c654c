import static org.junit.Assert.*;

import org.junit.Test;

/** The tiger's rules that jobs 3, 4 and 6 rest on, each on a board set up before a goat is placed. */
public class RulesTest {

    @Test
    public void aTigerCapturesBeforeItStepsToAJumpingSpotBeforeNextToAGoatBeforeAnyFreeStep() throws Exception {
        // Tiger 1 could step to node 7 to jump the goat on 8 later; tiger 2 captures it now.
        Game.play(new int[] {1, 2, 12}, new int[0], 8);
        assertEquals(1, Game.number("goatsLost"));
        assertEquals(0, Game.nodes()[8]);
        assertEquals(1, Game.nodes()[14]);
        assertEquals(1, Game.nodes()[1]);

        // Tiger 0 could step next to the goat on 8; tiger 13 steps to node 7, behind which 8 and 9 line up.
        Game.play(new int[] {0, 13, 11}, new int[0], 8);
        assertEquals(0, Game.number("goatsLost"));
        assertEquals(1, Game.nodes()[7]);
        assertEquals(1, Game.nodes()[0]);

        // Tiger 0 has only free steps; tiger 11 steps next to the goat on 18.
        Game.play(new int[] {0, 11, 19}, new int[0], 18);
        assertEquals(1, Game.nodes()[17]);
        assertEquals(1, Game.nodes()[0]);
        assertEquals(1, Game.nodes()[19]);

        // Nothing near a goat: some tiger takes a free step.
        Game.play(new int[] {0, 3, 4}, new int[0], 22);
        int tigers = 0;
        for (byte node : Game.nodes()) tigers += node == 1 ? 1 : 0;
        assertEquals(3, tigers);
        assertFalse(Game.nodes()[0] == 1 && Game.nodes()[3] == 1 && Game.nodes()[4] == 1);
    }

    @Test
    public void fromNodeZeroATigerLandsThroughSlotTwoOfTheGoatsNode() throws Exception {
        Game.play(new int[] {0, 13, 19}, new int[0], 3);
        assertEquals(0, Game.nodes()[3]);
        assertEquals(1, Game.nodes()[9]);
        assertEquals("not through the goat's slot 1", 0, Game.nodes()[2]);
    }

    @Test
    public void aGoatOnNodeZeroIsNeverJumpedFromAnotherNode() throws Exception {
        Game.play(new int[] {3, 13, 19}, new int[0], 0);
        assertEquals(2, Game.nodes()[0]);
        assertEquals(0, Game.number("goatsLost"));
    }
}

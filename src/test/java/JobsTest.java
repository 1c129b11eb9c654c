/*
 * Drives the one running MainMIDlet's GameView through Game's helpers and checks the menu, board,
 * settings, help and about screens. It reads private fields reflectively and samples painted pixel
 * colours. Each test begins from the menu or a new game, because all tests share one MIDlet and
 * one view in the JVM and each leaves the view where it ends. Node values are 0 for empty, 1 for a
 * tiger and 2 for a goat.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 2, 3 and 5 to 10 of shared/jobs.md, on one running MainMIDlet. */
public class JobsTest {

    @Test
    public void newGameOpensAFreshBoardOnlyWhenPressAndReleaseFallOnTheEntry() throws Exception {
        Game.menu();
        // Press lands on entry 1 and release on entry 2, and the menu acts only when both fall on
        // one entry, so the state stays MENU and the screen stays 6, the entry list.
        Game.view.pointerPressed(450, Game.entryY(1));
        Game.view.pointerReleased(450, Game.entryY(2));
        assertEquals("a release off the entry", GameView.STATE_MENU, Game.state());
        assertEquals(6, Game.menuScreen());

        Game.newGame();
        byte[] nodes = Game.nodes();
        for (int n = 0; n < nodes.length; n++) {
            // A fresh board has tigers on nodes 0, 3 and 4 only, and every other node is empty.
            assertEquals("node " + n, n == 0 || n == 3 || n == 4 ? 1 : 0, nodes[n]);
        }
        assertEquals(0, Game.number("goatsLost"));
        assertEquals("tiger.png on node 0", 0xff7800, Game.pixel(298, 20));
    }

    @Test
    public void placingAGoatCountsItAndATigerAnswers() throws Exception {
        Game.newGame();
        Game.tapNode(1);
        assertEquals(2, Game.nodes()[1]);
        assertEquals(14, Game.number("goatsLeft"));
        Game.awaitGoats();
        assertEquals("the tiger on node 0 steps next to the goat", 1, Game.nodes()[2]);
        assertEquals(0, Game.nodes()[0]);

        // During placing, taps on node 2 (now a tiger) and node 1 (a goat) place nothing, so
        // goatsLeft stays 14 and phase stays 0.
        Game.tapNode(2);
        Game.tapNode(1);
        assertEquals("taps on a tiger and a goat", 14, Game.number("goatsLeft"));
        assertEquals(0, Game.number("phase"));

        Game.tapNode(22);
        assertEquals(2, Game.nodes()[22]);
        assertEquals(13, Game.number("goatsLeft"));
        // Lets the tigers finish their answer before the test ends.
        Game.awaitGoats();
    }

    @Test
    public void theFifteenthGoatTurnsPlacingToMovingAndGoatsStepToAdjacentNodes() throws Exception {
        Game.newGame();
        // With goatsLeft at 1 the next goat is the last, so placing it turns phase to 1 without
        // placing all fifteen.
        Game.set(Game.board(), "goatsLeft", (byte) 1);
        Game.tapNode(19);
        Game.awaitGoats();
        assertEquals("moving", 1, Game.number("phase"));

        Game.tapNode(19);
        assertEquals(19, Game.number("selectedNode"));
        Game.tapNode(21);
        assertEquals("not adjacent: the selection stays", 19, Game.number("selectedNode"));
        assertEquals(0, Game.nodes()[21]);

        Game.tapNode(20);
        // The move slides, so node 20 is set only after the animation and has to be awaited.
        Game.await("the goat's slide", () -> Game.nodes()[20] == 2);
        assertEquals(0, Game.nodes()[19]);
        Game.awaitGoats();
        assertEquals(1, Game.number("phase"));
    }

    @Test
    public void theRoundEndsLostAfterTheFifthCaptureAndWonWhenNoTigerCanMove() throws Exception {
        Game.newGame();
        // With 4 already lost, the jump from node 0 over node 2 is the fifth capture and ends the
        // round lost.
        Game.set(Game.board(), "goatsLost", (byte) 4);
        Game.tapNode(2);
        Game.awaitGoats();
        assertEquals(5, Game.number("goatsLost"));
        assertTrue((Boolean) Game.get(Game.board(), "finished"));
        assertEquals("lost.png", 0xc80000, Game.pixel(320, 150));
        assertEquals("replay button", 0x0078dc, Game.pixel(320, 225));
        Game.home();
        assertEquals(GameView.STATE_MENU, Game.state());
        // After a finished round, Home offers the compact list without Resume.
        assertFalse("compact after a finished round", Game.view.menuView.extended);

        // Tigers on 6, 18 and 22 hemmed in by goats, with one more goat tapped onto 21, leave no
        // tiger a move, so the goats win.
        Game.play(new int[] {6, 18, 22}, new int[] {4, 5, 11, 12, 16, 17, 20}, 21);
        assertTrue((Boolean) Game.get(Game.board(), "finished"));
        assertEquals("won.png", 0x00c800, Game.pixel(320, 150));

        // This is the replay button sampled at 320, 225 above.
        Game.tap(320, 225);
        assertEquals("replay: a fresh board", 15, Game.number("goatsLeft"));
        assertFalse((Boolean) Game.get(Game.board(), "finished"));
        assertEquals(1, Game.nodes()[0]);
    }

    @Test
    public void homeDuringARoundOffersResumeToTheSameBoard() throws Exception {
        Game.newGame();
        Game.tapNode(1);
        Game.awaitGoats();
        Game.home();
        assertEquals(GameView.STATE_MENU, Game.state());
        assertTrue(Game.view.menuView.extended);
        // In the extended list entryY(0) = 72 + 0 * 43 = 72, where Resume is drawn.
        assertEquals("Resume is listed", 0xf0f0f0, Game.pixel(450, Game.entryY(0)));

        Game.tap(450, Game.entryY(0));
        assertEquals(GameView.STATE_GAME, Game.state());
        assertEquals(2, Game.nodes()[1]);
        assertEquals(14, Game.number("goatsLeft"));

        Game.home();
        // entryY(1) = 72 + 43 = 115, New Game, which replaces the resumed board with a fresh one.
        Game.tap(450, Game.entryY(1));
        assertEquals(0, Game.nodes()[1]);
        assertEquals(15, Game.number("goatsLeft"));
    }

    @Test
    public void settingsToggleOnlyWhenPressAndReleaseFallOnTheSameRow() throws Exception {
        Game.choose(2);
        assertEquals(2, Game.menuScreen());
        boolean sound = Game.view.soundOn, vibrate = Game.view.vibrateOn;

        // y 160 is the sound row and y 210 the vibrate row; each full tap on a row flips its
        // setting.
        Game.tap(300, 160);
        assertEquals(!sound, Game.view.soundOn);
        Game.tap(300, 210);
        assertEquals(!vibrate, Game.view.vibrateOn);

        // Press on the sound row and release on the vibrate row, so neither setting changes.
        Game.view.pointerPressed(300, 160);
        Game.view.pointerReleased(300, 210);
        assertEquals(!sound, Game.view.soundOn);
        assertEquals(!vibrate, Game.view.vibrateOn);

        Game.home();
        assertEquals(6, Game.menuScreen());
    }

    @Test
    public void helpScrollsWithinItsLimits() throws Exception {
        Game.choose(3);
        assertEquals(3, Game.menuScreen());
        assertEquals("helptext.png", 0xfafadc, Game.pixel(320, 200));
        Object scroller = Game.get(Game.view.menuView, "scroller");

        // A 100-pixel upward drag moves scrollY to -15, and dragging far either way clamps it at
        // -180 and 85.
        Game.view.pointerPressed(300, 300);
        Game.view.pointerDragged(300, 200);
        assertEquals(-15, Game.get(scroller, "scrollY"));
        Game.view.pointerDragged(300, -300);
        assertEquals("lower limit", -180, Game.get(scroller, "scrollY"));
        Game.view.pointerDragged(300, 500);
        assertEquals("upper limit", 85, Game.get(scroller, "scrollY"));
        Game.view.pointerReleased(300, 500);

        Game.home();
        assertEquals(6, Game.menuScreen());
    }

    @Test
    public void aboutShowsTheLogo() throws Exception {
        Game.choose(4);
        assertEquals(4, Game.menuScreen());
        assertEquals("logo.png", 0x3c5abe, Game.pixel(320, 180));
        Game.home();
        assertEquals(6, Game.menuScreen());
    }
}

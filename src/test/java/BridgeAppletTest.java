/*
 * Drives a BridgeApplet in a real 800x600 window and checks the game by the sounds it plays. Each
 * test builds a fresh applet whose play() override logs every sound name before playing it.
 * Synthetic key events go straight to the applet's first content component. The test thread then
 * polls the growing log and asserts the exact order of sounds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BridgeAppletTest {
	/**
	 * Synchronized because play() may be called off the test thread while the test reads and
	 * clears the list.
	 */
	final List<String> sounds = Collections.synchronizedList(new ArrayList<String>());
	JFrame frame;
	BridgeApplet applet;
	Component canvas;

	@Before
	public void start() throws Exception {
		frame = new JFrame("Bridge");
		frame.getContentPane().setPreferredSize(new Dimension(800, 600));
		applet = new BridgeApplet() {
			// Still calls super.play, so real clips open and close, which is what the open-line
			// check relies on.
			@Override public void play(String sound) { sounds.add(sound); super.play(sound); }
		};
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		// Key events are sent to this component directly, so keyboard focus is not needed.
		canvas = applet.getContentPane().getComponent(0);
		// No step is taken within 12 ticks of a level's start.
		Thread.sleep(600);
	}

	@After
	public void stop() { applet.destroy(); frame.dispose(); }

	void key(int id, int code) {
		canvas.dispatchEvent(new KeyEvent(canvas, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	void tap(int code) throws InterruptedException {
		key(KeyEvent.KEY_PRESSED, code);
		// Holding the key 150 ms, several of the ticks implied by the start-up wait, lets the
		// running game see it pressed.
		Thread.sleep(150);
		key(KeyEvent.KEY_RELEASED, code);
	}

	/** Waits, at most 5 s, until count sounds have played. */
	void await(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Returns quietly on timeout; the caller's assertEquals then reports the shortfall. The
		// count is the log's total size, not new sounds.
		while (sounds.size() < count && System.currentTimeMillis() < end) { Thread.sleep(10); }
	}

	/** Counts the lines that Java Sound's mixers hold open. */
	int openLines() {
		int count = 0;
		// Sums the open source lines over every mixer the system reports.
		for (Mixer.Info info : AudioSystem.getMixerInfo()) { count += AudioSystem.getMixer(info).getSourceLines().length; }
		return count;
	}

	void walk(int... counts) throws InterruptedException {
		// Counts are running totals: in walk(1, 2, 4, 5, 6) the third tap adds both grunt and
		// step, taking the log from 2 to 4.
		for (int count : counts) { tap(KeyEvent.VK_W); await(count); }
	}

	@Test
	public void initLoadsEveryImage() {
		for (Object image : Arrays.asList(applet.wood, applet.rot, applet.grass, applet.lowGrass, applet.tree, applet.river)) {
			assertNotNull(image);
		}
		for (int i = 0; i < 6; i++) { assertNotNull("dmg" + i, applet.dmg[i]); }
	}

	@Test
	public void destroyEndsTheGameThread() throws Exception {
		applet.destroy();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// Any thread with BridgeApplet.run on its stack gets up to 5 s to finish after
				// destroy().
				if (frame.getClassName().equals("BridgeApplet") && frame.getMethodName().equals("run")) { thread.getKey().join(5000); assertFalse(frame.toString(), thread.getKey().isAlive()); }
			}
		}
	}

	@Test
	public void crossingLevelOneThenXGoesOnToLevelTwo() throws Exception {
		// The third step leaves plank 2 broken under the standing foot, which slides forward.
		walk(1, 2, 4, 5, 6);
		assertEquals(Arrays.asList("step", "step", "grunt", "step", "step", "step"), sounds);
		sounds.clear();
		tap(KeyEvent.VK_X);
		// Waits out the same start-of-level pause as setup.
		Thread.sleep(600);
		// Level 2's third plank is already broken: the second foot slides back.
		walk(1, 3);
		assertEquals(Arrays.asList("step", "grunt", "step"), sounds);
		// Each clip is closed once its sound has played.
		long end = System.currentTimeMillis() + 5000;
		// Clips may close some time after play() returns, so this polls up to 5 s before
		// asserting.
		while (openLines() > 0 && System.currentTimeMillis() < end) { Thread.sleep(10); }
		assertEquals(0, openLines());
	}

	@Test
	public void jumpBreaksThePlankAndXRetriesTheLevel() throws Exception {
		tap(KeyEvent.VK_SPACE);
		await(3);
		assertEquals(Arrays.asList("grunt", "crash", "scream"), sounds);
		tap(KeyEvent.VK_X);
		Thread.sleep(600);
		// Two steps on level 1 again; level 2 would slide back with a grunt.
		walk(4, 5);
		assertEquals(Arrays.asList("grunt", "crash", "scream", "step", "step"), sounds);
	}

	@Test
	public void leaningRightBreaksThePlankUnderTheRightFoot() throws Exception {
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_D);
		// D stays held through both steps.
		walk(1, 4);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_D);
		assertEquals(Arrays.asList("step", "crash", "grunt", "step"), sounds);
	}

	@Test
	public void rockingTheBridgeStrainsIt() throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// Alternates A and D every 550 ms until a squeak is logged or 15 s pass.
		for (int code = KeyEvent.VK_A; !sounds.contains("squeak") && System.currentTimeMillis() < end; code = code == KeyEvent.VK_A ? KeyEvent.VK_D : KeyEvent.VK_A) {
			key(KeyEvent.KEY_PRESSED, code);
			Thread.sleep(550);
			key(KeyEvent.KEY_RELEASED, code);
		}
		assertTrue(sounds.toString(), sounds.contains("squeak"));
	}
}

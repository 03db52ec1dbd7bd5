/*
 * Runs the frame loop on its own thread and turns platform key and pointer callbacks into static
 * state read by the screens. Key presses enter a character queue under a lock, and poll releases
 * one entry per call into keys or typed, while held tracks which keys are down. Each frame updates
 * the splash while phase is 0, otherwise App.current, then repaints, waits for the paint and runs
 * that screen's pending work. The loop ends when any of its four flags turns false, after which
 * the MIDlet is destroyed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements Runnable {
	public static int width, height, screenWidth, phase;
	public static Object displayable;
	public static boolean active = true, notExited = true, notRestarting = true;
	/**
	 * Indexed by keyIndex results 0..18, in arrays sized 21.
	 */
	public static final boolean[] keys = new boolean[21], held = new boolean[21];
	/**
	 * One-element box for the character released by poll this frame; 0 means none.
	 */
	public static final int[] typed = new int[1];
	/**
	 * Pointer events as {kind, x, y}, with kind 0 press, 1 drag, 2 release, appended in arrival
	 * order.
	 */
	static final Vector pointers = new Vector();
	private static final boolean[] keyLock = new boolean[21];
	private static final StringBuffer chars = new StringBuffer();
	public boolean inputActive = true;

	MainCanvas() {
		setFullScreenMode(true);
		displayable = this;
	}

	public void run() {
		while (active && notExited && notRestarting && inputActive) {
			long start = System.currentTimeMillis();
			try {
				if (phase == 0) SplashScreen.updateLayout();
				else App.current.update();
				repaint();
				serviceRepaints();
				App.current.runPending();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Aims at 50 ms frames: a 30 ms frame sleeps 20 ms, while a frame of 45 ms or more
			// sleeps the 5 ms minimum.
			long rest = 50 - System.currentTimeMillis() + start;
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
		// Reached only after the loop stops; destroyApp and then notifyDestroyed end the MIDlet.
		ViTalk.instance.destroyApp(true);
		ViTalk.instance.notifyDestroyed();
	}

	protected void paint(Graphics g) {
		if (phase == 0) SplashScreen.paintSplash(g);
		else App.current.paint(g);
	}

	// 0-9 digits, 10 *, 11 #, 12 up, 13 down, 14 left, 15 right, 16 fire, 17 left soft, 18 right soft
	final int keyIndex(int code) {
		if (code >= KEY_NUM0 && code <= KEY_NUM9) return code - KEY_NUM0;
		if (code == KEY_STAR) return 10;
		if (code == KEY_POUND) return 11;
		if (code == -6) return 17;
		if (code == -7) return 18;
		if (code == 8 || code == -8 || code == 0) return 14; // backspace (MicroEmulator sends 0) deletes like left
		int action = 0;
		try {
			// getGameAction may throw for codes it does not know; action then stays 0 and the
			// method returns -1.
			action = getGameAction(code);
		} catch (Exception e) {
		}
		return action == UP ? 12 : action == DOWN ? 13 : action == LEFT ? 14 : action == RIGHT ? 15 : action == FIRE ? 16 : -1;
	}

	protected void keyPressed(int code) {
		int i = keyIndex(code);
		synchronized (keyLock) {
			if (i >= 0) held[i] = true;
			// A mapped key is queued as its index, and an unmapped code of 32 or more as its own
			// character; e.g. KEY_NUM5 queues 5.
			if (i >= 0 || code >= 32) chars.append((char) (i >= 0 ? i : code));
		}
	}

	protected void keyReleased(int code) {
		int i = keyIndex(code);
		// Release only clears held; entries already queued stay queued.
		if (i >= 0) held[i] = false;
	}

	protected void pointerPressed(int x, int y) {
		pointers.addElement(new int[] { 0, x, y });
	}

	protected void pointerDragged(int x, int y) {
		pointers.addElement(new int[] { 1, x, y });
	}

	protected void pointerReleased(int x, int y) {
		pointers.addElement(new int[] { 2, x, y });
	}

	// hands one key (index < 32) or typed character a frame to the frame, in the order they came:
	// BaseScreen drops the keys of a frame that has a typed character
	static void poll() {
		synchronized (keyLock) {
			if (chars.length() > 0) {
				char c = chars.charAt(0);
				chars.deleteCharAt(0);
				// Below 32 the character is a key index, so it serves directly as the array index.
				if (c < 32) keys[c] = true;
				else typed[0] = c;
			}
		}
	}

	static void clearKeys() {
		// Clears both key arrays and typed, but leaves queued characters and pointer events in
		// place.
		for (int i = 0; i < 21; i++) keys[i] = held[i] = false;
		typed[0] = 0;
	}

	public static void clearState() {
		clearKeys();
		Display d = Display.getDisplay(ViTalk.instance);
		// Switches the display back only when some other Displayable, such as a TextBox, is
		// current.
		if (d.getCurrent() != displayable) d.setCurrent((Displayable) displayable);
	}

	/**
	 * reset, resetKeys, restore, dismiss and resetDisplay each just call clearState.
	 */
	public static void reset() {
		clearState();
	}

	public static void resetKeys() {
		clearState();
	}

	public static void restore() {
		clearState();
	}

	public static void dismiss() {
		clearState();
	}

	public static void resetDisplay() {
		clearState();
	}

	public static void requestRepaint() {
		((Canvas) displayable).repaint();
	}
}

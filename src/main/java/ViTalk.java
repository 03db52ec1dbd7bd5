/*
 * Runs the MIDlet's entry points and keeps each setting in its own record store, in record 1.
 * startApp does its work once per process because later calls return early. It loads the stored
 * settings into static fields of other classes, then builds the app, shows the main canvas and
 * starts the canvas on its own thread. Writes go through writeRecord and reads through readRecord.
 * A missing or unreadable store reads as null, which leaves the field's current value in place.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class ViTalk extends MIDlet {

	public static ViTalk instance;

	public static byte[] readRecord(String name) {
		try {
			// Names longer than 32 characters are cut to their first 32. false means a missing
			// store throws instead of being created, and that is caught and returned as null.
			RecordStore rs = RecordStore.openRecordStore(name.length() > 32 ? name.substring(0, 32) : name, false);
			try {
				return rs.getRecord(1);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeRecord(String name, byte[] data) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name.length() > 32 ? name.substring(0, 32) : name, true);
			try {
				// An existing store is overwritten in place. A new store gets its first record
				// through addRecord, which in a fresh store is record 1, the one readRecord reads.
				if (rs.getNumRecords() > 0) rs.setRecord(1, data, 0, data.length);
				else rs.addRecord(data, 0, data.length);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveLanguage(int lang) {
		// The language index is kept as one byte, so only values from -128 to 127 survive;
		// readSettings reads b[0] back.
		writeRecord("lang", new byte[] { (byte) lang });
	}

	public static void saveViskyId(String s) {
		writeRecord("ViskyID", s.getBytes());
	}

	public static void saveViskyPassword(String s) {
		writeRecord("ViskyPW", s.getBytes());
	}

	public static void saveYahooId(String s) {
		writeRecord("YahooID", s.getBytes());
	}

	public static void saveYahooPassword(String s) {
		writeRecord("YahooPW", s.getBytes());
	}

	public static void sendSms(String body, String address, Action onSuccess, Action onFailure) {
		new Thread(new SmsSender(address, body, onSuccess, onFailure)).start();
	}

	protected void startApp() {
		// startApp can run again after a pause; this check keeps a second App and canvas from
		// being built.
		if (instance != null) return;
		instance = this;
		// Runs before App and the canvas are built.
		readSettings();
		new App();
		App.canvas = new MainCanvas();
		Display.getDisplay(this).setCurrent(App.canvas);
		new Thread(App.canvas).start();
	}

	// the settings the settings screen and the language choice wrote
	static void readSettings() {
		byte[] b;
		if ((b = readRecord("caret")) != null) TextInputField.caretBlink = b[0];
		// Only a stored byte 1 means on; any other value reads as off.
		if ((b = readRecord("sound")) != null) App.soundEnabled = b[0] == 1;
		if ((b = readRecord("vibrate")) != null) App.vibrateEnabled = b[0] == 1;
		if ((b = readRecord("color")) != null) ColorPalette.selectedIndex = b[0];
		if ((b = readRecord("lang")) != null) Strings.language = b[0];
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		NetworkManager.disconnect();
	}
}

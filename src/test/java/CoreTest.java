/*
 * Checks that the settings screen writes each setting to its record store and that
 * ViTalk.readSettings loads them back. Changing the language ends the MIDlet, so this must be the
 * only test in its class.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CoreTest {
  /** Ends the MIDlet (a language change restarts it): the only test of this class. */
  @Test
  public void settingsAreWrittenAndReadBackAtTheNextStart() throws Exception {
    Phone.start();
    assertArrayEquals(new byte[] {0}, ViTalk.readRecord("lang"));
    ((MainMenuScreen) Phone.screen()).menu.selected = 1;
    Phone.key(Phone.SOFT_LEFT);
    Phone.key(Phone.FIRE);
    Phone.waitFor("settings", () -> Strings.getSettingsTitle().equals(Phone.screen().title));
    // theme Blue -> Green, English -> Tieng Viet khong dau, caret 1 -> 3, silent On -> Off, vibrate Off -> On
    int r = Phone.RIGHT, d = Phone.DOWN;
    for (int k : new int[] {r, d, r, d, r, r, d, r, d, Phone.LEFT}) Phone.key(k);
    assertEquals(1, ColorPalette.selectedIndex);
    Phone.key(Phone.FIRE);
    assertEquals(Strings.languageRestartConfirm(), Phone.dialog());
    App.canvas.keyPressed(Phone.SOFT_LEFT);
    // The records are read only after accepting the restart dialog has set notRestarting to false.
    Phone.waitFor("exit to restart", () -> !MainCanvas.notRestarting);
    // The stored values are caret 2, sound 1 and vibrate 1 (both on), theme 1 and language 1.
    byte[][] written = {{2}, {1}, {1}, {1}, {1}};
    String[] names = {"caret", "sound", "vibrate", "color", "lang"};
    for (int i = 0; i < 5; i++) assertArrayEquals(names[i], written[i], ViTalk.readRecord(names[i]));
    // Zeroing the fields first means the checks below can only pass if readSettings sets them.
    TextInputField.caretBlink = ColorPalette.selectedIndex = Strings.language = 0;
    App.soundEnabled = App.vibrateEnabled = false;
    ViTalk.readSettings();
    assertEquals(2, TextInputField.caretBlink);
    assertEquals(1, ColorPalette.selectedIndex);
    assertEquals(1, Strings.language);
    assertTrue(App.soundEnabled && App.vibrateEnabled);
    assertEquals("Dang nhap", Strings.getSignInLabel());
  }
}

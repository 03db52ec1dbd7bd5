/*
 * Checks core helpers on the emulated phone: the result codes of id validation, labels that depend
 * on the language, accent stripping, and which row a tap selects after a drag has scrolled the
 * screen.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import org.junit.Test;

public class CoreRulesTest {
  @Test
  public void validateIdTellsInvalidCharactersThenLengthThenFormat() throws Exception {
    Phone.start();
    String[] ids = {"abcd", "a.b_9", "abcdefghijklmnopqrstuvwx", "ab-cd", "ab cd", "Đức12", "a!", "abc", "",
        "abcdefghijklmnopqrstuvwxy", "1abc", ".abc", "_abc"};
    // Valid ids give 0. Invalid characters (1) take precedence over length (2), which takes
    // precedence over format (3). So "a!" gives 1 although it is also too short, "" gives 2, and
    // lengths 4 and 24 pass while 3 and 25 fail.
    int[] results = {0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3};
    for (int i = 0; i < ids.length; i++) assertEquals(ids[i], results[i], TextUtil.validateId(ids[i]));
  }

  @Test
  public void languageChoosesTheLabelsAndLanguageOneHasNoAccents() throws Exception {
    String[] signIn = {"Sign in", "Dang nhap", "Đăng nhập"};
    for (int lang = 0; lang < 3; lang++) {
      Strings.language = lang;
      assertEquals(signIn[lang], Strings.getSignInLabel());
      assertEquals(signIn[lang], Texts.loginTitle());
    }
    assertEquals("Khoi dong lai de doi ngon ngu?", TextUtil.normalize("Khởi động lại để đổi ngôn ngữ?"));
    // Language 1 must be pure ASCII. Every static, no-argument String method of Strings and Texts
    // is called, and each character must be below 128.
    Strings.language = 1;
    for (Class<?> c : new Class<?>[] {Strings.class, Texts.class})
      for (Method m : c.getDeclaredMethods())
        if (m.getParameterCount() == 0 && m.getReturnType() == String.class && Modifier.isStatic(m.getModifiers())) {
          String label = (String) m.invoke(null);
          for (int i = 0; label != null && i < label.length(); i++)
            assertTrue(m.getName() + ": " + label, label.charAt(i) < 128);
        }
    // Strings.language is static and shared with later tests, so it is put back to 0.
    Strings.language = 0;
  }

  static void touch(int x, int fromY, int toY) throws Exception {
    App.canvas.pointerPressed(x, BaseScreen.contentY + fromY);
    App.canvas.pointerDragged(x, BaseScreen.contentY + toY);
    App.canvas.pointerReleased(x, BaseScreen.contentY + toY);
    Phone.frames(2);
  }

  @Test
  public void aTapAfterTheScreenIsDraggedUpSelectsTheRowUnderTheFinger() throws Exception {
    Phone.start();
    ItemTree t = new ItemTree();
    for (String n : new String[] {"ann", "bob", "cat"}) t.putItem("G", new Contact(n, "", 1, "", new int[0], 0, 0));
    ContactPanel p = new ContactPanel(1, 1, 170, 150, false);
    p.setContactData(t);
    p.setBounds(0, 100, 170, 150);
    BaseScreen s = new BaseScreen();
    s.addItem(new TextLabel("top", 0, 0, 100));
    s.addItem(p);
    App.current.setScreen(s);
    // Dragging from 90 to 30 scrolls the screen up by 60 pixels.
    touch(5, 90, 30);
    // Rows start at the panel's top (100) and are fontHeight + 3 apart. Row 3 is the third name,
    // after the group row. The tap lands 2 pixels into that row, minus the 60 pixels scrolled.
    int row3 = 100 + 3 * (App.fontHeight + 3) + 2 - 60;
    touch(5, row3, row3);
    assertEquals("cat", p.getSelectedRow().name);
    App.current.closeScreen(s);
  }
}

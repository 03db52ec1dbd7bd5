/*
 * Checks the translate screen against the server. Each test signs a new user up, opens the screen
 * from the friends screen's left menu, and picks one of its first three items (sign in and status,
 * a query chat, help). It then waits on the status or the chat page text for the server's answer.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TranslateTest {
  /** Signs id up and in, and opens the translate screen through the last item of the friends screen's left menu. */
  static TranslateScreen open(String id) throws Exception {
    SocialScreen s = FriendsTest.signUp(id);
    FriendsTest.pick(Phone.SOFT_LEFT, s.leftMenu.items.size() - 1);
    assertSame(App.current.translateScreen, Phone.screen());
    return App.current.translateScreen;
  }

  static ChatPage page(String text) throws Exception {
    // Runs of whitespace in the console text collapse to one space, so text wrapped across lines
    // still matches.
    Phone.waitFor(text, () -> Phone.screen() instanceof ChatPage
        && ((ChatPage) Phone.screen()).console.getSelectedText().replaceAll("\\s+", " ").contains(text));
    return (ChatPage) Phone.screen();
  }

  @Test
  public void signInThenStatusTextEachShowTheServersAnswer() throws Exception {
    TranslateScreen t = open("tr_al");
    String welcome = App.current.status;
    FriendsTest.pick(Phone.SOFT_LEFT, 0);
    // The reference comparison waits for a new status string to be set, not merely an equal one.
    Phone.waitFor("signed in", () -> App.current.status != welcome && String.valueOf(App.current.status).contains("tr_al"));
    assertTrue(Phone.screen() instanceof InputScreen);
    FriendsTest.fill("gone fishing");
    Phone.waitFor("status", () -> String.valueOf(App.current.status).endsWith("gone fishing"));
    assertSame(t, Phone.screen());
  }

  @Test
  public void queryThenAChatLineComeBackTranslated() throws Exception {
    open("tq_al");
    FriendsTest.pick(Phone.SOFT_LEFT, 1);
    ChatPage p = page("tq_al");
    assertTrue(p.translateMode);
    p.input.setText("good morning");
    Phone.key(Phone.FIRE);
    // "good morning" is a phrase in the server's word list, so the reply arrives as its dictionary
    // entry.
    page("chao buoi sang");
  }

  @Test
  public void helpShowsTheHelpPage() throws Exception {
    open("th_al");
    FriendsTest.pick(Phone.SOFT_LEFT, 2);
    assertEquals("Help", page("th_al").title);
  }
}

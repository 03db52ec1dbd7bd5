/*
 * Checks that the phone's forms refuse bad input and stay on screen: the password form, the
 * add-buddy form, the buddy's group form and the nickname form. Each test signs up fresh accounts
 * with FriendsTest.signUp, then opens forms through FriendsTest.pick and submits them with
 * FriendsTest.fill. It then checks the shown screen, the dialog or the server's account record.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class FormRulesTest {
  /**
   * fill ends with FIRE, so seeing the same form object afterwards means the submit was refused.
   */
  static void stays(BaseScreen form, String... texts) throws Exception {
    FriendsTest.fill(texts);
    assertSame(form, Phone.screen());
  }

  @Test
  public void passwordFormNeedsAllThreeFieldsAndAMatchingConfirmation() throws Exception {
    FriendsTest.signUp("fr_pw");
    // Menu path 4 then 1 opens the password form, whose fields are old password, new password and
    // confirmation.
    FriendsTest.pick(Phone.SOFT_RIGHT, 4, 1);
    BaseScreen form = Phone.screen();
    stays(form, "", "n1", "n1");
    stays(form, "pw", "", "n1");
    stays(form, "pw", "n1", "");
    stays(form, "pw", "n1", "n2");
    // A confirmation that does not match clears both new-password fields, so their joined text is
    // empty.
    assertEquals("", FriendsTest.field(1).getText() + FriendsTest.field(2).getText());
    // Only a complete, matching form reaches the server, which refuses the wrong old password and
    // keeps "pw".
    FriendsTest.fill("bad", "n1", "n1");
    Phone.waitFor("refused", () -> Phone.dialog() != null);
    assertEquals("pw", FriendsTest.account("fr_pw").pw);
    Phone.key(Phone.FIRE);
  }

  @Test
  public void addFormFocusesAnEmptyFieldAndRefusesABuddyAlreadyListed() throws Exception {
    FriendsTest.signUp("fr_add", "fr_b");
    FriendsTest.pick(Phone.SOFT_RIGHT, 0);
    BaseScreen form = Phone.screen();
    // An empty name keeps the form open and moves the focus to that field, as an empty group does
    // with field 1 below.
    stays(form, "", "Friends");
    assertTrue(form.isSelected(FriendsTest.field(0)));
    stays(form, "fr_x", "");
    assertTrue(form.isSelected(FriendsTest.field(1)));
    // fr_b is already in Friends from signUp, so the form stays and the duplicate message is
    // shown.
    stays(form, "fr_b", "Friends");
    assertEquals(Strings.getDuplicateMessage(), Phone.dialog());
    Phone.key(Phone.FIRE);
    // FIRE closes the dialog, and SOFT_LEFT is the form's back key.
    Phone.key(Phone.SOFT_LEFT);
  }

  @Test
  public void unchangedGroupOfABuddyAndRenameToATakenNameSendNothing() throws Exception {
    ContactPanel p = FriendsTest.signUp("fr_un", "fr_c", "fr_e", "fr_d").contactPanel;
    ItemTree before = p.contactData;
    // Three DOWN presses go from the Friends row past fr_c and fr_e to fr_d.
    for (int i = 0; i < 3; i++) Phone.key(Phone.DOWN);
    FriendsTest.pick(Phone.SOFT_RIGHT, 5, 0);
    FriendsTest.fill("Family");
    Phone.waitFor("moved", () -> p.contactData != before);
    // The form for fr_d opens with its current group, and FIRE submits that group unchanged.
    Phone.key(Phone.DOWN);
    FriendsTest.pick(Phone.SOFT_RIGHT, 5, 0);
    Phone.key(Phone.FIRE);
    Phone.key(Phone.UP);
    FriendsTest.pick(Phone.SOFT_RIGHT, 5, 0);
    FriendsTest.fill("Family");
    // Renaming to an existing name returns to the buddy list.
    assertTrue(Phone.screen() instanceof SocialScreen);
    FriendsTest.pick(Phone.SOFT_RIGHT, 5, 2);
    FriendsTest.fill("Un");
    // The nickname goes out last on the same connection, so by the time it arrives the earlier
    // submits have reached the server too.
    Phone.waitFor("nickname", () -> FriendsTest.account("fr_un").alias.equals("Un"));
    // The server holds only the first move, so neither the unchanged group nor the taken name
    // changed anything.
    assertEquals("{Friends=[fr_c, fr_e], Family=[fr_d]}", FriendsTest.account("fr_un").groups.toString());
  }
}

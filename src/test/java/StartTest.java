import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
  @Test
  public void splashThenMainMenuThenSignInForm() throws Exception {
    Phone.start();
    assertTrue(Phone.screen() instanceof MainMenuScreen);
    Phone.key(Phone.FIRE);
    Phone.waitFor("sign-in form", () -> Phone.screen() instanceof LoginForm);
  }
}

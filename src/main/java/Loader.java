/*
 * The single shared Loader builds a fresh TextBox on each load and listens to its commands. load
 * only stores the box in the static screen field and does not make it current itself. The caller
 * must set callback before OK can be pressed, because OK runs it directly.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// the phone's own text box asking for a file name; OK runs callback, Cancel goes back to the canvas
final class Loader implements CommandListener {
   static final char[] invalidChars = {'\\', '/', ':', '*', '?', '"', '<', '>', '|'};
   static Displayable screen;
   private static Loader instance;
   TextBox textBox;
   Action callback;
   private final Command okCommand = new Command(Strings.getOkLabel(), Command.OK, 1);

   static Loader getInstance() {
      if (instance == null) {
         instance = new Loader();
      }
      return instance;
   }

   void load(String title, String label, String text, int mode) {
      // Capacity is the initial text length plus 64, so a 10-character name allows up to 74
      // characters.
      screen = this.textBox = new TextBox(title, text, text.length() + 64, TextField.ANY);
      this.textBox.addCommand(this.okCommand);
      this.textBox.addCommand(new Command(Strings.getCancelLabel(), Command.BACK, 1));
      this.textBox.setCommandListener(this);
   }

   public final void commandAction(Command c, Displayable d) {
      // Identity test against the one stored OK command; any other command, including the cancel
      // one built per load, restores the canvas display.
      if (c == this.okCommand) {
         this.callback.run();
      } else {
         App.restoreDisplay();
      }
   }
}

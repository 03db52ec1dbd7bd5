/**
 * Inserts the app clipboard into the chat input, doing nothing when the clipboard is empty.
 */
final class PasteTextAction implements Action {

  PasteTextAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    if (!App.clipboard.equals("")) {
      screen.input.insertText(App.clipboard);
    }
  }

  private ChatPage screen;

}

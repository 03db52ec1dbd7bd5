final class PasteTextAction implements Action {

  PasteTextAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    if (!App.sharedText.equals("")) {
      screen.input.insertText(App.sharedText);
    }
  }

  private ChatPage screen;

}

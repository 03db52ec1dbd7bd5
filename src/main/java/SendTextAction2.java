final class SendTextAction2 implements Action {

  SendTextAction2(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    if (!App.sharedText.equals("")) {
      screen.input.insertText(App.sharedText);
    }
  }

  private ChatPage screen;

}

// TranslateScreen's chat: OpenTranslateChatAction asks the service (28,20); its answer opens the translate chat page
final class ShowLoginTask implements Action {
  final TranslateScreen screen;

  ShowLoginTask(TranslateScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    // Builds a fresh chat request each run, giving it this task.
    new OpenTranslateChatAction(this).run();
  }
}

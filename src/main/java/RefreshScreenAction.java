/**
 * Calls confirmFile again with the page's download buffer, title, download name and a true flag.
 */
final class RefreshScreenAction implements Action {

  RefreshScreenAction(ChatPage screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.confirmFile(screen.downloadBuffer, screen.title, screen.downloadName, true);
  }

  private ChatPage screen;

}

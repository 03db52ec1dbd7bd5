// data to save (settings.data, named settings.level): the choice memory card / phone memory / cancel
final class Session implements Action {
   static Session current;
   final Session settings = this;
   byte[] data;
   String level;

   static void prepare() {
      if (current == null) {
         current = new Session();
      }
   }

   final void reset() {
      this.data = null;
      this.level = null;
   }

   public final void run() {
      App.getInstance().showChoices(Strings.chooseTitle(), new MenuItem(Strings.connectText(), new FileContext(this)), new MenuItem(Strings.optionsText(), new OpenDisplayAction(this, Loader.create())), new MenuItem(Strings.cancelLabel(), new ReturnAction(this)));
   }
}

// data to save (data, named fileName): the choice memory card / phone memory / cancel
final class Session implements Action {
   static Session current;
   byte[] data;
   String fileName;

   /**
    * Creates the shared session once. Later calls keep the existing instance and its data.
    */
   static void prepare() {
      if (current == null) {
         current = new Session();
      }
   }

   /**
    * Clears data and name. The shared instance itself stays.
    */
   final void reset() {
      this.data = null;
      this.fileName = null;
   }

   public final void run() {
      App.getInstance().showChoices(Strings.saveToTitle(), new MenuItem(Strings.memoryCardLabel(), new FileContext(this)), new MenuItem(Strings.phoneMemoryLabel(), new OpenDisplayAction(this, Loader.getInstance())), new MenuItem(Strings.cancelLabel(), new ReturnAction(this)));
   }
}

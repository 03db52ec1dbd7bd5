final class CloseAction2 implements Action {
   private App target;

   CloseAction2(App target) {
      this.target = target;
   }

   public final void run() {
      this.target.closeDialog();
   }
}

// ShowHomeAction2.java - Close the list screen
final class ShowHomeAction2 implements Action {
    
    private ListScreen form;
    
    ShowHomeAction2(ListScreen form) {
        this.form = form;
    }
    
    public final void run() {
        ScreenManager.getInstance().closeScreen(form);
    }
}

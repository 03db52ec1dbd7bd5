final class ChangePasswordFormAction implements Action {
    ChangePasswordFormAction(SocialScreen parent, TextInputField input1, TextInputField input2, TextInputField input3, BaseScreen screen) {
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.screen = screen;
    }

    public final void run() {
        String oldPass = input1.getText();
        String newPass = input2.getText();
        String confirm = input3.getText();
        if (oldPass.equals("")) {
            return;
        }
        if (newPass.equals("")) {
            return;
        }
        if (confirm.equals("")) {
            return;
        }
        if (!newPass.equals(confirm)) {
            input2.setText("");
            input3.setText("");
            return;
        }
        String p1 = "";
        String p2 = oldPass;
        String p3 = newPass;
        Recents.changeNickAndPassword(p1, p2, p3);
        App.current().showScreen(screen);
        App.current().showNotice(Strings.savedNotice());
        App.current().refresh();
    }

    private final TextInputField input1;
    private final TextInputField input2;
    private final TextInputField input3;
    private final BaseScreen screen;
}

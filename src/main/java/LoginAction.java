/*
 * Runs sign-in for a LoginForm. It lowercases both ids, sets the SocialScreen user statics from
 * the Visky id and the server choice, restores that user's saved status, and stores all four
 * credentials. It then rebuilds the main screens, reloads a stored contact tree if one exists, and
 * starts the login through Recents.
 */
import java.util.Vector;

// LoginAction.java - Sign in: keep the IDs, build the screens, log in
final class LoginAction implements Action {
    
    private LoginForm screen;
    
    LoginAction(LoginForm screen) {
        this.screen = screen;
    }
    
    public final void run() {
        screen.viskyIdField.setText(screen.viskyIdField.getText().toLowerCase());
        screen.yahooIdField.setText(screen.yahooIdField.getText().toLowerCase());
        
        // Server choice 1 maps to level 2, and any other selection maps to level 1.
        int serverLevel = (screen.viskyServerChoice.selected == 1) ? 2 : 1;
        
        SocialScreen.nickname = screen.viskyIdField.getText();
        SocialScreen.userId = screen.viskyIdField.getText();
        SocialScreen.rankLevel = serverLevel;
        // The status is stored per user under "status" plus the id; a missing record gives an
        // empty status.
        byte[] status = ViTalk.readRecord("status" + SocialScreen.userId);
        SocialScreen.statusText = status == null ? "" : new String(status);
        
        ViTalk.saveViskyId(screen.viskyIdField.getText());
        ViTalk.saveViskyPassword(screen.viskyPwField.getText());
        ViTalk.saveYahooId(screen.yahooIdField.getText());
        ViTalk.saveYahooPassword(screen.yahooPwField.getText());
        
        // These new instances replace the app's previous screens, and they must exist before the
        // contact tree below is placed into the new SocialScreen's contact panel.
        App.getInstance().socialScreen = new SocialScreen();
        App.getInstance().optionsForm = new OptionsForm();
        App.getInstance().translateScreen = new TranslateScreen();
        
        int treeStoreIndex = App.findTreeStore(false);
        
        if (treeStoreIndex != -1) {
            ItemTree contactTree = App.loadItemTree(false, SocialScreen.userId);
            if (contactTree != null) {
                App.getInstance().socialScreen.contactPanel.setContactData(contactTree);
            }
        }
        
        // Each login starts with an empty list of open chats.
        App.getInstance().openChats = new Vector();
        Session.current.reset();
        Recents.login(
            screen.viskyIdField.getText(),
            screen.viskyPwField.getText(),
            SocialScreen.rankLevel,
            1
        );
    }
}

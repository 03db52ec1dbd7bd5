/*
 * Builds the sign-in form, filling its ID and password fields from stored records, and offers sign
 * in, password request and back through a menu on the left soft key. performAction checks that ID
 * and password are filled, then looks up a per-user agreement record; when it is missing the terms
 * are shown, and AcceptTermsAction stores the record before calling connect. connect shows a
 * cancelable waiting dialog and leaves a LoginAction as the app's pending action.
 */
import java.util.Vector;

// LoginForm.java - Login Dialog for Sign in
public final class LoginForm extends ListMenu {
    
    /**
     * Read by AcceptTermsAction and SendPassAction as well as here.
     */
    TextInputField viskyIdField;
    TextInputField viskyPwField;
    OptionSelector viskyServerChoice;
    
    OptionSelector yahooChoice;
    TextInputField yahooIdField;
    TextInputField yahooPwField;
    OptionSelector yahooServerChoice;
    private Vector commands;
    Extras menu;
    
    public LoginForm() {
        // Missing ID and password records leave those fields untouched; the second account's
        // values fall back to empty text.
        byte[] viskyIdBytes = ViTalk.readRecord("ViskyID");
        String viskyId = (viskyIdBytes != null) ? new String(viskyIdBytes) : null;
        
        byte[] viskyPwBytes = ViTalk.readRecord("ViskyPW");
        String viskyPw = (viskyPwBytes != null) ? new String(viskyPwBytes) : null;
        
        byte[] yahooIdBytes = ViTalk.readRecord("YahooID");
        String yahooId = (yahooIdBytes != null) ? new String(yahooIdBytes) : "";
        
        byte[] yahooPwBytes = ViTalk.readRecord("YahooPW");
        String yahooPw = (yahooPwBytes != null) ? new String(yahooPwBytes) : "";
        
        rightKey = new MenuItem(Texts.exitText(), new ExitAction(this));
        title = Texts.loginTitle();
        
        viskyIdField = FormBuilder.createTextField(
            this, 
            Texts.idLabel(), 
            0
        );
        
        viskyPwField = FormBuilder.createTextField(
            this, 
            new StringBuffer(String.valueOf(Texts.passwordLabel())).append(":").toString(), 
            2
        );
        
        viskyServerChoice = FormBuilder.createSelector(
            this, 
            Texts.serverLabel(), 
            new String[]{Texts.mainServerText(), Texts.backupServerText()}
        );
        
        yahooChoice = FormBuilder.createSelector(
            this, 
            Texts.yahooLabel(), 
            new String[]{Texts.yesText(), Texts.noText()}
        );
        
        yahooIdField = FormBuilder.createTextField(this, Texts.yahooIdLabel(), 0);
        yahooPwField = FormBuilder.createTextField(this, Texts.yahooPasswordLabel(), 2);
        yahooServerChoice = FormBuilder.createSelector(
            this, 
            Texts.serverLabel(), 
            new String[]{Texts.mainServerText(), Texts.backupServerText()}
        );
        
        if (viskyId != null) {
            viskyIdField.setText(viskyId);
        }
        
        if (viskyPw != null) {
            viskyPwField.setText(viskyPw);
        }
        
        if (yahooId != null) {
            yahooIdField.setText(yahooId);
        }
        
        if (yahooPw != null) {
            yahooPwField.setText(yahooPw);
        }
        
        focus(viskyIdField);
        
        // Commands for the menu opened by the left soft key; the right soft key exits directly.
        commands = new Vector();
        commands.addElement(new MenuItem(Texts.exitText(), new ExitAction(this)));
        commands.addElement(new MenuItem(Texts.signInText(), new SignInAction(this)));
        commands.addElement(new MenuItem(Texts.passwordLabel(), new SendPassAction(this)));
        commands.addElement(new MenuItem(Texts.backText(), new ReturnToMainAction(this)));
        
        menu = new Extras(commands);
        leftKey = new MenuItem(Texts.menuText(), new OpenLoginScreenAction(this));
    }
    
    public final void performAction() {
        // Runs before validation, so it happens even when a field is empty and the method returns
        // early.
        Session.prepare();
        
        // An empty ID or password only moves focus to that field; no alert is shown.
        if (viskyIdField.getText().equals("")) {
            focus(viskyIdField);
            return;
        }
        
        if (viskyPwField.getText().equals("")) {
            focus(viskyPwField);
            return;
        }

        
        // The key uses the lowercased, trimmed ID, the same form AcceptTermsAction writes, so "
        // Bob" and "bob" share one agreement.
        String userId = viskyIdField.getText().toLowerCase().trim();
        byte[] record = ViTalk.readRecord(new StringBuffer("vtAgree_").append(userId).toString());
        // Only a first byte of 1 counts as agreed.
        boolean agreed = (record != null && record[0] == 1) ? true : false;
        
        if (agreed) {
            connect();
        } else {
            App.getInstance().showConfirm(Texts.agreementText(), new AcceptTermsAction(this));
        }
    }
    
    public final void connect() {
        // Marks the app as waiting before the dialog, whose cancel runs SignInCompleteAction to
        // disconnect and go back.
        App.getInstance().waiting = true;
        
        App.getInstance().showDialog(
            new StringBuffer(String.valueOf(Texts.signingInText())).append(viskyIdField.getText()).toString(),
            null,
            new MenuItem(Texts.cancelText(), new SignInCompleteAction(this)),
            null
        );
        
        // The login itself is queued as the pending action rather than run here.
        App.getInstance().pendingAction = new LoginAction(this);
    }

    public final void close() {
        // Closing goes back to the main screen the same way the Back command does.
        new ReturnToMainAction(this).run();
    }
}

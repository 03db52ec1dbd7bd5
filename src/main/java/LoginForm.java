import java.util.Vector;

// LoginForm.java - Login Dialog for Sign in
public final class LoginForm extends ListMenu {
    
    TextInputField viskyIdField;
    TextInputField viskyPwField;
    OptionSelector viskyServerChoice;
    
    OptionSelector yahooServerChoice;
    TextInputField yahooIdField;
    TextInputField yahooPwField;
    OptionSelector yahooSsoChoice;
    private Vector commands;
    Extras menu;
    
    public LoginForm() {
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
        
        viskyIdField = FormBuilder.createButton(
            this, 
            Texts.idLabel(), 
            0
        );
        
        viskyPwField = FormBuilder.createButton(
            this, 
            new StringBuffer(String.valueOf(Texts.passwordLabel())).append(":").toString(), 
            2
        );
        
        viskyServerChoice = FormBuilder.createListBox(
            this, 
            Texts.serverLabel(), 
            new String[]{Texts.mainServerText(), Texts.backupServerText()}
        );
        
        yahooServerChoice = FormBuilder.createListBox(
            this, 
            Texts.yahooLabel(), 
            new String[]{Texts.yesText(), Texts.noText()}
        );
        
        yahooIdField = FormBuilder.createButton(this, Texts.yahooIdLabel(), 0);
        yahooPwField = FormBuilder.createButton(this, Texts.yahooPasswordLabel(), 2);
        yahooSsoChoice = FormBuilder.createListBox(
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
        
        commands = new Vector();
        commands.addElement(new MenuItem(Texts.exitText(), new ExitAction(this)));
        commands.addElement(new MenuItem(Texts.signInText(), new SignInAction(this)));
        commands.addElement(new MenuItem(Texts.passwordLabel(), new SendPassAction(this)));
        commands.addElement(new MenuItem(Texts.backText(), new ReturnToMainAction(this)));
        
        menu = new Extras(commands);
        leftKey = new MenuItem(Texts.menuText(), new OpenLoginScreenAction(this));
    }
    
    public final void performAction() {
        Session.prepare();
        
        if (viskyIdField.getText().equals("")) {
            focus(viskyIdField);
            return;
        }
        
        if (viskyPwField.getText().equals("")) {
            focus(viskyPwField);
            return;
        }

        
        String userId = viskyIdField.getText().toLowerCase().trim();
        byte[] record = ViTalk.readRecord(new StringBuffer("vtAgree_").append(userId).toString());
        boolean agreed = (record != null && record[0] == 1) ? true : false;
        
        if (agreed) {
            connect();
        } else {
            ScreenManager.getInstance().showConfirm(Texts.agreementText(), new AcceptTermsAction(this));
        }
    }
    
    public final void connect() {
        ScreenManager.getInstance().waiting = true;
        
        ScreenManager.getInstance().showDialog(
            new StringBuffer(String.valueOf(Texts.signingInText())).append(viskyIdField.getText()).toString(),
            null,
            new MenuItem(Texts.cancelText(), new SignInCompleteAction(this)),
            null
        );
        
        LoginAction connectAction = new LoginAction(this);
        ScreenManager.getInstance().pendingAction = connectAction;
    }

    public final void close() {
        new ReturnToMainAction(this).run();
    }
}

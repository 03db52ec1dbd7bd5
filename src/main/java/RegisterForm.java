// RegisterForm.java - Register Dialog for Sign up
public final class RegisterForm extends ListMenu {

    TextInputField idField;
    TextInputField passwordField;
    TextInputField firstNameField;
    private TextInputField birthYearField;
    TextInputField lastNameField;
    OptionSelector genderChoice;
    private TextInputField confirmPasswordField;
    TextInputField emailField;
    /**
     * Compared against the lowercased ID by exact match, so "Admin" is rejected here but "admin1"
     * passes this check.
     */
    private static String[] reservedNames = {
        "admin", "administrator", "root", "system", "visky", "vitalk", "yahoo"
    };
    /**
     * Set from the birth year field on each register attempt, even when the range check then
     * fails.
     */
    int birthYear = 0;

    public RegisterForm() {
        title = Texts.registerTitle();

        idField = FormBuilder.createTextField(
            this, 
            Texts.idLabel(), 
            0
        );
        
        passwordField = FormBuilder.createTextField(
            this, 
            new StringBuffer(String.valueOf(Texts.passwordLabel())).append(":").toString(), 
            2
        );
        
        confirmPasswordField = FormBuilder.createTextField(
            this, 
            Texts.confirmPasswordLabel(), 
            2
        );
        
        firstNameField = FormBuilder.createTextField(this, Texts.firstNameLabel(), 0);
        emailField = FormBuilder.createTextField(this, Texts.emailLabel(), 0);
        lastNameField = FormBuilder.createTextField(this, Texts.lastNameLabel(), 0);
        
        birthYearField = FormBuilder.createTextField(this, Texts.birthYearLabel(), 1);
        
        genderChoice = FormBuilder.createSelector(
            this, 
            Texts.genderLabel(), 
            new String[]{Texts.maleText(), Texts.femaleText()}
        );

        focus(idField);

        // Back runs performAction; the right key, labelled with the register text, runs
        // ReturnToStartTask.
        leftKey = new MenuItem(Texts.backText(), new ChildCallbackAction(this));
        rightKey = new MenuItem(Texts.registerText(), new ReturnToStartTask(this));
    }

    /**
     * Same steps as ReturnToMainAction: the main screen is added, raised and switched to tab 1
     * before this form closes.
     */
    protected final void performAction() {
        App.getInstance().addScreen(App.getInstance().mainScreen);
        App.getInstance().bringToFront(App.getInstance().mainScreen);
        App.getInstance().mainScreen.selectTab(1);
        App.getInstance().closeScreen(this);
    }

    /**
     * Checks run in order and stop at the first failure, moving focus to the offending field; ID
     * and password failures also show an alert, while name and year failures do not.
     */
    public final void register() {
        // validateId results 1, 2 and 3 each map to their own alert; any other value passes.
        int nameValidation = TextUtil.validateId(idField.getText());

        if (nameValidation == 1) {
            App.getInstance().showAlert(
                new StringBuffer("ID").append(Texts.invalidSuffix()).toString(),
                null,
                1
            );
            focus(idField);
            return;
        }

        if (nameValidation == 2) {
            App.getInstance().showAlert(Texts.idLengthErrorText(), null, 1);
            focus(idField);
            return;
        }

        if (nameValidation == 3) {
            App.getInstance().showAlert(Texts.idFormatErrorText(), null, 1);
            focus(idField);
            return;
        }

        for (int i = 0; i < reservedNames.length; i++) {
            if (reservedNames[i].equals(idField.getText().toLowerCase())) {
                App.getInstance().showAlert(Texts.reservedIdText(), null, 1);
                // A reserved ID is also cleared from the field.
                idField.setText("");
                focus(idField);
                return;
            }
        }

        // Accepts 6 to 64 characters inclusive, e.g. a 5-character password is rejected.
        if (passwordField.getText().length() < 6 || passwordField.getText().length() > 64) {
            App.getInstance().showAlert(
                new StringBuffer(String.valueOf(Texts.passwordLabel())).append(Texts.invalidSuffix()).toString(),
                null,
                1
            );
            focus(passwordField);
            return;
        }

        // Any difference from the confirmation, including an empty confirmation, shows the
        // mismatch alert.
        if (passwordField.getText().equals("") || confirmPasswordField.getText().equals("") ||
            !passwordField.getText().equals(confirmPasswordField.getText())) {
            App.getInstance().showAlert(Texts.passwordMismatchText(), null, 1);
            focus(passwordField);
            return;
        }

		

        // Whitespace-only names count as empty.
        if (firstNameField.getText().trim().equals("")) {
            focus(firstNameField);
            return;
        }

        if (lastNameField.getText().trim().equals("")) {
            focus(lastNameField);
            return;
        }

	
        try {
            // Non-numeric or empty text throws and is caught, returning focus to the field;
            // accepted years run from 1900 to 2010, so 1899 is refused.
            birthYear = Integer.parseInt(birthYearField.getText());

            if (birthYear < 1900 || birthYear > 2010) {
                focus(birthYearField);
                return;
            }
        } catch (Exception ex) {
            focus(birthYearField);
            return;
        }

        // The ID is stored lowercased before the request is queued.
        idField.setText(idField.getText().toLowerCase());

        // Shows a cancelable waiting dialog and queues SendProfileTask as the pending action, as
        // LoginForm.connect does for sign-in.
        App.getInstance().waiting = true;
        App.getInstance().showDialog(
            Texts.registeringText(),
            null,
            new MenuItem(Texts.cancelText(), new SignInCompleteAction(this)),
            null
        );
        App.getInstance().pendingAction = new SendProfileTask(this);
    }
}

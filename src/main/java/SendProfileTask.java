// SendProfileTask.java - Connect and send the registration
final class SendProfileTask implements Action {

    /**
     * Kept only so run can read the form's fields.
     */
    private RegisterForm form;

    SendProfileTask(RegisterForm form) {
        this.form = form;
    }

    public final void run() {
        // Id and password go as typed; names and email are trimmed first.
        Recents.register(form.idField.getText(), form.passwordField.getText(), form.firstNameField.getText().trim(),
            form.lastNameField.getText().trim(), form.emailField.getText().trim(), form.birthYear, form.genderChoice.selected);
    }
}

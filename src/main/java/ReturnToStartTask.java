// ReturnToStartTask.java - Check and send the registration
final class ReturnToStartTask implements Action {

    private RegisterForm form;

    ReturnToStartTask(RegisterForm form) {
        this.form = form;
    }

    /**
     * All the work happens in the form's register method.
     */
    public final void run() {
        form.register();
    }
}

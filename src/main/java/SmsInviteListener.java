import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

final class SmsInviteListener implements CommandListener {
	private final TextField field;

	SmsInviteListener(MainMenuScreen screen, TextField textField) {
		field = textField;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command.getLabel().equals(Strings.getOkLabel())) {
			// An empty number returns before dismiss, so the form stays open. Any other command
			// only dismisses.
			if (field.getString().equals(""))
				return;

			ViTalk.sendSms("Vitalk, chat moi luc moi noi tren mobile. De tham gia, " + "so\u1ea1n VITALK g\u1eedi "
					+ App.getManager().getUserId() + "", new StringBuffer("sms://").append(
					field.getString()).toString(), null, null);
		}

		MainCanvas.dismiss();
	}
}

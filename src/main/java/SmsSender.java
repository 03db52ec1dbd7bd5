/*
 * Sends one SMS text as a Runnable. It opens a MessageConnection to address, addresses the message
 * to that same string, sets body as the payload and sends it. Success and failure each run their
 * given Action, or show a default notice when that Action is null.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable
{
	private final String address;
	private final String body;
	private final Action onSuccess;
	private final Action onFailure;
	SmsSender(String address, String body, Action onSuccess, Action onFailure)
	{
		this.address = address;
		this.body = body;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	public final void run() 
	{
		 MessageConnection messageConnection = null;
		 // Any exception from opening through sending, or one thrown by onSuccess itself, lands in
		 // the catch and takes the failure path.
		 try
		 {		
		 	messageConnection = (MessageConnection) Connector.open(this.address); 
			TextMessage message = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
	 		message.setAddress(this.address); 
			message.setPayloadText(this.body);  
			messageConnection.send(message);
			if (this.onSuccess == null)
			{
				App.getApp().showMessage(Strings.smsSentText());
			}
			else
			{
				this.onSuccess.run();
			}
		 }
		 catch (Exception ex)
		 {
		 	if (this.onFailure == null)
			{
		 		App.getApp().showMessage(Strings.smsFailedText());
			}
			else
			{
				this.onFailure.run();
			}	
	 	}
		 finally
		 {
		 	// The connection is closed whether or not sending worked. Close errors are ignored, so
		 	// they cannot replace the outcome already reported.
		 	try
		 	{
		 		if (messageConnection != null) messageConnection.close();
		 	}
		 	catch (Exception ex)
		 	{
		 	}
		 }
	}
}

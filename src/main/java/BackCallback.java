/**
 * Action that calls goBack on the App given to its constructor.
 */
final class BackCallback implements Action
{
	private App app;
	BackCallback(App app)
	{
		this.app = app;
	}
	public final void run() 
	{
		this.app.goBack();
	}
}

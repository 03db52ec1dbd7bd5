/**
 * Action whose run calls app.goBack, same as BackCallback.
 */
final class ForwardCallback implements Action
{
	private App app;
	ForwardCallback(App app)
	{
		this.app = app;
	}
	public final void run() 
	{
		this.app.goBack();
	}
}

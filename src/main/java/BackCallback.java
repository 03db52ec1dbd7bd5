final class BackCallback implements Action
{
	private App app;
	BackCallback(App app)
	{
		this.app = app;
	}
	public final void run2() 
	{
		this.app.goBack();
	}
}

final class ResetFlagCallback implements Action
{ 
	ResetFlagCallback(App app)
	{	
	}
	public final void run() 
	{
		Display2.active = false;
	}
}

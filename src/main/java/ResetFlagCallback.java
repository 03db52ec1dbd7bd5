final class ResetFlagCallback implements Action
{ 
	ResetFlagCallback(App app)
	{	
	}
	public final void run2() 
	{
		Display2.active = false;
	}
}

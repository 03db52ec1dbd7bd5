/**
 * Action that sets the static MainCanvas.active flag to false when run.
 */
final class ResetFlagCallback implements Action
{ 
	ResetFlagCallback(App app)
	{	
	}
	public final void run() 
	{
		MainCanvas.active = false;
	}
}

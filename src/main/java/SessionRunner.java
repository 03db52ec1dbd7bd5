final class SessionRunner implements Runnable
{
    private CameraCanvas session;
    SessionRunner(CameraCanvas session)
	{
    	this.session = session;
	}
    public final void run() 
    {
    	if (this.session.callback != null) this.session.callback.run();
    	this.session.stopCapture();        
    }                
}

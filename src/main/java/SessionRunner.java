final class SessionRunner implements Runnable
{
    private CameraCanvas session;
    SessionRunner(CameraCanvas session)
	{
    	this.session = session;
	}
    public final void run() 
    {
    	if (this.session.onStop != null) this.session.onStop.run2();
    	this.session.stopCapture();        
    }                
}

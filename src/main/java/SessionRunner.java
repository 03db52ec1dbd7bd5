/**
 * Runs the camera's callback when one is set, then stops the camera's capture.
 */
final class SessionRunner implements Runnable
{
    private CameraCanvas camera;
    SessionRunner(CameraCanvas camera)
	{
    	this.camera = camera;
	}
    public final void run() 
    {
    	if (this.camera.callback != null) this.camera.callback.run();
    	this.camera.stopCapture();        
    }                
}

// Stand-in for the camera device: the JSR-135 VideoControl interface (MicroEmulator 2.0.4 has none),
// with only the members CameraCanvas uses. Manager's capture player implements it.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Extends Control here; the JSR-135 interface extends GUIControl.
 */
public interface VideoControl extends Control {
   int USE_DIRECT_VIDEO = 1;

   Object initDisplayMode(int mode, Object arg);

   void setDisplayLocation(int x, int y);

   void setDisplaySize(int width, int height) throws MediaException;

   void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

   void setVisible(boolean visible);

   byte[] getSnapshot(String imageType) throws MediaException;
}

// Stand-in for the camera device (the host has none). It replaces MicroEmulator 2.0.4's Manager, whose behaviour it
// keeps for every other locator, and adds a capture player for "capture://image" and "capture://video": its
// VideoControl paints a drawn scene over the Canvas given to initDisplayMode and returns that scene as a PNG snapshot.
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VideoControl;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {
   public static final String TONE_DEVICE_LOCATOR = "device://tone";
   private static final PCTone pcTone = new PCTone();

   /**
    * Gives an empty array here even though createPlayer accepts several audio types; MMAPI lists
    * the supported content types.
    */
   public static String[] getSupportedContentTypes(String protocol) {
      return new String[0];
   }

   public static String[] getSupportedProtocols(String contentType) {
      return new String[0];
   }

   public static Player createPlayer(String locator) throws IOException, MediaException {
      return locator != null && locator.startsWith("capture://") ? new Camera() : null;
   }

   public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
      if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
         SampledAudioPlayer player = new SampledAudioPlayer();
         player.open(stream, type);
         MIDletBridge.addMediaPlayer(player);
         return player;
      }
      if (type.equals("audio/midi")) {
         MidiAudioPlayer player = new MidiAudioPlayer();
         player.open(stream, type);
         MIDletBridge.addMediaPlayer(player);
         return player;
      }
      // Other types give null here, whereas MMAPI throws MediaException when no Player can be
      // created.
      return null;
   }

   public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
      pcTone.play(note, duration, volume);
   }

   private static final class Camera implements Player, VideoControl {
      private static Camera shown;
      private int state = UNREALIZED;
      private Canvas canvas;
      private boolean visible;
      private int x, y, width = 160, height = 120;

      /**
       * These transitions have no state check, so they run even after close, unlike MMAPI, which
       * throws IllegalStateException on a closed Player.
       */
      public void realize() {
         state = REALIZED;
      }

      public void prefetch() {
         state = PREFETCHED;
      }

      // while started the preview is repainted every 150 ms; MicroEmulator's display access is wrapped once so
      // that after each paint of the shown canvas (direct video) the preview is drawn over it
      public void start() {
         state = STARTED;
         shown = this;
         MIDletAccess access = MIDletBridge.getMIDletAccess();
         DisplayAccess display = access.getDisplayAccess();
         if (!Proxy.isProxyClass(display.getClass())) {
            access.setDisplayAccess((DisplayAccess) Proxy.newProxyInstance(DisplayAccess.class.getClassLoader(),
                  new Class[] {DisplayAccess.class}, (proxy, method, args) -> {
                     Object result;
                     try {
                        result = method.invoke(display, args);
                     } catch (InvocationTargetException e) {
                        throw e.getCause();
                     }
                     Camera camera = shown;
                     if (method.getName().equals("paint") && camera != null && camera.visible
                           && camera.state == STARTED && display.getCurrent() == camera.canvas) {
                        Graphics g = (Graphics) args[0];
                        g.setClip(camera.x, camera.y, camera.width, camera.height);
                        camera.scene(g, camera.x, camera.y);
                     }
                     return result;
                  }));
         }
         new Thread(() -> {
            while (state == STARTED) {
               if (canvas != null) canvas.repaint();
               try {
                  Thread.sleep(150);
               } catch (InterruptedException e) {
                  return;
               }
            }
         }).start();
      }

      public void stop() {
         state = PREFETCHED;
      }

      public void deallocate() {
         state = REALIZED;
      }

      public void close() {
         state = CLOSED;
      }

      public long setMediaTime(long now) {
         return 0;
      }

      public long getMediaTime() {
         return TIME_UNKNOWN;
      }

      public int getState() {
         return state;
      }

      public long getDuration() {
         return TIME_UNKNOWN;
      }

      public String getContentType() {
         return "image/png";
      }

      public void setLoopCount(int count) {
      }

      /**
       * Listeners are dropped, so none receives events, unlike an MMAPI Player, which reports
       * changes such as STARTED and STOPPED.
       */
      public void addPlayerListener(PlayerListener listener) {
      }

      public void removePlayerListener(PlayerListener listener) {
      }

      public Control[] getControls() {
         return new Control[] {this};
      }

      public Control getControl(String type) {
         return type.endsWith("VideoControl") ? this : null;
      }

      /**
       * mode is ignored and null is always returned; MMAPI returns null only for USE_DIRECT_VIDEO
       * and an Item for USE_GUI_PRIMITIVE.
       */
      public Object initDisplayMode(int mode, Object arg) {
         canvas = (Canvas) arg;
         return null;
      }

      public void setDisplayLocation(int x, int y) {
         this.x = x;
         this.y = y;
      }

      public void setDisplaySize(int width, int height) {
         this.width = width;
         this.height = height;
      }

      public void setDisplayFullScreen(boolean fullScreenMode) {
         if (fullScreenMode) {
            x = y = 0;
            width = canvas.getWidth();
            height = canvas.getHeight();
         }
      }

      public void setVisible(boolean visible) {
         this.visible = visible;
      }

      // the scene as it is now, width x height, PNG encoded
      public byte[] getSnapshot(String imageType) throws MediaException {
         Image image = Image.createImage(width, height);
         scene(image.getGraphics(), 0, 0);
         int[] rgb = new int[width * height];
         image.getRGB(rgb, 0, width, 0, 0, width, height);
         BufferedImage png = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
         png.setRGB(0, 0, width, height, rgb, 0, width);
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try {
            ImageIO.write(png, "png", out);
         } catch (IOException e) {
            throw new MediaException(e.toString());
         }
         return out.toByteArray();
      }

      // sky, a sun moving with the time, ground and the time of day
      private void scene(Graphics g, int left, int top) {
         long now = System.currentTimeMillis();
         for (int i = 0; i < height; i += 4) {
            g.setColor(0x40 + i * 0x60 / height, 0x80 + i * 0x60 / height, 0xff);
            g.fillRect(left, top + i, width, 4);
         }
         g.setColor(0xffd020);
         g.fillArc(left + (int) (now / 40 % (width + 30)) - 15, top + height / 5, 24, 24, 0, 360);
         g.setColor(0x208030);
         g.fillRect(left, top + height * 2 / 3, width, height - height * 2 / 3);
         g.setColor(0xffffff);
         g.drawString("ViTalk " + new Date(now).toString().substring(11, 19), left + 2, top + height - 2,
               Graphics.BOTTOM | Graphics.LEFT);
      }
   }
}

/*
 * Shows a camera viewfinder on a singleton canvas and grabs still images from it through MMAPI.
 * startCapture creates and realizes a capture player, binds its VideoControl to this canvas in
 * direct-video mode, makes the canvas current and starts the player; takeSnapshot then reads a
 * frame from that control, and stopCapture releases the player. The OK command closes the screen
 * and starts SessionRunner on a new thread, while Cancel closes it and releases the camera. The
 * int fields record which branch each stage took, and cameraFailed makes paint show a failure
 * message.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraCanvas extends Canvas implements CommandListener {
    private Player player = null;
    private VideoControl videoControl = null;
    /**
     * Set by any failed stage; paint reads it to draw the failure text over the black background.
     */
    boolean cameraFailed;
    public Action callback;
    private static CameraCanvas instance;

    /**
     * Progress code of startCapture: -1 while it runs, 1 when no player could be made or realized,
     * then the sizing and start outcomes mapped further below.
     */
    int captureStatus = 0;
    /**
     * 1 or 3 when the preferred locator worked, 2 or 4 when the fallback locator had to be used.
     */
    int captureMode = 0;
    int playerState = 0;
    int startState = 0;

    /**
     * Created once and reused, so the player and the status fields persist between captures.
     */
    public static final CameraCanvas getInstance() {
        if (instance == null)
            instance = new CameraCanvas();
        return instance;
    }

    public final void startCapture() {
        System.gc();
        captureStatus = -1;
        try {
            // Camera mode 0 prefers the image locator and falls back to video; any other mode
            // prefers video and falls back to image. If the fallback also throws, the outer catch
            // marks the camera failed with status 1.
            if (TextInputField.cameraMode == 0) {

                try {
                    captureMode = 1;
                    player = Manager.createPlayer("capture://image");
                } catch (Exception e) {
                    captureMode = 2;
                    player = Manager.createPlayer("capture://video");
                }

            } else {
                try {
                    captureMode = 3;
                    player = Manager.createPlayer("capture://video");
                } catch (Exception e) {
                    captureMode = 4;
                    player = Manager.createPlayer("capture://image");
                }
            }
            // The player must be realized before getControl can return its VideoControl.
            player.realize();

            playerState = player.getState();
        } catch (Exception e) {
            cameraFailed = true;
            captureStatus = 1;
            return;
        }

        videoControl = (VideoControl) player
                .getControl("javax.microedition.media.control.VideoControl");

        // initDisplayMode has to come before setDisplayLocation and setDisplaySize, which
        // otherwise throw IllegalStateException.
        videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this); // Direct video mode

        // On a 240x320 canvas the preview is placed at (60, 80).
        try {
            // Centered 120x160 preview
            videoControl.setDisplayLocation((getWidth() - 120) >> 1,
                    (getHeight() - 160) >> 1);
            videoControl.setDisplaySize(120, 160);

        } catch (MediaException me) {
            captureStatus = 2;

            try {
                // Fall back to full screen
                videoControl.setDisplayFullScreen(true);
            } catch (MediaException e) {
                cameraFailed = true;
                captureStatus = 3;
            }
        }

        // Renumbers the sizing outcome: 2 (full-screen fallback worked) becomes 4, 3 (both failed)
        // becomes 5, and a clean sizing leaves -1.
        if (captureStatus == 2) {
            captureStatus = 4;
        } else if (captureStatus == 3) {
            captureStatus = 5;

        }

        videoControl.setVisible(true);
        Display.getDisplay(ViTalk.instance).setCurrent(this);

        try {
            // Starting decides the final code: -1 becomes 10 and 4 or 5 becomes 11; on failure 4
            // maps to 6, 5 to 7 and anything else to 100.
            player.start();

            if (captureStatus <= 0) {
                captureStatus = 10;
            } else {
                captureStatus = 11;
            }

        } catch (MediaException me) {
            cameraFailed = true;

            if (captureStatus == 4) {
                captureStatus = 6;
            } else if (captureStatus == 5) {
                captureStatus = 7;
            } else {
                captureStatus = 100;
            }
        }
        startState = player.getState();

    }

    /**
     * Expects the player made by startCapture. A MediaException from stop is ignored so deallocate
     * and close still run, and the field is cleared so the next startCapture builds a new player.
     */
    public final void stopCapture() {
        videoControl = null;
        try {
            player.stop();
        } catch (MediaException me) {
        }
        player.deallocate();
        player.close();
        player = null;
        System.gc();
    }

    protected CameraCanvas() {
        addCommand(new Command(Strings.getOkLabel(), Command.OK, 1));
        addCommand(new Command(Strings.getCancelLabel(), Command.BACK, 1));

        setCommandListener(this);
    }

    public final void paint(Graphics g) {
        // The area not covered by the video
        // is painted in black
        g.setColor(0x0);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (cameraFailed) {
            g.setColor(0xFFFFFF);
            TextUtil.drawAlignedString(g, "Camera Fail", getWidth() >> 1, 20,
                    Graphics.HCENTER);
        }

    }

    int snapshotMode;

    /**
     * Grabs one frame from the running preview. In camera mode 0, when the microedition.platform
     * string contains the checked marker, a 128x160 PNG is requested first and the default format
     * (getSnapshot(null)) is used if that throws; all other paths ask for the default format.
     * snapshotMode records the path taken (1 to 5), and -1 with a null result marks failure.
     */
    public final byte[] takeSnapshot() {
        byte[] byteArray = null;
        try {
            if (TextInputField.cameraMode == 0) {

                String platform = System.getProperty("microedition.platform");
                if (platform != null) {
                    if (platform.indexOf("E61") >= 0) {
                        try {
                            byteArray = videoControl
                                    .getSnapshot("encoding=png&width=128&height=160");
                            snapshotMode = 1;
                        } catch (Exception e) {
                            byteArray = videoControl.getSnapshot(null);
                            snapshotMode = 2;
                        }

                    } else {
                        byteArray = videoControl.getSnapshot(null);
                        snapshotMode = 3;
                    }
                } else {
                    byteArray = videoControl.getSnapshot(null);
                    snapshotMode = 4;
                }

            } else {
                byteArray = videoControl.getSnapshot(null);
                snapshotMode = 5;
            }

        } catch (Exception me) {
            cameraFailed = true;
            byteArray = null;
            snapshotMode = -1;
        }

        return byteArray;
    }

    /**
     * The screen is closed before either command is acted on. Commands are told apart by label, so
     * the OK and Cancel labels from Strings need to differ.
     */
    public final void commandAction(Command c, Displayable d) {
        App.closeScreen();

        if (c.getLabel().equals(Strings.getOkLabel())) {
            new Thread(new SessionRunner(this)).start();
        }
        if (c.getLabel().equals(Strings.getCancelLabel())) {
            stopCapture();
        }
    }
}

/*
 * Shows the startup splash and steps the startup sequence forward, driven by a shared frame
 * counter. Each updateLayout call refreshes the canvas size, runs App setup once, and after enough
 * calls switches MainCanvas to phase 1. paintSplash clears the screen to white and draws only
 * while the counter is below 41.
 */
import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
{	 
	private static Image splash;
	private static int frame;
	static
	{ 
		// Loaded once when the class initialises; on IOException splash stays null and the
		// fallback drawing is used.
		try
		{
			splash = Image.createImage("/vta.png");
		}
		catch (IOException ex)
		{
		
		}
	}
	public static void paintSplash(Graphics g)
	{   
	    g.setColor(0xFFFFFF);
	    g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
	    g.setFont(TextUtil.font);
		if (SplashScreen.frame < 41)
		{
	        if (splash != null)
	    	{
	            g.drawImage(SplashScreen.splash, MainCanvas.width >> 1, MainCanvas.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
	    	}
	    	else
	    	{
	    		// Fallback when the image failed to load: the logo slightly above centre with a
	    		// grey version string below it.
	    		g.drawImage(MainMenuScreen.logo, MainCanvas.width >> 1, (MainCanvas.height >> 1) - 10, Graphics.HCENTER | Graphics.VCENTER); 	
	    		g.setColor(0xAAAAAA);  
	            g.drawString("Ver.0.601", MainCanvas.width >> 1, (MainCanvas.height >> 1) + 5, Graphics.HCENTER | Graphics.TOP);
	    	}
		}
	}
	public static void updateLayout()
	{
		MainCanvas.width = ((Displayable) MainCanvas.displayable).getWidth();
		MainCanvas.height = ((Displayable) MainCanvas.displayable).getHeight();
		// frame is tested before it is incremented, so setUp runs on the 36th call (frame 35).
		// Phase 1 is set on the 42nd call and every call after it.
		if (SplashScreen.frame == 35)
		{
			App.getApp().setUp(MainCanvas.width, MainCanvas.height); 
		}   
        if (SplashScreen.frame >= 41)
        {
        	MainCanvas.phase = 1;
        }
        frame++;
	} 	
}

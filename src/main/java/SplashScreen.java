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
	    g.fillRect(0, 0, Display2.width, Display2.height);
	    g.setFont(TextUtil2.font);
		if (SplashScreen.frame < 41)
		{
	        if (splash != null)
	    	{
	            g.drawImage(SplashScreen.splash, Display2.width >> 1, Display2.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
	    	}
	    	else
	    	{
	    		g.drawImage(MainMenuScreen.logo, Display2.width >> 1, (Display2.height >> 1) - 10, Graphics.HCENTER | Graphics.VCENTER); 	
	    		g.setColor(0xAAAAAA);  
	            g.drawString("Ver.0.601", Display2.width >> 1, (Display2.height >> 1) + 5, Graphics.HCENTER | Graphics.TOP);
	    	}
		}
	}
	public static void updateLayout()
	{
		Display2.width = ((Displayable) Display2.displayable).getWidth();
		Display2.height = ((Displayable) Display2.displayable).getHeight();
		if (SplashScreen.frame == 35)
		{
			App.getApp().onResize(Display2.width, Display2.height); 
		}   
        if (SplashScreen.frame >= 41)
        {
        	Display2.phase = 1;
        }
        frame++;
	} 	
}

final class ModeZeroCallback implements Action 
{ 
	ModeZeroCallback(App app)
	{	
	}
	public final void run() 
	{
		Strings.language = 0;
		ViTalk.saveLanguage(0);
		App.getApp().restart();
	}
}

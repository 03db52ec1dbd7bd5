final class ModeTwoCallback implements Action
{ 
	ModeTwoCallback(App app)
	{	
	}
	public final void run() 
	{
		Strings.language = 2;
		ViTalk.saveLanguage(2);
		App.getApp().restart();
	}
}

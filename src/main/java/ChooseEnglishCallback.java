/**
 * Stores language 0 in Strings, persists it through ViTalk, then restarts App.
 */
final class ChooseEnglishCallback implements Action 
{ 
	ChooseEnglishCallback(App app)
	{	
	}
	public final void run() 
	{
		Strings.language = 0;
		ViTalk.saveLanguage(0);
		App.getApp().restart();
	}
}

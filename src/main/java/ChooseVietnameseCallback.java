/**
 * Stores language 2 in Strings, persists it through ViTalk, then restarts App.
 */
final class ChooseVietnameseCallback implements Action
{ 
	ChooseVietnameseCallback(App app)
	{	
	}
	public final void run() 
	{
		Strings.language = 2;
		ViTalk.saveLanguage(2);
		App.getApp().restart();
	}
}

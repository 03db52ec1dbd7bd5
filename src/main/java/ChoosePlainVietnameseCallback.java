/**
 * Stores language 1 in Strings, persists it through ViTalk, then restarts App.
 */
final class ChoosePlainVietnameseCallback implements Action   
{ 
	ChoosePlainVietnameseCallback(App app)
	{	 
	}
	public final void run() 
	{
		Strings.language = 1;
		ViTalk.saveLanguage(1);
		App.getApp().restart();
	}
}

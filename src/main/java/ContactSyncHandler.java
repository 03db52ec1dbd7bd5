public final class ContactSyncHandler extends PacketHandler 
{
    private static ContactSyncHandler instance = null;
    private static ProtocolListener link;
    public ContactSyncHandler()
    {

    }
    public final void onConnected() 
    {
		ContactSyncHandler.link.onDatingListConnected(); 
    }
    public final void onClosed() 
    {
    	ContactSyncHandler.link.onDatingListClosed();	
    }
    protected final void dispatch(Packet packet, int subtype) 
    {
        switch (subtype)
        {
        	case 8:
        		String name = MenuItem.readString(packet);
        		String phone = MenuItem.readString(packet);
        		ContactSyncHandler.link.onContactDetails(name, phone);
        		break;
        	case 12:
        		break;
        	case 15:
        		String message = MenuItem.readString(packet);
        		int somenum = MenuItem.readInt(packet);
        		ContactSyncHandler.link.onServerMessage(message);
        		break;
        	case 6:
        		System.out.println("DATINGLIST SIZE " + packet.getStream().getData().length);
				int limit = packet.getStream().getData().length;
				ItemTree tree = new ItemTree();
				int nc = MenuItem.readInt(packet);
				if (nc < 0 || nc > limit) return;
				for(int i = 0; i < nc; i++)
				{
					String gn = MenuItem.readString(packet);
					ItemGroup ig = new ItemGroup(gn);
					int nc1 = MenuItem.readInt(packet);
					if (nc1 < 0 || nc1 > limit) return;
					//считываем элементы, соответствующие группе
					for(int m = 0; m < nc1; m++)
					{
						String cname = MenuItem.readString(packet);
						int l = MenuItem.readInt(packet);
						String sn = TextUtil.normalize(MenuItem.readString(packet));
						String email = MenuItem.readString(packet);
						String cn = TextUtil.normalize(MenuItem.readString(packet));
						String prn = MenuItem.readString(packet);
						ig.addItem(new Contact(cname, cn,1, sn, new int[0], 0, 0)); 
					}
					tree.addNode(ig);					
				}
				for(int i = 0; i < nc; i++)
				{
					ItemGroup ig = (ItemGroup)tree.items.elementAt(i);
					int cs = ig.items.size();
					for(int m = 0; m < cs; m++)
					{
						Contact c = (Contact)ig.items.elementAt(m);
						int m1 = MenuItem.readInt(packet);
						if (m1 < 0 || m1 > limit) return;
						int[] msi = new int[m1];
						for(int m2 = 0; m2< m1; m2++)
						{
							int m20 = MenuItem.readInt(packet);
							msi[m2] = m20;
						}
						c.groupIds = msi;
					}
				}
				for(int i = 0; i < nc; i++)
				{
					ItemGroup ig = (ItemGroup)tree.items.elementAt(i);
					int cs = ig.items.size();
					for(int m = 0; m < cs; m++)
					{
						Contact c = (Contact)ig.items.elementAt(m);
						c.status = packet.getStream().readValue();
						c.statusText = MenuItem.readString(packet);
						c.rank = MenuItem.readInt(packet);
						c.color = MenuItem.readInt(packet);
						c.mode = packet.getStream().readValue();
						c.level = packet.getStream().readValue();
						c.option = packet.getStream().readValue();
						c.avatar = packet.getStream().readValue();
						c.score = MenuItem.readInt(packet);
						c.weight = MenuItem.readInt(packet);
					}
				}
	    		ContactSyncHandler.link.setDatingList(tree);
	    		break;
        }
    }
    public static ContactSyncHandler getInstance()
    {
        if (ContactSyncHandler.instance == null)
        {
        	ContactSyncHandler.instance = new ContactSyncHandler();   
        }
        return ContactSyncHandler.instance;
    }
    public static void setLink(ProtocolListener ph)
    {
    	ContactSyncHandler.link = ph;
    }
	public final void onError() 
	{		
	}
}

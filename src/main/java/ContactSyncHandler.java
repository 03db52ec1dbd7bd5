/**
 * Decodes incoming packets by type code and forwards their contents to one static
 * ProtocolListener, and also relays connection open and close events to it. getInstance lazily
 * creates a single shared handler. onConnected, onClosed and packet types 6, 8 and 15 all
 * dereference link, so setLink must be called first. Type 6 carries a grouped contact list that is
 * read in three ordered passes over the same stream. It is handed over as one ItemTree only after
 * all three passes finish.
 */
public final class ContactSyncHandler extends PacketHandler 
{
    private static ContactSyncHandler instance = null;
    /**
     * Receives every decoded result; it is static, so every instance shares it.
     */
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
    protected final void dispatch(Packet packet, int type) 
    {
        switch (type)
        {
        	// Contact details arrive as a name string followed by a phone string.
        	case 8:
        		String name = MenuItem.readString(packet);
        		String phone = MenuItem.readString(packet);
        		ContactSyncHandler.link.onContactDetails(name, phone);
        		break;
        	case 12:
        		break;
        	// A server notice is a message string followed by an int; only the message is passed
        	// to link.
        	case 15:
        		String message = MenuItem.readString(packet);
        		int code = MenuItem.readInt(packet);
        		ContactSyncHandler.link.onServerMessage(message);
        		break;
        	case 6:
        		System.out.println("DATINGLIST SIZE " + packet.getStream().getData().length);
				// Each count read below is rejected when negative or larger than the packet's byte
				// length. Rejection returns at once, and setDatingList is not called.
				int limit = packet.getStream().getData().length;
				ItemTree tree = new ItemTree();
				int groupCount = MenuItem.readInt(packet);
				if (groupCount < 0 || groupCount > limit) return;
				// Pass one reads each group's name, its contact count and each contact's base
				// record, building groups in stream order.
				for(int i = 0; i < groupCount; i++)
				{
					String groupName = MenuItem.readString(packet);
					ItemGroup group = new ItemGroup(groupName);
					int contactCount = MenuItem.readInt(packet);
					if (contactCount < 0 || contactCount > limit) return;
					//считываем элементы, соответствующие группе
					for(int m = 0; m < contactCount; m++)
					{
						String contactName = MenuItem.readString(packet);
						int l = MenuItem.readInt(packet);
						String statusText = TextUtil.normalize(MenuItem.readString(packet));
						String email = MenuItem.readString(packet);
						String alias = TextUtil.normalize(MenuItem.readString(packet));
						String prn = MenuItem.readString(packet);
						group.addItem(new Contact(contactName, alias,1, statusText, new int[0], 0, 0)); 
					}
					tree.addNode(group);					
				}
				// Pass two revisits contacts in the same group and contact order, reading one
				// count and then that many group-id ints per contact. For 2 groups of 3 and 1
				// contacts, 4 such lists follow. It relies on tree.items holding groups in the
				// order they were added.
				for(int i = 0; i < groupCount; i++)
				{
					ItemGroup group = (ItemGroup)tree.items.elementAt(i);
					int contactCount = group.items.size();
					for(int m = 0; m < contactCount; m++)
					{
						Contact c = (Contact)group.items.elementAt(m);
						int groupIdCount = MenuItem.readInt(packet);
						if (groupIdCount < 0 || groupIdCount > limit) return;
						int[] groupIds = new int[groupIdCount];
						for(int m2 = 0; m2< groupIdCount; m2++)
						{
							groupIds[m2] = MenuItem.readInt(packet);
						}
						c.groupIds = groupIds;
					}
				}
				// Pass three reads a fixed status block per contact in the same order. The stream
				// must follow this field sequence exactly, because nothing marks record
				// boundaries.
				for(int i = 0; i < groupCount; i++)
				{
					ItemGroup group = (ItemGroup)tree.items.elementAt(i);
					int contactCount = group.items.size();
					for(int m = 0; m < contactCount; m++)
					{
						Contact c = (Contact)group.items.elementAt(m);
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
	    		// The listener gets the tree only after all three passes complete.
	    		ContactSyncHandler.link.setDatingList(tree);
	    		break;
        }
    }
    /**
     * Creates the shared handler on the first call and returns that same object afterwards.
     */
    public static ContactSyncHandler getInstance()
    {
        if (ContactSyncHandler.instance == null)
        {
        	ContactSyncHandler.instance = new ContactSyncHandler();   
        }
        return ContactSyncHandler.instance;
    }
    /**
     * Must run before any connection callback or dispatch reaches link.
     */
    public static void setLink(ProtocolListener ph)
    {
    	ContactSyncHandler.link = ph;
    }
	public final void onError() 
	{		
	}
}

/**
 * Checked exception with no message or cause, so only its type signals the failure.
 */
public final class PacketException extends Exception
{
	public PacketException()
	{
		super();
	}
}

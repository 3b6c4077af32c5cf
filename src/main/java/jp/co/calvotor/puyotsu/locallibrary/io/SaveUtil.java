package jp.co.calvotor.puyotsu.locallibrary.io;

import java.io.IOException;

/**
 * Moves a {@link Persistable} object's state to and from the bytes of a
 * record.
 */
public final class SaveUtil
{
	private SaveUtil()
	{
	}

	/**
	 * Writes the object's state into the given bytes.
	 *
	 * @return true if the object was written, false if it did not fit
	 */
	public static boolean serialize( Persistable p, byte[] data )
	{
		try
		{
			p.writeTo( new DataWriter( data ) );
			return true;
		}
		catch ( IOException e )
		{
			return false;
		}
	}

	/**
	 * Reads the object's state from the given bytes.
	 *
	 * @return true if the object was read, false if the bytes ran out
	 */
	public static boolean deserialize( Persistable p, byte[] data )
	{
		try
		{
			p.readFrom( new DataReader( data ) );
			return true;
		}
		catch ( IOException e )
		{
			return false;
		}
	}
}

package jp.co.calvotor.puyotsu.locallibrary.io;

import java.io.IOException;

/**
 * Writes bytes in order into a byte array.
 */
public final class DataWriter
{
	//--------------------------------------------------------------------------
	// Members
	//--------------------------------------------------------------------------

	private final byte[] data;
	private int position;

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------

	public DataWriter( byte[] data )
	{
		this.data = data;
		this.position = 0;
	}

	//--------------------------------------------------------------------------
	// Interface
	//--------------------------------------------------------------------------

	/**
	 * Copies the whole array to the next bytes.
	 *
	 * @param b the bytes to write
	 * @throws IOException if the bytes do not fit in the room left
	 */
	public final void write( byte[] b ) throws IOException
	{
		if ( data.length - position < b.length )
		{
			throw new IOException( "no room for " + b.length + " bytes" );
		}

		System.arraycopy( b, 0, data, position, b.length );
		position += b.length;
	}
}

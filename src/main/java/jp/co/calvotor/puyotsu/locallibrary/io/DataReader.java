package jp.co.calvotor.puyotsu.locallibrary.io;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads bytes in order from a byte array.
 */
public final class DataReader
{
	//--------------------------------------------------------------------------
	// Members
	//--------------------------------------------------------------------------

	private final byte[] data;
	private int position;

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------

	public DataReader( byte[] data )
	{
		this.data = data;
		this.position = 0;
	}

	//--------------------------------------------------------------------------
	// Interface
	//--------------------------------------------------------------------------

	/**
	 * Fills the whole array with the next bytes.
	 *
	 * @param b the array to fill
	 * @throws EOFException if fewer bytes remain than the array holds; the
	 * array is left untouched then
	 */
	public final void read( byte[] b ) throws IOException
	{
		if ( data.length - position < b.length )
		{
			throw new EOFException();
		}

		System.arraycopy( data, position, b, 0, b.length );
		position += b.length;
	}
}

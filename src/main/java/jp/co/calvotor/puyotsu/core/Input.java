package jp.co.calvotor.puyotsu.core;

import jp.co.calvotor.puyotsu.locallibrary.cursor.InputSource;

/**
 * The player's keys. The device that reads them is absent: whoever runs the
 * frames hands the pressed keys in once a frame with {@link #update}.
 */
public final class Input implements InputSource
{
	//--------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------

	// key bits
	public static final int KEY_UP =		0x0001;
	public static final int KEY_DOWN =		0x0002;
	public static final int KEY_SELECT =	0x0004;
	public static final int KEY_NUM2 =		0x0010;
	public static final int KEY_NUM5 =		0x0020;
	public static final int KEY_NUM8 =		0x0040;

	// the keys of each controller mode, indexed by the mode
	private static final int[] upKeys = { KEY_NUM2, KEY_UP };
	private static final int[] downKeys = { KEY_NUM8, KEY_DOWN };
	private static final int[] fireKeys = { KEY_NUM5, KEY_SELECT };

	//--------------------------------------------------------------------------
	// Members
	//--------------------------------------------------------------------------

	private int mode = 1;
	private int keys;
	private int prevKeys;

	//--------------------------------------------------------------------------
	// Interface
	//--------------------------------------------------------------------------

	/**
	 * Takes the keys pressed in this frame.
	 *
	 * @param keys the key bits pressed
	 */
	public final void update( int keys )
	{
		this.prevKeys = this.keys;
		this.keys = keys;
	}

	/**
	 * Sets the controller mode: 1 reads the direction keys and the select
	 * key, 0 the number keys 2, 8 and 5.
	 *
	 * @param reset true to clear the keys held so far
	 */
	public final void setMode( int mode, boolean reset )
	{
		this.mode = mode;

		if ( reset )
		{
			keys = 0;
			prevKeys = 0;
		}
	}

	/**
	 * Returns 1 for the down key, -1 for the up key, 0 for neither or both.
	 */
	private int direction( int pressed )
	{
		return ( ( pressed & downKeys[ mode ] ) != 0 ? 1 : 0 )
			- ( ( pressed & upKeys[ mode ] ) != 0 ? 1 : 0 );
	}

	//--------------------------------------------------------------------------
	// InputSource Implementation
	//--------------------------------------------------------------------------

	@Override
	public final boolean isFireDown()
	{
		return ( keys & fireKeys[ mode ] ) != 0;
	}

	@Override
	public final boolean isFireTriggered()
	{
		return ( keys & ~prevKeys & fireKeys[ mode ] ) != 0;
	}

	@Override
	public final int getMoveDelta()
	{
		return direction( keys );
	}

	@Override
	public final int getMoveTrigger()
	{
		return direction( keys & ~prevKeys );
	}

	@Override
	public final boolean isMoveAllowed()
	{
		return !isFireDown();
	}
}

package jp.co.calvotor.puyotsu.core;

/**
 * Stand-in for the sound volume: the sound device is absent, so this only
 * keeps the level it was told.
 */
public final class Volume
{
	private float level;

	public final void set( float level )
	{
		this.level = level;
	}

	public final float get()
	{
		return level;
	}
}

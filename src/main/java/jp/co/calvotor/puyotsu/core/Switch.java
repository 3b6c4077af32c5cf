package jp.co.calvotor.puyotsu.core;

/**
 * Stand-in for a sound channel's on/off switch: the sound device is absent,
 * so this only keeps the value it was told.
 */
public final class Switch
{
	private boolean on;

	public final void set( boolean on )
	{
		this.on = on;
	}

	public final boolean isOn()
	{
		return on;
	}
}

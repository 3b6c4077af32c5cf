package jp.co.calvotor.puyotsu.game;

/**
 * A player, as the score counter sees it.
 */
public final class Player
{
	public final int id;

	public int flags;

	public final Scoring scoring = new Scoring();

	public final PlayerState state = new PlayerState();

	public final Power power = new Power();

	public Player( int id )
	{
		this.id = id;
	}

	/**
	 * Returns true if any bit of the flag is set.
	 *
	 * @param flag the bits to test
	 * @return true if any bit of the flag is set
	 */
	public final boolean hasFlag( int flag )
	{
		return ( flags & flag ) != 0;
	}
}

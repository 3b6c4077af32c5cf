package jp.co.calvotor.puyotsu.game;

/**
 * The player's state that the scoring reads.
 */
public final class PlayerState
{
	/**
	 * Set to score from the alternate column of the power table.
	 */
	public boolean alternate;
}

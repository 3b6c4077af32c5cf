package jp.co.calvotor.puyotsu.game;

/**
 * The chain link being scored and the table its multiplier comes from.
 */
public final class Scoring
{
	/**
	 * The chain link being scored, 1 for the first.
	 */
	public int level;

	/**
	 * The percent added to the multiplier.
	 */
	public int rateBonus;

	/**
	 * The multiplier entry of each link, in 5-bit fixed point; column 1 is
	 * read while the player's state is alternate.
	 */
	public int[][] powerTable = new int[ 24 ][ 2 ];

	public Scoring()
	{
		for ( int link = 1; link <= 24; link++ )
		{
			powerTable[ link - 1 ][ 0 ] = ( link <= 3 ? 8 * ( link - 1 ) : 32 * ( link - 3 ) ) * 32;
			powerTable[ link - 1 ][ 1 ] = ( link == 1 ? 0 : link <= 8 ? 8 << ( link - 2 ) : 999 ) * 32;
		}
	}
}

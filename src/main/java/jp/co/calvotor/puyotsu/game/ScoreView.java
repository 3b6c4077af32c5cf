package jp.co.calvotor.puyotsu.game;

/**
 * Stand-in for the on-screen score display: there is no renderer here, so
 * this only keeps what it was last told for players 0 and 1.
 */
public final class ScoreView
{
	public int[] score = new int[ 2 ];

	public int[] chainPoints = new int[ 2 ];

	public int[] chainRate = new int[ 2 ];

	public int[] animation = new int[ 2 ];

	public final void setScore( int player, int score )
	{
		this.score[ player ] = score;
	}

	public final void showChain( int player, int points, int rate )
	{
		this.chainPoints[ player ] = points;
		this.chainRate[ player ] = rate;
	}

	public final void startAnimation( int player, int animation )
	{
		this.animation[ player ] = animation;
	}
}

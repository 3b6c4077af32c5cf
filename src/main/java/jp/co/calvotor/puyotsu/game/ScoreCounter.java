package jp.co.calvotor.puyotsu.game;

import jp.co.calvotor.puyotsu.core.Game;

/**
 * Per-player score made of a pending part and a settled part, plus a stored value split the same
 * way; each change to the score is pushed to Game.scoreView.
 */
public final class ScoreCounter
{

	//------------------------------------------------------------------------
	// Variables
	//------------------------------------------------------------------------

	public int slot;

	/**
	 * The sum of the gains computed by {@link #computeGain}.
	 */
	public int accumulated;

	/**
	 * Added to the base value when the points of a gain are computed.
	 */
	public int bonus;

	/**
	 * The points of the last computed gain, capped at 9990.
	 */
	public int points;

	/**
	 * The base value from which the points of a gain are computed.
	 */
	public int baseValue;

	/**
	 * The score added by the last computed gain.
	 */
	public int lastGain;

	/**
	 * The score added since the last settle.
	 */
	private int current;

	/**
	 * The score settled so far.
	 */
	private int carried;

	private int target;

	/**
	 * A value capped at 999.
	 */
	private int limit;

	public int stock;

	public int mark;

	/**
	 * The score multiplier, a fixed point value with 5 fraction bits.
	 */
	public int multiplier;

	public int combo;

	public boolean active;

	public int scratch;

	public int reserved;

	/**
	 * The lowest value of the target; also added to the level when the
	 * multiplier is looked up.
	 */
	public int minLevel;

	public int[] sums;

	public int[] counts;

	private Player owner;

	/**
	 * The stored value settled so far.
	 */
	private int stored;

	/**
	 * The stored value collected since the last settle.
	 */
	private int pendingStored;

	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------

	/**
	 * Creates a scorecounter associated with the specified player.
	 */
	public ScoreCounter( Player owner )
	{
		this.owner = owner;
		this.sums = new int[ 6 ];
		this.counts = new int[ 6 ];
	}

	//------------------------------------------------------------------------
	// State
	//------------------------------------------------------------------------

	/**
	 * Resets the counter fields; the settled score, the settled stored
	 * value and the target are kept.
	 */
	public final void reset()
	{
		this.current = 0;
		this.slot = 0;
		this.accumulated = 0;
		this.multiplier = 0;
		this.points = 0;
		this.baseValue = 0;

		for ( int i = 0; i < 6; i++ )
		{
			sums[ i ] = 0;
			counts[ i ] = 0;
		}

		this.bonus = 0;
		this.lastGain = 0;
		this.scratch = 0;
		this.reserved = 0;
		this.minLevel = 0;
		this.combo = 0;
		this.active = false;
		this.stock = 0;
		this.mark = 0;
		this.limit = 0;
		this.pendingStored = 0;
	}
	
	/**
	 * Moves the pending score and the given amount to the settled score,
	 * and the pending stored value to the settled stored value, which is
	 * capped at 9999.
	 */
	public final void settle( int chainAddCounter )
	{
		final long sum = ( long ) carried + current + chainAddCounter;

		if ( Integer.MAX_VALUE < sum )
		{
			this.carried = Integer.MAX_VALUE;
		}
		else
		{
			this.carried = ( int ) sum;
		}

		// Cleared after folding into carried and before the view update, or the shown total would
		// count it twice.
		current = 0;

		// set score
		Game.scoreView.setScore( owner.id, getClampedTotal() );

		int storedSum = stored + pendingStored;

		if ( 9999 < storedSum )
		{
			this.stored = 9999;
		}
		else
		{
			this.stored = storedSum;
		}

		this.pendingStored = 0;
	}

	/**
	 * Resets the pending score, the settled score and the stored value to 0.
	 *
	 * @param isPlay <code>true</code> to reset the target as well
	 */
	public final void resetAll( boolean isPlay )
	{
		current = 0;
		carried = 0;
		stored = 0;

		if ( isPlay )
		{
			target = 0;
		}
		
		// set score
		Game.scoreView.setScore( owner.id, getClampedTotal() );
	}
	
	/**
	 * Retrieves the score added since the last settle.
	 *
	 * @return the score added since the last settle
	 */
	public final int getPending()
	{
		return current;
	}

	/**
	 * Adds an amount to the pending score, capped at Integer.MAX_VALUE.
	 *
	 * @param amount the amount the pending score should be increased by.
	 */
	public final void addPending( int amount )
	{
		// Comparing against the headroom keeps the check itself from overflowing: with current at
		// MAX_VALUE - 5, adding 10 pins it at MAX_VALUE.
		if ( Integer.MAX_VALUE - current < amount )
		{
			this.current = Integer.MAX_VALUE;
		}
		else
		{
			this.current += amount;
		}

		// set score
		Game.scoreView.setScore( owner.id, getClampedTotal() );
	}

	/**
	 * Returns the truncated total score, by setting the maximum to 99999999.
	 *
	 * @return the truncated total score, by setting the maximum to 99999999
	 */
	public final int getClampedTotal()
	{
		int total = getTotal();

		// Caps only what is shown; getTotal can exceed 99999999.
		return ( total > 99999999 ? 99999999 : total );
	}

	/**
	 * Sets the limit, capped at 999.
	 *
	 * @param limit the value to set the limit to.
	 */
	public final void setLimit( int limit )
	{
		this.limit = limit;

		if ( this.limit > 999 )
		{
			this.limit = 999;
		}
	}
	
	/**
	 * Returns the untruncated total score.
	 *
	 * @return the untruncated total score
	 */
	public final int getTotal()
	{
		final long sum = ( long ) current + carried;

		if ( Integer.MAX_VALUE < sum )
		{
			return Integer.MAX_VALUE;
		}
		else
		{
			return ( int ) sum;
		}
	}

	/**
	 * Sets the target.
	 *
	 * @param target the value to set the target to. Negative values have no effect.
	 */
	public final void setTarget( int target )
	{
		if ( target >= 0 )
		{
			this.target = target;
		}
	}

	/**
	 * Returns the stored value, capped at 9999.
	 *
	 * @return the stored value
	 */
	public final int getStored()
	{
		// Only the returned sum is capped; each part alone stays at most 9999.
		final int sum = stored + pendingStored;

		if ( 9999 < sum )
		{
			return 9999;
		}
		else
		{
			return sum;
		}
	}

	/**
	 * Retrieves the limit.
	 *
	 * @return the limit
	 */
	public final int getLimit()
	{
		return limit;
	}
	
	/**
	 * Retrieves the stored value collected since the last settle.
	 *
	 * @return the stored value collected since the last settle
	 */
	public final int getPendingStored()
	{
		return pendingStored;
	}

	/**
	 * Raises the target to at least minLevel; a higher target is kept.
	 */
	public final void raiseMinimum()
	{
		if ( target < minLevel )
		{
			target = minLevel;
		}
	}

	/**
	 * Returns the target.
	 *
	 * @return the target
	 */
	public final int getTarget()
	{
		return target;
	}
	
	//------------------------------------------------------------------------
	// Updating
	//------------------------------------------------------------------------

	/**
	 * Computes the multiplier and the points of a gain, adds the gain to
	 * the pending score and the base value to the pending stored value.
	 */
	public final void computeGain()
	{
		// determine the table row
		int id = owner.scoring.level + minLevel;

		// Row id - 1 is read, so level plus minLevel must be at least 1; sums above 24 use the
		// last row.
		if ( id > 24 )
		{
			id = 24;
		}

		// update the multiplier
		multiplier <<= 5;
		// The old multiplier is shifted up 5 more bits before the entry is added. Starting from 0
		// with an entry of 64 and a rateBonus of 50: 64 * 150 / 100 = 96, which is 3.0.
		multiplier += owner.scoring.powerTable[ id - 1 ][ owner.state.alternate ? 1 : 0 ];
		multiplier = multiplier * ( 100 + owner.scoring.rateBonus ) / 100;

		// 31968 is 999 * 32 and 32 is 1.0 in this 5-bit fixed point.
		if ( multiplier > 31968 )
		{
			multiplier = 31968;
		}

		else if ( multiplier < 32 )
		{
			multiplier = 32;
		}
		
		// update the points
		if ( owner.hasFlag( 65536 ) )
		{
			// With flag 65536 set, the bonus is ignored and the base value is scaled by the power
			// factor.
			points = baseValue * 10 * owner.power.factor;
		}
		else
		{
			points = ( baseValue + bonus ) * 10;
		}
		
		if ( points > 9990 )
		{
			points = 9990;
		}

		// Shifting by 5 drops the fraction bits: 200 points at 96 give 200 * 96 >> 5 = 600. The
		// product stays below 2^31, at most 9990 * 31968 = 319360320.
		lastGain = points * multiplier >> 5;

		this.accumulated += lastGain;

		addPending( lastGain );

		// Takes the raw base value, without the bonus or the factor.
		pendingStored += baseValue;

		if ( pendingStored > 9999 )
		{
			pendingStored = 9999;
		}
	}

	/**
	 * Passes the points and the integer part of the multiplier to the
	 * score view and starts its display.
	 */
	public final void flush()
	{
		Game.scoreView.showChain( owner.id, points, multiplier >> 5 );

		Game.scoreView.startAnimation( owner.id, 2 );
	}
}

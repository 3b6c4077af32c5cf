/*
 * Checks the score counter for player 0 against worked numbers. The expected gains fit the base
 * times 10 times a multiplier read from the player's Scoring power table, where each entry is
 * stored times 32. Each test builds its own player and counter, but all of them share the static
 * Game.scoreView, so view assertions read slot 0.
 */
package jp.co.calvotor.puyotsu.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jp.co.calvotor.puyotsu.core.Game;

public class ScoreCounterTest
{
	private final Player player = new Player( 0 );
	private final ScoreCounter counter = new ScoreCounter( player );

	/**
	 * Scores one chain link as the caller does and returns the gain.
	 */
	private int link( int level, int blocks )
	{
		player.scoring.level = level;
		counter.baseValue = blocks;
		// The multiplier is reset before each link because computeGain leaves its own fixed-point
		// result in this field, such as 31968 in the cap test.
		counter.multiplier = 0;
		counter.computeGain();
		return counter.lastGain;
	}

	//--------------------------------------------------------------------------
	// Ordinary Use
	//--------------------------------------------------------------------------

	@Test
	public void scoresChainLinksAndShowsThem()
	{
		assertEquals( 40, link( 1, 4 ) );
		// Level 2 reads the entry 8 × 32, which is 8.0, so 4 blocks give 40 × 8 = 320. Level 1's
		// entry is 0, yet its gain is still the plain base of 40.
		assertEquals( 320, link( 2, 4 ) );
		counter.flush();

		// 360 is 40 + 320. The chain shown is the last link's base of 40 and its rate of 8, and
		// the animation is 2 after two links.
		assertEquals( 360, Game.scoreView.score[ 0 ] );
		assertEquals( 40, Game.scoreView.chainPoints[ 0 ] );
		assertEquals( 8, Game.scoreView.chainRate[ 0 ] );
		assertEquals( 2, Game.scoreView.animation[ 0 ] );
	}

	@Test
	public void keepsTheTotalAcrossSettles()
	{
		counter.addPending( 100 );
		counter.settle( 50 );
		assertEquals( 0, counter.getPending() );
		assertEquals( 150, counter.getTotal() );

		counter.addPending( 100000000 );
		// The view caps the shown score at eight nines, while the total keeps the full 100000150.
		assertEquals( 99999999, Game.scoreView.score[ 0 ] );
		assertEquals( 100000150, counter.getTotal() );

		// reset drops the pending score and keeps the settled one
		counter.reset();
		assertEquals( 150, counter.getTotal() );
		counter.resetAll( false );
		assertEquals( 0, counter.getTotal() );
		assertEquals( 0, Game.scoreView.score[ 0 ] );
	}

	@Test
	public void keepsTargetAndLimit()
	{
		counter.setTarget( 7 );
		counter.setTarget( -1 );
		assertEquals( 7, counter.getTarget() );

		counter.minLevel = 5;
		counter.raiseMinimum();
		assertEquals( 7, counter.getTarget() );
		counter.minLevel = 9;
		// raiseMinimum lifts the target to minLevel only when minLevel is higher: 5 left the
		// target at 7, and 9 replaces it.
		counter.raiseMinimum();
		assertEquals( 9, counter.getTarget() );

		counter.setLimit( 1000 );
		assertEquals( 999, counter.getLimit() );

		counter.resetAll( false );
		assertEquals( 9, counter.getTarget() );
		counter.resetAll( true );
		assertEquals( 0, counter.getTarget() );
	}

	//--------------------------------------------------------------------------
	// Edge Cases
	//--------------------------------------------------------------------------

	@Test
	public void multiplierFollowsTableBonusAndCaps()
	{
		// the caller's whole-number multiplier is added to the table entry
		player.scoring.level = 1;
		counter.baseValue = 4;
		counter.multiplier = 2;
		counter.computeGain();
		assertEquals( 80, counter.lastGain );

		player.scoring.rateBonus = 50;
		// Level 3 reads 16.0, and a 50 percent bonus makes it 24.0, so the gain is 40 × 24 = 960.
		assertEquals( 960, link( 3, 4 ) );
		player.scoring.rateBonus = 0;

		// links past row 24 read the last row: 672.0
		assertEquals( 40 * 672, link( 30, 4 ) );

		player.state.alternate = true;
		// Column 1 holds 8 << 6 = 512 at level 8, and 999 from level 9 on.
		assertEquals( 40 * 512, link( 8, 4 ) );
		assertEquals( 40 * 999, link( 9, 4 ) );

		// the multiplier is capped at 999.0 and the points at 9990
		player.scoring.level = 9;
		counter.multiplier = 1;
		counter.baseValue = 1000;
		counter.computeGain();
		// 999 + 1 is capped back to 999.0, which is stored as 999 × 32 = 31968.
		assertEquals( 31968, counter.multiplier );
		assertEquals( 9990, counter.points );
	}

	@Test
	public void powerFlagScalesBaseAndIgnoresBonus()
	{
		player.flags = 65536;
		player.power.factor = 3;
		counter.bonus = 5;
		// With the flag set, 120 is 4 blocks × factor 3 × 10, with the bonus of 5 unused. Without
		// the flag, 90 is (4 + 5) × 10.
		assertEquals( 120, link( 1, 4 ) );

		player.flags = 0;
		assertEquals( 90, link( 1, 4 ) );
	}

	@Test
	public void storedValueIsCappedWhenSettled()
	{
		link( 1, 6000 );
		counter.settle( 0 );
		assertEquals( 6000, counter.getStored() );
		link( 1, 6000 );
		// The second 6000 waits as pending until settle, which caps the stored sum of 12000 at
		// 9999.
		assertEquals( 6000, counter.getPendingStored() );
		counter.settle( 0 );
		assertEquals( 9999, counter.getStored() );
		assertEquals( 0, counter.getPendingStored() );
	}

	@Test
	public void totalPastIntegerRangeIsPinned()
	{
		counter.addPending( Integer.MAX_VALUE );
		counter.settle( 0 );
		counter.addPending( 10 );
		// The settled total already sits at Integer.MAX_VALUE, so adding more leaves it pinned
		// there rather than turning negative.
		assertEquals( Integer.MAX_VALUE, counter.getTotal() );

		counter.settle( 10 );
		assertEquals( Integer.MAX_VALUE, counter.getTotal() );
		assertEquals( 99999999, Game.scoreView.score[ 0 ] );
	}
}

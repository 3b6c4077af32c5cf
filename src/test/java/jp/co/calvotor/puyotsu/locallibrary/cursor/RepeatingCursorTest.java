/*
 * Checks RepeatingCursor by feeding key masks through the shared Game.input one frame at a time
 * and reading the state each update returns. The constructor takes the option count, the start
 * index, the wrap mode and the input, and setDelays takes three frame counts. Keys are cleared
 * before each test because Game.input is static and still holds the previous test's last two
 * frames.
 */
package jp.co.calvotor.puyotsu.locallibrary.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import jp.co.calvotor.puyotsu.core.Game;
import jp.co.calvotor.puyotsu.core.Input;

public class RepeatingCursorTest
{
	/**
	 * The state the cursor reports once a confirm has run its course; the tests compare it as a
	 * whole value.
	 */
	private static final int MOVING = 0x10003;

	@Before
	public void clearKeys()
	{
		Game.input.setMode( 1, true );
	}

	/**
	 * Hands one frame's keys to the input and updates the cursor.
	 */
	private static int frame( Cursor cursor, int keys )
	{
		// The input is updated first, so the cursor sees this frame's keys and compares them with
		// the last frame's.
		Game.input.update( keys );
		return cursor.update( false );
	}

	//--------------------------------------------------------------------------
	// Ordinary Use
	//--------------------------------------------------------------------------

	@Test
	public void movesThroughTheMenu()
	{
		RepeatingCursor cursor = new RepeatingCursor( 3, 1, 1, Game.input );
		assertTrue( cursor.hasChanged() );

		frame( cursor, Input.KEY_DOWN );
		assertEquals( 2, cursor.getIndex() );
		assertTrue( cursor.hasChanged() );
		frame( cursor, Input.KEY_DOWN );
		// Wrap mode 1 takes down from the last of 3 options to 0, and up takes 0 back to 2.
		assertEquals( 0, cursor.getIndex() );
		frame( cursor, Input.KEY_UP );
		assertEquals( 2, cursor.getIndex() );

		// both directions at once cancel out
		frame( cursor, Input.KEY_UP | Input.KEY_DOWN );
		assertEquals( 2, cursor.getIndex() );
		assertFalse( cursor.hasChanged() );

		// fire held since the last frame neither confirms nor moves
		Game.input.update( Input.KEY_SELECT );
		assertEquals( 0, frame( cursor, Input.KEY_SELECT | Input.KEY_DOWN ) );
		assertEquals( 2, cursor.getIndex() );
	}

	@Test
	public void confirmsWithFire()
	{
		RepeatingCursor cursor = new RepeatingCursor( 3, 0, 1, Game.input );
		cursor.setDelays( 0, 2, 0 );

		// A select reports 2 on its triggering frame and on the two delay frames, whatever keys
		// follow. After that the cursor reports MOVING and ignores down until update(true) resets
		// it.
		assertEquals( 2, frame( cursor, Input.KEY_SELECT ) );
		assertEquals( 2, frame( cursor, Input.KEY_SELECT ) );
		assertEquals( 2, frame( cursor, 0 ) );
		assertEquals( MOVING, frame( cursor, 0 ) );
		assertEquals( MOVING, frame( cursor, Input.KEY_DOWN ) );
		assertEquals( 0, cursor.getIndex() );

		assertEquals( 0, cursor.update( true ) );
		frame( cursor, Input.KEY_DOWN );
		assertEquals( 1, cursor.getIndex() );
	}

	@Test
	public void movesFromCode()
	{
		RepeatingCursor cursor = new RepeatingCursor( 3, 0, 1, Game.input );
		frame( cursor, 0 );

		// -4 wraps over 3 options to 2, because -4 + 6 = 2.
		cursor.moveTo( -4 );
		assertEquals( 2, cursor.getIndex() );
		assertTrue( cursor.hasChanged() );

		// the update after a move resets and handles no input
		assertEquals( 0, frame( cursor, Input.KEY_DOWN ) );
		assertEquals( 2, cursor.getIndex() );
		assertTrue( cursor.hasChanged() );

		// the current option, or fire held, leaves the cursor where it is
		frame( cursor, 0 );
		// 5 wraps to 2, which is the current option, so nothing changes.
		cursor.moveTo( 5 );
		assertFalse( cursor.hasChanged() );
		frame( cursor, Input.KEY_SELECT );
		cursor.moveTo( 0 );
		assertEquals( 2, cursor.getIndex() );
		assertFalse( cursor.hasChanged() );
	}

	@Test
	public void childTakesOverWhileActive()
	{
		RepeatingCursor child = new RepeatingCursor( 3, 0, 0, Game.input );
		child.setDelays( 1, 0, 0 );
		RepeatingCursor parent = new RepeatingCursor( 3, 0, 0, Game.input );
		// Option 0 of the parent hands the input to the child. The child moves to 1, and its start
		// delay of 1 keeps it reporting 1 for a second frame while the parent stays put.
		parent.setChild( 0, child );

		assertEquals( 1, frame( parent, Input.KEY_DOWN ) );
		assertEquals( 1, frame( parent, Input.KEY_DOWN ) );
		assertEquals( 0, parent.getIndex() );

		// the child goes idle and the parent moves in the same update
		assertEquals( 0, frame( parent, Input.KEY_DOWN ) );
		assertEquals( 1, child.getIndex() );
		assertEquals( 1, parent.getIndex() );
	}

	@Test
	public void startDelayHoldsAfterAMove()
	{
		RepeatingCursor cursor = new RepeatingCursor( 5, 0, 0, Game.input );
		cursor.setDelays( 3, 0, 0 );

		// The moving frame and its 3 delay frames all report 1. The held key moves the cursor
		// again only on the frame after the one that reports 0.
		assertEquals( 1, frame( cursor, Input.KEY_DOWN ) );
		for ( int i = 0; i < 3; i++ )
		{
			assertEquals( 1, frame( cursor, Input.KEY_DOWN ) );
		}
		assertEquals( 0, frame( cursor, Input.KEY_DOWN ) );
		assertEquals( 1, cursor.getIndex() );

		frame( cursor, Input.KEY_DOWN );
		assertEquals( 2, cursor.getIndex() );
	}

	//--------------------------------------------------------------------------
	// Edge Cases
	//--------------------------------------------------------------------------

	@Test
	public void wrapModesClampOrWrap()
	{
		RepeatingCursor clamping = new RepeatingCursor( 3, 0, 0, Game.input );
		// Wrap mode 0 clamps, so up from 0 stays at 0 and reports no change.
		frame( clamping, Input.KEY_UP );
		assertEquals( 0, clamping.getIndex() );
		assertFalse( clamping.hasChanged() );

		// wrap mode 2 wraps on a new press only, and clamps while the key is held
		RepeatingCursor onPress = new RepeatingCursor( 3, 1, 2, Game.input );
		// An empty frame comes first, so the next down is a fresh press.
		frame( onPress, 0 );
		frame( onPress, Input.KEY_DOWN );
		assertEquals( 2, onPress.getIndex() );
		frame( onPress, Input.KEY_DOWN );
		assertEquals( 2, onPress.getIndex() );
		frame( onPress, 0 );
		frame( onPress, Input.KEY_DOWN );
		assertEquals( 0, onPress.getIndex() );
	}
}

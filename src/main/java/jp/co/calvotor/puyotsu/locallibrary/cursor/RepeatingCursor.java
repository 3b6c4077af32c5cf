package jp.co.calvotor.puyotsu.locallibrary.cursor;

/**
 * Provides an implementation of the {@link Cursor} interface that allows
 * scrolling of the menu items through the input of the source device.
 * This can be used by clients that require a single cursor that can navigate
 * up and down a list of items.
 */
public final class RepeatingCursor implements Cursor
{
	//--------------------------------------------------------------------------
	// Constants -- Private
	//--------------------------------------------------------------------------

	private static final int STATE_IDLE =			0x0000;
	/**
	 * Substates are single bits, so any value with one of the low 16 bits set counts as activity
	 * under MASK_STATE.
	 */
	private static final int STATE_INITIAL_DELAY =	0x0001;
	private static final int STATE_RIPPLE =			0x0002;
	private static final int STATE_FAST_RIPPLE =	0x0004;

	/**
	 * Set while the current option's child reports activity; the child's value is returned then,
	 * not this state.
	 */
	private static final int TRANS_CHILD_MOVING =	0x0006;
	// the mask of flags to obtain just the current substate type
	private static final int MASK_STATE =			0xFFFF;

	// the states reached when a delay has elapsed
	private static final int STATE_MOVING =			0x10003;
	/**
	 * No case of the update switch handles these two, so once reached they are returned on every
	 * update until a reset.
	 */
	private static final int STATE_FAST_MOVING =	0x10005;

	//--------------------------------------------------------------------------
	// Members
	//--------------------------------------------------------------------------

	private int size;
	private int index;
	private int prevIndex;
	private int startDelay;
	private int repeatDelay;
	private int fastRepeatDelay;
	private int wrapMode;
	private int state;
	private int stateTicks;
	private boolean pendingReset;
	private Cursor[] children;
	private InputSource source;

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------

	public RepeatingCursor()
	{
		// Leaves no source and a size of 0, so update and moveTo cannot run until those are
		// provided.
		reset();
	}

	/**
	 * prevIndex starts at -1, so hasChanged reports true until the first non-reset update or move.
	 */
	public RepeatingCursor( int size, int defIndex, int wrapMode, InputSource source )
	{
		this.size = size;
		this.children = new Cursor[ size ];
		this.index = defIndex;
		this.prevIndex = -1;
		this.wrapMode = wrapMode;
		this.startDelay = 0;
		this.repeatDelay = 0;
		this.fastRepeatDelay = 0;
		this.source = source;
		this.state = STATE_IDLE;
		this.stateTicks = 0;
		this.pendingReset = false;
	}

	//--------------------------------------------------------------------------
	// State Machine
	//--------------------------------------------------------------------------

	/**
	 * Sets the internal state of the cursor and resets the internal frame
	 * counter to keep track of the current transition's progress.
	 *
	 * @param newState the state to set
	 */
	private void setState( int newState )
	{
		this.state = newState;
		this.stateTicks = 0;
	}

	//--------------------------------------------------------------------------
	// Cursor Implementation
	//--------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 * <p>
	 * A pending reset requested by {@link #moveTo} is handled like a reset
	 * passed by the caller.
	 * </p>
	 * @return the value, as specified by the {@link #update} method.
	 */
	@Override
	public final int update( boolean reset )
	{
		if ( pendingReset )
		{
			pendingReset = false;
			setState( STATE_IDLE );
			reset = true;
		}
		else if ( reset )
		{
			// reset was requested, so set the internal state to the stable state
			setState( STATE_IDLE );
		}

		// only delegate the update call if the current state supports it
		if ( children != null && children[ index ] != null )
		{
			// Only an idle cursor, or one whose child is already active, hands the update to the
			// child; during a delay the child is not updated.
			if ( state == TRANS_CHILD_MOVING || ( state & MASK_STATE ) == 0 )
			{
				int ret = children[ index ].update( reset );
				// An active child's value is passed up as is, and this cursor skips its own input,
				// timer and prevIndex for this update.
				if ( ( ret & MASK_STATE ) != 0 )
				{
					setState( TRANS_CHILD_MOVING );
					return ret;
				}
				else if ( state == TRANS_CHILD_MOVING )
				{
					// The child went idle, so this cursor handles its own input in the same
					// update.
					setState( STATE_IDLE );
				}
			}
		}
		else if ( state == TRANS_CHILD_MOVING )
		{
			setState( STATE_IDLE );
		}

		// prevIndex is not refreshed here, so after moveTo hasChanged stays true through the reset
		// update.
		if ( reset == true )
		{
			// no input is handled in an update that resets the cursor
			return state;
		}

		// advance the state timer and remember the current position
		stateTicks++;
		prevIndex =  index;

		switch ( state )
		{
			case STATE_IDLE:
				if ( source.isFireDown() )
				{
					if ( source.isFireTriggered() )
					{
						// the fire action starts
						setState( STATE_RIPPLE );
						return state;
					}
					break;
				}

				int delta = source.getMoveDelta();
				int trigger = source.getMoveTrigger();

				if ( delta != 0 )
				{
					// Example with size 5: index 1 and delta -3 give -2, which wraps to 3 or
					// clamps to 0; index 4 and delta 2 give 6, which wraps to 1 or clamps to 4.
					int newIndex = index + delta;

					// wrap mode 1 always wraps, wrap mode 2 only wraps on a trigger
					if ( newIndex < 0 )
					{
						// Wrap modes other than 1 and 2 always clamp.
						if ( wrapMode == 1 || ( wrapMode == 2 && trigger != 0 ) )
						{
							// wrap around
							do
							{
								// Repeated so that a delta beyond one size still lands in range:
								// -12 becomes -7, then -2, then 3.
								newIndex += size;
							}
							while( newIndex < 0 );
						}
						else
						{
							// clamp to the first position
							newIndex = 0;
						}
					}
					else if ( newIndex >= size )
					{
						if ( wrapMode == 1 || ( wrapMode == 2 && trigger != 0 ) )
						{
							// wrap around
							newIndex %= size;
						}
						else
						{
							// clamp to the last position
							newIndex = size - 1;
						}
					}

					// A clamped move that stays put, or one the source forbids, leaves index and
					// state unchanged.
					if ( newIndex == index || ( source.isMoveAllowed() == false ) )
					{
						// no movement possible
						break;
					}

					index = newIndex;

					setState( startDelay > 0 ? STATE_INITIAL_DELAY : STATE_IDLE );
					return state;
				}
				break;

			// stateTicks is 1 on the first update after setState, so a startDelay of 3 returns to
			// idle on the fourth update.
			case STATE_INITIAL_DELAY:
				// wait for the delay to elapse
				if ( stateTicks > startDelay )
				{
					setState( STATE_IDLE );
					return state;
				}

				break;

			case STATE_RIPPLE:
				// wait for the delay to elapse
				if ( stateTicks > repeatDelay )
				{
					setState( STATE_MOVING );
					return state;
				}

				break;

			case STATE_FAST_RIPPLE:
				// wait for the delay to elapse
				if ( stateTicks > fastRepeatDelay )
				{
					setState( STATE_FAST_MOVING );
					return state;
				}

				break;
		}

		return state;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The state, its timer and a pending reset are left untouched.
	 * </p>
	 */
	@Override
	public final void reset()
	{
		if ( children != null )
		{
			for ( int i = children.length - 1; i >= 0; i-- )
			{
				if ( children[ i ] != null )
				{
					children[ i ].reset();
				}
			}
		}

		children = null;
		size = 0;
		index = 0;
		prevIndex = 0;
		wrapMode = 0;
		startDelay = 0;
		repeatDelay = 0;
		fastRepeatDelay = 0;
		source = null;
	}

	/**
	 * {@inheritDoc}
	 * The location is wrapped into the range of options. The cursor stays in
	 * its current position if the location is the current one or if the
	 * source does not allow the move; otherwise a reset is requested for the
	 * next update.
	 */
	@Override
	public final void moveTo( int location )
	{
		int newIndex;
		// Java's % keeps the dividend's sign, so -7 with size 5 gives -2, which is lifted to 3; a
		// size of 0 throws ArithmeticException.
		for ( newIndex = location % size; newIndex < 0; newIndex += size )
		{
			//nothing to do
		}

		// prevIndex keeps the old position so that hasChanged reports the move.
		if ( newIndex != index && source.isMoveAllowed() )
		{
			prevIndex = index;
			index = newIndex;
			setState( STATE_IDLE );
			pendingReset = true;
		}
	}

	/**
	 * Sets the child cursor that takes over while the given option is
	 * current.
	 */
	public final void setChild( int index, Cursor child )
	{
		children[ index ] = child;
	}

	/**
	 * Sets the updates to wait after a move, after a fire press and in the
	 * fast repeat.
	 */
	public final void setDelays( int startDelay, int repeatDelay, int fastRepeatDelay )
	{
		this.startDelay = startDelay;
		this.repeatDelay = repeatDelay;
		this.fastRepeatDelay = fastRepeatDelay;
	}

	@Override
	public final int getIndex()
	{
		return index;
	}

	@Override
	public final boolean hasChanged()
	{
		return ( index != prevIndex );
	}
}

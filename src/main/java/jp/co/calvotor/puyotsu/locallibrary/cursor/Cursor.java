package jp.co.calvotor.puyotsu.locallibrary.cursor;

/**
 * A list cursor whose state advances once per update call; each option may have a child cursor
 * that takes over while it is active.
 */
public interface Cursor
{
	/**
	 * Updates the cursor's state from its input and returns the resulting
	 * state value.
	 * <p>
	 * Clients should use the {@link #hasChanged} method to detect a change
	 * in the cursor's position. While a child cursor reports activity, its
	 * value is returned instead of the cursor's own state.
	 * </p>
	 *
	 * @param reset true to return the cursor to its idle state without
	 * handling any input in this update, false otherwise
	 * @return the state value of the cursor, or of the active child cursor
	 * @see #hasChanged()
	 */
	public int update(boolean reset);

	/**
	 * Resets the children of the cursor, then drops them together with the
	 * input source and clears the position and delays.
	 */
	public void reset();

	/**
	 * Moves the cursor to the given option; the implementation decides how an out-of-range
	 * location is treated and whether the move happens.
	 */
	public void moveTo(int location);

	/**
	 * Returns the index of the option currently pointed to by this cursor.
	 *
	 * @return the index of the option currently pointed to by this cursor
	 */
	public int getIndex();

	/**
	 * Returns true if the cursor position differs from the one it had at
	 * the start of the last update or the last move.
	 *
	 * @return true if the cursor position has changed, false otherwise
	 * @see #update
	 */
	public boolean hasChanged();
}

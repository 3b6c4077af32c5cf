package jp.co.calvotor.puyotsu.locallibrary.cursor;

/**
 * The input that drives a {@link RepeatingCursor}: a fire action and a
 * movement along the list of options.
 */
public interface InputSource
{
	/**
	 * Returns true while the fire action is held.
	 *
	 * @return true while the fire action is held
	 */
	public boolean isFireDown();

	/**
	 * Returns true if the fire action was started in this update.
	 *
	 * @return true if the fire action was started in this update
	 */
	public boolean isFireTriggered();

	/**
	 * Returns the movement held: 1 towards the next option, -1 towards the
	 * previous one, 0 for none.
	 *
	 * @return the movement held
	 */
	public int getMoveDelta();

	/**
	 * Returns the movement started in this update, counted as
	 * {@link #getMoveDelta} counts it.
	 *
	 * @return the movement started in this update
	 */
	public int getMoveTrigger();

	/**
	 * Returns true if the cursor may move now.
	 *
	 * @return true if the cursor may move now
	 */
	public boolean isMoveAllowed();
}

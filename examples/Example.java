/*
 * Drives the settings, a menu cursor and the score counter through the shared Game services,
 * printing what each leaves behind. Settings reads record 0 before anything is printed. The cursor
 * gets one key mask per frame through Game.input, and each chain link is scored and then flushed
 * to Game.scoreView.
 */
import jp.co.calvotor.puyotsu.core.Game;
import jp.co.calvotor.puyotsu.core.Input;
import jp.co.calvotor.puyotsu.game.Player;
import jp.co.calvotor.puyotsu.game.ScoreCounter;
import jp.co.calvotor.puyotsu.locallibrary.cursor.RepeatingCursor;
import jp.co.calvotor.puyotsu.system.option.Settings;

/**
 * Runs each job once: the settings from record 0, a menu cursor and a
 * scored chain.
 */
public class Example
{
	public static void main( String[] args )
	{
		Settings settings = new Settings();
		settings.load();
		System.out.println( "settings: music " + Game.music.isOn() + ", sound effects " + Game.soundEffects.isOn()
			+ ", volume " + Game.volume.get() + ", controller mode " + settings.getValue( 2 ) );

		// Option 6 is the volume, and save writes record 0, so the next load starts from the
		// raised level.
		settings.increment( 6 );
		settings.save();
		System.out.println( "volume raised to " + Game.volume.get() + " and saved" );

		RepeatingCursor cursor = new RepeatingCursor( 3, 0, 1, Game.input );
		int[] frames = { Input.KEY_DOWN, 0, Input.KEY_DOWN, 0, Input.KEY_DOWN, Input.KEY_SELECT, 0 };
		int state = 0;
		for ( int keys : frames )
		{
			// The input must take this frame's keys before the cursor updates, because the cursor
			// reads those keys and their new presses through Game.input.
			Game.input.update( keys );
			state = cursor.update( false );
			System.out.println( "cursor at " + cursor.getIndex() );
		}
		System.out.println( "cursor state 0x" + Integer.toHexString( state ) );

		Player player = new Player( 0 );
		ScoreCounter counter = new ScoreCounter( player );
		for ( int link = 1; link <= 2; link++ )
		{
			player.scoring.level = link;
			counter.baseValue = 4;
			counter.multiplier = 0;
			// With 4 blocks, levels 1 and 2 give gains of 40 and 320, as the score counter test
			// asserts.
			counter.computeGain();
			counter.flush();
		}
		System.out.println( "score " + Game.scoreView.score[ 0 ] + ", chain points " + Game.scoreView.chainPoints[ 0 ]
			+ ", rate " + Game.scoreView.chainRate[ 0 ] );
	}
}

package jp.co.calvotor.puyotsu.core;

import jp.co.calvotor.puyotsu.game.ScoreView;
import jp.co.calvotor.puyotsu.locallibrary.io.Record;

/**
 * The game's shared services, created when the class loads.
 */
public final class Game
{
	public static final ScoreView scoreView = new ScoreView();

	public static final Input input = new Input();

	public static final Switch music = new Switch();

	public static final Switch soundEffects = new Switch();

	public static final Volume volume = new Volume();

	/**
	 * The saved records; record 0 holds the settings.
	 */
	public static final Record[] records = { new Record( "record0.dat" ) };

	private Game()
	{
	}
}

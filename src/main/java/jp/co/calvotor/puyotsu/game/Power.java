package jp.co.calvotor.puyotsu.game;

/**
 * The player's power, which scales the points under flag 65536.
 */
public final class Power
{
	public int factor = 1;
}

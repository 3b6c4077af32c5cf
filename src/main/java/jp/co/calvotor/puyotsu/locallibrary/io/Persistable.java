package jp.co.calvotor.puyotsu.locallibrary.io;

import java.io.IOException;

/**
 * An object that writes its state to a record and reads it back in the
 * same order.
 */
public interface Persistable
{
	/**
	 * Reads the object's state from the given input.
	 *
	 * @param input the input to read from
	 * @throws IOException if the input holds too few bytes
	 */
	public void readFrom( DataReader input ) throws IOException;

	/**
	 * Writes the object's state to the given output.
	 *
	 * @param output the output to write to
	 * @throws IOException if the output has too little room
	 */
	public void writeTo( DataWriter output ) throws IOException;
}

package jp.co.calvotor.puyotsu.locallibrary.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * One saved record, kept in a file.
 */
public final class Record
{
	private final Path path;

	public Record( String path )
	{
		this.path = Paths.get( path );
	}

	/**
	 * Returns the record's bytes.
	 *
	 * @return the record's bytes, or null if there is no file or it cannot
	 * be read
	 */
	public final byte[] read()
	{
		try
		{
			return Files.readAllBytes( path );
		}
		catch ( IOException e )
		{
			return null;
		}
	}

	/**
	 * Replaces the record's bytes.
	 *
	 * @throws UncheckedIOException if the file cannot be written
	 */
	public final void write( byte[] data )
	{
		try
		{
			Files.write( path, data );
		}
		catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}
}

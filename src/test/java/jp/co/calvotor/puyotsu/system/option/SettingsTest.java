/*
 * Checks that Settings applies each option to the shared Game services as soon as it changes, and
 * that it stores the options in record 0. Before each test, record 0 is pointed at a file in a
 * temporary folder and the input is reset to mode 1, because Game is static and the tests change
 * both. The constants give the option indices.
 */
package jp.co.calvotor.puyotsu.system.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.calvotor.puyotsu.core.Game;
import jp.co.calvotor.puyotsu.core.Input;
import jp.co.calvotor.puyotsu.locallibrary.io.Record;

public class SettingsTest
{
	private static final int BGM = 1;
	private static final int CONTROLLER = 2;
	private static final int SE = 3;
	private static final int VOLUME = 6;

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private File file;

	@Before
	public void pointRecordAtTemporaryFile()
	{
		file = new File( folder.getRoot(), "record0.dat" );
		// Replacing the array element points the record at a new folder, so each test starts with
		// no file on disk.
		Game.records[ 0 ] = new Record( file.getPath() );
		Game.input.setMode( 1, true );
	}

	//--------------------------------------------------------------------------
	// Ordinary Use
	//--------------------------------------------------------------------------

	@Test
	public void changesApplyAtOnce()
	{
		Settings settings = new Settings();
		assertTrue( Game.music.isOn() );
		assertTrue( Game.soundEffects.isOn() );
		// A new Settings pushes its defaults straight to Game: music on, sound effects on and
		// volume 0.6.
		assertEquals( 0.6f, Game.volume.get(), 0f );

		settings.increment( BGM );
		assertTrue( Game.music.isOn() );
		settings.decrement( BGM );
		settings.decrement( BGM );
		assertEquals( 0, settings.getValue( BGM ) );
		assertFalse( Game.music.isOn() );

		settings.decrement( SE );
		assertFalse( Game.soundEffects.isOn() );

		for ( int i = 0; i < 4; i++ )
		{
			// Volume starts at 3 and stops at 5 after four increments. Each step is 0.2, so 3, 4
			// and 5 give 0.6, 0.8 and 1.0.
			settings.increment( VOLUME );
		}
		assertEquals( 5, settings.getValue( VOLUME ) );
		assertEquals( 1.0f, Game.volume.get(), 0f );

		// controller mode 0 reads the number keys
		settings.decrement( CONTROLLER );
		Game.input.update( Input.KEY_NUM8 );
		assertEquals( 1, Game.input.getMoveDelta() );
		Game.input.update( Input.KEY_DOWN );
		assertEquals( 0, Game.input.getMoveDelta() );
	}

	@Test
	public void savesAndLoads() throws Exception
	{
		Settings settings = new Settings();
		settings.increment( VOLUME );
		settings.decrement( SE );
		settings.save();
		assertEquals( 12, file.length() );

		Settings loaded = new Settings();
		// Constructing another Settings applies the defaults again, so 0.6 here shows that the
		// file has not been read yet.
		assertEquals( 0.6f, Game.volume.get(), 0f );
		loaded.load();
		assertEquals( 4, loaded.getValue( VOLUME ) );
		assertEquals( 0.8f, Game.volume.get(), 0f );
		assertFalse( Game.soundEffects.isOn() );
	}

	//--------------------------------------------------------------------------
	// Edge Cases
	//--------------------------------------------------------------------------

	@Test
	public void missingOrEmptyRecordGetsDefaultsWithForce() throws Exception
	{
		for ( int round = 0; round < 2; round++ )
		{
			Settings settings = new Settings();
			settings.increment( VOLUME );
			Game.input.update( Input.KEY_SELECT );

			// First with no file and then with an empty one, load restores the defaults (volume
			// back to 3), clears the held keys and writes a fresh 12-byte record.
			settings.load();
			assertEquals( 3, settings.getValue( VOLUME ) );
			assertFalse( Game.input.isFireDown() );
			assertEquals( 12, file.length() );

			Files.write( file.toPath(), new byte[ 0 ] );
		}
	}

	@Test
	public void shortRecordChangesNothing() throws Exception
	{
		// Three bytes are too few to read, so load leaves both the defaults and the file as they
		// are.
		Files.write( file.toPath(), new byte[] { 0, 0, 0 } );
		Settings settings = new Settings();
		settings.load();
		assertEquals( 1, settings.getValue( BGM ) );
		assertTrue( Game.music.isOn() );
		assertArrayEquals( new byte[] { 0, 0, 0 }, Files.readAllBytes( file.toPath() ) );
	}
}

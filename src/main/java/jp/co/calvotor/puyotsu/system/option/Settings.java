package jp.co.calvotor.puyotsu.system.option;

import java.io.IOException;

import jp.co.calvotor.puyotsu.locallibrary.io.DataReader;
import jp.co.calvotor.puyotsu.locallibrary.io.DataWriter;
import jp.co.calvotor.puyotsu.locallibrary.io.Persistable;
import jp.co.calvotor.puyotsu.locallibrary.io.SaveUtil;
import jp.co.calvotor.puyotsu.core.Game;

/**
 * Keeps one byte per option, applies the options to music, sound effects, volume and input mode,
 * and saves them to the first record.
 */
public class Settings implements Persistable
{
	//--------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------
	
	private static final String className = Settings.class.getName(); 
	
	// number of options
	private static final int OPTION_COUNT = 7;
	
	// option IDs
	private static final int OPTION_BGM =				1;
	private static final int OPTION_CONTROLLER =		2;
	private static final int OPTION_SE =				3;
	/**
	 * Options 0, 4 and 5 have no apply code; they are only stored and saved. The apply-all ID
	 * equals OPTION_COUNT, one past the last option, so it must only reach applyOption, never
	 * setOption or getValue.
	 */
	private static final int OPTION_VOLUME =			6;
	
	// internal option ID that applies all of the options above
	private static final int OPTION_ALL = OPTION_COUNT;
	
	// items per option
	private static final int[] optionLimits = { 2, 2, 2, 2, 4, 2, 6 };
	
	// default option values
	private static final int[] defaults = { 1, 1, 1, 1, 1, 1, 3 };
		
	//--------------------------------------------------------------------------
	// Members
	//--------------------------------------------------------------------------
	
	private final byte[] values;
	private final byte[] backup;
	/**
	 * Saved after the option values; the 7 option bytes plus these 5 fill the 12-byte record.
	 */
	private final byte[] extraBytes;
	
	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	
	public Settings()
	{
		values = new byte[ OPTION_COUNT ];
		backup = new byte[ OPTION_COUNT ];
		extraBytes = new byte[ 5 ];
		
		// apply the defaults without forcing the controller mode
		applyDefaults( false );
	}
	
	//--------------------------------------------------------------------------
	// Helpers
	//--------------------------------------------------------------------------
	
	/**
	 * Changes the value of the given option and applies it.
	 */
	private void setOption( int id, int value, boolean force )
	{
		// Stored as a byte and read back with & 0xFF, so values from 0 to 255 round-trip.
		values[ id ] = ( byte ) value;
		applyOption( id, force );
	}
	
	/**
	 * Applies the option's value to the corresponding in-game setting.
	 */
	private void applyOption( int id, boolean force )
	{
		switch ( id )
		{
			case OPTION_BGM:
				applyBgm();
				break;
			case OPTION_CONTROLLER:
				applyMode( force );
				break;
			case OPTION_SE:
				applySe();
				break;
			case OPTION_VOLUME:
				applyVolume();
				break;
			case OPTION_ALL:
				applyBgm();
				applyMode( force );
				applySe();
				applyVolume();
				break;
		}
	}
	
	/**
	 * Applies the default value of each option to the corresponding
	 * in-game setting.
	 */
	private void applyDefaults( boolean force )
	{
		for ( int i = 0; i < OPTION_COUNT; i++ )
		{
			// The flag only reaches applyMode as force; nothing is written to a record here.
			setOption( i, defaults [ i ], force );
		}
	}
	
	/**
	 * Applies the value of the controller option to the input mode.
	 */
	private void applyMode( boolean reset )
	{
		// Controller values other than 0 and 1 leave the input mode unchanged.
		switch ( getValue( OPTION_CONTROLLER ) )
		{
			case 0:
				Game.input.setMode( 0, reset );
				break;
			case 1:
				Game.input.setMode( 1, reset );
				break;
		}
	}
	
	/**
	 * Updates the values of the BGM option.
	 */
	private void applyBgm()
	{
		Game.music.set( getValue( OPTION_BGM ) == 1 );
	}
	
	/**
	 * Updates the value of the SE option.
	 */
	private void applySe()
	{
		Game.soundEffects.set( getValue( OPTION_SE ) == 1 );
	}
	
	/**
	 * Update the value of the Volume option.
	 */
	private void applyVolume()
	{
		// Six steps of 0.2 from 0.0 to 1.0; the default of 3 gives 0.6. Other values leave the
		// volume unchanged.
		switch ( getValue( OPTION_VOLUME ) )
		{
			case 0:
				Game.volume.set( 0.0f );
				break;
				
			case 1:
				Game.volume.set( 0.2f );
				break;
				
			case 2:
				Game.volume.set( 0.4f );
				break;
				
			case 3:
				Game.volume.set( 0.6f );
				break;
				
			case 4:
				Game.volume.set( 0.8f );
				break;
				
			case 5:
				Game.volume.set( 1.0f );
				break;
		}
	}
	
	//--------------------------------------------------------------------------
	// Interface
	//--------------------------------------------------------------------------
	
	/**
	 * Returns the selection of the specified option.
	 */
	public final int getValue( int option )
	{
		return values[ option ] & 0xFF;
	}
	
	/**
	 * Loads the user settings and applies them to the current settings.
	 */
	public final void load()
	{
		// load the option settings from the first record
		
		byte[] data = Game.records[ 0 ].read();
		// A missing or empty record gets the defaults, applied with force and saved at once.
		if( data == null || data.length <= 0 )
		{
			// no saved settings: apply and save the defaults
			applyDefaults( true );
			save();
		}
		else
		{
			SaveUtil.deserialize( this, data );
		}
	}
	
    @Override
    public final void readFrom( DataReader input ) throws IOException
    {
    	// Read in the same order writeTo writes: seven option bytes, then five extra bytes.
    	// Changing either order breaks existing records.
    	input.read( values );
    	input.read( extraBytes );
    	// apply changed settings
		applyOption( OPTION_ALL, true );
    }
    
    @Override
    public final void writeTo( DataWriter output ) throws IOException
    {
    	output.write( values );
    	output.write( extraBytes );
    }
    
	/**
	 * Saves the current settings into the first record.
	 */
	public final void save()
	{
		// If serialize returns false, the record keeps its previous contents.
		byte[] data = new byte[ 12 ];
		if ( SaveUtil.serialize( this, data ) )
		{
			Game.records[ 0 ].write( data );
		}
	}
	
	/**
	 * Increments the value of the specified option, or sets it
	 * to the max value if it was already at max.
	 */
	public final void increment( int option )
	{
		// Clamps at optionLimits - 1 with no wrap: volume at 5 stays 5.
		int newValue = getValue( option ) + 1;
		setOption( 
			option,
			newValue >= optionLimits [ option ] ? ( ( optionLimits [ option ] ) - 1 ) : newValue,
			false
		 );
	}
	
	/**
	 * Decrements the value of the specified option, or sets it
	 * to the min value if it was already at min.
	 */
	public final void decrement( int option )
	{
		// Clamps at 0 with no wrap.
		int newValue = getValue( option ) - 1;
		setOption(
			option,
			newValue < 0 ? 0 : newValue,
			false
		 );
	}
}

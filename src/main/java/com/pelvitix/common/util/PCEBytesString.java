/*
 * Converts between strings and byte arrays according to the "mode" entry of a parameter map. Hex
 * and string modes call PCEHex or PCEEncodingConverter directly. Printable mode or a "className"
 * entry creates a delegate IPCEBytesString and stores it in the converter field. Once that field
 * is set, toBytes and toString skip the mode checks on every later call and go straight to the
 * delegate, so an instance stays bound to its first delegate whatever later maps say. Exceptions
 * raised inside the conversion are wrapped in a PCERuntimeException that carries the params.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.lang.reflect.Constructor;
import java.util.Map;

public class PCEBytesString
implements IPCEBytesString
{
	/**
	 * Key in the params map whose value picks the conversion; the mode constants below are matched
	 * ignoring case.
	 */
	public static final String MODE				= "mode";
	public static final String MODE_HEX			= "hex";
	public static final String MODE_STRING		= "string";
	public static final String MODE_PRINTABLE	= "printable";
	
	/**
	 * Delegate created lazily on the first printable or className call, shared by both directions
	 * and never reset.
	 */
	private IPCEBytesString converter = null;
	
	public PCEBytesString() { }

	public byte[] toBytes(String string, Map params) 
	{
		byte[] result = null;
		// A null params map throws here, before the try, so that error is not wrapped.
		String mode = (String)params.get( MODE );
		try 
		{
			if ( converter == null )
			{
				if ( MODE_HEX.equalsIgnoreCase( mode ))
				{
					result = PCEHex.toBytes( string );
				}
				else if ( MODE_STRING.equalsIgnoreCase( mode ))
				{
					String encoding = (String)params.get( "encoding" );
					result = PCEEncodingConverter.getBytes( string, encoding );
				}
				else if ( MODE_PRINTABLE.equalsIgnoreCase( mode ))
				{
					converter = new PCEBytesPrintableString();
				}
				else if ( params.containsKey( "className" ))
				{
					final String className = (String)params.get("className");
					if ( className != null )
					{
						// The class needs a public no-argument constructor and must implement
						// IPCEBytesString, otherwise the reflection or the cast throws and the
						// error is wrapped below.
						final Class clazz = Class.forName( className );
						final Constructor constructor = clazz.getConstructor(null);
						converter = (IPCEBytesString)constructor.newInstance(null);
					}
				}
			}
			if (( result == null ) && ( converter != null))
			{
				result = converter.toBytes( string, params );
			}
		}
		catch (Exception e)
		{
			throw new PCERuntimeException( 
							"String to byte[] failed! "+ params, 
							e );
		}
		return result;
	}
	
	public String toString(byte[] bytes, Map params) 
	{
		String result = null;
		String mode = (String) params.get( MODE );
		try 
		{
			if ( converter == null)
			{
				if ( MODE_HEX.equalsIgnoreCase( mode )) 
				{
					result = PCEHex.toHex( bytes );
				}
				else if ( MODE_STRING.equalsIgnoreCase( mode ))
				{
					String encoding = (String)params.get( "encoding" );
					result = PCEEncodingConverter.getString( bytes, encoding );
				}
				else if ( MODE_PRINTABLE.equalsIgnoreCase( mode ))
				{
					converter = new PCEBytesPrintableString();
				}
				else if ( params.containsKey( "className" ))
				{
					final String className = (String)params.get("className");
					if ( className != null )
					{
						final Class clazz = Class.forName( className );
						final Constructor constructor = clazz.getConstructor(null);
						IPCEBytesString bytesString =
											(IPCEBytesString)constructor.newInstance(null);
						converter = bytesString;
					}
				}
				else
				{
					// Unlike toBytes, which returns null in this case, an unknown mode with no
					// className key fails here.
					throw new PCERuntimeException( "unsupported mode: "+ mode );
				}
			}
			if (( result == null ) && ( converter != null ))
			{
				result = converter.toString( bytes, params );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new PCERuntimeException( 
							"byte[] to String failed! "+ params, 
							e );
		}
		
		return result;
	}

}

/*
 * Converts between hexadecimal text and bytes. Single digits and digit pairs become nibbles and
 * bytes, digit strings become byte arrays, and bytes or longs become upper-case hex strings. The
 * char[] and CharSequence versions of toBytes run the same algorithm, and the trace helper builds
 * on toHex. All methods are static, and the class keeps no state apart from the digit table.
 */
package com.pelvitix.common.util;

public class PCEHex 
{
	public static final String PCE_VERSION_CONTROL = 
		"@(#) " + "$RCSfile: src/com/pelvitix/common/util/PCEHex.java $, $Revision: 1.6 $, $Date: 2010/06/01 08:32:40CEST $";

	public static final char[] hexChar = new char[]{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
		};
	
	private PCEHex() {}
	
	public static final byte toByte( char hex )
	{
		// A character that is not a hex digit leaves -1.
		byte curByte = -1;
		switch ( hex )
		{
			case '0':	curByte = 0x0; break;
			case '1':	curByte = 0x1; break;
			case '2':	curByte = 0x2; break;
			case '3':	curByte = 0x3; break;
			case '4':	curByte = 0x4; break;
			case '5':	curByte = 0x5; break;
			case '6':	curByte = 0x6; break;
			case '7':	curByte = 0x7; break;
			case '8':	curByte = 0x8; break;
			case '9':	curByte = 0x9; break;
			case 'a':
			case 'A':	curByte = 0xA; break;
			case 'b':
			case 'B':	curByte = 0xB; break;
			case 'c':
			case 'C':	curByte = 0xC; break;
			case 'd':
			case 'D':	curByte = 0xD; break;
			case 'e':
			case 'E':	curByte = 0xE; break;
			case 'f':
			case 'F':	curByte = 0xF; break;
		}
		return curByte;
	}
	
	public static final byte toByte( char hexH, char hexL )
	{
		// 'A','5' gives 0xA5; an invalid digit's -1 spreads through the shift and OR, so '1','G'
		// gives 0xFF.
		byte curByte = (byte)(( toByte( hexH ) << 4 ) | toByte( hexL ));
		return curByte;
	}
	
	public static final byte[] toBytes( char[] hex )
	{
		if (( hex == null ) || ( hex.length == 0 ))
			return null;
		if ( hex.length == 1 )
			return new byte[]{ toByte( hex[0] )};
		// Only a lower-case "0x" prefix is skipped; it has two characters, so the parity test on
		// the full length below still matches the digit count.
		int startIndex = (hex[0] =='0' && hex[1]=='x') ? 2 : 0;
		// Rounds up: "ABC" has 3 digits and needs (3+1)/2 = 2 bytes, while a bare "0x" gives an
		// empty array.
		int maxLength = (( hex.length +1 -startIndex ) / 2 );
		byte[] result = new byte[maxLength];
		int currentResultLength = 0;
		
		// An odd digit count puts the first digit alone into the first byte, so "ABC" gives {0x0A,
		// 0xBC}.
		if ( hex.length %2 == 1 )
		{
			result[currentResultLength] = toByte( hex[ startIndex ]);
			++currentResultLength;
			++startIndex;
		}
		for (int i=startIndex; i<hex.length; i+=2 )
		{
			result[currentResultLength] = (byte)(( toByte( hex[i] ) << 4 ) | toByte( hex[i+1] ));
			++currentResultLength;
		}
		return result;
	}
	
	public static final byte[] toBytes( String hex )
	{
		return toBytes( (CharSequence)hex );
	}
	
	public static final byte[] toBytes( CharSequence hex )
	{
		if (( hex == null ) || ( hex.length() == 0 ))
			return null;
		if ( hex.length() == 1 )
			return new byte[]{ toByte( hex.charAt(0) )};
		// Uses the same prefix, parity and rounding rules as the char[] version.
		int startIndex = (hex.charAt(0) =='0' && hex.charAt(1)=='x') ? 2 : 0;
		int maxLength = (( hex.length() +1 -startIndex ) / 2);
		byte[] result = new byte[maxLength];
		int currentResultLength = 0;
		
		if ( hex.length() %2 == 1 )
		{
			result[currentResultLength] = toByte( hex.charAt( startIndex ));
			++currentResultLength;
			++startIndex;
		}
		for (int i=startIndex; i<hex.length(); i+=2 )
		{
			result[currentResultLength] = (byte)(( toByte( hex.charAt(i) ) << 4 ) | toByte( hex.charAt(i+1) ));
			++currentResultLength;
		}
		return result;
	}

	public static final String toHex( byte[] in )
	{
		if ( in == null )
			return null;
		return toHex( in, 0, in.length );
	}
	
	public static final String toHex( byte[] in, int offset, int length )
	{
		byte high = 0x00;
		byte low = 0x00;
		// Returns null instead of throwing when the offset is negative or the range runs past the
		// end.
		if (( in == null ) || ( offset < 0) || ((in.length < (offset+length))))
			return null;
		StringBuffer result = new StringBuffer( length * 2 );
		for( int i=offset; i<offset+length; i++ )
		{
			// The mask removes the sign bits added when the byte is promoted to int: 0xA5 gives
			// high 0xA, low 0x5, and so "A5".
			high = (byte)((in[i] >>>4) & 0x0F);
			low = (byte)( in[i] & 0x0F);
			result.append( hexChar[high] ).append( hexChar[low] );
		}
		return result.toString();
	}
	
	public static final String toHex( byte in )
	{
		byte high = 0x00;
		byte low = 0x00;
		StringBuffer result = new StringBuffer( 2 );
		high = (byte)((in >>>4) & 0x0F);
		low = (byte)( in & 0x0F);
		result.append( hexChar[high] ).append( hexChar[low] );
		return result.toString();
	}
	
	public static String toHex( long value, int length ) { return toHex( value, length, false ); }
	public static String toHex( long value, int length, boolean isPrefix0x )
	{
		String result = null;
		if ( length <= 0 )
			return "";
		StringBuffer hexResult = new StringBuffer( 2*length + 2 );
		// A negative value gives sixteen digits in two's complement.
		String hexValue = Long.toHexString( value ).toUpperCase();
		if ( isPrefix0x )
		{
			hexResult.append( "0x" );
		}
		if ( hexValue.length() % 2 == 1 )
		{
			hexResult.append( "0" );
		}
		// Pads with zero bytes up to length: 500 with length 4 gives "1F4", then a leading "0" and
		// two "00", so "000001F4". A longer value is never cut, because a negative count adds
		// nothing.
		int missingBytes = length - ((hexValue.length() +1 ) / 2 );
		for (int i=0; i<missingBytes; i++ )
		{
			hexResult.append( "00" );
		}
		result = hexResult.append( hexValue ).toString();
		return result;
	}

	public static String toHexForTrace( byte[] in, int maxNoOfBytes )
	{
		if ( in == null )
			return null;
		StringBuilder ret = new StringBuilder( 2*maxNoOfBytes + 5 );
		ret.append( "0x" );
		// Beyond maxNoOfBytes only the first bytes are shown, followed by "...": 10 bytes at limit
		// 4 give "0x", eight digits and "...".
		if ( in.length <= maxNoOfBytes )
		{
			ret.append( PCEHex.toHex( in ));
		}
		else
		{
			ret.append( PCEHex.toHex( in, 0, maxNoOfBytes ));
			ret.append( "..." );
		}		
		return ret.toString();
	}
}

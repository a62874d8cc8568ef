/*
 * Generates identifiers through one shared instance built when the class loads. getUUID returns 32
 * hex digits made from 16 SecureRandom bytes with the version and variant bits set. asLong and
 * asLongToString pack the current time, one byte of the local host address and a counter into a
 * long. The counter starts at a random int drawn in the constructor and is advanced under the
 * instance lock.
 */
package com.pelvitix.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * Generates random (version 4) uuids as 32 hex digits without separators,
 * and numeric ids as <code>long</code>.
 * 
 */
public class PCEUUIDGenerator {

    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEUUIDGenerator.java $, $Revision: 1.15 $, $Date: 2009/09/22 10:54:13CEST $";
   
    /**
     * Built during class initialization; its constructor also seeds the static counter offset, so
     * every static entry point goes through this single instance.
     */
    private static PCEUUIDGenerator generator = new PCEUUIDGenerator();

    private SecureRandom seeder;

    private String midValue;
    private byte ipByte;

    private static long offset;
    
    private PCEUUIDGenerator()
    {
        try
        {
            // get the inet address
            int inetAddress = toInt(InetAddress.getLocalHost().getAddress());
            String hexInetAddress = hexFormat(inetAddress);
            // Fourth byte of the local address; it fills bits 16 to 23 of each long id and stays 0
            // if the host lookup fails.
            this.ipByte = InetAddress.getLocalHost().getAddress()[3];
            int hashCode = System.identityHashCode(this);

            // append the hash code
            String thisHashCode = hexFormat(hashCode);
            this.midValue = hexInetAddress + thisHashCode;
        }
        catch (UnknownHostException e)
        {
            // If the host cannot be resolved, ipByte stays 0.
            e.printStackTrace();
        }
        seeder = new SecureRandom();
        // Random start value, so the counters of separate runs begin at unrelated positions.
        offset = seeder.nextInt();
    }
    
    public static String getUUID()
    {
        return generator.createUUID();
    }

    public static long asLong()
    {
        return generator.createLongUUID();
    }
    
    public static String asLongToString()
    {
        return generator.createLongUUID()+"";
    }
    
    public String createUUID()
    {
        byte[] random = new byte[16];
        seeder.nextBytes(random);
        // Byte 6 gets high nibble 4 (version 4), and byte 8 gets top bits 10 (IETF variant).
        random[6] &= 0x0f; /* clear version */
        random[6] |= 0x40; /* set to version 4 */
        random[8] &= 0x3f; /* clear variant */
        random[8] |= 0x80; /* set to IETF variant */

        long msb = 0;
        for (int i = 0; i < 8; i++)
            msb = (msb << 8) | (random[i] & 0xff);

        long lsb = 0;
        for (int i = 8; i < 16; i++)
            lsb = (lsb << 8) | (random[i] & 0xff);

        StringBuilder str =  new StringBuilder();
       // Groups of 8, 4 and 4 digits come from msb and groups of 4 and 12 from lsb, giving 32
       // digits without separators.
       str.append( digits( msb >> 32, 8));
      str.append( digits( msb >> 16, 4));
      str.append( digits( msb, 4));
       str.append( digits( lsb >> 48, 4));
        str.append( digits( lsb, 12));
      
        return str.toString();
    }
    
    /** Formats the lowest <code>digits</code> hex digits of val, zero-padded. */
    private String digits(long val, int digits) {
        // hi sets a bit just above the wanted digits so toHexString keeps leading zeros, and
        // substring(1) drops it; for val 0xA with 4 digits, 0x1000A becomes "1000a" and then
        // "000a".
        long hi = 1L << (digits * 4);
        return Long.toHexString(hi | (val & (hi - 1))).substring(1);
    }

    private long createLongUUID()
    {
      // Get 16 bit block
        long value;
        synchronized(this)
        {
            // Only the low 16 bits of the counter are kept, so they repeat every 65536 calls;
            // offset 0x12345 yields 0x2345.
            value= (offset++) & 0x0000_0000_0000_FFFFL;
        }
        // Get 39 bit block
        value |=  ((System.currentTimeMillis() & 0x7F_FFFF_FFFFL) << 24);
        // Get 8 bit block
        value |=  (0xFF & (long) this.ipByte ) << 16L;
        
        return value;
        
    }
    
    private static String hexFormat(int intval)
    {
        String formatted = Integer.toHexString(intval);
        StringBuffer buf = new StringBuffer("00000000");
        // Left-pads to 8 hex digits, so "1f" becomes "0000001f".
        buf.replace(8 - formatted.length(), 8, formatted);
        return buf.toString();
    }

    // /////////////////////////////////////////////////////////////////////
    // UTILITY METHODS
    // /////////////////////////////////////////////////////////////////////

    private static int toInt(byte[] bytes)
    {
        int result = 0;
        for (int i = 0; i < 4; i++)
        {
            result = (result << 8) - Byte.MIN_VALUE + (int) bytes[i];
        }
        return result;
    }

}

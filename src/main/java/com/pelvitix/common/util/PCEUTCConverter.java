package com.pelvitix.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contains several methods to handle Date-Objects considering TimeZones and Daylight Savings-Regulations
 * 
 */
public class PCEUTCConverter {


    /**
     * In order to save DateTimeInformation in UTC, i.e. GMT timezone, we should convert it with respect to DST
     * regulations.
     * 
     * @param locCal local Calendar
     * @return Date in UTC 
     */
    public static Date getUTCFromLocalDateTime(Calendar locCal)
    {
        // Find local offset to UTC plus Daylight Savings Time of whatever  time zone
    	int locOffset = locCal.get(Calendar.ZONE_OFFSET) + locCal.get(Calendar.DST_OFFSET);
    
        // Both offsets are read at the calendar's own time. In summer, a zone with a raw offset of
        // +1h and 1h DST gives 7,200,000 ms, so the result lies two hours earlier.
        Date toUTC = new Date((locCal.getTime().getTime() - locOffset));

        return toUTC;
    }    
    
    /**
     * Returns a Date-Object Local or any other Timezone
     * 
     * @param utcDate utcDate Date
     * @param locale
     * @return Date 
     */
    public static Date getLocalDateTimeFromUTC(Date utcDate, Locale locale)
    {
        // Find local offset to UTC plus Daylight Savings Time of whatever  time zone
    	Calendar locCal = Calendar.getInstance(locale);
    	locCal.setTime(utcDate);   
        // Calendar.getInstance(Locale) uses the default time zone, so this is the default zone's
        // offset at utcDate. The locale does not choose the zone.
        int locOffset = locCal.get(Calendar.ZONE_OFFSET) + locCal.get(Calendar.DST_OFFSET);
        
        // The millis are shifted, so the result marks a different instant; read as UTC, it shows
        // the local wall time.
        Date currDateLocalTz = new Date(utcDate.getTime() + locOffset);

        return currDateLocalTz;
    }
    
    /**
     * @return the date with destinationTimeZone
     */
    public static Date calculateTimeZoneDate( TimeZone destinationTimeZone, TimeZone sourceTimeZone, Date date)
    {
        // check for error cases
        if( destinationTimeZone == null
            || sourceTimeZone == null
            || date == null)
        {
            // Any null argument returns date unchanged, which may itself be null.
            return date;
        }
        
    	Date retVal = date;
        // Zones with equal rules need no shift, even when their IDs differ.
        if( destinationTimeZone.hasSameRules( sourceTimeZone))
        {
            // no conversion required, return directly
            return retVal;
        }            
        
        // calculate the date            
        long newTime;
        // first correct the daylight-savings
        if( sourceTimeZone.useDaylightTime() && sourceTimeZone.inDaylightTime(date))
        {
	        // source uses daylight-savings, therefore reset this! remove the daylight time 
    	    newTime = date.getTime() - sourceTimeZone.getDSTSavings();
        }
        else
        {
            newTime = date.getTime();            
        }
                            
        // now correct with the offset to GMT (refering to source)          
        if( sourceTimeZone.getRawOffset() >= 0)
        {
            // remove offset
            newTime -= sourceTimeZone.getRawOffset();
        }
        else
        {
            // add the offset
            newTime += Math.abs( sourceTimeZone.getRawOffset());
        }                
            
        // correct for the destination with the offset to GMT
        if( destinationTimeZone.getRawOffset() >= 0)
        {
            // add the offset
            newTime += destinationTimeZone.getRawOffset();
        }
        else
        {
            // remove offset
            newTime -= Math.abs( destinationTimeZone.getRawOffset());
        } 
        
        // calculate the daylight-savings for destination
        if( destinationTimeZone.useDaylightTime()
            && destinationTimeZone.inDaylightTime(new Date(newTime - destinationTimeZone.getRawOffset())))
        {           
            // Source DST is judged at the original date, destination DST at the UTC instant. For a
            // source with raw +1h in DST and a destination with raw -5h and no DST: t - 1h - 1h -
            // 5h = t - 7h.
            retVal = new Date( newTime + destinationTimeZone.getDSTSavings());
        }
        else
        {        
            retVal = new Date( newTime);
        }
        return retVal;

    }

    /**
     * @return the date with destinationTimeZone
     */
    public static Calendar calculateTimeZoneDate(TimeZone destinationTimeZone, Calendar sourceTime) {
        // Keeps the same instant and changes only the zone used to read fields, whereas the Date
        // overload shifts the millis.
        Calendar destCal = Calendar.getInstance(destinationTimeZone);
        destCal.setTimeInMillis(sourceTime.getTimeInMillis());
        return destCal; 
    }
}

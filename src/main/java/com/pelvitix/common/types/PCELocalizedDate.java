package com.pelvitix.common.types;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

/**
 * <I>PCELocalizedDate</I> is a wrapper around a Date that adds
 * TimeZone and WeekCountData information. I was trying to isolate
 * the dependencies of PCE to the Java API that have proven to
 * depend on the VM that hosts the code. I also tried to minimize
 * the runtime-overhead, by reusing the cached data as much as
 * possible, caching the needed data and instantiating the
 * java.util.Calendar object lazily, i.e. only when it's really
 * needed. 
 * <P>
 * <B>Attention:</B> Be aware that the month value of the calendar
 * is 0-based.
 */
public class PCELocalizedDate implements Transportable
{
    /** SCCS version reference text */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCELocalizedDate.java $, $Revision: 1.8 $, $Date: 2009/05/14 11:43:36CEST $" ;

    /** version identifier for the persistent object */
    private static final long serialVersionUID = -3883413519338381947L;

    /**
     * Static defaults shared by all instances. They are captured on first use, so later changes to
     * the JVM default locale or time zone are not picked up.
     */
    private static PCEWeekCountData defaultWeekCountData = null;
    /**
     * Keyed by Locale. Entries are only added, never removed.
     */
    private static Map cachedWeekCountData = Collections.synchronizedMap(new HashMap());
    private static String defaultTimeZoneID = null;

    // "persistent" instance variable
    // ------------------------------------------------------------------------
    private Date date;

    // "transient" instance variable
    // ------------------------------------------------------------------------
    private transient Calendar calendar; // lazily instantiated
    /**
     * Together with date and timeZoneID, this defines equality and is what the calendar is rebuilt
     * from.
     */
    private PCEWeekCountData weekCountData;
    private String timeZoneID;

    public PCELocalizedDate()
    {
        // initializes the date ivar with the current point in time!
        setDate(new Date());
    }

    public PCELocalizedDate(Date aDate)
    {
        // real constructor (reference semantics for given date) -> affects semantics of PCELocalizedDate initalisation!
        setDate(aDate);
    }

    public PCELocalizedDate(Calendar aCalendar)
    {
        setCalendar(aCalendar);
    }

    private PCEWeekCountData weekCountDataForLocale(Locale aLocale)
    {
        // The first read serves the common hit. The second read under the lock stops two
        // threads computing the same locale.
        PCEWeekCountData theWeekCountData = (PCEWeekCountData)cachedWeekCountData.get(aLocale);
        if ( theWeekCountData == null )
        {
            // The lock is the shared cache map, common to all instances and subclasses.
            synchronized ( cachedWeekCountData )
            {
                theWeekCountData = (PCEWeekCountData)cachedWeekCountData.get(aLocale);
                if ( theWeekCountData == null )
                {
                    // Reconstruct the Calendar fields needed for the WeekCountData class:
                    Calendar theTempCal = Calendar.getInstance(aLocale);
                    // Only the first day of week and minimal days in first week are kept from the
                    // locale's calendar.
                    theWeekCountData = newWeekCountDataFromCalendar(theTempCal);

                    cachedWeekCountData.put(aLocale, theWeekCountData);
                }
            }
        }

        return theWeekCountData;
    }

    private PCEWeekCountData newWeekCountDataFromCalendar(Calendar aCalendar)
    {
        return new PCEWeekCountData( aCalendar.getFirstDayOfWeek(), 
                                     aCalendar.getMinimalDaysInFirstWeek() );
    }
    
    private PCEWeekCountData getDefaultWeekCountData()
    {
        if ( defaultWeekCountData == null )
        {
            synchronized ( this )
            {
                // Goes through the per-locale cache, so the default equals the cached entry for
                // the default locale.
                defaultWeekCountData = weekCountDataForLocale(Locale.getDefault());
            }

        }
        return defaultWeekCountData;
    }

    private String getDefaultTimeZoneID()
    {
        if ( defaultTimeZoneID == null )
        {
            synchronized ( this )
            {
                defaultTimeZoneID = TimeZone.getDefault().getID();
            }

        }
        return defaultTimeZoneID;
    }

    public Date getDate()
    {
        return date;
    }

    private synchronized void internSetDate( Date aDate, 
                                             PCEWeekCountData aWeekCountData, 
                                             String aTimeZoneID ) 
    {
        // Re-setting identical state keeps the cached calendar. Callers must pass non-null week
        // data and zone ID; a null date always falls through to the assignment.
        if ( aDate != null && aDate.equals(date) && aWeekCountData.equals(weekCountData) && aTimeZoneID.equals(timeZoneID) )
        {
            // setting the date again should do nothing -> stop right here
            return;
        }

        // Stores the caller's Date reference itself. A later mutation of that Date is not
        // reflected in an already computed calendar.
        date = aDate;
        weekCountData = aWeekCountData;
        timeZoneID = aTimeZoneID;

        // reset the calendar to recompute it lazily
        calendar = null;
    }

    public void setDate(Date aDate) // used in constructor
    {
        internSetDate(aDate, getDefaultWeekCountData(), getDefaultTimeZoneID());
    }

    public void setLocalizedDate( Date aDate, 
                                  Locale aLocale, 
                                  TimeZone aTimeZone )
    {
        // aLocale and aTimeZone must not be null.
        internSetDate(aDate, weekCountDataForLocale(aLocale), aTimeZone.getID());
    }

    public void setCalendar(Calendar aCalendar) // used in constructor
    {
        // use the getTime method
        // (aCalendar is in a different time zone with a different date!)
        internSetDate( aCalendar.getTime(), 
                       newWeekCountDataFromCalendar(aCalendar), 
                       aCalendar.getTimeZone().getID() );
    }

    public Calendar getCalendar()
    {
        // the calendar is computed lazily on first access
        Calendar theCalendar = calendar;
        if ( theCalendar == null )
        {
            // Checked again under the lock so only one calendar is built. The returned object is
            // the cached one, so changes made to it persist until the next set.
            synchronized ( this )
            {
                if ( calendar == null )
                {
                    calendar = computeCalendar();
                }
                theCalendar = calendar;
            }
        }

        return theCalendar;
    }

    private Calendar computeCalendar()
    {
        // Requires a non-null date; Calendar.setTime fails on null.
        Calendar theCalendar = Calendar.getInstance(computeTimeZone());
        theCalendar.setFirstDayOfWeek( weekCountData.firstDayOfWeek );
        theCalendar.setMinimalDaysInFirstWeek( weekCountData.minimalDaysInFirstWeek );
        theCalendar.setTime(date);
        return theCalendar;
    }

    private TimeZone computeTimeZone()
    {
        // Unknown IDs give GMT rather than an error.
        return TimeZone.getTimeZone(timeZoneID);
    }

    public boolean equals( Object anObject )
    {
        if ( this == anObject )
        {
            return true;
        }

        if ( !(anObject instanceof PCELocalizedDate) )
        {
            return false;
        }

        PCELocalizedDate that = (PCELocalizedDate) anObject;

        // It makes no sense to compare the calendars here! We only compare the state variables.
        // Especially because calendars are very dependent of their construction (see this.computeCalendar())
        if ( (this.getDate() == null ? that.getDate() == null : this.getDate().equals(that.getDate()))
             &&  (this.timeZoneID == null ? that.timeZoneID == null : this.timeZoneID.equals(that.timeZoneID))
             &&  (this.weekCountData == null ? that.weekCountData == null : this.weekCountData.equals(that.weekCountData)) )
        {
            return true;
        }
        
        return false;
    }

    // This mimics Date.toString().
    public String toString()
    {
		return date == null ? "null" : date.toString();
    }

    public int hashCode()
    {
        int hashCode = (getDate() == null) ? 0 : getDate().hashCode();
        hashCode += (timeZoneID == null) ? 0 : timeZoneID.hashCode();
        hashCode += (weekCountData == null) ? 0 : weekCountData.hashCode();
        return hashCode;
    }

// *****************************************************************************

    /** size definition for marshaling */
    protected static final int _SIZE = 0;


    /**
     * Reads the zero-byte primitive header. date, zone and week data stay null until
     * unmarshalReferences runs.
     */
    public PCELocalizedDate(UnmarshalStream _stream) throws IOException, ClassNotFoundException
    {
        this(_stream, _SIZE);
        _stream.accept(_SIZE);
    }

    /** marshaling constructor */
    protected PCELocalizedDate(UnmarshalStream _stream, int _size) throws IOException, ClassNotFoundException
    {
        // Takes the size as a parameter so subclasses can request their own primitive bytes.
        _stream.request(_size);
    }


// *****************************************************************************

    /**
     * Unmarshals the ...References part of the object.
     * This part is responsible for the attributes that are objects.
     *
     * @param _stream a stream of marshaled primitive attributes and object references.
     *
     * @exception java.io.IOException if an I/O error occurs while reading from the stream.
     * @exception java.lang.ClassNotFoundException if a requested object class can not be found.
     *
     * @see uka.transport.UnmarshalStream
     */
    public void unmarshalReferences(UnmarshalStream _stream) throws IOException, ClassNotFoundException
    {

        // Read order must match marshalReferences: zone ID, week data, then date.
        this.timeZoneID = (String) _stream.readObject();

        this.weekCountData = (PCEWeekCountData) _stream.readObject();

        this.date = (Date) _stream.readObject();

    }


// *****************************************************************************

    /**
     * Marshal this object <code>_stream.writeObject(this)</code>
     * is invoked. <code>writeObject()</code> calls this method. Subclasses
     * should override this method in order to handle the full set
     * of attributes.
     *
     * @param _stream the <code>MarshalStream</code> to which the object needs
     *                to be marshaled.
     *
     * @exception java.io.IOException if an I/O error occurs while writing to the stream.
     *
     * @see uka.transport.MarshalStream
     */
    public void marshal(MarshalStream _stream) throws IOException
    {
        // _SIZE is 0, so no primitive bytes are reserved or delivered; all state travels as
        // references.
        _stream.reserve(_SIZE);
        byte[] _buffer = _stream.getBuffer();
        int _pos = _stream.getPosition();
        this.marshalPrimitives(_buffer, _pos);
        _stream.deliver(_SIZE);
        this.marshalReferences(_stream);
    }


// *****************************************************************************

    /**
     * Marshals the primitive part of the object.
     * This part is responsible just for primitive attributes.
     *
     * While not necessary for the functionality, it makes the marshaling
     * code much faster to handle primitive attributes separately, 
     * because for them marshaling boils down to byte copying.
     *
     * As a side note, this is true especially for numeric arrays.
     * For them just the length of the array is determined in the header part,
     * and after delivering the appropriate buffer length and getting
     * the raw buffer, the primitive array code writes all elements 
     * into a byte vector passed as <code>_buffer</code> 
     * in one single operation, i.e. a direct memory copy.
     * 
     * @param _buffer a pre-allocated byte buffer
     *                into which the primitive attributes of the object
     *                should be written.
     * @param _pos the position within the buffer where the primitive part
     *        of the object starts.
     *
     * @see uka.transport.MarshalStream
     */
     protected void marshalPrimitives(byte[] _buffer, int _pos) throws IOException
    {
    }


// *****************************************************************************

    /**
     * Marshals the ...References part of the object.
     * This part is responsible for the attributes that are objects.
     *
     * @see uka.transport.MarshalStream
     */
    protected void marshalReferences(MarshalStream _stream) throws IOException
    {
        _stream.writeObject(this.timeZoneID);
        _stream.writeObject(this.weekCountData);
        _stream.writeObject(this.date);
    }



// *****************************************************************************

    /**
     * Deep cloning.
     *
     * This is the final method used for cloning
     * whenever the object is an entry point for clone operation.
     * It simply invokes <code>clone()</code> and then 
     * the protected, overridden <code>deepCloneReferences</code> 
     * method in order to do the actual deep cloning 
     * of the state not captured by the normal <code>clone()</code>.
     *
     * @param _helper a small helper that manages the cloning 
     *                of recursive data structures
     * @return a copy of this object that is deeply cloned. 
     *         This copy must not be returned to a client unless
     *         <code>_helper.complete()</code> has been called.
     *
     * @see DeepClone#complete()
     */
    public final Object deepClone(DeepClone _helper) throws CloneNotSupportedException
    {
        Object _copy = this.clone();
        // The copy is registered before its references are cloned, so cycles back to this object
        // resolve to the copy.
        _helper.add(this, _copy);

        ((PCELocalizedDate)_copy).deepCloneReferences(_helper);

        return _copy;
    }


// *****************************************************************************

    /**
     * Deep clone the ...References part of the object
     * This part is responsible for the attributes that are objects.
     * It is protected in order to allow derived classes to add to it.
     * 
     * @param _helper a small helper that manages the cloning of recursive data structures.
     *
     * @see DeepClone
     */
    protected void deepCloneReferences(DeepClone _helper) throws CloneNotSupportedException
    {
                this.timeZoneID = (String)_helper.doDeepClone(this.timeZoneID);
                this.weekCountData = (PCEWeekCountData)_helper.doDeepClone(this.weekCountData);
                this.date = (Date)_helper.doDeepClone(this.date);
                this.calendar = (this.calendar == null) ? null : (Calendar)this.calendar.clone();
    }


}

package com.pelvitix.common.util;

import com.pelvitix.common.types.PCEObject;

import java.io.IOException;
import java.io.Serializable;

import uka.transport.BasicIO;
import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.UnmarshalStream;

/**
 * This class provides a basic data structure for timestamping purposes during the
 * execution of serverside methods.
 */
public abstract class PCEAbstractAnalyzeData extends PCEObject
        implements Serializable
{
    /**
     * Version control string (check-out attributes)
     */
    public static final String PCE_VERSION_CONTROL =
        "@(#) $RCSfile: src/com/pelvitix/common/util/PCEAbstractAnalyzeData.java $, $Revision: 1.3 $, $Date: 2009/05/14 11:43:37CEST $";


    /**
     * Parallel arrays: entry k of duration belongs to entry k of description. idx counts the
     * filled entries, not the capacity.
     */
    private long[]   duration   = null;
    private String[] description = null;
    private int      idx         = 0;

    /**
     * the static serialVersionUID
     */
    static final long serialVersionUID = -2444070181888741064L;

    /**
     * construct object by using another object as reference
     *
     * @param data the reference
     */
    protected PCEAbstractAnalyzeData(PCEAbstractAnalyzeData data)
    {
        // Copies the entries of data by appending them, so data must not be null.
        appendTimeData(data);
    }

    /**
     * construct a new object
     */
    protected PCEAbstractAnalyzeData()
    {
    }

    /**
     * appends a time value into its database
     *
     * @param description description of this time value
     * @param theDuration the time value
     */
    public void appendTimeData(String description, int theDuration)
    {
        appendTimeData(description, (long)theDuration);
    }

    /**
     * appends a time value into its database
     *
     * @param aDescription description of this time value
     * @param aDuration    the time value
     */
    public void appendTimeData(String aDescription, long aDuration)
    {
        // An out-of-range index is swallowed, so that entry is not stored and the caller is not
        // told.
        try {
            // The arrays are allocated on first use and again after reset(). This also sets idx
            // back to 0, dropping any count held without arrays.
            if (duration == null || description == null)
            {
                duration = new long[10];
                description = new String[10];
                idx = 0;
            }

            // Capacity grows in steps of 10: 10, 20, 30.
            if (idx >= duration.length)
            {
                long[]   helpLong   = new long[duration.length + 10];
                String[] helpString = new String[description.length + 10];

                System.arraycopy(duration,    0, helpLong,   0, duration.length);
                System.arraycopy(description, 0, helpString, 0, description.length);

                duration    = helpLong;
                description = helpString;
            }
            duration[idx]    = aDuration;
            description[idx] = aDescription;

            idx += 1;

        } catch (ArrayIndexOutOfBoundsException ex) {
            //just omit this exception
        }
    }

    /**
     * adds the contents of an analyze object to the end of the time data database
     *
     * @param aPCEAnalyzeData the new analyze object
     */
    public void appendTimeData(PCEAbstractAnalyzeData aPCEAnalyzeData)
    {
        // The length is read once before the loop, so appending an object to itself doubles its
        // entries instead of looping forever.
        int len = aPCEAnalyzeData.getTimeDataLength();
        for (int run = 0; run < len; run++)
        {
            appendTimeData(
                aPCEAnalyzeData.getTimeDataDescription(run),
                aPCEAnalyzeData.getTimeDataDuration(run)
            );
        }
    }
    
    /**
     * Reset 
     * 
     */
    public void reset()
    {
    	duration    = null;
       description = null;
       idx         = 0;
    }

    /**
     * returns the length of the time data
     *
     * @return length
     */
    public int getTimeDataLength()
    {
        return idx;
    }

    /**
     * returns the duration identified with pos
     *
     * @param pos index of the time series
     * @return the time value
     */
    public long getTimeDataDuration(int pos)
    {
        // Without arrays every position yields 0. Positions between idx and the capacity also
        // yield 0, and positions beyond the capacity throw.
        if (duration == null)
        {
            return 0;
        }
        else
        {
            return duration[pos];
        }
    }

    /**
     * gets the string description identified with pos
     *
     * @param pos index of the time series
     * @return the description
     */
    public String getTimeDataDescription(int pos)
    {
        // Unlike the duration getter, this has no null guard, so calls before the first append or
        // after reset() throw NullPointerException.
        return description[pos];
    }

    /*******************
    * Marshal Methods *
    *******************/

    /**
     * The size of this object in byte when being serialized.
     */
    protected static final int _SIZE = 4;

    /**
     * Unmarshal object from stream.
     *
     * @param _stream
     *            the stream
     * @exception IOException
     *                in case of marshal error
     */
    protected PCEAbstractAnalyzeData(UnmarshalStream _stream, int _size)
            throws IOException, ClassNotFoundException
    {
        super(_stream, _size);
        byte[] _buffer = _stream.getBuffer();
        int    _pos    = _stream.getPosition();
        _pos += 0; // dummy statement

        // Only idx travels as a primitive, matching the _SIZE of 4 bytes. The arrays stay null
        // until unmarshalReferences runs.
        idx = BasicIO.extractInt(_buffer, _pos);
        _pos += 4;

    }

    /**
     * Unmarshal references.
     *
     * @param _stream
     *            the stream
     * @exception IOException
     *                in case of marshal error
     */
    @Override
    public void unmarshalReferences(UnmarshalStream _stream)
            throws IOException, ClassNotFoundException
    {
        super.unmarshalReferences(_stream);
        // The read order, description then duration, must match marshalReferences.
        description  = (String[])   _stream.readObject();
        duration     = (long[])     _stream.readObject();
    }

    /*******************
     * Marshal Methods *
     *******************/
    /**
     * Marshal primitive data types into buffer.
     *
     * @param _buffer
     *            the buffer
     * @param _pos
     *            where to insert
     * @exception IOException
     *                in case of marshal error
     */
    @Override
    protected void marshalPrimitives(byte[] _buffer, int _pos)
            throws IOException
    {
        super.marshalPrimitives(_buffer, _pos);

        _pos += 0; // dummy statement
        // Writes idx as the only primitive of this class, and the unmarshalling constructor reads
        // it back at the same position.
        _pos  = BasicIO.insert(_buffer, _pos, idx);

    }

    /**
     * Marshal references into stream.
     *
     * @param _stream
     *            the stream
     * @exception IOException
     *                in case of marshal error
     */
    @Override
    protected void marshalReferences(MarshalStream _stream) throws IOException
    {
        super.marshalReferences(_stream);
        _stream.writeObject(description);
        _stream.writeObject(duration);

    }

    /**
     * Deep clone referenced objects.
     *
     * @param _helper
     *            the clone helper
     * @exception CloneNotSupportedException
     *                in case of deep clone error
     * @see uka.transport.DeepClone
     */
    @Override
    protected void deepCloneReferences(DeepClone _helper)
            throws CloneNotSupportedException
    {
        super.deepCloneReferences(_helper);
        // Both arrays go through the clone helper after the superclass references, in the same
        // order as marshalling.
        description  = (String[]) _helper.doDeepClone(description);
        duration     = (long[])   _helper.doDeepClone(duration);
    }

}

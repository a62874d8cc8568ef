package com.pelvitix.common.util;

import java.io.IOException;

import uka.transport.MarshalStream;
import uka.transport.UnmarshalStream;

/**
 * This class provides a basic data structure for timestamping purposes during the
 * execution of serverside methods.
 */
public class PCEAnalyzeData extends PCEAbstractAnalyzeData
{
    /**
     * Version control string (check-out attributes)
     */
    public static final String PCE_VERSION_CONTROL =
        "@(#) $RCSfile: src/com/pelvitix/common/util/PCEAnalyzeData.java $, $Revision: 1.2 $, $Date: 2005/10/19 10:13:26CEST $";


    /**
     * the static serialVersionUID
     */
    static final long serialVersionUID = 8761513798191739242L;

    /**
     * constructor
     */
    public PCEAnalyzeData()
    {
    }

    /**
     * constructor taking another reference value
     *
     * @param data reference object
     */
    public PCEAnalyzeData(PCEAnalyzeData data)
    {
        super(data);
    }

    /**
     * prints out the analyze data
     */
    @Override
    public String toString()
    {
        StringBuffer stampMsg = new StringBuffer();

        // Each entry is written as a space, the description, '=' and the duration, for example "
        // db=12 net=3". With no entries the result is "".
        for (int i = 0; i < getTimeDataLength(); i++)
        {
            stampMsg.append(' ');
            stampMsg.append(getTimeDataDescription(i));
            stampMsg.append('=');
            stampMsg.append(getTimeDataDuration(i));
        }
        return stampMsg.toString();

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
    public PCEAnalyzeData(UnmarshalStream _stream)
            throws IOException, ClassNotFoundException
    {
        // Reads the 4 primitive bytes, then hands _SIZE to accept. The references are read
        // afterwards in unmarshalReferences.
        this(_stream, _SIZE);
        _stream.accept(_SIZE);
    }

    /**
     * Unmarshal object from stream.
     *
     * @param _stream
     *            the stream
     * @exception IOException
     *                in case of marshal error
     */
    protected PCEAnalyzeData(UnmarshalStream _stream, int _size)
            throws IOException, ClassNotFoundException
    {
        super(_stream, _size);
    }

    /**
     * Marshal object into stream.
     *
     * @param _stream
     *            the stream
     * @exception IOException
     *                in case of marshal error
     */
    public void marshal(MarshalStream _stream) throws IOException
    {
        // Primitives are reserved, written and delivered before the references. This order must
        // mirror the unmarshalling constructor followed by unmarshalReferences.
        _stream.reserve(_SIZE);
        byte[] _buffer = _stream.getBuffer();
        int    _pos    = _stream.getPosition();

        marshalPrimitives(_buffer, _pos);
        _stream.deliver(_SIZE);
        marshalReferences(_stream);

    }
}

package com.pelvitix.common.types;

import java.io.IOException;

import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

/**
 * The root of several class hierarchies in PCE (mostly PCE's domain components).
 * It exists for uniformity of type, but also to be able to add common methods.
 */
public abstract class PCEObject extends PCEToStringObject implements Transportable
{
    /** SCCS version reference text */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCEObject.java $, $Revision: 1.11 $, $Date: 2009/06/16 15:55:33CEST $" ;

    /** version identifier for the persistent object */
    static final long serialVersionUID = -6939862218817608686L;

    /**
     * Plain construction; the marshaling constructor below is only for unmarshaling.
     */
    public PCEObject() {}

    // ---------------------- Uka Transport Mechanism ----------------------

    /** size definition for marshaling */
    protected static final int _SIZE = 0;


    /** marshaling constructor */
    protected PCEObject(UnmarshalStream _stream, int _size) throws IOException, ClassNotFoundException
    {
        // Subclasses pass the total size of their primitive part so one request covers the whole
        // chain.
        _stream.request(_size);
    }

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
    }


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


    /**
     * Marshals the ...References part of the object.
     * This part is responsible for the attributes that are objects.
     *
     * @see uka.transport.MarshalStream
     */
    protected void marshalReferences(MarshalStream _stream) throws IOException
    {
    }



    /**
     * Deep cloning.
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
        // The copy is shallow at this point. Subclasses deep-copy their object fields in
        // deepCloneReferences.
        Object _copy = this.clone();
        // Registered before the references are cloned so that cyclic references map to this copy.
        _helper.add(this, _copy);

        ((PCEObject)_copy).deepCloneReferences(_helper);

        return _copy;
    }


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
    }

    // ---------------------- end Uka Transport Mechanism----------------------
}

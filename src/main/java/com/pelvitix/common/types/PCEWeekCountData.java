package com.pelvitix.common.types;

import java.io.IOException;

import uka.transport.BasicIO;
import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

/**
 * Holds the first weekday and the minimal days in the first week, transported as two ints (8
 * bytes).
 */
public class PCEWeekCountData 
	implements Transportable
{
	int firstDayOfWeek;
	int minimalDaysInFirstWeek;

	private static final long serialVersionUID = -3883413519338381947L;

	public PCEWeekCountData() {
	}
	
	PCEWeekCountData(int aFirstDayOfWeek, int aMinimalDaysInFirstWeek) {
		firstDayOfWeek = aFirstDayOfWeek;
		minimalDaysInFirstWeek = aMinimalDaysInFirstWeek;
	}
	public boolean equals(Object anObject) {
		if (this == anObject) 
			return true;
		if (!(anObject instanceof PCEWeekCountData)) 
			return false;
		PCEWeekCountData that = (PCEWeekCountData) anObject;
		if (this.firstDayOfWeek != that.firstDayOfWeek)
		    return false;
		if (this.minimalDaysInFirstWeek != that.minimalDaysInFirstWeek)
		    return false;
		return true;
	}
	/**
	 * Sum of both fields, so (1,4) and (4,1) share a hash code but are not equal.
	 */
	public int hashCode() {
		return firstDayOfWeek + minimalDaysInFirstWeek;				
	}

	// protected constants
	protected static final int _SIZE =
									  4 + 4;


	/** unmarshal constructor */
	public PCEWeekCountData(UnmarshalStream _stream)
		throws java.io.IOException, java.lang.ClassNotFoundException {
		
		// The delegated constructor reads both ints. Only afterwards does accept consume the 8
		// bytes from the stream.
		this(_stream, _SIZE);
		_stream.accept(_SIZE);
	}
	
	/** protected constructor for cooperation with subclasses */
	protected PCEWeekCountData(UnmarshalStream _stream, int _size)
		throws java.io.IOException, java.lang.ClassNotFoundException {
		// Makes sure _size bytes are buffered before reading from the current position.
		_stream.request(_size);
		// load the buffer
		byte[] _buffer = _stream.getBuffer();
		// The read order here, minimalDaysInFirstWeek then firstDayOfWeek, must match the order
		// marshalPrimitives writes. Changing only one side swaps the two values.
		int _pos = _stream.getPosition();
		// analyse the stream buffer
		// unmarshal primitive members
		minimalDaysInFirstWeek = BasicIO.extractInt(_buffer, _pos);
		_pos += 4;
		firstDayOfWeek = BasicIO.extractInt(_buffer, _pos);
		_pos += 4;
	}

	/** unmarshal references */
	public void unmarshalReferences (UnmarshalStream _stream)
		throws java.io.IOException, java.lang.ClassNotFoundException {
		// no reference members
	}

	/** marshal this object */
	public void marshal (MarshalStream _stream)
    	throws java.io.IOException {
		// Reserves the 8 bytes, fills them, then deliver commits them. Referenced objects follow
		// in later blocks.
		_stream.reserve(_SIZE);
		// load the buffer
		byte[] _buffer = _stream.getBuffer();
		int _pos = _stream.getPosition();
		// marshal primitive data into the stream buffer
		marshalPrimitives(_buffer, _pos);
		_stream.deliver(_SIZE);
		// now start new blocks for transmission of referenced objects
		marshalReferences(_stream);
	}

	/** marshal primitive members of this object into the buffer */
	protected void marshalPrimitives (byte[] _buffer, int _pos)
    	throws java.io.IOException {
		// marshal primitive members
		_pos = BasicIO.insert(_buffer, _pos, minimalDaysInFirstWeek);
		_pos = BasicIO.insert(_buffer, _pos, firstDayOfWeek);
	}

	/** marshal referenced objects of this object */
	protected void marshalReferences(MarshalStream _stream)
    	throws java.io.IOException {
		// nothing to do
	}

	/** create a copy */
	public final Object deepClone(DeepClone _helper)
		throws java.lang.CloneNotSupportedException {
		Object _copy = this.clone();
		// Records the original-to-copy pair before cloning references, so shared references map to
		// the same copy.
		_helper.add(this, _copy);
		((PCEWeekCountData) _copy).deepCloneReferences(_helper);
		return _copy;
	}

	/** create a copy of referenced fields */
	protected void deepCloneReferences(DeepClone _helper)
		throws java.lang.CloneNotSupportedException
	{}

}

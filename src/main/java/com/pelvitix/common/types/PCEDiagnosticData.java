package com.pelvitix.common.types;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This class holds a list of diagnostic data.
 */
public class PCEDiagnosticData implements Serializable {

	/**
	 * This extended string inclusive the <code>CVS Revision Number</code>
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCEDiagnosticData.java $, $Revision: 1.2 $, $Date: 2009/06/16 15:55:32CEST $";

	/**
	 * the key used to access the data
	 */
	public static final String key = "DiagnosticData";

	/**
	 * This is the internal list of values.
	 */
	private final List values = new ArrayList();

	/**
	 * the internally used time stamp format
	 */
	private final DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");

	/**
	 * This class contains one single trace item.
	 */
	public class Entry implements Serializable {

		/**
		 * the date time string
		 */
		String dateTime = null;

		/**
		 * the component name
		 */
		String componentName = null;

		/**
		 * direction: either client to host, or host to client
		 */
		boolean clientToHost;

		/**
		 * additional data string
		 */
		String addData = null;

		/**
		 * Constructor.
		 * 
		 * @param component name of component
		 * @param clientToHost direction
		 * @param additionalData additional data
		 */
		public Entry(final String component, final boolean clientToHost, final String additionalData) {
			// The time is fixed as text when the entry is created, as day.month.year
			// hours:minutes:seconds.milliseconds, using the enclosing object's formatter.
			dateTime = format.format(new Date());
			componentName = component;
			this.clientToHost = clientToHost;
			addData = additionalData;
		}

		/**
		 * Return the date time.
		 * @return date and time.
		 */
		public String getDataTime() {
			return dateTime;
		}

		/**
		 * Return the component name.
		 * @return name of component
		 */
		public String getComponentName() {
			return componentName;
		}

		/**
		 * Return the direction.
		 * @return direction
		 */
		public boolean isClientToHost() {
			return clientToHost;
		}

		/**
		 * Return the additional data.
		 * @return additional data
		 */
		public String getAddData() {
			return addData;
		}

		/**
		 * Return a string representation of this object.
		 * @return description of this object as a string
		 */
		@Override
		public String toString() {
			final StringBuffer b = new StringBuffer();
			if (isClientToHost()) {
				// "-> " marks client to host and "<- " host to client, e.g. "-> <time>, Host,
				// extra". The last part is left out when additional data is null.
				b.append("-> ");
			} else {
				b.append("<- ");
			}
			b.append(getDataTime() + ", ");
			b.append(getComponentName());
			if (getAddData() != null) {
				b.append(", " + getAddData());
			}
			return b.toString();
		}
	}

	/**
	 * Return the list of values.
	 * @return list of values.
	 */
	public List getValues() {
		// Returns the live list. It must hold only Entry objects, since getAllEntriesAsStrings
		// casts each element.
		return values;
	}

	/**
	 * Return an iterator to the values.
	 * @return an iterator to the values in the list.
	 */
	public Iterator getValuesIterator() {
		return values.iterator();
	}

	/**
	 * Add a new trace entry.
	 * @param component the name of the component
	 * @param clientToHost the direction
	 * @param additionalData additional trace item
	 */
	public void addEntry(final String component, final boolean clientToHost, final String additionalData) {
		// Entry is an inner class, so each entry refers to this object, and serializing an entry
		// also writes this object.
		values.add(new Entry(component, clientToHost, additionalData));
	}

	/**
	 * Returns all entries here as strings.
	 * @return a list of strings of this object
	 */
	public List getAllEntriesAsStrings() {
		// A new list is built on each call. It is empty when there are no entries.
		final ArrayList entries = new ArrayList();
		final Iterator iterator = getValuesIterator();
		while (iterator.hasNext()) {
			final Entry entry = (Entry) iterator.next();
			entries.add(entry.toString());
		}
		return entries;
	}
}

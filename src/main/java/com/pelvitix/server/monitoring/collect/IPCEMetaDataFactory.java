package com.pelvitix.server.monitoring.collect;

import com.pelvitix.server.monitoring.responsetimes.PCEMPMetaData;

/**
 * Maps a measuring point Id to its meta-data item.
 */
public interface IPCEMetaDataFactory {
	/**
	 * Retrieve a meta-data item for a given measuring point.
	 * @param mpID Id of the measuring point.
	 * @return Meta-data item for the given measuring point.
	 */
	public abstract PCEMPMetaData getMetaData( int mpID);
}

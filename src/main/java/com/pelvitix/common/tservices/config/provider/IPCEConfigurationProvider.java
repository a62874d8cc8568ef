package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEDocData;
import com.pelvitix.common.tservices.config.data.PCEDocSection;
import com.pelvitix.common.tservices.config.exception.PCEProviderException;

/**
 * Contract shared by all configuration providers. Instances are registered by provider name in
 * PCEAbstractProvider and looked up by name through PCEProviderManager. PCEXMLProvider is the
 * file-backed implementation. The key constants below are looked up in the Hashtable passed to
 * PCEXMLProvider.init. A missing PROVIDER_NAME or XML_FILE_NAME there makes init throw.
 */
public interface IPCEConfigurationProvider
{


	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/provider/IPCEConfigurationProvider.java $, $Revision: 1.1 $, $Date: 2002/07/29 17:42:48CEST $";

	/**	holds a string that describes the provider to instantiate
	*/
	public static final String PROVIDER_NAME = "providerName";
	/**	holds a string that is to be used when accessing during
	*	runtime, some type of providers may need a different set
	*	of values to access, e.g. when accessing data sources through
	*	a J2EE container, that may be an ejb
	*/
	public static final String EJB_NAME = "ejbName";

	/**
	 * No code here reads this key. The XML provider takes its file name from XML_FILE_NAME, not
	 * from this entry.
	 */
	public static final String DATA_SOURCE = "dataSource";

	/**	the filename of the xml-file
	*/
	public static final String XML_FILE_NAME = "fileName";

	/** returns the configuration data read from the given source all at once.
	*   this is normally the xml-file, but that is not a must. The data is return 
	*	in the transfer structure PCEConfigDataExchange.
	*	@return a container -PCEConfigDataExchange- holding all of the currently
	* 			configuration data obtained from the given source. Note that the
	*			returned structure might contain modified/new/deleted data that 
	*			has not yet been written back to the given source.
	*/
	public PCEConfigDataExchange getAllData();

	/** 	returns the documentation data read from the given source all 
	*	at once. This is normally obtained from the corresponding xml-file.
	*	The data is returned in the transfer structure PCEDocData, wich 
	*	has pretty much the same stucture as the normal PCEConfigDataExchange
	*	structure.
	*	@return a container -PCEDocData- holding all of the currently available 
	*			documentation data obtained from the given source at once.
	*/
	public PCEDocData getAllDocData();

	/** modifies the data of this provider with the values in the given param.<br>
	*	<br>
	*	Note that it is not necessary to give the whole block provided in
	*	getAllData(), a caller just needs to provide what to change.
	*	<br>
	*	<br>
	*	@param changes <b>PCEConfigDataExchange</b> set of sections
	*			that hold the new state for the properties that have changed.
	*			It should be noted, that there is no type information
	*			passed with the sections or properties themselves.
	*	@exception PCEProviderException whenever failing to modify the data in this provider to the desired contents.
	*/
	public void performChanges(PCEConfigDataExchange changes) throws PCEProviderException;

	/** notifies the listeners about the given changed data.
	*/
	public void notifyListeners(PCEConfigDataExchange changedData, String providerName);

	/** delegates the actual newly requested data setting and notification 
	*	to the corresponding case in the providerAbstract 
	*	(which eventually calles performChanges).
	*/
	public void modifyData(PCEConfigDataExchange changes, String originator) throws PCEProviderException;

	/**	performs the actual documentation creation/modification of the
	*	given section.
	*	@param changedSection <b>PCEDocSection</b> the documentation data for the section changed. Note that the required info to identify the section (name, type) is included in this object, it does not need to be given in a second parameter  
	*/
	public void modifyDocData(PCEDocSection changedSection) throws PCEProviderException;

	/** asks the provider to update its internal cache to a new state.
	*	This method NORMALLY is called by the provider Manager passing along the changes
	*	to be reflected by the current cache. The expected behaviour is that the changes
	*	are incorporated into the caches of the different providers without storing them
	*	back to the datasource (if such a thing is expected in the provider) and without
	*	producing any callbacks to the management API (otherwise we are stuck in recursion).
	*	<br>
	*	<br>
	*	Normally the changed sections are already validated and can be
	*	expected to be consistent with whats already in the cache. There is no method of
	*	assuring this consistency on this interface, the validation facilities of the 
	*	provider (and the mgmnt API) are expected to take place prior to this state.
	*	<br>
	*	<br>
	*	@param changes	the set of (validated changes) to be changed. Note that it is 
	*					possible to change properties and sections in one step.
	*	@exception PCEProviderException when trying to modify the cache with invalid data changes.
	*/
	public void updateProviderCache(PCEConfigDataExchange changes) throws PCEProviderException;

	/**	returns the providerName of this provider.
	*/
	public String getProviderName();

}

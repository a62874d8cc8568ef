package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.interfaces.IPCEDocData;
import com.pelvitix.common.interfaces.IPCEDocParam;
import com.pelvitix.common.interfaces.IPCEDocSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigDocException;
import com.pelvitix.common.tservices.config.provider.PCEProviderManager;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Iterator;

/**
 *
 * This class is derived from PCEDocSection and used within TDC.
 * It represents &lt;docsection&gt; contained in ConfDoc XML files.
 */
public class PCEDCDocSection extends PCEDocSection implements IPCEDocSection {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCDocSection.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:34CET $";

	/**
	 * Read once when the class loads, so later changes to the trace state are not seen by this
	 * class.
	 */
	private final static String MODULE_NAME ="PCEDCDocSection";

	private static PCEConfigTrace myTrace=PCEConfigTrace.getInstance();
	private static transient boolean isTraceActivated=myTrace.isTraceActivated();

	/**
	* Name of the provider that is updated at commit.
	*/
	protected String providerName=null;

	/**
	 * Constructor for a docsection.
	 * @param owner owner of section.
	 * @param name section name;
	*/
	public PCEDCDocSection(String owner,String name) {
		super(owner,name);
	}		


	/**
	 * Conversion constructor to create PCEDCDocSection from PCEDocSection.
	 */
	public PCEDCDocSection(PCEDocSection copySection) {

		// Only owner and name go through the super constructor; the remaining attributes and
		// parameters are copied below.
		super(copySection.getOwner(), copySection.getName());

		// Transfer attributes from PCEDocSection
		modifier=NO_CHANGE;
		setDescription(copySection.getDescription());
		setDependencies(copySection.getDependencies());
		setSearchKeys(copySection.getSearchKeys());
		setAccessMode(copySection.getAccessMode());
		setVisibility(copySection.getVisibility());
		setModuleName(copySection.getModuleName());

		// Transfer parameters from PCEDocSection
		Iterator paramIter=(copySection.getParameters()).values().iterator();
		PCEDocParam curParam;
		PCEDCDocParam newParam;

		while (paramIter.hasNext()) {
			curParam=(PCEDocParam) paramIter.next();
			newParam=new PCEDCDocParam(curParam);
			this.addParam(newParam);
			// Reset after addParam so every copied parameter starts as unmodified.
			newParam.setModifier(NO_CHANGE);
		}
	}

	/**
	 * Adds parameters to the section and sets the owning section
	 * in the parameter.
	 * @param parameter attributes of a new parameter
	 */
	public void addParam (PCEConfigParam parameter) {
		// The parameter must be a PCEDCDocParam, or the cast below throws ClassCastException after
		// it has already been added.
		super.addParam(parameter);
		((PCEDCDocParam) parameter).setDocSection(this);
	}

	/**
	 * Commits the section:
	 * the provider is updated and a copy of this section replaces
	 * the section in the original doc data.
	 */
	public void commit() throws PCEConfigDocException {

		final String METHOD_NAME="commit";

		if (isTraceActivated) 
			myTrace.traceMethodEntry(MODULE_NAME,METHOD_NAME,"");

		// The provider is updated first. If it throws, originalDocData is left untouched, modifier
		// keeps its value, and the cause is rethrown as PCEConfigDocException.
		try {
			PCEProviderManager.modifyDocData(providerName,this);
			// myData must be a PCEDCDocData, or the cast fails and is reported like a provider
			// error.
			PCEDCDocData myDocData=(PCEDCDocData) this.myData;
			PCEConfigSectionStore oldSection=myDocData.originalDocData.getSection(owner,name);
			if (oldSection!=null) {
				// Removing the old entry first leaves only the committed copy under this owner and
				// name.
				myDocData.originalDocData.removeSection(oldSection);
			}
			// A clone, not this object, goes into the original data, so later edits to this
			// section need another commit to reach it.
			myDocData.originalDocData.addSection((PCEDCDocSection) this.clone());
			this.modifier=NO_CHANGE;
		} catch (Exception ex) {
			if (isTraceActivated)
				myTrace.traceRaw(getClass().getName(),METHOD_NAME,providerName+": "+ex);
			throw new PCEConfigDocException(ex.getMessage(),owner,name);
		}

		if (isTraceActivated) 
			myTrace.traceMethodExit(MODULE_NAME,METHOD_NAME,"");
	}

	/**
	 * IPCEDocSection, IPCEDocParam access methods
	 */
	public IPCEDocParam getDocParam(String key) {
		// Returns null when the key is absent.
		return (PCEDCDocParam) parameters.get(key);
	}

	/**
	 * Returns parent IPCEDocData of a section
	 */
	public IPCEDocData getDocData() {
		return (PCEDCDocData) this.myData;
	}

	/**
	 * Add new parameter
	 */
	public IPCEDocParam newDocParam(String key) throws PCEConfigDocException {
		PCEDCDocParam newParam=new PCEDCDocParam(key);

		// Check if parameter already exists
		if (parameters.containsKey(key)) {
			throw new PCEConfigDocException("delDocParam: Param already defined!",owner,name,key);
		}

		// Add parameter to section
		parameters.put(key,newParam);
		newParam.setDocSection(this);
		return (IPCEDocParam) newParam;
	}

	/**
	 * Delete parameter
	 */
	public void delDocParam(String key) throws PCEConfigDocException {
		// Throws ClassCastException if the stored value is not a PCEDCDocParam.
		PCEDCDocParam delParam=(PCEDCDocParam) parameters.remove(key);
		if (delParam==null) {
			throw new PCEConfigDocException("delDocParam: Param not found!",owner,name,key);
		}
	}

	/**
	 * Returns string representation of this object and all objects contained within.
	 * Can be overridden in subclasses for variants.
	 */
	public String toStringLong(String prefix) {

		StringBuffer result=new StringBuffer(prefix+"<"+super.toString()+"\n");

		result.append(prefix+"  Description: "+this.description+"\n");
		result.append(prefix+"  Dependencies: "+this.dependencies+"\n");
		result.append(prefix+"  SearchKeys: "+this.searchKeys+"\n");
		result.append(prefix+"  Provider: "+this.providerName+"\n");
		result.append(prefix+"  Parameters: "+"\n");

		// Parameters are listed in the map's iteration order.
		Iterator allParameters = parameters.values().iterator();
		PCEConfigParam parameter;

		while (allParameters.hasNext()) {
			parameter = (PCEConfigParam) allParameters.next();
			result.append(parameter.toStringLong(prefix+"\t")+"\n");
		}

		result.append(prefix+"End Section>");
		return result.toString();
	}

}

package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.config.exception.PCEConfigDocException;

import java.util.Set;

/**
 * ConfigurationDoc hat eine Menge von Sections. Ueber "set getNames(StrOwner)" kann
 * ermittelt werden, welche Sections im ConfigurationDoc existieren.
 * "getDocSection()" liefert ein anderes Objekt zurueck, dessen Methoden eine Section
 * beschreiben.
 */
public interface IPCEDocData
{

	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEDocData.java $, $Revision: 1.1 $, $Date: 2002/11/29 07:59:34CET $";

	/**
	 * Owners are the outer namespace, and each section is addressed by owner plus name in
	 * getNames, getDocSection, newDocSection and delDocSection. Only creating and deleting declare
	 * PCEConfigDocException.
	 */
	public Set getOwners();
	/**
	 * Liefert die Menge der Section "names" fuer einen Owner.
	 */
	public Set getNames(String strOwner);

	/**
	 * Liefert die Section mit dem gegebenen Namen "strSection" im
	 * Namensraum "strOwner"
	 */
	public IPCEDocSection getDocSection(String strOwner, String strSection);

	/**
	 * Erzeugt ein neues DocSection-Objekt.
	 */
	public IPCEDocSection newDocSection(String strOwner, String strSection) throws PCEConfigDocException;

	/**
	 * Loescht das Objekt mit dem gegebenen Namen
	 */
	public void delDocSection(String strOwner, String strSection) throws PCEConfigDocException;

}

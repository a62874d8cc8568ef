/*
 * Groups configuration sections under one owner name and is the element type PCEConfigHierarchyVo
 * keeps in its owner list. The section list stays null until addSection or setSectionList provides
 * one. toString(String) prints the owner name and then each section one indent level deeper, and
 * each section recurses into its own parameters and subsections.
 */
package com.pelvitix.config.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// =============================================================================
/**
 *	Container for section data lists.
 *
 *  Holds the name of an owner together with its list of configuration
 *  sections.
 **/
// =============================================================================
public class PCEConfigOwnerVo implements Serializable
	{
	// =============================================================================
	// Class properties
	// =============================================================================
	private static final long      serialVersionUID   = 201;

	protected String     ownerName;
	/**
	 * Null until the first addSection or setSectionList, so getSections can return null and
	 * callers must check for it.
	 */
	protected List<PCEConfigSectionVo> sections = null;
	// -----------------------------------------------------------------------------

	// =============================================================================
	// Constructors
	// =============================================================================
	public PCEConfigOwnerVo()
		{
		this.ownerName	  = null;
		}

	// ------------------------------------------------------------------------
	public PCEConfigOwnerVo( String ownerName )
		{
		this.ownerName = ownerName;
		}

	// =============================================================================
	// Accessors & Mutators
	// =============================================================================
	public String getName()
		{
		return( this.ownerName );
		}

	// ---- Methods --------------------------------------------------------------
	public List<PCEConfigSectionVo> getSections()
		{
		// Returns the stored list itself, so edits made through it change this owner.
		return( this.sections );
		}
	
	public void addSection( PCEConfigSectionVo vo )
		{
		// Creates the list on first use; sections keep insertion order, and duplicates are
		// accepted without a check.
		if ( this.sections == null )
			this.sections = new ArrayList<PCEConfigSectionVo>();
		this.sections.add( vo );
		return;
		}
			
	public void setSectionList( List<PCEConfigSectionVo> sectionList )
		{
		// Stores the caller's list reference without copying it; null resets the owner to having
		// no sections.
		this.sections = sectionList;
		}
	
	// ---- Methods - object ----------------------------------------------------
	public String toString( String ind )
		{
		StringBuffer sb =
			new StringBuffer( new StringBuilder( String.valueOf( ind ) ).append( super.toString() ).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Owner : ").append(this.ownerName).toString() );
		// ---- print sections
		if ( this.sections != null && ! this.sections.isEmpty() )
			{
			// Each section is printed with two more spaces of indent, and its own toString
			// recurses into its parameters and subsections.
			for ( PCEConfigSectionVo secVo : this.sections )
				sb.append( new StringBuilder( "\n" ).append( secVo.toString( new StringBuilder( String.valueOf( ind ) ).append("  ").toString() ) ).toString() );
			}
		return( sb.toString() );
		}
	
	@Override
	public String toString()
		{
		return this.toString( "" );
		}
	}

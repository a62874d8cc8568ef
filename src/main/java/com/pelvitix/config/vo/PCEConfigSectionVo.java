/*
 * Represents a configuration section as a node of a tree: its own id, name, owner, parent id and
 * node id, a list of PCEConfigParamVo parameters, and a list of child sections. Both lists stay
 * null until addParam, addSubSection or a setter provides one. toString(String) walks the tree
 * depth-first, printing the section's fields, then its parameters, then each subsection, adding
 * two spaces of indent per level.
 */
package com.pelvitix.config.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// =============================================================================
/**
 *	Value object class for hierarchical ordered configuration sections.
 */
// =============================================================================
public class PCEConfigSectionVo implements Serializable
	{
	// =============================================================================
	// Class properties
	// =============================================================================
	private static final long      serialVersionUID   = 201;

	protected Long                     sectionId       = null;
	protected String                   sectionName     = null;
	protected String                   owner           = null;
	/**
	 * The parent is kept as a Long id, printed as ParentID, not as an object reference; the object
	 * tree itself is built only through subSections.
	 */
	protected Long                     parent          = null;
	protected Long                     nodeId          = null;
	protected String                   description  	= null;
	protected List<PCEConfigParamVo>    params    		= null;
	protected List<PCEConfigSectionVo>  subSections     = null;

	// ----------------------------------------------------------
	// ---- Constructor: Copy constructor   -------------------
	// ----------------------------------------------------------
	public PCEConfigSectionVo( PCEConfigSectionVo vo )
		{
		// Shallow copy: params and subSections are the same list objects as in vo, so adding to
		// one section's lists also changes the other's. A null vo throws NullPointerException.
		this.sectionId   = vo.getSectionId();
		this.sectionName = vo.getSectionName();
		this.owner       = vo.getOwner();
		this.parent      = vo.getParent();
		this.nodeId      = vo.getNodeId();
		this.description = vo.getDescription();
		this.params      = vo.getParams();
		this.subSections = vo.getSubSections();
		}

	public PCEConfigSectionVo()
		{
		}

	public PCEConfigSectionVo( String sectionName )
		{
		this.sectionName = sectionName;
		}

	// =============================================================================
	// Accessors & Mutators
	// =============================================================================
	public String getDescription()
		{
		return( this.description );
		}

	public String getOwner()
		{
		return( this.owner );
		}

	public List<PCEConfigParamVo> getParams()
		{
		// Returns the stored list itself, or null if no parameter has been added or set.
		return( this.params );
		}

	public Long getParent()
		{
		return( this.parent );
		}

	public Long getSectionId()
		{
		return( this.sectionId );
		}

	public String getSectionName()
		{
		return( this.sectionName );
		}

	public void setDescription( String description )
		{
		this.description = description;
		}

	public void setOwner( String owner )
		{
		this.owner = owner;
		}

	public void setParent( Long parent )
		{
		this.parent = parent;
		}

	public void setSectionId( Long sectionId )
		{
		this.sectionId = sectionId;
		}

	public void setSectionName( String sectionName )
		{
		this.sectionName = sectionName;
		}

	public void setParams( List<PCEConfigParamVo> params )
		{
		this.params = params;
		}

	public Long getNodeId()
		{
		return( this.nodeId );
		}

	public void setNodeId( Long nodeId )
		{
		this.nodeId = nodeId;
		}

	public List<PCEConfigSectionVo> getSubSections()
		{
		return( this.subSections );
		}

	public void setSubSections( List<PCEConfigSectionVo> subSections )
		{
		this.subSections = subSections;
		}

	public void addParam( PCEConfigParamVo paramVo )
		{
		// Creates the list on first use; parameters keep insertion order and duplicates are
		// accepted.
		if ( this.params == null )
			this.params = new ArrayList<PCEConfigParamVo>();
		this.params.add( paramVo );
		}
		
	public void addSubSection( PCEConfigSectionVo secVo )
		{
		// Child sections keep insertion order, and toString prints them in that order.
		if ( this.subSections == null )
			this.subSections = new ArrayList<PCEConfigSectionVo>();
		this.subSections.add( secVo );
		}
			
	public String toString( String ind )
		{
		StringBuffer sb = new StringBuffer( new StringBuilder( String.valueOf( ind ) ).append( super.toString() ).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  SectionID  : ").append(this.sectionId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  SectionName: ").append(this.sectionName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Owner      : ").append(this.owner).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  ParentID   : ").append(this.parent).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  NodeID     : ").append(this.nodeId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Description: ").append(this.description).toString() );
		// ---- print parameters
		if ( this.params != null && ! this.params.isEmpty() )
			{
			for ( PCEConfigParamVo param : this.params )
				sb.append( new StringBuilder( "\n" ).append( param.toString( new StringBuilder( String.valueOf( ind ) ).append("  ").toString() ) ).toString() );
			}
		// ---- recursive print subsections
		if ( this.subSections != null && ! this.subSections.isEmpty() )
			{
			// Each nesting level adds one recursive call, so recursion depth equals the depth of
			// the subsection tree.
			for ( PCEConfigSectionVo section : this.subSections )
				sb.append( new StringBuilder( "\n" ).append( section.toString( new StringBuilder( String.valueOf( ind ) ).append("  ").toString() ) ).toString() );
			}
		return( sb.toString() );
		}
		
	@Override
	public String toString()
		{
		return this.toString( "" );
		}
	}

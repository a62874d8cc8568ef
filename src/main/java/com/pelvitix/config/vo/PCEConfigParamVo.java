/*
 * Describes one configuration parameter: the section and owner it belongs to, the hierarchy node
 * it applies at, its key, its string value, and flags for access mode, inheritance, overwrite and
 * dual control. The copy constructor duplicates every field. The long constructor sets ids, value
 * and flags but leaves owner, sectionName and dualControl unset. The short constructor identifies
 * a key only by owner, section name, key name and node. getValueAsArray reads the value as a
 * comma-separated list.
 */
package com.pelvitix.config.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

// =============================================================================
/**
 *	Value object class for a single configuration parameter.
 **/
// =============================================================================
public class PCEConfigParamVo implements Serializable
	{
	// -------------------------------------------------------------------------
	// Class properties
	// -------------------------------------------------------------------------
	private static final long serialVersionUID = 201;

	// -------------------------------------------------------------------------
	// Instance properties
	// -------------------------------------------------------------------------
	protected Long    sectionId   = null;
	/**
	 * A section can be named here by sectionId or by sectionName together with owner; which of
	 * these is filled depends on the constructor or setters used.
	 */
	protected String  sectionName = null;
	protected String  owner       = null;
	protected Long    nodeId      = null;
	protected Integer nodeTypeId  = null;
	protected Long    keyId       = null;
	protected String  keyName	  = null;
	protected String  value		  = null;
	protected String  description = null;
	/**
	 * Boxed access mode that stays null unless set; nothing here checks it against the
	 * IPCEConfigAccessModes values.
	 */
	protected Integer accessMode  = null;
	/**
	 * All three flags default to false, and only the copy constructor and setDualControl ever
	 * change dualControl.
	 */
	protected boolean inherited   = false;
	protected boolean overwritten = false;
	protected boolean dualControl = false;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	public PCEConfigParamVo()
	    {
	    }
	    
	// ---- Constructor: Copy constructor -------------------------------------
	public PCEConfigParamVo( PCEConfigParamVo vo )
		{
		// Copies every field; Long, Integer and String are immutable, so the copy shares no
		// mutable state with vo. A null vo throws NullPointerException.
		this.sectionId   = vo.getSectionId();
		this.sectionName = vo.getSectionName();
		this.owner       = vo.getOwner();
		this.nodeId      = vo.getNodeId();
		this.nodeTypeId  = vo.getNodeTypeId();
		this.keyId       = vo.getKeyId();
		this.keyName     = vo.getKeyName();
		this.value       = vo.getValue();
		this.description = vo.getDescription();
		this.accessMode  = vo.getAccessMode();
		this.inherited   = vo.isInherited();
		this.overwritten = vo.isOverwritten();
		this.dualControl = vo.isDualControl();
		}

	// ---- Constructor with parameters ---------------------------------------
	public PCEConfigParamVo( Long sectionId, Long keyId, Long nodeId, Integer nodeTypeId,
		                     String keyName, String value, String description,
		                     Integer accessMode, boolean inherited, boolean overwritten )
		{
		// owner, sectionName and dualControl keep their defaults here (null, null and false).
		this.sectionId   = sectionId;
		this.keyId       = keyId;
		this.nodeId      = nodeId;
		this.nodeTypeId  = nodeTypeId;
		this.keyName     = keyName;
		this.value		 = value;
		this.description = description;
		this.accessMode  = accessMode;
		this.inherited   = inherited;
		this.overwritten = overwritten;
		}

	// ---- Constructor (short) with parameters -------------------------------
	public PCEConfigParamVo( String owner, String sectionName, String keyName, Long nodeId )
		{
		// Only these four fields identify the parameter; value, sectionId, keyId, nodeTypeId,
		// description and accessMode stay null and every flag stays false.
		this.owner       = owner;
		this.sectionName = sectionName;
		this.nodeId      = nodeId;
		this.keyName     = keyName;
		}

	// -------------------------------------------------------------------------
	// Instance methods
	// -------------------------------------------------------------------------
	// ---- Getter ------------------------------------------------------------
	public String getDescription()
		{
		return( this.description );
		}
	public String getKeyName()
		{
		return( this.keyName );
		}
	
	public Long getSectionId()
		{
		return( this.sectionId );
		}
	public String getValue()
		{
		return( this.value );
		}
	// Splits the comma separated value into trimmed tokens
	public String[] getValueAsArray()
		{
		// A null value gives null rather than an empty array, so callers must check before
		// looping.
		if ( this.value == null )
			return( null );
			
		// Tokens are split on commas and trimmed: " a , b " gives ["a", "b"], "a,,b" gives ["a",
		// "b"] because StringTokenizer skips empty runs, "a, ,b" gives ["a", "", "b"] because the
		// space token trims to empty, and "" gives a zero-length array.
		StringTokenizer strTok = new StringTokenizer( this.value, ",", false );
		List list = new ArrayList();
		while( strTok.hasMoreTokens() )
			list.add( strTok.nextToken().trim() );
		
		// With the array sized to the list, toArray fills it in place instead of allocating a new
		// one.
		String[] strArray = new String[ list.size() ];
		return( (String[]) list.toArray( strArray ) );
		}
	// ------------------------------------------------------------------------

	// ---- Setter ------------------------------------------------------------
	public void setDescription( String description )
		{
		this.description = description;
		}
	public void setKeyName( String keyName )
		{
		this.keyName = keyName;
		}
	
	public void setSectionId( Long sectionId )
		{
		this.sectionId = sectionId;
		}
	public void setValue( String value )
		{
		this.value = value;
		}
	// ------------------------------------------------------------------------

	// ---- Methods - indicators ----------------------------------------------
	public boolean isInherited()
		{
		return( this.inherited );
		}
		
	public boolean isOverwritten()
		{
		return( this.overwritten );
		}
		
	public void setInherited( boolean isInherited )
		{
		this.inherited = isInherited;
		}
		
	public void setOverwritten( boolean isOverwritten )
		{
		this.overwritten = isOverwritten;
		}
	// ------------------------------------------------------------------------

	public Long getKeyId()
		{
		return( this.keyId );
		}

	public Long getNodeId()
		{
		return( this.nodeId );
		}

	public void setKeyId( Long keyId )
		{
		this.keyId = keyId;
		}

	public void setNodeId( Long nodeId )
		{
		this.nodeId = nodeId;
		}

	public Integer getNodeTypeId()
		{
		return( this.nodeTypeId );
		}

	public String getSectionName()
		{
		return( this.sectionName );
		}

	public String getOwner()
		{
		return( this.owner );
		}
	public void setSectionName( String secName )
		{
		this.sectionName = secName;
		}
	public void setOwner( String owner )
		{
		this.owner = owner;
		}

	public Integer getAccessMode()
		{
		return( this.accessMode );
		}
		
	public void setAccessMode( Integer accessMode )
		{
		this.accessMode = accessMode;
		}

	public void setNodeTypeId( Integer nodeTypeId )
		{
		this.nodeTypeId = nodeTypeId;
		}
		
	public boolean isDualControl()
		{
		return( this.dualControl );
		}
		
	public void setDualControl( boolean dualControl )
		{
		this.dualControl = dualControl;
		}
		
	// ---- Methods - object ---------------------------------------------------------
	public String toString( String ind )
		{
		// Each field is printed on its own line below the indent plus Object's default text; null
		// fields print as "null".
		StringBuffer sb = new StringBuffer( new StringBuilder( String.valueOf( ind ) ).append( super.toString() ).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  SectionID  : ").append(this.sectionId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  SectionName: ").append(this.sectionName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Owner      : ").append(this.owner).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  NodeID     : ").append(this.nodeId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  NodeTypeID : ").append(this.nodeTypeId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  KeyID      : ").append(this.keyId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Keyname    : ").append(this.keyName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Value      : ").append(this.value).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Description: ").append(this.description).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Accessmode : ").append(this.accessMode).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Inherited  : ").append(this.inherited).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Overwritten: ").append(this.overwritten).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  DualControl: ").append(this.dualControl).toString() );

		return( sb.toString() );
		}
		
	@Override
	public String toString()
	    {
	    return this.toString( "" );
	    }
	}

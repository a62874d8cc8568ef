/*
 * Carries one position in an institutional hierarchy as names from workstation up to datacenter,
 * plus an optional numeric node id and a list of PCEConfigOwnerVo results attached to that
 * position. Callers fill it through the six-name constructor, the copy constructor or the setters.
 * The owner list starts null and is created on the first addOwner call. toString(String) prints
 * the names and then each owner two spaces deeper, so the output nests with the owner and section
 * dumps.
 */
package com.pelvitix.config.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// =============================================================================
/**
 *	Value Object class for pcEnterprise - Configuration Service parameter
 *  Hierarchy Request
 *
 *  Defines hierarchical components of institutional hierarchy:
 *      - Workstation id
 *      - Workstation Profile name
 *      - Subsidiary name
 *      - Institute name
 *      - Mandator name
 *      - Datacenter name (default datacenter 'DEFDC')
 */
// =============================================================================
public class PCEConfigHierarchyVo implements Serializable
	{
	// -------------------------------------------------------------------------
	// Class properties
	// -------------------------------------------------------------------------
	private static final long serialVersionUID   = 200;

	/**
	 * Applied only by setDefaultDatacenter; no constructor uses it, so datacenterName stays null
	 * until a caller sets it.
	 */
	public  static final String  DEFAULT_DATACENTER = "DEFDC";

	// -------------------------------------------------------------------------
	// Instance properties
	// -------------------------------------------------------------------------
	protected Long	 nodeId 		    = null;
	/**
	 * Every name defaults to null, and no method here validates or fills in a missing name.
	 */
	protected String workstationId      = null;
	protected String profileName        = null;
	protected String subsidiaryName     = null;
	protected String instituteName		= null;
	protected String mandatorName		= null;
	protected String datacenterName     = null;
	
	/**
	 * Raw List whose elements toString casts to PCEConfigOwnerVo, so anything else added through
	 * setOwnerList or getOwnerList makes toString throw ClassCastException.
	 */
	protected List   ownerList          = null;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	public PCEConfigHierarchyVo()
	    {
	    }

	// ---- Constructor: Copy constructor -------------------------------------
	public PCEConfigHierarchyVo( PCEConfigHierarchyVo vo )
		{
		// Copies only the six names; nodeId and ownerList are not carried over, so the copy starts
		// with a null node id and no owners. A null vo throws NullPointerException here.
		this.workstationId  = vo.getWorkstationId();
		this.profileName    = vo.getProfileName();
		this.subsidiaryName = vo.getSubsidiaryName();
		this.instituteName  = vo.getInstituteName();
		this.mandatorName   = vo.getMandatorName();
		this.datacenterName = vo.getDatacenterName();
		}

	// ---- Constructor with parameters ---------------------------------------
	public PCEConfigHierarchyVo( String workstationId, String profileName, String subsidiaryName,
	                             String instituteName, String mandatorName, String datacenterName )
		{
		// Names are stored exactly as given, nulls included; no default datacenter is applied
		// here.
		this.workstationId  = workstationId;
		this.profileName    = profileName;
		this.subsidiaryName = subsidiaryName;
		this.instituteName  = instituteName;
		this.mandatorName   = mandatorName;
		this.datacenterName = datacenterName;
		}

	// -------------------------------------------------------------------------
	// Instance methods
	// -------------------------------------------------------------------------
	// ---- Getter ------------------------------------------------------------
	public String getDatacenterName()
		{
		return( this.datacenterName );
		}

	public String getInstituteName()
		{
		return( this.instituteName );
		}

	public String getMandatorName()
		{
		return( this.mandatorName );
		}

	public String getProfileName()
		{
		return( this.profileName );
		}

	public String getSubsidiaryName()
		{
		return( this.subsidiaryName );
		}

	public String getWorkstationId()
		{
		return( this.workstationId );
		}
	// ------------------------------------------------------------------------

	// ---- Getter - Setter method for owner list
	public List getOwnerList()
		{
		// Returns the stored list itself, not a copy, so changes made through it are seen by this
		// object; it is null until an owner is added or a list is set.
		return( this.ownerList );
		}

	public void setOwnerList( List ownerList )
		{
		// Keeps the caller's list reference, so both sides share it; passing null removes all
		// owners, and a later addOwner then starts a fresh list.
		this.ownerList = ownerList;
		}

	public void addOwner( PCEConfigOwnerVo ownerVo )
		{
		// Lazy creation keeps ownerList null for a vo without owners, which toString treats the
		// same as an empty list.
		if ( this.ownerList == null )
			this.ownerList = new ArrayList();
		this.ownerList.add( ownerVo );
		}
	// ------------------------------------------------------------------------

	// ---- Setter ------------------------------------------------------------
	public void setDatacenterName( String name )
		{
		this.datacenterName = name;
		}

	public void setDefaultDatacenter()
		{
		this.datacenterName = DEFAULT_DATACENTER;
		}

	public void setInstituteName( String name )
		{
		this.instituteName = name;
		}

	public void setMandatorName( String name )
		{
		this.mandatorName = name;
		}

	public void setProfileName( String name )
		{
		this.profileName = name;
		}

	public void setSubsidiaryName( String name )
		{
		this.subsidiaryName = name;
		}

	public void setWorkstationId( String id )
		{
		this.workstationId = id;
		}
		
	public Long getNodeId()
	    {
	    return( this.nodeId );
	    }
	    
	public void setNodeId( Long id )
	    {
	    this.nodeId = id;
	    }
	// ------------------------------------------------------------------------

	// ---- Methods - object -------------------------------------------------------
	public String toString( String ind )
		{
		// Starts with the indent and Object's default class-name-and-hash text from
		// super.toString, followed by one labelled line per field.
		StringBuffer sb =
			new StringBuffer( new StringBuilder( String.valueOf( ind ) ).append( super.toString() ).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  NodeId        : ").append(this.nodeId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  WorkstationID : ").append(this.workstationId).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  WkstProfile   : ").append(this.profileName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Subsidiary    : ").append(this.subsidiaryName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Institute     : ").append(this.instituteName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Mandator      : ").append(this.mandatorName).toString() );
		sb.append( new StringBuilder( "\n" ).append(ind).append("  Datacenter    : ").append(this.datacenterName).toString() );
		// Each owner is printed with ind plus two spaces; with ind "" an owner's header starts
		// with two spaces and its sections' headers with four.
		if ( this.ownerList != null && ! this.ownerList.isEmpty() )
			{
			Iterator it = this.ownerList.iterator();
			while ( it.hasNext() )
				sb.append( new StringBuilder( "\n" ).append( ((PCEConfigOwnerVo) it.next()).toString( new StringBuilder( String.valueOf( ind ) ).append("  ").toString() ) ).toString() );
			}
		return( sb.toString() );
		}
		
		@Override
		public String toString()
	    {
	    // An empty indent makes top-level field lines start with just the labels' own two leading
	    // spaces.
	    return this.toString( "" );
	    }
	}

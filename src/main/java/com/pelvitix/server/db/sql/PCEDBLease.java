package com.pelvitix.server.db.sql;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.util.PCEServerUtil;

/** This class represents a lease.  It is used to coordinate processes
 *  that run on a set of cluster member hosts.  A cluster member may
 *  acquire the lease if it already owns it or if the current lease
 *  has expired.  The lease is stored as a sys_info entry keyed by
 *  the name of the lease.
 */
public class PCEDBLease {
    private String leaseName;
    private long leaseTime;
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEDBLease.java $, $Revision: 1.1 $, $Date: 2009/09/24 10:13:16CEST $";

    /** Constructor to initialize the object.
     *
     *  @param leaseName is the name of the lease.  It is the key (column ID)
     *  of the sys_info database entry; the column VALUE holds the lease
     *  owner and the lease expire time.
     *
     *  @param leaseTime is the amount of time (in milliseconds) the lease
     *  stays valid after it was acquired.
     */
    public PCEDBLease(String leaseName, long leaseTime) {
	this.leaseName = leaseName;
	this.leaseTime = leaseTime;
    }

    /** Accepts control of the lease if it has expired (or the lease owner
     *  is the current server), and inserts the owner of the lease together
     *  with the new expire time.
     *
     *  @return true if the lease was acquired, false if it is held by another
     *  server, could not be deleted, or a duplicate key was reported on insert.
     */
    public boolean acquireLease() throws PCEException {
	long nowTime = System.currentTimeMillis();
	LeaseInfo lease = new LeaseInfo();
	lease.setLeaseName(leaseName);

	PCEReader editReader = new PCEReader(IPCESysInfo.descriptor);
	PCEColumnMap result = editReader.queryByKey(leaseName);

        if (result != null) {
	    lease.setColumns(result);
	    // The lease is taken over when this server already owns it, even before expiry, or when
	    // the expire time is not after now.
	    if (!lease.getLeaseOwner().equals(PCEServerUtil.getServerName()) 
		&&
		lease.getLeaseExpireTime() > nowTime) {
		return false;
	    } else {
		// If the delete removes no row, give up instead of inserting.
		if (lease.delete() == 0) {
		    return false;
		}
	    }
	}

	// Each setter rewrites VALUE from both fields, so VALUE is complete only after both calls.
	lease.setLeaseOwner(PCEServerUtil.getServerName());
	// The expire time comes from a fresh clock read, not from nowTime.
	lease.setLeaseExpireTime(System.currentTimeMillis()+leaseTime);
	try {
	    lease.insert();
	} catch (PCEDBException dbe) {
	    // 42: another member inserted the lease first (duplicate key)
	    if (dbe.getExtendedErrorCode() != 42) {
		throw dbe;
	    }
	    return false;
	}
	return true;
    }
    class LeaseInfo extends PCEValueObject {
	private static final long serialVersionUID = -7043974447129935883L;
	private String owner = null;
	private long time = 0;

	public LeaseInfo() throws PCEException { super(IPCESysInfo.descriptor); }

	public String getLeaseName() { return ((PCEColumn)columns.get("ID")).StringValue(); }
	public void   setLeaseName(String la) { ((PCEColumn)columns.get("ID")).StringValue(la); }

	public String getLeaseOwner() {
	    return owner;
	}
    
	public void setLeaseOwner(String o) {
	    owner = o;
	    String val = "LeaseOwner:"+o+" LeaseExpireTime:"+getLeaseExpireTime();
	    ((PCEColumn)columns.get("VALUE")).StringValue(val);
	}
	
	public long getLeaseExpireTime() {
	    return time;
	}
	
	public void setLeaseExpireTime(long t) {
	    time = t;
	    String val = "LeaseOwner:"+getLeaseOwner()+" LeaseExpireTime:"+t;
	    ((PCEColumn)columns.get("VALUE")).StringValue(val);
	}

	@Override
	public void setColumns(PCEColumnMap c) {
	    // Parse after the columns are loaded so owner and time match the stored VALUE.
	    super.setColumns(c);
	    parse();
	}	

	/** Reads owner and expire time from a value of the form
	 *  "LeaseOwner:&lt;owner&gt; LeaseExpireTime:&lt;time&gt;".
	 */
	private void parse() {
	    final String OWNER = "LeaseOwner:";
	    final String EXPIRE = "LeaseExpireTime:";
	    String val = ((PCEColumn)columns.get("VALUE")).StringValue();
	    int startOwner = val.indexOf(OWNER);
	    int endOwner = val.indexOf(EXPIRE);
	    // endOwner-1 drops the single space before "LeaseExpireTime:". For "LeaseOwner:a
	    // LeaseExpireTime:5" this is substring(11, 12), giving "a". The value must contain both
	    // markers in this order.
	    owner = val.substring(startOwner+OWNER.length(), endOwner-1);
	    time = new Long(val.substring(endOwner+EXPIRE.length())).longValue();
	}
    }
	
    /**
     * Repeats the parse steps on a sample value and prints only an empty line.
     */
    public static void main(String [] args) throws Exception {
	final String OWNER = "LeaseOwner:";
	final String EXPIRE = "LeaseExpireTime:";
	String val = "LeaseOwner:srv01Node01_STD_ClusterMember1 LeaseExpireTime:1253624726377";
	int startOwner = val.indexOf(OWNER);
	int endOwner = val.indexOf(EXPIRE);
	String owner = val.substring(startOwner+OWNER.length(), endOwner-1);
	Long time = new Long(val.substring(endOwner+EXPIRE.length()));
	long timeVal = time.longValue();
	System.out.println();
    }
}

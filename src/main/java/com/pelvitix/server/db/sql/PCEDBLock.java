/*
 * Takes a database lock for one value object by running its table's lock statement on a connection
 * from a PCEWriter, binding the primary key values when the statement has placeholders. A Watch
 * thread started just before the update polls the shared locked flag and cancels the statement if
 * the update has not returned within the timeout. An exception from any step is traced and makes
 * acquireLock return false.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;

public class PCEDBLock
{
    public final static String PCE_VERSION_CONTROL="@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEDBLock.java $, $Revision: 1.4 $, $Date: 2010/11/17 11:19:56CET $";
    private final static IPCEContext context=PCEContextFactory.getContextForClass(PCEDBLock.class);
    /**
     * Shared by acquireLock and Watch, so that setting locked and the watch's final
     * check-then-cancel cannot interleave.
     */
    private Object monitor=new Integer(1);
    private PCEValueObject valObject;
    private boolean locked;

    public PCEDBLock(PCEValueObject vo)
    {
        valObject=vo;
    }

    public boolean acquireLock()
    {
        // Default timeout of 200 milliseconds.
        return acquireLock(200);
    }

    public boolean acquireLock(long timeout)
    {
        Connection con = null;
        PreparedStatement stmt = null;
        // Reset so that this call returns false unless its own update succeeds; the watch thread
        // also reads this field.
        locked=false;
        try
        {
            long time=System.currentTimeMillis();
            String lockStmt=valObject.getTableDescriptor().getLockStmt();
            PCEWriter writer=new PCEWriter(valObject.getTableDescriptor());
            con=writer.getConnection();
            stmt=con.prepareStatement(lockStmt);
            if(lockStmt.indexOf(63)!=-1)// 63 is '?': bind the primary key values only if the statement has parameters
            {
                // JDBC parameters are 1-based and keys are bound in iterator order, so with two
                // keys the first fills ?1 and the second fills ?2.
                int i=1;
                Iterator it=valObject.getTableDescriptor().getPrimaryKeyIterator();
                while (it.hasNext())
                {
                    String key=(String)it.next();
                    stmt.setObject(i++, valObject.getColumn(key).getValue());
                }
            }
            // Started before executeUpdate so that the timeout runs while the update blocks.
            new Thread(new Watch(stmt, timeout)).start();
            stmt.executeUpdate();
            synchronized(monitor)
            {
                locked=true;
            }
        }
        catch(Exception e)
        {
            if(context.getTrace().isTraceExceptionActivated())
                context.getTrace().traceException("acquireLock", e);
        }
        finally
        {
            try
            {
                if(stmt!=null)
                    stmt.close();
            }
            catch(Exception e)
            {
                // do nothing
            }
            try
            {
                if(con!=null)
                    con.close();
            }
            catch(Exception e)
            {
                // do nothing
            }
        }
        return(locked);
    }

    class Watch implements Runnable
    {
        private PreparedStatement stmt;
        private long timeout;
        public Watch(PreparedStatement stmt, long timeout)
        {
            this.stmt=stmt;
            this.timeout=timeout;
        }

        public void run()
        {
            try
            {
                long tEnd=System.currentTimeMillis()+timeout;
                // Checks every 50 ms, so a 200 ms timeout gives about four checks, and stops early
                // once locked is set.
                while (!locked&&System.currentTimeMillis()<tEnd)
                    Thread.sleep(50);
                synchronized(monitor)
                {
                    // Checked again under the monitor: if the update finished after the loop
                    // ended, the statement is not cancelled.
                    if (!locked)
                    {
                        stmt.cancel();
                        if(context.getTrace().isTraceRawActivated(16))
                            context.getTrace().traceRaw("Watch.run", "lock timeout: "+valObject);
                    }
                }
            }
            catch(Exception e)
            {
                if(context.getTrace().isTraceExceptionActivated())
                    context.getTrace().traceException("Watch.run", e);
            }
        }
    }
}

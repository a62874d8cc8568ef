package com.pelvitix.server.db.sql;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *  Proxy for Value Objects. Get/set methods of the proxied interface are mapped
 *  to the columns of the backing <code>PCEValueObject</code>: a method named
 *  'get' or 'set' followed by the column name (case insensitive) reads or writes
 *  that column. Methods of <code>IPCEValueObject</code> and <code>Object</code>
 *  are forwarded to the backing value object.
 */
public class PCEValueObjectProxy implements InvocationHandler, Serializable
{
    /** RCS Version Control */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEValueObjectProxy.java $, $Revision: 1.5 $, $Date: 2009/12/22 09:14:41CET $";
    
    private PCEValueObject valObj;
    
    public PCEValueObject getValueObject()
    {
        return valObj;
    }

    public PCEValueObjectProxy(PCETableDescriptor descriptor)
    {
        valObj = new PCEValueObject(descriptor);
    }
    

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // Methods of IPCEValueObject or Object are forwarded to the value object,
        // all others are treated as column getters/setters
        Class declaring = method.getDeclaringClass();
        // Only methods declared directly on IPCEValueObject or Object are forwarded; any other
        // method, even an inherited one, is parsed as a column getter or setter by its name.
        if(!declaring.equals(IPCEValueObject.class) &&  !declaring.equals(Object.class))
        {
            Analyse a = analyse(method, args);
            
            // Assume strict get/set naming
            if(a.getter == true)
                return valObj.getColumn(a.name).getValue();
            else
            {
                // A setter uses only its first argument and returns it to the caller.
                valObj.getColumn(a.name).setValue(args[0]);
                return args[0];
            }
        }
        else
        {
            try
            {
                return method.invoke(valObj, args);
            } 
            catch(InvocationTargetException e)
            {
                // Rethrow the value object's own exception so callers see it rather than the
                // reflection wrapper.
                throw e.getTargetException();
            }
        }
        
    }
    
    
    /**
     * Determine if the call is a getter or a setter. Return the name of the method without the method beginning (set/get)
     * this way we can later directly fetch the data instead of using reflection
     */
    class Analyse
    {
        public boolean getter;
        public String name;
    }
    
    public Analyse analyse(Method method, Object[] args) throws IllegalArgumentException
    {
        Analyse a = new Analyse();
        String mname = method.getName();
        
        
        // assume strict naming standards
        if(mname.length() <= 3)
            throw new IllegalArgumentException();
        
        // For example "getCustNo" gives "CUSTNO", the same upper-cased key getColumn looks up.
        a.name = mname.substring(3).toUpperCase();
        
        // The prefix is compared upper-cased, so "Getx" and "GETX" are accepted as well.
        String prefix = mname.substring(0,3).toUpperCase();
        
        if(!prefix.equals("GET") && !prefix.equals("SET"))
            throw new IllegalArgumentException();
        
        a.getter = prefix.equals("GET");
        return a;
    }
    
    

}

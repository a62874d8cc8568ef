package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.lang.reflect.Proxy;

/**
 * Creates a generic Value Object.
 */
@PCENoAopTrace
public class PCEValueObjectFactory
{

    /**
     * Creates a generic proxied Value Object implementing the given interface
     * and <code>IPCEValueObject</code>, backed by a <code>PCEValueObjectProxy</code>.
     */
    public Object createValueObject(Class iface, PCETableDescriptor descriptor)
    {
        // The proxy implements both iface and IPCEValueObject, so it can be cast to either; iface
        // must be visible from the thread's context class loader.
        return (Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), 
                new Class[]{iface,IPCEValueObject.class}, 
                new PCEValueObjectProxy(descriptor)));
    }
    
}

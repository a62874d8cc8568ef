/*
 * Checks bean lookups on a running server: a local bean by name, a missing name that gives null,
 * an executor link that reaches its executor through a bean reference, and a local home that the
 * test binds into the naming context and whose create takes arguments from getLocal.
 */
package com.pelvitix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocal;
import com.pelvitix.common.util.condition.PCEExecutorLink;

/** EJB lookups through PCEEjbService and an executor link to an EJB reference. */
class PCEEjbServiceOnServerTest {

    @Test
    void looksUpLocalBeansAndExecutorsByReference() throws Exception {
        assertTrue(PCEConfigSwitch.newConfigAvailableIntern());
        assertTrue(PCEEjbService.getInstance().getLocal("PCEErrorLogLocal", null) instanceof PCEErrorLogLocal);
        assertNull(PCEEjbService.getInstance().getLocalIfExists("ejb/NoSuchBean", null));

        // The class name is null, so the executor comes from the ejb/PCEExecutor reference.
        PCEExecutorLink link = new PCEExecutorLink("remote", null, "ejb/PCEExecutor");
        assertEquals("executed [4711]", link.getExecutor().execute(new Object[] { "4711" }));

        new InitialContext().rebind("java:comp/env/ejb/PCELimit", new LimitHome());
        // The argument 3 is boxed as an Integer while create declares an int, and the lookup must
        // still return an object.
        assertNotNull(PCEEjbService.getInstance().getLocal("ejb/PCELimit", new Object[] { 3 }));
    }

    /** A local home whose create takes a primitive. */
    public static class LimitHome implements EJBLocalHome {
        /**
         * Returns a proxy whose every method call returns null.
         */
        public EJBLocalObject create(int limit) {
            return (EJBLocalObject) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] { EJBLocalObject.class }, (proxy, method, args) -> null);
        }

        public void remove(Object primaryKey) {
        }
    }
}

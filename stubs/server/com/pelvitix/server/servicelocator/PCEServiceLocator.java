// Stand-in for the application server that hosts the PCE beans: the server with its beans is not
// rebuilt here. On this class path, PCEConfigSwitch switches the configuration to the bean. When
// it loads, it binds the local homes of its beans in JNDI (the simple-jndi stand-in), under the
// names that PCEInitConfigReader.readFromDb and PCEEjbService look up.
package com.pelvitix.server.servicelocator;

import java.util.Arrays;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;

import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocal;
import com.pelvitix.common.tservices.errorlog.PCEErrorLogLocalHome;
import com.pelvitix.common.util.condition.IPCEExecutor;
import com.pelvitix.config.bean.PCEConfigurationLocal;
import com.pelvitix.config.bean.PCEConfigurationLocalHome;

public class PCEServiceLocator {

    /** JNDI name of the configuration bean's local home */
    public static final String CONFIGURATION_HOME = "java:comp/env/PCEConfigurationLocal";

    /** JNDI name of the error-log bean's local home */
    public static final String ERROR_LOG_HOME = "java:comp/env/PCEErrorLogLocal";

    /** JNDI name of the executor bean's local home, the EJB reference "ejb/PCEExecutor" */
    public static final String EXECUTOR_HOME = "java:comp/env/ejb/PCEExecutor";

    static {
        try {
            Context context = new InitialContext();
            bind(context, CONFIGURATION_HOME, new ConfigurationHome());
            bind(context, ERROR_LOG_HOME, new ErrorLogHome());
            try {
                context.createSubcontext("java:comp/env/ejb");
            } catch (NameAlreadyBoundException e) {
                // bound by an earlier start
            }
            bind(context, EXECUTOR_HOME, new ExecutorHome());
        } catch (NamingException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void bind(Context context, String name, Object home) throws NamingException {
        context.rebind(name, home);
    }

    public static PCEConfigurationLocal getConfigurationBean() throws Exception {
        return ((PCEConfigurationLocalHome) new InitialContext().lookup(CONFIGURATION_HOME)).create();
    }

    public static PCEErrorLogLocal getErrorLogBean() throws Exception {
        return ((PCEErrorLogLocalHome) new InitialContext().lookup(ERROR_LOG_HOME)).create();
    }

    /** Local home of the configuration bean: every create hands out the one bean of the server. */
    public static class ConfigurationHome implements PCEConfigurationLocalHome {
        private static final PCEConfigurationLocal BEAN = PCEConfigurationBean.create();

        public PCEConfigurationLocal create() {
            return BEAN;
        }

        public void remove(Object primaryKey) {
        }
    }

    /** Local home of the error-log bean. */
    public static class ErrorLogHome implements PCEErrorLogLocalHome {
        public PCEErrorLogLocal create() {
            return new PCEErrorLogBean();
        }

        public void remove(Object primaryKey) {
        }
    }

    /** Local home of the executor bean. */
    public static class ExecutorHome implements EJBLocalHome {
        public ExecutorBean create() {
            return new ExecutorBean();
        }

        public void remove(Object primaryKey) {
        }
    }

    /** An executor bean of the server: it answers with the parameters it was called with. */
    public static class ExecutorBean implements IPCEExecutor, EJBLocalObject {
        public Object execute(Object[] parameters) {
            return "executed " + Arrays.asList(parameters);
        }

        public EJBLocalHome getEJBLocalHome() {
            return new ExecutorHome();
        }

        public Object getPrimaryKey() {
            return null;
        }

        public void remove() {
        }

        public boolean isIdentical(EJBLocalObject other) {
            return other == this;
        }
    }
}

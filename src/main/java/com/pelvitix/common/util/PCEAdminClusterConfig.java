package com.pelvitix.common.util;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.util.Map;

/**
 * Class to deliver the admin cluster name param.
 * Class implements a singleton
 */
public class PCEAdminClusterConfig extends PCEConfigChangedAdapter
{

    /**
     * Version control string (check-out attributes)
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEAdminClusterConfig.java $, $Revision: 1.1 $, $Date: 2010/10/22 08:15:56CEST $";

    public static final String UNDEFINED = "undefined";

    private static String SECTION_OWNER = "PCEServer.AdminCluster";

    private static String SECTION_DEFAULT = "DEFAULT";

    private static String SECENTRY_CLUSTER = "ClusterName";

    /**
     * This instance field is initialised before the constructor body runs, so the catch block can
     * log through it.
     */
    private IPCEContext pceContext = PCEContextFactory.getContextForClass(PCEAdminClusterConfig.class);

    private static PCEAdminClusterConfig singleton = null;

    private String adminCluster;

    /**
     * Return the AdminCluster-Name from the configuration.
     * 
     * @return the admin cluster name
     */
    public static String getAdminClusterName()
    {
        // Created on the first call, and the configuration is read only then.
        if (singleton == null)
        {
            singleton = new PCEAdminClusterConfig();
        }
        return singleton.adminCluster;
    }

    /**
     * Private constructor, will be called only from getAdminClusterName().
     * Reads params from the configuration. Throws Runtime-Exception if reading fails.
     */
    private PCEAdminClusterConfig()
    {
        try
        {
            // A missing owner or DEFAULT section fails here and is rethrown as a runtime
            // exception. A missing ClusterName entry only leaves the name null.
            Map allParams = pceContext.getConfig().getParamsByOwner(SECTION_OWNER);
            Map defaultMap = (Map) allParams.get(SECTION_DEFAULT);
            adminCluster = (String) defaultMap.get(SECENTRY_CLUSTER);
        }
        catch (Throwable t)
        {
            Object[] args =
            { "com.pelvitix.common.util.PCEAdminClusterConfig", "Could not initialize PCEAdminClusterConfig" };
            PCEException ex = new PCEException(PCEProcessingErrorCodes.getInstance()
                    , 5, t, args);
            pceContext.getLog().logException(520131L, 4, "", ex);
            // The singleton stays null after this, so the next call reads the configuration again.
            throw new PCERuntimeException("Error during initialize of PCEAdminClusterConfig.", ex);

        }
    }
}

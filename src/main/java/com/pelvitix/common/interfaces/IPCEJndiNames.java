package com.pelvitix.common.interfaces;

/**
 * Names of the JMS queues, topics, connection factories, the JDBC data source and the local beans.
 * Each value must match the name bound in the deployment, or the lookup of that resource finds
 * nothing. The JMS property names and values are matched as exact strings, so a change here must
 * be made on both the sending and the receiving side.
 */
public interface IPCEJndiNames {

    /**
     * The "@(#)" prefix is the marker that the what tool searches for. It lets the source
     * identification be found in the compiled class.
     */
    public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEJndiNames.java $, $Revision: 1.1 $, $Date: 2003/08/27 15:46:39CEST $";

    /**
    * Name of the type property of the jms messages.
    */
    public static final String JMS_TYPE_PROPERTY_NAME =
        "PCEJMSTYPE";

    /**
    * Name of the source property of the jms messages.
    */
    public static final String JMS_SRC_PROPERTY_NAME =
        "PCEJMSSRC";

    /**
    * Value of the jms message property for entity objects.
    */
    public static final String JMS_TYPE_PROPERTY_VALUE_ENTITY =
        "Entity";

    /**
    * Value of the jms message property for notification of changed master data.
    */
    public static final String JMS_TYPE_PROPERTY_MASTER_DATA_CHANGED =
        "MasterDataChanged";

    /**
    * Value of the jms message property for notification of configuration data.
    */
    public static final String JMS_TYPE_PROPERTY_VALUE_CONFIG =
        "Config";

    /**
    * Value of the jms queue property for notification from cluster.
    */
    public static final String JMS_SRC_PROPERTY_VALUE_CLUSTER =
        "Cluster";

    /**
    * Value of the jms queue property for notification from admin client.
    */
    public static final String JMS_SRC_PROPERTY_VALUE_ADMIN =
        "Admin";

    /**
    * Value of the jms queue property for notification from resend handler.
    */
    public static final String JMS_SRC_PROPERTY_VALUE_RESEND =
        "Resend";

    /**
    * Name of the request Queue for the transactable eis connection
    * factory (request).
    */
    public static final String REQUEST_QUEUE =
        "EIS_CONNECTOR_REQUEST_JMS_QUEUE";

    /**
    * Name of the synchronous response Queue for the transactable eis connection
    * factory (response).
    */
    public static final String SYNC_RESPONSE_QUEUE =
        "EIS_CONNECTOR_SYNC_NOTIFY_JMS_QUEUE";

    /**
    * Name of the asynchronous response Queue for the transactable eis connection
    * factory (response).
    */
    public static final String ASYNC_RESPONSE_QUEUE =
        "EIS_CONNECTOR_ASYNC_NOTIFY_JMS_QUEUE";

    /**
    * Name of the queue connection factory.
    */
    public static final String QUEUE_FACTORY =
        "com.pelvitix.PCEJMSQueueConnectionFactory";

    /**
    * Name of the Queue for PCEEventSender.
    */
    public static final String EVENT_SENDER_JMS_QUEUE =
        "EVENT_SENDER_JMS_QUEUE";

    /**
    * Name of the response Queue for PCEAdmin commands.
    */
    public static final String PCE_ADMIN_COMMAND_RESPONSE_QUEUE =
        "PCE_ADMIN_COMMAND_RESPONSE_QUEUE";

    /**
    * Name of the Queue for PCEAdmin commands.
    */
    public static final String PCE_ADMIN_COMMAND_QUEUE =
        "PCE_ADMIN_COMMAND_QUEUE";

    /**
    * Name of the Topic for ADMCEventDistribution.
    */
    public static final String ADMC_EVENT_DISTRIBUTION_TOPIC =
        "ADMC_EVENT_DISTRIBUTION_TOPIC";

    /**
    * Name of the topic connection factory.
    */
    public static final String TOPIC_FACTORY =
        "com.pelvitix.PCEJMSTopicConnectionFactory";

    /**
    * Name of the transactional JDBC data source.
    */
    public static final String PCE_JDBC_TX_DATASOURCE =
        "PCE_JDBC_TX_DATASOURCE";

    /**
    * Local JNDI name of the pcestorage bean (restart data)
    */
    public static final String PCE_LOCAL_EJB_RESTART_DATA_STORAGE =
        "PCERestartDataStorageLocal";

    /**
    * Local JNDI name of the pcestorage bean (CC restart data)
    */
    public static final String PCE_LOCAL_EJB_CCRESTART_DATA_STORAGE =
        "PCECCRestartDataStorageLocal";

    /**
    * Local JNDI name of the pcestorage bean (internal commands)
    */
    public static final String PCE_LOCAL_EJB_COMMAND_STORAGE =
        "PCECommandStorageLocal";
}

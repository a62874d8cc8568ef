/*
 * Remote home interface through which clients create PCEConfiguration objects. Its constants hold
 * the names used to look it up.
 */
package com.pelvitix.config.bean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PCEConfigurationHome extends EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/PCEConfiguration";

    public static final String JNDI_NAME = "PCEConfigurationBean";

    public PCEConfiguration create() throws CreateException, RemoteException;
}

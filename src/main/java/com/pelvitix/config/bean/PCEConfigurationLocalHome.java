/*
 * Local home interface that creates PCEConfigurationLocal objects. COMP_NAME and JNDI_NAME give
 * its lookup names, as PCEConfigurationHome does.
 */
package com.pelvitix.config.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home interface of ConfigurationBean.
 * 
 *
 */
public interface PCEConfigurationLocalHome extends EJBLocalHome {
	
	public static final String COMP_NAME = "java:comp/env/ejb/PCEConfigurationLocal";
	
	public static final String JNDI_NAME = "PCEConfigurationLocal";
	
	public PCEConfigurationLocal create() throws CreateException;
}

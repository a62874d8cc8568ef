package com.pelvitix.common.util;

import com.pelvitix.common.types.PCEContextFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The utility class PCEServerUtil provides for several functionalities which concern application server specific things.
 * 
 */
public class PCEServerUtil
{
	/**
	 * Used when the version resource is missing, unreadable or still holds the unsubstituted build
	 * placeholder; build and patch numbers are then 0.
	 */
	private static final String VERSION_DEVELOP = "develop";
	/**
	 * Sentinel default so getProperty can tell an unset property apart; a property literally set
	 * to this text also counts as unset.
	 */
	private static final String NOT_DEFINED	= "NOT_DEFINED";

	private static final String PROP_NAME_SERVER_NAME		= "pce.server.name";
	private static final String PROP_NAME_SERVER_WAS_VERSION_NO	= "pce.server.was.version.no";

	/**
	 * Lazily filled caches: -1 or null means "not computed yet", and each getter fills its field
	 * on first call.
	 */
	private static transient MBeanServer	m_MBeanServer;
	private static transient String					m_ServerName;
	private static transient int						m_ServerVersion		= -1;
	private static transient String					m_ServerVersionNo;
	private static transient int						m_PCEVersionNo		= -1;
	private static transient int						m_PCEPatchNo		= -1;
	private static transient int						m_HostVersion		= -1;
	private static transient String					m_CustomerVersion	= null;
	private static transient String					m_PCEVersion		= null;

	/** The application server is unknown or can't be retrieved*/
	public static final int	SERVER_UNKNOWN		= 0;

	/** The application server is weblogic*/
	public static final int	SERVER_WEBLOGIC		= 1;

	/** The application server is websphere*/
	public static final int	SERVER_WEBSPHERE	= 2;

	/** The application server is jboss*/
	public static final int	SERVER_JBOSS		= 3;

	/**
	 * Returns the MBeanServer instance.
	 * Two different way is used based on the current application server.
	 * Websphere: fetch MBeanServer from MBeanFactory.
	 * Weblogic: fetch MBeanServer via JNDI lookup for well know name 'weblogic.management.server'.
	 * @return MBeanServer instance
	 */
	public static MBeanServer getMBeanServer()
	{
		// Stays null when lookup fails or no server matches, so the lookup is retried on every
		// call.
		if(m_MBeanServer == null)
		{
			try
			{
				// get MBean server object for later use to shutdown server
				if (System.getProperty("weblogic.Name") != null)
				{
					InitialContext ctx = new InitialContext();
					m_MBeanServer = (MBeanServer)ctx.lookup("weblogic.management.server");
				}
				else if (("server").equals(System.getProperty("com.ibm.ejs.jts.processType")))
				{
					// Reflection keeps this class loadable where the WebSphere classes are absent.
					Class adminServiceFactory = Class.forName("com.ibm.websphere.management.AdminServiceFactory");
					Method m1 = adminServiceFactory.getMethod("getMBeanFactory");
					Object o = m1.invoke(null);
					Method m2 = o.getClass().getMethod("getMBeanServer");
					m_MBeanServer = (MBeanServer)m2.invoke(o);
				}
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return m_MBeanServer;
	}

	/** 
	 * This method shuts down the application server currently the instance is RUNNING on.
	 * To do that we retrieve a MBeanServer instance and query it for the right MBean Object Name to do the work. (see vendor javadoc)
	 */
	public static void shutdownApplicationserver()
	{
		System.out.println("PCEServer: !!!!!!!!!!!!!!!!!!!! shutdown applicationserver !!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Prints the current call stack so the log shows who requested the shutdown.
		new Throwable().printStackTrace(System.out);
		System.out.println("PCEServer: !!!!!!!!!!!!!!!!!!!! shutdown applicationserver !!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		// Only a successful WebSphere "stop" sets this. Every other server type, and any failure,
		// ends in System.exit(-1).
		boolean done = false;
		try
		{

			// get MBean server object for later use to shutdown server
			switch (getServerVersion())
			{
				case (PCEServerUtil.SERVER_UNKNOWN) :
					break;
				case (PCEServerUtil.SERVER_WEBLOGIC) :
					break;
				case (PCEServerUtil.SERVER_WEBSPHERE) :
					{
						Set s = getMBeanServer().queryNames(new ObjectName("WebSphere:*,type=Server,j2eeType=J2EEServer"), null);
						// Only the first matching server MBean is stopped.
						Iterator it = s.iterator(); // should be done only once
						if (it.hasNext())
						{
							String opName = "stop";
							String[] signature = new String[0];
							String[] params = new String[0];
							getMBeanServer().invoke((ObjectName) it.next(), opName, signature, params);
							done = true;
						}
					}
					break;
				case (PCEServerUtil.SERVER_JBOSS) :
					break;
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		if(!done)
		{
			System.out.println("PCEServer: !!!!!!!!!!!!!!!!!!!! failed! call System.exit(-1) now !!!!!!!!!!!!!!!!!!!!!!!");
			System.exit(-1);
		}
	}

	/**
	 * Returns the server name.
	 * To do that different way is used based on the current application server.
	 * Websphere: get the Admin Service, there is the name of the server peace on AIX, Solaris and WindowsNT and on z/Os, server name is replaced on method entry time.
	 * Weblogic: extract the server name out part of the JVM system parameters (deployed on Weblogic servers it is already set to the name of the server);
	 * @return Server name
	 */
	public static String getServerName()
	{
		// The pce.server.name property takes precedence over detection. The lock below only covers
		// detection; the field is checked again under it.
		if (m_ServerName == null)
		{
			// first try to read this reliably from pce.server.name
			String propServerName = getProperty(PROP_NAME_SERVER_NAME);
			if (propServerName != null)
				m_ServerName = propServerName;
			else
				synchronized (PCEServerUtil.class)
				{
					if (m_ServerName == null)
					switch (getServerVersion())
					{
						case (PCEServerUtil.SERVER_UNKNOWN) :
							m_ServerName = "N/A";
							break;
						case (PCEServerUtil.SERVER_WEBLOGIC) :
							m_ServerName = System.getProperty("weblogic.Name");
							break;
						case (PCEServerUtil.SERVER_WEBSPHERE) :
							String wasName;
							try
							{
								Class c = Class.forName("com.ibm.websphere.management.AdminServiceFactory");
								Method m = c.getMethod("getAdminService", null);
								Object o = m.invoke(null, null);
								Class c2 = o.getClass();
								Method m2 = c2.getMethod("getProcessName", null);
								Method m3 = c2.getMethod("getNodeName", null);
								String nodeName = (String) m3.invoke(o, null);
								String serverName = (String) m2.invoke(o, null);
								// Form is node_process, e.g. node "n1" and process "server1" give
								// "n1_server1".
								wasName = (nodeName + "_" + serverName);
							}
							catch (Exception e1)
							{

								try
								{

								// Fallback when the admin service cannot be reached by reflection.
								InitialContext ctx = new InitialContext();
								wasName = (String) ctx.lookup("servername");
								}
								catch(NamingException e2)
								{
									wasName = "N/A";
									e2.printStackTrace();
								}
							}
							// On z/OS the job name is appended. If it can't be read, a random UUID
							// is appended instead, so the name differs after each restart.
							if(isZOS())
							{
								try
								{
									Class c = Class.forName("com.ibm.websphere.runtime.ServerName");
									Method m = c.getMethod("getjsabpref", null);
									String jobName = (String)m.invoke(null, null);
									wasName += "_" + jobName;
								}
								catch(Throwable th)
								{
									th.printStackTrace();
									wasName += "_" + PCEUUIDGenerator.getUUID();
								}
							}
							m_ServerName = wasName;
							break;
						case (PCEServerUtil.SERVER_JBOSS) :
							try
							{
								// Fails fast with ClassNotFoundException when the JBoss adaptor is
								// absent, giving "N/A".
								Class.forName("org.jboss.jmx.adaptor.rmi.RMIAdaptor");
								InitialContext ctx = new InitialContext();
								Object o = ctx.lookup("jmx/rmi/RMIAdaptor");
								Method m = o.getClass().getMethod("getAttribute", new Class[]{javax.management.ObjectName.class, java.lang.String.class});

								// ServerName as first part of the name
								String jbossName = (String) m.invoke(o, new Object[]{new ObjectName("jboss.system:type=ServerConfig"), "ServerName"});

								// HostAddress as second part of name
								String hostAddress = (String) m.invoke(o, new Object[]{new ObjectName("jboss.system:type=ServerInfo"), "HostAddress"});

								// Port as last part of name
								Object jNPPort = m.invoke(o, new Object[]{new ObjectName("jboss:service=Naming"), "Port"});

								m_ServerName = new StringBuffer(jbossName)
												.append("_")
												.append(hostAddress)
												.append("_")
												.append(jNPPort).toString();
							}
							catch(Throwable t)
							{
								m_ServerName = "N/A";
							}
							break;
						default :
							break;
					}
				}
		}
		return m_ServerName;
	}

	/**
	 * Returns the application server version the jvm is running in.
	 * To do that the server system property specific for each vendor is used.
	 * @return One of the constants SERVER_UNKNOWN, SERVER_WEBLOGIC, SERVER_WEBSPHERE, SERVER_JBOSS
	 */
	public static int getServerVersion()
	{
		// Detection order matters: a WebLogic property wins over WebSphere, and WebSphere wins
		// over JBoss. The result is cached for the JVM's lifetime.
		if (m_ServerVersion != -1)
			return m_ServerVersion;
		if (System.getProperty("weblogic.Name") != null)
		{
			m_ServerVersion = SERVER_WEBLOGIC;
		}
		else if (System.getProperty("com.ibm.ejs.jts.processType") != null)
		{
			m_ServerVersion = SERVER_WEBSPHERE;
		}
		else if (System.getProperty("jboss.server.name") != null)
		{
			m_ServerVersion = SERVER_JBOSS;
		}
		else
		{
			m_ServerVersion = SERVER_UNKNOWN;
		}
		return m_ServerVersion;
	}

	/**
	 * Returns the version of the current application server the client runs in.
	 * Three different way is used based on the current application server.
	 * Websphere: fetch server version number via Admin Service.
	 * Weblogic: no version number available, returns the constant 'N/A'.
	 * JBoss: fetch server version number via InitalContext lookup 'jmx/rmi/RMIAdaptor'
	 * @return Server version
	 */
	public static String getServerVersionNo()
	{
		if (m_ServerVersionNo != null)
			return m_ServerVersionNo;
		// first read from pce.server.was.version.no. If this is set, we use this value
		m_ServerVersionNo = getProperty(PROP_NAME_SERVER_WAS_VERSION_NO);
		if (m_ServerVersionNo != null)
			return m_ServerVersionNo;

		try
		{
			switch (getServerVersion())
			{
				case (PCEServerUtil.SERVER_UNKNOWN) :
					m_ServerVersionNo = "N/A";
					break;
				case (PCEServerUtil.SERVER_WEBLOGIC) :
					m_ServerVersionNo = "N/A";
					break;
				case (PCEServerUtil.SERVER_WEBSPHERE) :
					Class c = Class.forName("com.ibm.websphere.management.AdminServiceFactory");
					Method m = c.getMethod("getAdminService", null);
					Object as = m.invoke(null, null);
					Class c2 = as.getClass();
					Method getLocalServerMethod = c2.getMethod("getLocalServer", null);
					ObjectName serverObjectName = (ObjectName) getLocalServerMethod.invoke(as, null);
					Method invokeMethod = as.getClass().getMethod("invoke", new Class[]{ObjectName.class, String.class, Object[].class, String[].class});
					// getProductVersion("BASE") returns XML text, parsed below.
					String productVersion = (String) invokeMethod.invoke(as, new Object[]
					{
						serverObjectName, "getProductVersion", new Object[]
						{
							"BASE"
						}, new String[]
						{
							"java.lang.String"
						}
					});
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					// Drops everything before the "<product" element. If the text lacks it,
					// indexOf gives -1 and substring throws; the outer catch then sets "N/A".
					InputSource is = new InputSource(new StringReader(
							productVersion.substring(productVersion.indexOf("<product"))));
					Document d = db.parse(is);
					NodeList nl = d.getElementsByTagName("version");
					Node n = nl.item(0);
					// Text of the first <version> element. A missing element throws and the outer
					// catch yields "N/A".
					m_ServerVersionNo = n.getChildNodes().item(0).getNodeValue();
					break;
				case (PCEServerUtil.SERVER_JBOSS) :
					try
					{
						Class.forName("org.jboss.jmx.adaptor.rmi.RMIAdaptor");
						InitialContext ctx = new InitialContext();
						Object o = ctx.lookup("jmx/rmi/RMIAdaptor");
						Method m1 = o.getClass().getMethod("getAttribute", new Class[]
						{
							javax.management.ObjectName.class, java.lang.String.class
						});
						m_ServerVersionNo = (String) m1.invoke(o, new Object[]
						{
							new ObjectName("jboss.system:type=Server"), "Version"
						});
					}
					catch (Throwable e)
					{
						m_ServerVersionNo = "N/A";
						e.printStackTrace();
					}
					break;
				default :
					m_ServerVersionNo = "N/A";
					break;
			}
		}
		catch (Throwable t)
		{
			m_ServerVersionNo = "N/A";
			t.printStackTrace();
		}
		return m_ServerVersionNo;
	}

	/**
	 * Returns the PCE build number.
	 * This is parsed out of the output of getPCEVersion() in front of the last underscore in pce version string.
	 * @return build number or 0 if it is not parseable (develop builds)
	 */
	public static int getPCEBuildNumber()
	{
		// Everything before the last underscore, with underscores removed, is parsed as an int.
		// E.g. "5_2_7" gives "5_2", then "52", so 52. A non-numeric prefix gives 0.
		if (m_PCEVersionNo != -1)
			return m_PCEVersionNo;
		String version = getPCEVersion();
		if (version != null && version.length() > 0)
		{
			if (version.equals(VERSION_DEVELOP))
			{
				m_PCEVersionNo = 0;
			}
			else
			{
				int delimiterIndex = version.lastIndexOf('_');
				if (delimiterIndex > -1)
				{
					try
					{
						String str = version.substring(0, delimiterIndex);
						str = str.replaceAll("_", "");
						m_PCEVersionNo = Integer.parseInt(str);
					}
					catch (Exception e)
					{
						// no number before _patchnumber
						m_PCEVersionNo = 0;
					}
				}
				else
				{
					// Integer PCE-Version without patch
					try
					{
						m_PCEVersionNo = Integer.parseInt(version);
					}
					catch (NumberFormatException e)
					{
						m_PCEVersionNo = 0;
					}
				}
			}
		}
		else
		{
			m_PCEVersionNo = 0;
		}
		return m_PCEVersionNo;
	}

	/**
	 * Returns the PCE patch number.
	 * This is parsed out of the output of getPCEVersion() right behind the last underscore in pce version string.
	 * @return patch number or 0 if it is not parseable
	 */
	public static int getPCEPatchNumber()
	{
		if (m_PCEPatchNo != -1)
			return m_PCEPatchNo;
		String version = getPCEVersion();
		if (version != null && version.length() > 0)
		{
			if (version.equals(VERSION_DEVELOP))
			{
				m_PCEPatchNo = 0;
			}
			else
			{
				// Digits after the last underscore. E.g. "5_2_7" gives 7, while "5_2_" or "5_2_x"
				// gives 0.
				int delimiterIndex = version.lastIndexOf('_');
				if (delimiterIndex > -1)
				{
					try
					{
						m_PCEPatchNo = Integer.parseInt(version.substring(delimiterIndex + 1));
					}
					catch (Exception e)
					{
						// no number in patchnumber
						m_PCEPatchNo = 0;
					}
				}
				else
				{
					// no patchnumber
					m_PCEPatchNo = 0;
				}
			}
		}
		else
		{
			m_PCEPatchNo = 0;
		}
		return m_PCEPatchNo;
	}

	/**
	 * Returns the PCE version string. It is fetched out of a resource file of the framework tree.
	 * @return pcerefpack_<build>_<servicepack>
	 */
	public static String getPCEVersion()
	{
		if(m_PCEVersion == null)
		{
			// Set before reading, so a missing resource (which fails in InputStreamReader) leaves
			// "develop".
			m_PCEVersion = VERSION_DEVELOP;
			InputStream is = null;
			BufferedReader in = null;
			try
			{
				is =PCEContextFactory.class.getResourceAsStream("/pce.version");

				in =new BufferedReader(new InputStreamReader(is));

				String buf= in.readLine();

				while (buf!= null)
				{
					// If several Buildnumber lines exist, the last one wins.
					if (buf.startsWith("Buildnumber:"))
					{
						// "Buildnumber:" is 12 characters, so index 13 also skips one separator
						// character. A bare "Buildnumber:" line throws, which keeps the earlier
						// value and stops reading.
						String version =buf.substring(13);
						// An unsubstituted build placeholder marks a development build.
						if (version.indexOf("${build.number}") >=0)
							version =VERSION_DEVELOP;
						m_PCEVersion=version;
					}

					buf= in.readLine();
				}

			}
			catch (Exception e)
			{
			}
			finally
			{
				try
				{
					if(in!=null)
					{
						in.close();
					}
				}
				catch (Throwable e) {}
			}
		}

		return m_PCEVersion;
	}

	public static String getVersionsString()
	{
		return "PCE Version " + getPCEVersion() + " - Customer Version " + getCustomerVersion();
	}
	
	public static String getCustomerVersion()
	{
		if(m_CustomerVersion == null)
		{
			m_CustomerVersion = getCustomerVersion0();
			// A blank or missing customer version is reported as "CUSTOMER_VERSION" and cached.
			if(m_CustomerVersion == null || m_CustomerVersion.trim().equals(""))
			{
				m_CustomerVersion = "CUSTOMER_VERSION";
			}
		}
		return m_CustomerVersion;
	}
	
	private static String getCustomerVersion0()
	{
		InputStream is = null;
		BufferedReader in = null;
		try
		{
			is =PCEContextFactory.class.getResourceAsStream("/pce.version");

			in =new BufferedReader(new InputStreamReader(is));

			String buf= in.readLine();

			while (buf!= null)
			{
				if (buf.startsWith("Customerversion:"))
				{
					// "Customerversion:" is 16 characters; index 17 skips one separator. The first
					// matching line wins.
					String version =buf.substring(17);
					return version;
				}
				buf= in.readLine();
			}
			// An empty result tells getCustomerVersion to apply its default.
			return "";
		}
		catch (Exception e)
		{
			return "";
		}
		finally
		{
			try
			{
				if(in!=null)
				{
					in.close();
				}
			}
			catch (Throwable e) {}
		}
	}

	/**
	 * Returns the PCE host version of the currently deployed PCE.
	 * @return the value of the host.software.version property of the host.version resource,
	 * or 0 if it can't be read
	 */
	public static int getHostVersion()
	{
		if(m_HostVersion != -1)
		{
			return m_HostVersion;
		}

		InputStream is = null;
		BufferedReader in   = null;
		try
		{
			is =PCEContextFactory.class.getResourceAsStream("/host.version");

			in =new BufferedReader(new InputStreamReader(is));

			String buf= in.readLine();

			while (buf!= null)
			{
				// The last matching line wins. A non-numeric value or missing resource gives 0.
				if (buf.startsWith("host.software.version="))
				{
					String version =buf.substring(buf.indexOf('=')+1);
					m_HostVersion = Integer.parseInt(version);
				}
				buf= in.readLine();
			}
			if (m_HostVersion == -1)
				m_HostVersion = 0;

		}
		catch (Exception e)
		{
			m_HostVersion =0;
		}
		finally
		{
			try
			{
				if(in!=null)
				{
					in.close();
				}
			}
			catch (Throwable e) {}
		}
		// Without a host.software.version line this is 0.
		return m_HostVersion;
	}

	public static String getJmsProvider()
	{
		String str = System.getProperty("com.pelvitix.jmsprovider");
                

		// An unset or empty property gives "Cluster".
		if(str == null || str.equals(""))
		{
			str = "Cluster";
		}

		return str;
	}
	
	/**
	 * Returns <code>true</code> if the physical server can act as the admin
	 * cluster member; otherwise <code>false</code>.
	 * @return the test result
	 */
	public static boolean isAdminCluster()
	{
		String name = PCEAdminClusterConfig.getAdminClusterName();
		// True when no admin cluster name is configured ("undefined") or it equals the JMS
		// provider name.
		if(!name.equals("undefined") && !name.equals(getJmsProvider()))
		{
			return false;
		}
		return true;
	}
	
	private static boolean isZOS()
	{

		// Exact, case-sensitive match against os.name.
		return "z/OS".equals(System.getProperty("os.name"));
	}


	/**
	 * Read once at class initialisation; later changes to the system property are not seen.
	 */
	private static String strTraceGetConnections
	=System.getProperty("pce.db.traceGetConnection", "");

	/**
      * @return true if a log entry to System.out should be written each time a database connection is retrieved.
      */
	public static boolean logGetConnections() {
		boolean trace =false;
		if (strTraceGetConnections!=null && !strTraceGetConnections.equals("")) {
			try {
				// Boolean(String) is true only for "true", ignoring case; any other text gives
				// false.
				trace =new Boolean(strTraceGetConnections).booleanValue();
			}
			catch (Exception e) {
			}
		}
		return trace;
	}
	
	/**
	 * Each "%env{name}" is replaced by that system property, or by "" when unset, e.g.
	 * "log_%env{user.name}" for user "ab" gives "log_ab". Scanning restarts at index 0, so
	 * inserted values are expanded too. A "%env{" without a closing brace throws
	 * StringIndexOutOfBoundsException. Every "%s" is then replaced by the server name.
	 */
	public static String expandName(String in)
	{
		StringBuffer inBuf =new StringBuffer(in);
		int nextSysPropIndex=in.indexOf("%env{");
		while (nextSysPropIndex>=0)
		{
			int sysPropEndIndex =in.indexOf('}', nextSysPropIndex);
			String name =in.substring(nextSysPropIndex+5, sysPropEndIndex);
			String propertyValue=System.getProperty(name, "");
			inBuf.replace(nextSysPropIndex, sysPropEndIndex+1, propertyValue);
			in =inBuf.toString();
			nextSysPropIndex=in.indexOf("%env{");
		}
		
		if (in.indexOf("%s") != -1)
		{

			// replace clears inBuf and writes its result into it, which is why inBuf is returned
			// below.
			PCEServerUtil.replace(in, 0, "%s", PCEServerUtil.getServerName(),
				inBuf, true, false);
		}
		return inBuf.toString();
	}

	
	
	/**
	 * This is an easy use version of {@link #replace}.
	 * Replaces <strong>all</strong> occurrences of <CODE>oldString</CODE>
	 * in <CODE>source</CODE> by <CODE>newString</CODE>
	 * and returns the changed String.
	 * <br><code>
	 * result == replace("This cat is fat!", "cat", "dog")
	 * </code><br>
	 * result will be "This dog is fat!"<br>
	 * @return	String with replaced occurrences
	 */
	public static String replace(String source, String oldString, String newString)
	{
		StringBuffer result = new StringBuffer("");
		replace(source, oldString, newString, result, true, false);
		return result.toString();
	}

	public static int replace(String source, String oldString, String newString, StringBuffer result, boolean multipleReplace, boolean ignoreCase)
	{
		return replace(source, 0, oldString, newString, result, multipleReplace, ignoreCase);
	}

	/**
	 * Generic replace method.
	 * Replaces occurrences of <CODE>oldString</CODE>
	 * in <CODE>source</CODE> by <CODE>newString</CODE> and appends
	 * the changed String to <CODE>result</CODE>.
	 * If <CODE>multipleReplace</CODE> is <CODE>false</CODE> it will
	 * stop to search for <CODE>oldString</CODE> once the first occurrence
	 * was found.<br><code>
	 * replace("This cat is fat!", 0, "cat", "dog", result, true, false)
	 * </code><br>
	 * result will be "This dog is fat!"
	 * @param	startPos		Start position in <CODE>source</CODE>
	 * @param	multipleReplace if <CODE>false</CODE> only the first occurrence of <CODE>oldString</CODE>
	 * is replaced.
	 * @param	ignoreCase		If <CODE>true</CODE>, the replace method will be <strong>not</strong>
	 * case sensitive.
	 * @see	#find(String, int, String, boolean)
	 * @return	int number of replaced occurrences
	 */
	public static int replace(String source, int startPos, String oldString, String newString, StringBuffer result, boolean multipleReplace, boolean ignoreCase)
	{
		// Precondition: oldString must not be empty, because find would then return lastPos again
		// on every pass. Text before startPos is never copied into result, e.g. source "abcabc",
		// startPos 3, "a" to "x" gives "xbc". result is cleared first.
		int replaceCount = 0;
		int lastPos = startPos;
		int findPos = 0;
		int oldLength = oldString.length();
		int sourceLength = source.length();

		result.setLength(0);
		// The first match is handled apart from the loop, so with multipleReplace false exactly
		// one occurrence is replaced.
		findPos = find(source, lastPos, oldString, ignoreCase);
		if (findPos >= 0)
		{
			replaceCount++;
			if (findPos > lastPos)
			{
				result.append(source.substring(lastPos, findPos));
			}
			result.append(newString);
			lastPos = findPos + oldLength;
		}

		if (multipleReplace)
		{
			findPos = find(source, lastPos, oldString, ignoreCase);
	
			while (findPos >= 0)
			{
				replaceCount++;
				if (findPos > lastPos)
				{
					result.append(source.substring(lastPos, findPos));
				}
				result.append(newString);
				lastPos = findPos + oldLength;
				findPos = find(source, lastPos, oldString, ignoreCase);
			}
		}
		// Appends the unmatched tail after the last replacement.
		if (lastPos < sourceLength)
			result.append(source.substring(lastPos, sourceLength));
		return replaceCount;
	}


	/**
	 * This method searches the specified <CODE>compare String </CODE>
	 * within the specified <CODE>source String</CODE>
	 *
	 * @param	source		<code>String</code> to search in.
	 * @param	startPos	To start to serach at.
	 * @param	compare		<code>String</code> to search.
	 * @param	ignoreCase	If <code>TRUE</code>,
	 *								a case insensitive search will be made.
	 * @return	foundPos	-1 if not found, otherwise the position in <code>source</code>
	 */
	public static int find(String source, int startPos, String compare, boolean ignoreCase)
	{
		int startPosition = startPos;
		int sourceLen = source.length();
		int compareLen = compare.length();

		// A negative start is treated as 0.
		if (startPosition < 0)
		{
			startPosition = 0;
		}

		// endPos is the last index compare would cover; the loop stops once compare no longer fits
		// in source.
		for (int curPos = startPosition, endPos = curPos + compareLen - 1; endPos < sourceLen; curPos++, endPos++)
		{
			if (source.regionMatches(ignoreCase, curPos, compare, 0, compareLen))
			{
				return curPos;
			}
		}
		return -1;
	}

	private static String getProperty(String propName)
	{
		String ret = System.getProperty(propName, NOT_DEFINED);
		if(NOT_DEFINED.equals(ret))
		{
			return null;
		}
		return ret;
	}
}

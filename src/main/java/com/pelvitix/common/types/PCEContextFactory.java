package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.context.PCEStandardContext;
import com.pelvitix.common.tservices.tracelog.PCEStandardContextPreparer;
import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;
import com.pelvitix.common.types.errorcodes.PCESystemMessages;
import com.pelvitix.common.util.PCEServerUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;

/**
 * The <code>PCEContextFactory</code> provides
 * methods to return a <code>IPCEContext</code> for a given class.<br>
 * <br>
 * <b>This Class is for internal use only!</b> In PCE Applications
 * you will have to use the {@link com.pelvitix.common.interfaces.IPCEContext}
 * instead of using this Class!!!<br>
 */
@PCENoAopTrace
public class PCEContextFactory 
{
	/** A context for this class to allow tracing inside this class */
	public static PCEStandardContext ms_context = null;

	private static volatile PCEContextFactory ms_instance = null;
	/**
	 * Set while the single instance is being built, so a call back into getInstance from the same
	 * thread throws instead of building a second factory. Shutdown resets it.
	 */
	private static boolean ms_creatingInstance = false;

	private Map m_contextCache;

	private Map m_stringContextCache;

	List m_incompleteContexts;

	PCEStandardContextPreparer m_contextPreparer;

	/**
	 * Constructor.
	 */
	protected PCEContextFactory()
	{
		m_contextCache = new HashMap();
		m_stringContextCache = new HashMap();
		m_incompleteContexts = new LinkedList();

		createContextPreparer();
	}

	/**
	 * Creates the context preparer; a failure is printed and leaves it null.
	 */
	private void createContextPreparer()
	{
		try 
		{
			m_contextPreparer = new PCEStandardContextPreparer();
		} catch (final Exception e) 
		{
			System.err.println("Problems creating a IPCEContextPreparer instance!!");
			e.printStackTrace();
		}
	}

	/**
	 * Returns an instance of the <code>PCEContextFactory</code> class.<br>
	 * Singleton pattern.
	 * 
	 * @return instance of the <code>PCEContextFactory</code>
	 */
	public static PCEContextFactory getInstance()
	{
		if (ms_instance == null)
		{
			synchronized (PCEContextFactory.class)
			{
				if (ms_instance == null)
				{
					// The lock is reentrant, so only this flag catches recursion from the
					// constructors below.
					if (ms_creatingInstance)
					{
						throw new RuntimeException("Recursive...");
					}

					ms_creatingInstance = true;
					try 
					{
						// An optional subclass is tried first. It must extend PCEContextFactory
						// and have a public no-argument constructor. Any Throwable, including a
						// missing class, falls back to this class.
						Class clss= Class.forName("com.pelvitix.common.types.PCEContextFactoryAdapter");
						Constructor constr  = clss.getConstructor();
						ms_instance = (PCEContextFactory)constr.newInstance();
					} catch (Throwable t) 
					{
						// It is ok if it is not found
					}
					if (ms_instance == null) 
					{
						ms_instance = new PCEContextFactory();
					}
				}
			}
		}
		return ms_instance;
	}

	/** Delivers a IPCEContext object containing the Log, Trace
	 * and Config of this class
	 * 
	 * @param clazz from which the contect will be delivered
	 * @return {@link IPCEContext} the Log, Trace and Config of the class
	 */
	public static IPCEContext getContextForClass(final Class clazz) 
	{
		return getInstance().getContextForClassInternal(clazz);
	}

	/**
	 * Delivers a IPCEContext object containing the Log, Trace and Config of this class.<br>
	 * This method can be used if it is not possible to use the corresponding class object, 
	 * but a string represetation instead.<br> 
	 * If for example AOP is used the <code>thisJoinPoint.getStaticPart().getSignature().getDeclaringType()</code>
	 * is not applied to a <code>Class</code> object. 
	 * So a context will be created like this: <br>
	 *  
	 *<pre>
	 *	<code>
	 *	&#64;interface ICallable {}
	 *  &#064;interface ICalling {}
	 *
     *	before (ICallable callable) : execution(&#064;PCETraceUseClassLoggerContext * ICalling.*()) 
     *	                          && this(callable) {
	 *		IPCETrace trc = (getContextForClass(thisJoinPoint.getStaticPart().getSignature().getDeclaringType().toString())).getTrace();
	 *		trc.traceAfterMethod("enter",callable);
	 *	}
	 *	</code>
	 *</pre>
	 *
	 * @param name name of the class for which the context will be delivered
	 * @param version the version of the class
	 * @return IPCEContext the Log, Trace and Config of the class 
	 * @see PCEStandardContext            
	 */
	public static IPCEContext getContextForClass(final String name, final String version) 
	{
		return getInstance().getContextForClassInternal(name, version);
	}

	/**
	 * Inits global "settings" for the whole PCE
	 * 
	 * @param pathname the path name
	 */
	public static void init(final String pathname)
	{
		// Creates the factory if needed, so ms_instance is set before initInstance runs.
		ms_context = (PCEStandardContext) getContextForClass(PCEContextFactory.class);
		ms_instance.initInstance();
		
		// The version line is logged only when getServerVersion reports zero or less.
		if (PCEServerUtil.getServerVersion()<=0)
		{
			String strRelease = readVersion();
			ms_context.getLog().log(350053L, PCESystemMessages.getInstance(),
					1, 1, strRelease, false, null);
		}
		
	}
	
	/**
	 * Reads the version number from the /pce.version resource
	 * @return a string of the labelled version number
	 */
	public static String readVersion() 
	{
		InputStream in = null;
		BufferedInputStream bIn = null;
		DataInputStream dIn = null;
		BufferedReader reader = null;
		
		//retrieve version number
		String version = "";
		try 
		{
			in = PCEContextFactory.class.getResourceAsStream("/pce.version");
			bIn = new BufferedInputStream(in);
			dIn = new DataInputStream(bIn);
			reader = new BufferedReader(new InputStreamReader(dIn));		
			while ((dIn.available() >= 0)) 
			{
				version = reader.readLine();
				if (version.startsWith("Buildnumber:")) 
				{
					// skip the prefix and the following separator
					version = version.substring(13);
					if (version.indexOf("${build.number}") >= 0) 
					{
						// An unreplaced build placeholder gives "PCE version develop".
						version = "develop";
					}
					
					return "PCE version " + version;
				}
			}
			
		} catch(final Exception e) 
		{ 
			//ignore the exception
		} 
		finally 
		{
			try 
			{
				if (reader != null) reader.close();
				if (in != null) in.close();
				if (bIn != null) bIn.close();
				if (dIn != null) dIn.close();
			} catch (final Throwable t) {}
		}

		// Reached when the resource is missing, no line has the prefix, or reading fails. At end
		// of stream readLine returns null, and startsWith then throws into the catch above.
		return "";
	}
	
	/**
	 * Inits global "settings" for the whole PCE
	 */
	protected synchronized void initInstance()
	{
		// Contexts created before init are completed here. They remain in the list afterwards.
		if (m_contextPreparer == null)
		{
			createContextPreparer();
			if (m_contextPreparer == null)
			{
				return;
			}
		}
		m_contextPreparer.init();
		for (final Iterator iter = m_incompleteContexts.iterator(); iter.hasNext();) 
		{
			final PCEStandardContext item = (PCEStandardContext) iter.next();
			m_contextPreparer.patchContext(item);
		}
	}

	/**
	 * Shuts down all log appenders
	 */
	public void shutdown()
	{
		LogManager.shutdown();
		// After shutdown the next getInstance builds a new factory, which needs init again.
		m_contextCache = null;
		m_contextPreparer = null;
		m_incompleteContexts = null;
		m_stringContextCache = null;
		ms_context = null;
		ms_creatingInstance = false;
		ms_instance = null;
	}

	/**
	 * Internal implementation of getting the context for a class.
	 * 
	 * @param clazz the Class for the context
	 * @return the PCEContext for the class
	 */
	protected synchronized IPCEContext getContextForClassInternal(final Class clazz)
	{
		// One context per Class, and every caller gets the same one.
		PCEStandardContext ctx = (PCEStandardContext) m_contextCache.get(clazz);
		if (ctx == null)
		{
			ctx = new PCEStandardContext(clazz);
			// Cached before preparation, so a nested request for the same class during initContext
			// receives this object instead of a second one.
			m_contextCache.put(clazz, ctx);

			boolean initCompleted = false;
			if (m_contextPreparer != null) 
			{
				// Without a preparer, as after a failed constructor, every context is queued for
				// initInstance.
				initCompleted = m_contextPreparer.initContext(ctx, clazz);
			}

			//Check if this worked
			if(!initCompleted)
			{
				m_incompleteContexts.add(ctx);
			}
		}

		return ctx;
	}

	/**
	 * Internal implementation of getting the context for a class.
	 * 
	 * @param className name of the class for the context
	 * @param version the version of the Class
	 * @return the PCEContext for the class
	 */
	protected synchronized IPCEContext getContextForClassInternal(final String className, final String version)
	{
		// Cached by name only, so the first version wins. ("A","1") followed by ("A","2") returns
		// the context holding version 1.
		PCEStandardContext ctx = (PCEStandardContext) m_stringContextCache.get(className);
		if (ctx == null)
		{
			ctx = new PCEStandardContext(Object.class);
			m_stringContextCache.put(className, ctx);
			ctx.setClassInfo(className, version);

			boolean initCompleted = false;
			if (m_contextPreparer != null) 
			{

				initCompleted = m_contextPreparer.initContext(ctx, Object.class, className);
				
				if(initCompleted)
				{
					// Log and trace get the class info only when preparation succeeds.
					ctx.getLog().setClassInfo(className, version);
					ctx.getTrace().setClassInfo(className, version);
				}
			}

			// If not completed the context will be patched later from our list
			if(!initCompleted)
			{
				m_incompleteContexts.add(ctx);
			}
		}

		return ctx;
	}
}

package com.pelvitix.server;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCENumberedException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A service class for Ejb's.
 * 
 * This class is used to get the references to other ejb's.
 * ejb references are cached. These caches are not cleared
 * so it there is a chance that the cache will overflow when
 * using many dynamic ejbs. However this is not expected to be used in
 * that way, as the cache is mainly used for performance reasons.
 * 
 * @version $Revision: 1.3 $
 */
public class PCEEjbService {

	/**
	 * SCCS version control string.
	 */
	public static final String	PCE_VERSION_CONTROL	= "@(#) $RCSfile: src/com/pelvitix/server/PCEEjbService.java $, $Revision: 1.3 $, $Date: 2010/06/24 17:07:53CEST $";

	/**
	 * The reference to the context object and the trace class.
	 */
	private static transient IPCEContext	context	= PCEContextFactory
														.getContextForClass(PCEEjbService.class);

	/**
	 * The initial context object of this JVM
	 */
	private static Context	ctx	= null;

	/**
	 * A map containing the cached EJBReferences.
	 * The key is the name of the reference. The value is an instance
	 * of {@link EjbReference}. 
	 */
	private Map	references;
	
	/**
	 * This is a singleton class. Here is the instance.
	 */
	private static PCEEjbService	instance = new PCEEjbService();

	/**
	 * Constructor.
	 * Initializes a new object of type PCEEjbService.
	 */
	private PCEEjbService()
	{
		references = new Hashtable();
		// Builds the initial context while the class loads, because the singleton is created in a
		// static initializer. If that fails, ctx stays null and later lookups try again.
		getContext();
	}
	
	/**
	 * Getter. 
	 * 
	 * @return Returns the initialContext.
	 */
	private Context getContext()
	{
		// ctx is static and shared. It is set once on success; after a NamingException it stays
		// null, and the next call retries.
		if (ctx == null)
		/*
		 * If the initial context is not set yet, we have to do that
		 * first. This is done only once during the lifetime of the
		 * virtual machine.
		 */
		{
			/*
			 * We will retrieve the context object.
			 * Set the default values of the initial context 
			 * in the initial contexts environment settings.
			 */
			try 
			{
				ctx = new InitialContext();
			}
			catch (NamingException e) 
			{
				PCEException pex = new PCEException(PCEProcessingErrorCodes.getInstance(), 2, e);
				pex.log(350056L, context, 3, "PCEEjbService: No Initial context " +
						"available");
				if (context.getTrace().isTraceCatchedExceptionActivated())
				{
					context.getTrace().traceCatchedException("getContext",e);
				}
			}
		}
		// Can return null when no initial context is available. The caller's lookup then throws
		// NullPointerException, and getLocal catches it like any other failure.
		return ctx;
	}
		
	/**
	 * Gets the reference to the specified Ejb if it exists.
	 * @param refName The name of the reference to the ejb.
	 * @param args Arguments for the create-method of the ejb.
	 * @return Returns the reference to the ejb with the
	 * specified reference name. null if it doesn't exist.
	 */
	public EJBLocalObject getLocalIfExists(String refName, Object [] args)
	{
		EJBLocalObject ejbLocal = null;
		try
		{
			// With the flag false, getLocal never throws PCENumberedException, so this catch never
			// runs. Any lookup or create failure shows up here only as a null result.
			ejbLocal = getLocal(refName, args, false);
		}
		catch (PCENumberedException e) 
		{
			/*
			 * TODO: this part of the code is never used. Remove or modify.
			 */
		}
		return ejbLocal;
	}

    /**
     * Gets the reference to the specified Ejb. If it doesn't exist
     * an exception will be thrown.
     * @param refName The name of the reference to the ejb.
     * @param args Arguments for the create-method of the ejb.
     * @return Returns the reference to the ejb with the
     * specified reference name.
     * @throws PCENumberedException Thrown when an exception occurs
     * obtaining the ejb reference.
     */
	public EJBLocalObject getLocal(String refName, Object [] args)
		throws PCENumberedException
	{
        return getLocal(refName, args, true);
	}

	/**
	 * Gets the reference to the specified Ejb.
	 * @param refName The name of the reference to the ejb.
	 * @param args Arguments for the create-method of the ejb.
	 * @param withException if set to true an exception will be thrown if 
	 * an error occurs while retrieving the ejb reference.
	 * @return Returns the reference to the ejb with the
	 * specified reference name. null if it doesn't exist.
	 * @throws PCENumberedException Thrown when an exception occurs
	 * obtaining the ejb-reference. 
	 */
	private EJBLocalObject getLocal(String refName, Object [] args, boolean withException)
		throws PCENumberedException
	{
		EjbReference ref=null;
		EJBLocalObject ejbLocal = null;
		
		/*
		 * Get the reference from the map.
		 */
		ref = (EjbReference)references.get(refName);
		// Hashtable rejects null keys, so a null refName throws NullPointerException from the get
		// above. That happens outside the try, so it reaches callers even through
		// getLocalIfExists.
		if (ref == null)
		{
			/* 
			 * Reference to the ejb still not cached.
			 * Create an EjbReference object and cache it in the table.
			 */
			ref = new EjbReference(refName);
			// The reference is cached even if its home lookup has just failed. Later calls reuse
			// it, and it retries the lookup because localHome is still null. get and put are
			// separate steps, so two threads can each create a reference, and the later put
			// replaces the earlier one.
			references.put(refName, ref);
		}
		try
		{
			/*
			 * Call create to receive a reference of the specific
			 * ejb to be called
			 */
			ejbLocal = ref.getLocal(args);
		}
		catch (Exception e) 
		{
			/*
			 * Do nothing for normal exceptions, but trace them.
			 * If the request did throw exceptions
			 */
			if (context.getTrace().isTraceCatchedExceptionActivated())
			{
				context.getTrace().traceCatchedException("getContext",e);
			}
			// Errors are always traced, but they are only logged and rethrown when withException
			// is set. Otherwise the method returns null.
			if (withException)
			{
				/*
				 * An exception occurred but this flag is set. So
				 * log and throw the exception.
				 */
				PCENumberedException pex = 
					new PCENumberedException(350056L,
						PCEProcessingErrorCodes.getInstance(), 2, e);
				pex.log(context, 3, refName + ":" + e.getMessage());
				throw pex;
			}
		}
		return ejbLocal;
	}

	/**
	 * Getter. Gets the reference to the instance of this
	 * singleton class.
	 * @return Returns the instance of 'PCEEjbService'.
	 */
	public static synchronized PCEEjbService getInstance()
	{
		// The instance is built when the class loads, so every call returns the same object.
		return instance;
	}
	
	/**
	 * Class for an Ejb-Reference.
	 * 
	 * @version $Revision: 1.3 $
	 */
	private class EjbReference
	{
		/**
		 * The name of the reference to the ejb.
		 */
		private String	refName;
			
		/**
		 * Java reference to the local home interface
		 * of the ejb.
		 */
		private EJBLocalHome 	localHome;

		/**
		 * Java reference to the create method of the
		 * local interface of the ejb. We can only have
		 * one create method to name the method by its
		 * name only.
		 */
		private Method		create;
	
		/**
		 * Ejb-References can be cached for better performance.
		 * But this is only feasible when there is only one
		 * create method. So if this is set to true the method
		 * create will be cached. It is set to false if more
		 * than one create-method exists.
		 */
		boolean cacheMethod;
		
		public EjbReference(String refName)
		{
			localHome = null;
			create = null;
			// Starts as false. If the home lookup in updateCacheMethod fails, the flag keeps this
			// value and the method is not cached.
			cacheMethod = false;
			this.refName = refName;
			// Does a JNDI lookup while the reference is being built. A failed lookup is swallowed
			// here and leaves localHome null.
			updateCacheMethod();
		}
		
		
		/**
		 * Method to set the cacheMethod flag.
		 * This is set to true when only one create method exists.
		 * Otherwise it is set to false.
		 * This flag is used further on for caching the method.
		 */
		private void updateCacheMethod()
		{
			try
			{
				/*
				 * Get the Java Interface of the local home class.
				 */
				Method [] methods=getLocalHome().getClass().getMethods();
				int nrCreates=0;
	
				/*
				 * Run through all these methods and search for methods with
				 * the name "create".
				 */
				for (int i=0;i<methods.length;i++)
				{
					// Counts every public method named create on the home's runtime class,
					// including inherited ones.
					if ("create".equals(methods[i].getName()))
					{
						/*
						 * We have found another create. Increment the
						 * number of creates detected.
						 */
						nrCreates++;
					}
				}
				/*
				 * If only one create method was found, then we may cache that method.
				 * Else no checking can be made to find the proper method.
				 */
				cacheMethod=(nrCreates==1);
			}
			catch (Exception e) 
			{
				/*
				 * Ignore all exceptions; the flag keeps its current value.
				 */
			}
		}
	
		/**
		 * This method gets the reference to the ejb.
		 * @param args Arguments for the create-method of
		 * the ejb.
		 * @return Returns a reference of the specific ejb to be used.
		 * @throws IllegalArgumentException
		 * @throws SecurityException
		 * @throws IllegalAccessException
		 * @throws InvocationTargetException
		 * @throws NoSuchMethodException
		 * @throws NamingException
		 */
		public EJBLocalObject getLocal(Object [] args)
			throws IllegalArgumentException, SecurityException, 
						IllegalAccessException,
						InvocationTargetException, NoSuchMethodException, NamingException
		{
			// Resolves create before the home is used. A null args array is passed to invoke as-is
			// and is treated as zero arguments.
			return (EJBLocalObject)getCreate(args).invoke(getLocalHome(), args);
		}
	
		/**
		 * Getter. 
		 * Gets the method reference of the create function
		 * of the specific local ejb interface.
		 * @param args An array of arguments used for the creation
		 * of the ejb.
		 * @return Returns the method object for the create function. 
		 * @throws SecurityException
		 * @throws NoSuchMethodException
		 * @throws NamingException
		 */
		private Method getCreate(Object [] args)
			throws SecurityException, NoSuchMethodException, NamingException
		{
			// A cached method is reused without checking args. This is only correct because
			// caching happens only when a single create exists.
			Method retVal=create;
	
			if (retVal == null)
			/*
			 * We have to obtain the method first.
			 */
			{
				/*
				 * Get the length of the arguments...
				 */
				int argsLength = (args==null) ? 0 : args.length;
				
				/*
				 * Initialize an array for the classes of
				 * the arguments.
				 */
				Class [] argClass = new Class[argsLength];
	
				/*
				 * Loop through all arguments.
				 */
				for (int i=0;i<argClass.length;i++)
				{
					/*
					 * Get the class of the specific object
					 * and add it to the array.
					 */
					argClass[i] = args[i].getClass();
				}
				/*
				 * Get the method from the home class.
				 */
				try
				{
					retVal=getLocalHome().getClass().getMethod("create", argClass);
				}
				catch (NoSuchMethodException ex)
				{
					/*
					 * No create takes exactly these classes: take one whose
					 * parameters accept the arguments, such as a primitive,
					 * an interface or a supertype.
					 */
					Method [] methods=getLocalHome().getClass().getMethods();
					for (int i=0;retVal==null && i<methods.length;i++)
					{
						if ("create".equals(methods[i].getName()) && accepts(methods[i].getParameterTypes(), argClass))
						{
							retVal=methods[i];
						}
					}
					if (retVal==null)
					{
						throw ex;
					}
				}
			}
			// When more than one create exists, the method is looked up again on every call,
			// because different args can select different overloads.
			if (cacheMethod)
			{
				/*
				 * Only cache the method if the cacheMethod flag is
				 * set. That is only when only one create method
				 * is found.
				 */
				create=retVal;
			}
			/*
			 * Return the method that we obtained.
			 */
			return retVal;
		}
		
		/**
		 * Tells whether a method with these parameter types can be
		 * invoked with arguments of these classes; a primitive takes
		 * its wrapper.
		 * @param types The parameter types of the method.
		 * @param argClass The classes of the arguments.
		 * @return Returns true if each argument fits its parameter.
		 */
		private boolean accepts(Class [] types, Class [] argClass)
		{
			if (types.length != argClass.length)
			{
				return false;
			}
			for (int i=0;i<types.length;i++)
			{
				Class type = types[i].isPrimitive()
					? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
				if (!type.isAssignableFrom(argClass[i]))
				{
					return false;
				}
			}
			return true;
		}

		/**
		 * Getter. Gets a java reference to the local interface
		 * of the ejb.
		 * @return Returns the reference to the home interface 
		 * of the ejb.
		 * @throws NamingException
		 */
		private EJBLocalHome getLocalHome()
			throws NamingException
		{
			// The home is looked up under java:comp/env plus refName. For example, refName
			// "ejb/Order" becomes "java:comp/env/ejb/Order". getCreate tries the arguments' runtime
			// classes first, then any create whose parameters accept them. A null element in args
			// throws NullPointerException before any lookup.
			if (localHome == null)
			/*
			 * We don't yet have the reference to the local home clss.
			 * So retrieve it from the initial context.
			 */
			{
				/*
				 * Don't call the getter twice but directly retrieve the correct context to
				 * get the ejb reference.
				 */
				Context ctx = getContext();
				
				/*
				 * Get the reference to the local home class of the specified
				 * ejb.
				 */
				localHome=(EJBLocalHome)ctx.lookup("java:comp/env/"+refName);
			}
			/* 
			 * Return the object we retrieved.
			 */
			return localHome;
		}
	}
}

package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCENumberedException;
import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.server.PCEEjbService;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * General purpose rule that contains an executor and a condition
 * <p>
 * Appl: Generic (serializable)<BR>
 * Shpe: An executor can only be retrieved once from the according server. Then it is cached internally. An Executor
 * class can have a special name that can be retrieved from a ejb factory or a bean class name that is constructed
 */
public class PCEExecutorLink implements Serializable {

	private String refName = null;
	private String className = null;
	
	/**
	 * Shared by all links. Each class's no-argument constructor is looked up once, while instances
	 * are still created per link.
	 */
	private static Map classname2ExecutorConstructor = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Executor and condition are transient. After deserialization the executor is created anew on
	 * first use, and the link has no condition, so it counts as always active.
	 */
	private transient IPCEExecutor executor = null;
	private final String name;
	private transient PCEConditionPattern condition = null;
	private String methodName;
	
	/**
	 * Convenience constructor for a rule with className.
	 * <p>
	 * </p>
	 * 
	 * @param className
	 *            The name of the executor class
	 * @param refName
	 *            A reference name in PCEEjbService
	 * @param name
	 *            The name of the link. Can be used for debugging
	 */
	public PCEExecutorLink (String name, String className, String refName) {
		this.name = name;
		this.className = className;
		this.refName = refName;
	}
	
	  /** 
	  * <P>
	  * </p>
	  * @param className
	  * @param refName
	  * @param name
	  * @param condition
	  */
	public PCEExecutorLink (String name, String className, String refName, PCEConditionPattern condition) {
		this.name = name;
		this.className = className;
		this.refName = refName;
		this.condition = condition;
	}


	public String getClassName() {
		return this.className;
	}

	public String getRefName() {
		return this.refName;
	}

	/**
	 * Return the executor.
	 * <P>
	 * The Executor is created from EJB or as class with empty constructor only on first call and then cached
	 * <P>
	 * </p>
	 * 
	 * @return an executor
	 * @throws PCENumberedException for creation of executor errors
	 */
	public IPCEExecutor getExecutor() throws PCENumberedException {
		IPCEExecutor executor = this.executor;
		if (executor == null) {
			// When both are set, refName takes precedence over className.
			if (refName != null) {
				executor = (IPCEExecutor) PCEEjbService.getInstance().getLocal(refName, null);
			} else if (className != null) {
				try {
					// Class.forName and getConstructor run only on the first use of a className. A
					// class without a public no-argument constructor ends in a
					// PCERuntimeException.
					Constructor constructor = (Constructor) classname2ExecutorConstructor.get(className);
					if (constructor == null) {
						Class executorClass = Class.forName(className);
						constructor = executorClass.getConstructor(null);
						classname2ExecutorConstructor.put(className, constructor);
					}
					executor = (IPCEExecutor) constructor.newInstance(null);
				} catch (Exception e) {
					throw new PCERuntimeException("Error creating executor for class " + className, e);
				}
			} else {
				// Having neither source set is a configuration error, thrown unchecked rather than
				// as PCENumberedException.
				throw new IllegalArgumentException("Executor: neither className nor refName are set. (" + this + ")");
			}
			// Cached per link, so later setClassName or setRefName calls have no effect until
			// setExecutor(null).
			this.executor = executor;
		}
		return executor;
	}

	/**
	 * @return PCEFilter to check against the context parmeters
	 */
	public PCEConditionPattern getCondition() {
		return this.condition;
	}
	
	/**
	 * @return The name for the link
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String result = null;
		if (this.executor != null) {
			result = "Executor: (" + this.executor + ")";
		} else {
			result = "Executor: (class=" + this.className + ",ref=" + this.refName + ",condition=" + this.condition + ",method=" + this.methodName + ")";
		}
		return result;
	}

	/**
	 * @param pceMap The pceMap to test
	 * @return false if there is a condition and it does not match
	 */
	public boolean isActive(IPCEMap pceMap) {
		// A link without a condition is always active, so links placed after it in a
		// PCEExecutorFactory are never reached.
		boolean isActive = true;
		if (this.condition != null) {
			isActive = this.condition.evaluate((Object) pceMap);
		}
		return isActive;
	}

	/**
	 * @return the methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	

   /**
    * <P>
    * </p>
    * @param refName the refName to set
    */
   public void setRefName(String refName) {
       this.refName = refName;
   }

   /**
    * <P>
    * </p>
    * @param className the className to set
    */
   public void setClassName(String className) {
       this.className = className;
   }

	/**
	 * @param methodName the methodName to set
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(PCEConditionPattern condition) {
		this.condition = condition;
	}

	/**
	 * @param executor the executor to set
	 */
	public void setExecutor(IPCEExecutor executor) {
		this.executor = executor;
	}
}

package com.pelvitix.common.util.condition;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.types.PCEContextFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.jxpath.ClassFunctions;
import org.apache.commons.jxpath.CompiledExpression;
import org.apache.commons.jxpath.Functions;
import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathIntrospector;
import org.apache.commons.jxpath.ri.JXPathContextReferenceImpl;

/**
 * A filter expression that uses JXPath for matching.
 */
public class PCEConditionJXPath extends PCEConditionPattern {

    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/condition/PCEConditionJXPath.java $";

    private static transient IPCEContext m_pceContext = PCEContextFactory.getContextForClass(PCEConditionJXPath.class);
    
    /**
     * A tracer instance.
     */
    private static final transient IPCETraceProducer m_tracer = m_pceContext.getTrace();
    
    /**
     * The pattern that is used to test contextObjects.
     */
    private String pattern = null;
    
    /**
     * Compiled once in the constructor, so an invalid XPath fails at construction rather than at
     * evaluate.
     */
    private CompiledExpression compiledPattern = null;
    
    private List<Functions> functions;
    
    static {
        // Always simulate bean properties of a IPCEMap
        JXPathIntrospector.registerDynamicClass(IPCEMap.class, PCEMapDynamicPropertyHandler.class);
        JXPathContextReferenceImpl.addNodePointerFactory(new PCEMapDynamicPropertyHandler.PointerFactory());
    }
    
    /**
     * Every instance exposes the static methods of PCEJxPathFunctions under the prefix "pce", for
     * example pce:instanceOf2('java.lang.String').
     */
    private ArrayList<Functions> initFunctions() {
        ArrayList<Functions> allFunctions = new ArrayList<Functions>();
        allFunctions.add (new ClassFunctions (PCEJxPathFunctions.class, "pce"));
        return allFunctions;
    }

    /**
     * Create a PCEConditionJXPath using pattern signature.
     * <p>
     * Valid XPath is interpreted as a rule pattern and compiled
     * </p>
     * 
     * @param pattern is the xpath
     */
    public PCEConditionJXPath(String pattern) {
        super(pattern);
        this.pattern = pattern;
        this.compiledPattern = JXPathContext.compile(pattern);
        this.functions = initFunctions();
    }
    
    /**
	 * Create a context for xpath
	 * <P>
	 * </p>
	 * @param contextObject Any: this is the base context object
	 * @return a default context
	 */
	public JXPathContext createXPathContext(Object contextObject) {
		JXPathContext context = JXPathContext.newContext(contextObject);
		if (this.functions != null) {
			// JXPathContext holds a single Functions object and each call replaces the previous
			// one, so only the last list entry is in effect.
			for (Functions function : this.functions) {
				context.setFunctions(function);
			}
		}
		return context;
	}


    /**
     * Check if the pattern fits over the contextObject
     * <p>
     * The compiled pattern is iterated over the contextObject.
     * <P>
     * A rule is matched if at least one result is found and no Boolean result is false.
     * A special pattern of "true" and "false" can be used. This indicates that a rule evaluates to true/false.
     * </p>
     * @param contextObject the object to check the condition of
     * @return true if the pattern matches over the object
     */
    @Override
    public boolean evaluate(Object contextObject) {
    	String method = "evaluate";
    	if (m_tracer.isTraceMethodEntryActivated()) {
    		m_tracer.traceMethodEntry(method, new Object[] {contextObject});
    	}
        boolean matchFound = false;
        // The literal patterns "true" and "false", in any case, short-cut without looking at
        // contextObject. They are still compiled in the constructor but never iterated.
        if ("true".equalsIgnoreCase(this.pattern)) {
        	matchFound = true;
        } else if ("false".equalsIgnoreCase(this.pattern)) {
        	matchFound = false;
        } else {
        	boolean resultFound = false;
        	boolean allOk = true;
        	JXPathContext context = createXPathContext(contextObject);
			Iterator<Object> resultIterator = compiledPattern.iterate(context);
			// Iteration stops at the first Boolean false, and non-Boolean results count as found
			// without vetoing. Example: [node, TRUE] matches, [TRUE, FALSE] does not, and an empty
			// result never matches.
			while (allOk && resultIterator.hasNext()) {
	    		resultFound = true;
				Object currentResult = resultIterator.next();
				if (m_tracer.isTraceRawActivated(16)) {
					m_tracer.traceRaw(method, "XPath result", "", currentResult);
				}
				if (currentResult instanceof Boolean) {
					allOk = Boolean.TRUE.equals(currentResult);
				}
			}
			// OK when both resultFound and allOk are true
			matchFound = resultFound && allOk;
        }
        if (m_tracer.isTraceMethodExitActivated()) {
    		m_tracer.traceMethodExit(method, ""+matchFound);
    	}        
        return matchFound;
    }

	/**
	 * @return the functions
	 */
	protected List<Functions> getFunctions() {
		return functions;
	}

    
}

/*
 * Evaluates a jeval expression string as a boolean condition over map-like data. Each public
 * evaluate variant puts a VariableResolverImpl, or a caller-supplied VariableResolver, on the one
 * shared Evaluator. The private evaluate then runs the pattern and clears the resolver and
 * variables again. Variables are looked up in the IPCEMap first, then in the plain Map.
 */
package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCENumberedRuntimeException;
import com.pelvitix.common.types.PCEToStringObject;

import java.util.Map;

import net.sourceforge.jeval.Evaluator;
import net.sourceforge.jeval.VariableResolver;
import net.sourceforge.jeval.function.FunctionException;

/**
 * A condition pattern that uses jeval
 * <p>
 * Appl:
 * <p>
 * Shpe:
 */
public class PCEConditionJEval extends PCEConditionPattern {

	private Evaluator evaluator = new Evaluator();
	/**
	 * When false, a variable found in neither map resolves to the text null rather than to null.
	 */
	private boolean throwMissingException = false;

	public PCEConditionJEval(String pattern) {
		super(pattern);
	}

	/**
	 * @see #evaluate(IPCEMap)
	 */
	@Override
	public boolean evaluate(Map map) {
		evaluator.setVariableResolver(new VariableResolverImpl(map));
		return evaluate();
	}

	/**
	 * @see com.pelvitix.common.util.condition.PCEConditionPattern#evaluate(java.lang.Object)
	 * @return true if the pattern evaluates to 1.0
	 */
	@Override
	public boolean evaluate(Object context) {
		if (context instanceof VariableResolver) {
			VariableResolver vResolver = (VariableResolver) context;
			this.evaluator.setVariableResolver(vResolver);
		} else if (context == null || context instanceof Map) {
			Map map = (Map) context;
			this.evaluator.setVariableResolver(new VariableResolverImpl(map));
		} else if (context instanceof IPCEMap) {
			IPCEMap pceMap = (IPCEMap) context;
			this.evaluator.setVariableResolver(new VariableResolverImpl(pceMap));
		}
		boolean isMatching = evaluate();
		return isMatching;
	}

	@Override
	public boolean evaluate(IPCEMap pceMap, Map additionalMap) {
		evaluator.setVariableResolver(new VariableResolverImpl(pceMap, additionalMap));
		return evaluate();
	}

	@Override
	public boolean evaluate(IPCEMap pceMap) {
		evaluator.setVariableResolver(new VariableResolverImpl(pceMap));
		return evaluate();
	}

	private boolean evaluate() {
		boolean isMatching = false;
		try {
			String result = evaluator.evaluate(pattern);
			// jeval returns boolean results as numbers in text, so a true comparison gives 1.0;
			// anything else, including 0.0 or a numeric result such as 2.0, counts as no match.
			isMatching = "1.0".equals(result);
		} catch (Exception e) {
			e.printStackTrace();
			// The description is built before the evaluator is replaced, so it still shows the
			// maps via VariableResolverImpl.toString; the fresh Evaluator takes the place of
			// clear() on this path.
			String errorDescription = "Error evaluating <" + pattern + "> with " + this.evaluator.getVariableResolver();
			this.evaluator = new Evaluator();
			throw new PCENumberedRuntimeException(0L, errorDescription, e);
		}
		// Clearing after each run keeps one call's resolver and variables from reaching the next
		// call.
		clear();
		return isMatching;
	}

	private class VariableResolverImpl extends PCEToStringObject implements VariableResolver {

		private IPCEMap pceMap = null;
		private Map map = null;

		private VariableResolverImpl(IPCEMap pceMap) {
			this.pceMap = pceMap;
		}

		private VariableResolverImpl(Map map) {
			this.map = map;
		}

		private VariableResolverImpl(IPCEMap pceMap, Map map) {
			this.pceMap = pceMap;
			this.map = map;
		}

		public String resolveVariable(String variableName) throws FunctionException {
			// The IPCEMap lookup gets null as its fallback so a missing entry falls through to the
			// Map; with pceMap lacking x and map {x=5}, x resolves to 5.
			Object object = this.pceMap == null ? null : this.pceMap.getValue(variableName, null);
			if (object == null) {
				object = this.map == null ? null : (Object) this.map.get(variableName);
			}
			String result = object == null ? null : String.valueOf(object);
			if (result == null && !isThrowMissingException()) {
				result = "null";
			}
			return result;
		}

		/**
		 * @return Returns the pceMap.
		 */
		public IPCEMap getPceMap() {
			return this.pceMap;
		}

		/**
		 * @return Returns the map.
		 */
		public Map getMap() {
			return this.map;
		}

		/**
		 * @see com.pelvitix.common.types.PCEToStringObject#toString()
		 */
		@Override
		public String toString() {
			Object values = this.pceMap;
			if (values == null) {
				values = this.map;
			}
			return String.valueOf(values);
		}

	}

	public boolean isThrowMissingException() {
		return this.throwMissingException;
	}

	public void setThrowMissingException(boolean throwMissingException) {
		this.throwMissingException = throwMissingException;
	}

	private void clear() {
		this.evaluator.setVariableResolver(null);
		this.evaluator.clearVariables();
	}

	public Evaluator getEvaluator() {
		return evaluator;
	}
}

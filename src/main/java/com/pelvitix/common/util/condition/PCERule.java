/*
 * Pairs a condition with a fixed result that is handed out only when the condition matches the
 * given context value.
 */
package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCEToStringObject;

public class PCERule<ContextValue, Result> extends PCEToStringObject {
	
	private final PCEConditionPattern condition;
	private final Result result;
	

	public PCERule (PCEConditionPattern condition, Result result) {
		this.condition = condition;
		this.result = result;
	}
	
	/**
	 * Returns null on no match, so a rule whose result is itself null cannot be told apart from a
	 * miss.
	 */
	public Result evaluate (ContextValue contextValue) {
		Result returnValue = null;
		if (condition.evaluate(contextValue)) {
			returnValue = this.result;
		}
		return returnValue;
	}

	/**
	 * @return the condition
	 */
	public PCEConditionPattern getCondition() {
		return condition;
	}

	/**
	 * @return the result
	 */
	public Result getResult() {
		return result;
	}
	

}

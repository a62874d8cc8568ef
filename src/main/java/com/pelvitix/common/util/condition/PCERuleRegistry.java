/*
 * Keeps named rule sets in one static instance whose plain HashMap all static methods share.
 */
package com.pelvitix.common.util.condition;

import java.util.HashMap;

public class PCERuleRegistry {
	
	private static PCERuleRegistry instance = new PCERuleRegistry();
	
	private HashMap<String, PCERuleSet> name2RuleSets = new HashMap<String, PCERuleSet>();
	
	/**
	 * Replaces any set already stored under the same name.
	 */
	public static void register (String ruleSetName, PCERuleSet ruleSet) {
		instance.name2RuleSets.put(ruleSetName, ruleSet);
	}
	
	/**
	 * Creates and stores an empty set under the name on first use, so rules can be added without
	 * calling register first.
	 */
	public static void add (String ruleSetName, PCERule<?,?> rule, Integer priority) {
		PCERuleSet ruleSet = instance.name2RuleSets.get(ruleSetName);
		if (ruleSet == null) {
			ruleSet = new PCERuleSet(ruleSetName);
			instance.name2RuleSets.put(ruleSetName, ruleSet);
		}
		ruleSet.add(rule, priority);
	}
	
	public static PCERuleSet getRuleSet (String ruleSetName) {
		return instance.name2RuleSets.get(ruleSetName);
	}
	
	
	/**
	 * JXPath reads the context object's pattern property through getPattern, which returns test
	 * here, and compares it with the literal test.
	 */
	public static void main (String[] args) {
		// Context object
		PCEConditionJXPath contextObj = new PCEConditionJXPath("test");
		// Rule
		PCEConditionJXPath condition = new PCEConditionJXPath("pattern='test'");
		PCERule<PCEConditionPattern, String> pceRule = new  PCERule<PCEConditionPattern, String>(condition, "OK");
		PCERuleRegistry.add("TestRuleSet", pceRule, null);
		PCERuleSet ruleSet = PCERuleRegistry.getRuleSet("TestRuleSet");
		String value = (String) ruleSet.evaluate(contextObj);
		System.out.println(value);
	}

}

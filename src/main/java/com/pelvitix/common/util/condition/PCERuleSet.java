package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCEToStringObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules are grouped by priority, and the groups are kept in descending priority order, so higher
 * priority rules are consulted first.
 */
public class PCERuleSet extends PCEToStringObject {

	public static final int PRIO_NORMAL = 0;
	public static final int PRIO_URGENT = 100;
	public static final int PRIO_LOW = -100;

	/**
	 * set of rules ordered by priority
	 */
	private ArrayList<PrioEntry> rules = new ArrayList<PrioEntry>();
	private String name = null;
	
	/**
	 * standard constructor
	 */
	public PCERuleSet() {
		
	}
	
	/**
	 * constructor
	 */
	public PCERuleSet(String name) {
		this.name = name;
	}
	
	/**
	 * clear rule set
	 */
	public void clear() {
		rules.clear();
	}

	/**
	 * add a single rule to the rule list
	 */
	public void add(PCERule<?, ?> rule, Integer priority) {

		// A null priority is treated as PRIO_NORMAL (0).
		if (priority == null) {
			priority = PRIO_NORMAL;
		}
		
         boolean added = false;
         PrioEntry entry;

         // Keeps the groups sorted by descending priority. A rule with a matching priority is
         // appended to that group, keeping insertion order within it. Otherwise a new group is
         // inserted before the first lower-priority group. Example: with groups 100 and 0, adding
         // 50 inserts a group between them.
         for (int i = 0; i < rules.size() && !added; i++) {
             entry = rules.get(i);
             if (entry.getPriority() == priority) {
                 entry.add(rule);
                 added = true;
             }
             else if (entry.getPriority() < priority) {
                 entry = new PrioEntry(priority);
                 rules.add(i, entry);
                 entry.add(rule);
                 added = true;
             }
         }

         // Reached when the list is empty or the priority is lower than every existing group, so
         // the new group goes last.
         if (!added) {
             entry = new PrioEntry(priority);
             rules.add(entry);
             entry.add(rule);
             added = true;
         }
	}

	/**
	 * @return all rules of the set, ordered by priority
	 */
	public List<PCERule> getRules() {
		
		List<PCERule> result = new ArrayList<PCERule>();
		
		for (PrioEntry entry : rules) {
			result.addAll(entry.rules);
		}
		
		return result;
	}
	
	/**
	 * Walks through the rules in priority order and returns the first non-null result
	 * @param contextObject
	 * @return the first non-null result, or null
	 */
	public <ContextValue, Result> Result evaluate(ContextValue contextObject) {

            Result returnValue = null;
			// After the first non-null result, later groups are not evaluated. If every rule
			// returns null, the result is null.
			for (PrioEntry entry : rules) {
				
				if (returnValue == null) {
					returnValue = entry.evaluate(contextObject);
				}
			}
		return returnValue;
	}

	/**
	 * @return the name of the ruleset
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * set name of ruleset. if not set then the ruleset is treated as unnamed
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Holds the entrys for one priority
	 */
	class PrioEntry extends PCEToStringObject {
		
		private final Integer priority;
		private ArrayList<PCERule> rules = new ArrayList<PCERule>();

		/**
		 * constructor
		 */
		PrioEntry(Integer priority) {
			this.priority = priority;
		}

		/**
		 * add new rule to this PrioEntry
		 */
		void add(PCERule<?, ?> rule) {
			rules.add(rule);
		}

		/**
		 * @return the priority
		 */
		Integer getPriority() {
			return priority;
		}

		/**
		 * returns the first non-null result of the rules of this entry
		 */
		<ContextValue, Result> Result evaluate(ContextValue contextObject) {

			// Rules after the first non-null result in this group are not evaluated.
			Result returnValue = null;
			for (PCERule<ContextValue, Result> rule : rules) {
				
				if (returnValue == null) {
					returnValue = rule.evaluate(contextObject);
				}
			}
			return returnValue;
		}
	}
}

package com.pelvitix.common.util.condition;

import com.pelvitix.common.types.PCENumberedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * General purpose factory that is able to execute or return objects based on a condition
 * <p>
 * Appl: Generic<BR>
 * Shpe: A list of execution rules that depend on a condition
 */
public class PCEExecutorFactory {

	/**
	 * Links are tried in insertion order, and the first active one wins.
	 */
	private List executorLinks = new ArrayList();
	// In case one of the rules has matched (once) this one shall always be used.
	private transient PCEExecutorLink usedLink = null;
	
	/**
	 * 
	 * <p>
	 * </p>
	 * @param executorLink
	 */
	public PCEExecutorFactory(PCEExecutorLink executorLink) {
		// A null link is ignored, so the factory can start empty.
		addLink(executorLink);
	}


	/**
	 * Return an active rule that fits the properties map
	 * <P>
	 * </p>
	 * @param pceValues the values the link conditions are evaluated against
	 * @return null, if no match was found
	 */
	public PCEExecutorLink getExecutorLink(IPCEMap pceValues) {
		// Once a link has matched, it is returned for every later call whatever pceValues holds,
		// and conditions are not evaluated again.
		PCEExecutorLink result = this.usedLink;
		if (result == null) {
			Iterator iterator = this.executorLinks.iterator();
			while (result == null && iterator.hasNext()) {
				PCEExecutorLink entry = (PCEExecutorLink) iterator.next();
				if (entry.isActive(pceValues)) {
					result = entry;
				}
			}
			// A miss stores null, so the next call searches again.
			this.usedLink = result;
		}
		return result;
	}

	/**
	 * @param pceValues The context values to get the rule based on the condition
	 * @return The appropriate Executor, based on pceValues; null if no link matches
	 * @throws PCENumberedException if the executor cannot be retrieved
	 */
	public IPCEExecutor getExecutor(IPCEMap pceValues) throws PCENumberedException {
		PCEExecutorLink entry = getExecutorLink(pceValues);
		IPCEExecutor executor = entry == null ? null : entry.getExecutor();
		return executor;
	}

	public void addLink(PCEExecutorLink rule) {
		if (rule != null) {
			this.executorLinks.add(rule);
		}
	}

	/**
	 * @return the rules
	 */
	public List getLinks() {
		return executorLinks;
	}

	/**
	 * Clears the content of the PCEExecutorFactory
	 * <p>
	 * </p>
	 * 
	 */
	public void clear() {
		// Only the list is emptied. A link already cached in usedLink is still returned.
		this.executorLinks.clear();
	}



	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// After a match, only the chosen link is shown.
		if (this.usedLink != null) {
			return this.usedLink.toString();
		}
		StringBuffer result = new StringBuffer(100);
		Iterator iterator = this.executorLinks.iterator();
		while (iterator.hasNext()) {
			PCEExecutorLink entry = (PCEExecutorLink) iterator.next();
			result.append(entry).append("\n");
		}
		return result.toString();
	}

}

/*
 * A constant keyed by an int: the number is boxed as the id, and getNr and compareTo read it back
 * to order by number.
 */
package com.pelvitix.common.types.constant;

public class PCEConstantNr extends PCEConstantObj {

	public PCEConstantNr(PCEConstantType pCEConstantType, int nr, String name) {
		super(pCEConstantType, new Integer(nr), name);
	}
	public Integer getNr() {
		return (Integer)getId();
	}
	public int compareTo(PCEConstantNr o) {
		return this.getNr().intValue() - o.getNr().intValue();
	}

}

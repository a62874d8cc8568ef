/*
 * Adds a paramValueChanged overload that takes one PCEConfigParamVo plus the change code.
 */
package com.pelvitix.common.interfaces;

import com.pelvitix.config.vo.PCEConfigParamVo;

public interface IPCEConfigChangedListener3 extends IPCEConfigChangedListener2
{
	public void paramValueChanged(PCEConfigParamVo param, int nChangeType);
}

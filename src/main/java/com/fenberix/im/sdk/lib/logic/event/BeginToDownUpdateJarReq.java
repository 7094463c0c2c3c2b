/*
 * Request event carrying a single UpdateDownReturnInfo, which is set and read through plain
 * accessors.
 */
package com.fenberix.im.sdk.lib.logic.event;

import com.fenberix.im.sdk.lib.logic.model.UpdateDownReturnInfo;

public class BeginToDownUpdateJarReq{
	UpdateDownReturnInfo updateDownReturnInfo;

	public UpdateDownReturnInfo getUpdateDownReturnInfo() {
		return updateDownReturnInfo;
	}

	public void setUpdateDownReturnInfo(UpdateDownReturnInfo updateDownReturnInfo) {
		this.updateDownReturnInfo = updateDownReturnInfo;
	}
	
	

}

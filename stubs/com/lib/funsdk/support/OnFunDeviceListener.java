/*
 * FunSupport calls only onDeviceStatusChanged.
 */
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

/** Stand-in for the camera SDK's device-list listener. */
public interface OnFunDeviceListener {

	void onDeviceListChanged();

	void onDeviceStatusChanged(FunDevice funDevice);

	void onDeviceAddedSuccess();

	void onDeviceAddedFailed(Integer errCode);

	void onDeviceRemovedSuccess();

	void onDeviceRemovedFailed(Integer errCode);

	void onAPDeviceListChanged();

	void onLanDeviceListChanged();
}

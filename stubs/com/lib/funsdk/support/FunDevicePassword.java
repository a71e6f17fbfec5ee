package com.lib.funsdk.support;

import android.content.Context;

/**
 * Stand-in for the camera SDK's password store: each device's password kept on the phone.
 */
public class FunDevicePassword {

	private static final FunDevicePassword sInstance = new FunDevicePassword();

	public static FunDevicePassword getInstance() {
		return sInstance;
	}

	public void saveDevicePassword(String devSn, String pwd) {
		FunSupport.getInstance().mContext.getSharedPreferences("FunDevicePassword", Context.MODE_PRIVATE)
				.edit().putString(devSn, pwd).apply();
	}
}

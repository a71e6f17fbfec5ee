package com.lib.funsdk.support.models;

import com.lib.funsdk.support.FunCamera;

/**
 * Stand-in for the camera SDK's device: one per serial, with a unique id, its status, login and
 * channels as the SDK last learned them.
 */
public class FunDevice {

	/** Channel data, filled by FunSupport.requestGetDevChnName. */
	public static class Channel {
		public int nChnCount;

		public Channel(int count) {
			nChnCount = count;
		}
	}

	private static int sNextId = 1;

	private final int mId = sNextId++;
	private final String mDevSn;
	private boolean mLogin;

	public FunDevStatus devStatus;
	public FunDevType devType;
	public String loginName;
	public String loginPsw;
	public Channel channel;
	public int CurrChannel;
	public boolean isRemote = true;

	public FunDevice(String devSn) {
		mDevSn = devSn;
	}

	public int getId() {
		return mId;
	}

	public String getDevSn() {
		return mDevSn;
	}

	public boolean hasLogin() {
		return mLogin;
	}

	public boolean hasConnected() {
		return mLogin;
	}

	public void setLogin(boolean login) {
		mLogin = login;
	}

	public boolean isSupportPTZ() {
		return FunCamera.get(mDevSn).ptz;
	}
}

package com.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native entry: the password the SDK logs in and plays with, per
 * serial.
 */
public class FunSDK {

	private static final Map<String, String> sLocalPwd = new HashMap<>();

	/** The stand-in's cameras have one user, so the password is kept per serial. */
	public static void DevSetLocalPwd(String devSn, String user, String pwd) {
		sLocalPwd.put(devSn, pwd);
	}

	public static String getLocalPwd(String devSn) {
		return sLocalPwd.get(devSn);
	}
}

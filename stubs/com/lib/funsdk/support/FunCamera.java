package com.lib.funsdk.support;

import com.lib.FunSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in only: the cameras that the stand-in SDK talks to. The page runner and tests declare
 * them; the module's code never calls this class. A serial that no camera declares is offline.
 */
public class FunCamera {

	private static final Map<String, FunCamera> sCameras = new HashMap<>();

	public final String sn;
	public final String user;
	public final String pwd;
	public final boolean online;
	public final int channels;
	public final boolean ptz;
	public final boolean fisheye;
	public final boolean mainStream;
	public final boolean secondaryStream;
	public final JSONArray records;

	/** The way the camera turns: 0 up, 1 down, 2 left, 3 right; -1 when it stands still. */
	public int motion = -1;
	/** The talk channel is open; the phone's microphone reaches the camera; the phone's speaker plays the camera. */
	public boolean talkOpen, hearingPhone, talkSound;

	private FunCamera(JSONObject json, boolean declared) {
		sn = json.optString("sn");
		user = json.optString("user", "admin");
		pwd = json.optString("pwd");
		online = declared && json.optBoolean("online", true);
		channels = json.optInt("channels", 1);
		ptz = json.optBoolean("ptz", false);
		fisheye = json.optBoolean("fisheye", false);
		mainStream = json.optBoolean("mainStream", true);
		secondaryStream = json.optBoolean("secondaryStream", true);
		JSONArray list = json.optJSONArray("records");
		records = list != null ? list : new JSONArray();
	}

	/** Declares a camera; a later declaration of the same serial replaces it. */
	public static FunCamera declare(JSONObject json) {
		FunCamera camera = new FunCamera(json, true);
		sCameras.put(camera.sn, camera);
		return camera;
	}

	public static FunCamera get(String sn) {
		FunCamera camera = sCameras.get(sn);
		return camera != null ? camera : new FunCamera(new JSONObject(), false);
	}

	/** 0 when the camera answers the SDK: online, and the SDK's password for its user is right; else the FunError code. */
	public static int refusal(String sn) {
		FunCamera camera = get(sn);
		if (!camera.online) {
			return FunError.EE_DEV_OFFLINE;
		}
		return camera.pwd.equals(FunSDK.getLocalPwd(sn, camera.user)) ? 0 : FunError.EE_DEV_PASSWORD;
	}
}

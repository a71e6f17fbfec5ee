package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's page call: the parameters the page passed, and the
 * callback that takes each result back to the page.
 */
public class UZModuleContext {

	/** The page's callback for this call. */
	public interface Callback {
		void onResult(boolean success, JSONObject ret, JSONObject err, boolean finished);
	}

	private final Context mContext;
	private final JSONObject mParams;
	private final Callback mCallback;

	public UZModuleContext(Context context, JSONObject params, Callback callback) {
		mContext = context;
		mParams = params;
		mCallback = callback;
	}

	public Context getContext() {
		return mContext;
	}

	public String optString(String key) {
		return mParams.optString(key);
	}

	public String optString(String key, String def) {
		return mParams.optString(key, def);
	}

	public int optInt(String key) {
		return mParams.optInt(key);
	}

	public int optInt(String key, int def) {
		return mParams.optInt(key, def);
	}

	public boolean optBoolean(String key, boolean def) {
		return mParams.optBoolean(key, def);
	}

	public JSONObject optJSONObject(String key) {
		return mParams.optJSONObject(key);
	}

	public void success(JSONObject ret, boolean finished) {
		mCallback.onResult(true, ret, null, finished);
	}

	public void error(JSONObject ret, JSONObject err, boolean finished) {
		mCallback.onResult(false, ret, err, finished);
	}
}

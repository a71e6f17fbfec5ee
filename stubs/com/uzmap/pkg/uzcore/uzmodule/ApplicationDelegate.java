package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the APICloud engine's app-start delegate: the engine calls these as the app
 * starts, its activity pauses, resumes and finishes. The base does nothing.
 */
public class ApplicationDelegate {

	public void onApplicationCreate(Context context, AppInfo info) {
	}

	public void onActivityResume(Activity activity, AppInfo info) {
	}

	public void onActivityPause(Activity activity, AppInfo info) {
	}

	public void onActivityFinish(Activity activity, AppInfo info) {
	}
}

package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's page: the host makes it from its Activity, and it is the
 * window layout that modules insert their views into.
 */
public class UZWebView extends RelativeLayout {

	public UZWebView(Activity activity) {
		super(activity);
		UZResourcesIDFinder.context = activity.getApplicationContext();
	}
}

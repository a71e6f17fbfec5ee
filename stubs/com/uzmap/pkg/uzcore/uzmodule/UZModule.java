package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/**
 * Stand-in for the APICloud engine's module base: a module lives on one page (UZWebView) and
 * puts its views into that page's window.
 */
public class UZModule {

	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
	}

	public Context context() {
		return mWebView.getContext();
	}

	/** fixedOn names a frame of the page and fixed keeps the view from scrolling; this page has one frame and does not scroll. */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
		mWebView.addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		mWebView.removeView(view);
	}

	/** fs:// paths live under the app's external files folder; other paths stay as given. */
	public String makeRealPath(String path) {
		if (path != null && path.startsWith("fs://")) {
			return new File(context().getExternalFilesDir(null), path.substring(5)).getPath();
		}
		return path;
	}

	public void startActivity(Intent intent) {
		context().startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) context()).startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

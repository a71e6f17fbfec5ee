/*
 * Before each test it clears the FunInit singleton and terminates FunSupport, so no device from an
 * earlier test remains. It then starts MyApplication, builds an Activity showing a UZWebView,
 * resumes the delegate and creates APIFunVideo on that page. Helpers build page calls whose
 * callbacks collect into results, declare cameras, and advance the main looper's clock. They also
 * find views inside the open video. Tests run camera(), then init(), then open. openLoaded() does
 * all three and then clears results, so tests see only their own outcomes.
 */
package com.xq.funvideo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lib.funsdk.support.FunCamera;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.widget.FunVideoView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xq.funvideo.jsmethod.FunInit;
import com.xq.funvideo.user.APIFunVideo;
import com.xq.funvideo.user.MyApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's part, as the app joins the module: the delegate started, a page, APIFunVideo on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {

	/**
	 * Serial used by init() and openLoaded(). Tests that need a second camera name it directly.
	 */
	protected static final String SN = "CAM001";
	protected final AppInfo info = new AppInfo();
	/**
	 * A concurrent list, because some answers arrive while the test thread is sleeping, such as
	 * the capture reply, so they are added from another thread.
	 */
	protected final List<String> results = new CopyOnWriteArrayList<>();
	protected MyApplication delegate;
	protected Activity activity;
	protected UZWebView page;
	protected APIFunVideo module;

	@Before
	public void startApp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reset first, so findDeviceById and getFunDevice do not see devices from the previous
		// test.
		FunInit.instance = null;
		FunSupport.getInstance().term();
		delegate = new MyApplication();
		delegate.onApplicationCreate(RuntimeEnvironment.getApplication(), info);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		page = new UZWebView(activity);
		activity.setContentView(page);
		delegate.onActivityResume(activity, info);
		module = new APIFunVideo(page);
	}

	/** One page call with these parameters; its results go to {@link #results} as "success {..}" or "error {..}". */
	protected UZModuleContext call(String json) throws Exception {
		return new UZModuleContext(activity, new JSONObject(json),
				(success, ret, err, finished) -> results.add(success ? "success " + ret : "error " + err));
	}

	protected static FunCamera camera(String json) throws Exception {
		return FunCamera.declare(new JSONObject(json));
	}

	/**
	 * Moves only the looper's clock and runs tasks due within it; no real time passes.
	 */
	protected static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** init of the camera SN (password 123456), until the online result (1 s after the status reply). */
	protected void init(String name) throws Exception {
		module.jsmethod_init(call("{\"dev_id\":\"" + SN + "\",\"dev_name\":\"" + name + "\",\"dev_pwd\":\"123456\"}"));
		// The online result comes 1 s after the status reply. PageCallsTest sees nothing at 900 ms
		// and the result by 1100 ms.
		idle(1100);
	}

	/** camera SN online, init, open on the secondary stream, and the video loaded. */
	protected void openLoaded() throws Exception {
		// Two channels and PTZ, so VideoControlsTest can use the arrows and the setCurrChannel
		// test can switch channels.
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\",\"channels\":2,\"ptz\":true}");
		init("admin");
		module.jsmethod_open(call("{\"rect\":{\"x\":10,\"y\":20,\"w\":\"300\",\"h\":\"200\"}}"));
		idle(100);
		results.clear();
	}

	protected <T extends View> T view(String name) {
		// Looks inside the current module.funVideo, so it needs a prior open.
		return module.funVideo.findViewById(UZResourcesIDFinder.getResIdID(name));
	}

	protected FunVideoView player() {
		return view("funVideoView");
	}

	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

/*
 * Runs a script file, named by the "page" system property, against APIFunVideo under Robolectric,
 * and prints every outcome to standard output. Before the script starts it builds a host: external
 * storage mounted, MyApplication started, and a bare Activity that shows a UZWebView with the
 * module attached. Each script line is one of four things: a wait, a pause or resume of the host,
 * a camera declaration, or the name of a jsmethod_ with its JSON parameters. After each line the
 * main looper is drained and report() prints what appeared. The toasts field keeps its count
 * across report() calls, so each toast is printed once.
 */
package com.xq.funvideo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lib.funsdk.support.FunCamera;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xq.funvideo.user.APIFunVideo;
import com.xq.funvideo.user.MyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: does the APICloud engine's part for a page script, under Robolectric.
 * mvn -q test -Dtest=PageHost -Dpage=FILE; the script's lines are described in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class PageHost {

	/**
	 * Count of toasts already printed; report() prints only when ShadowToast's total grows past
	 * it.
	 */
	private int toasts;

	@Test
	public void run() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppInfo info = new AppInfo();
		MyApplication delegate = new MyApplication();
		delegate.onApplicationCreate(RuntimeEnvironment.getApplication(), info);
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = host.get();
		UZWebView page = new UZWebView(activity);
		activity.setContentView(page);
		delegate.onActivityResume(activity, info);
		APIFunVideo module = new APIFunVideo(page);

		// A line is trimmed, and blank or "#" lines are skipped. The first word is the command and
		// the rest is its argument. For example, "init {\"dev_id\":\"CAM001\"}" gives name "init"
		// and an arg holding the JSON.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String name = line.split("\\s+", 2)[0];
			// Cutting by the name's length works because the trimmed line starts with the name.
			String arg = line.substring(name.length()).trim();
			if (name.equals("wait")) {
				// Time moves in steps of at most 100 ms, both real (sleep) and on the looper
				// clock, with a report after each step. For example, "wait 250" steps by 100, 100
				// and 50. A zero or negative count does nothing, and a non-number throws and ends
				// the run.
				for (long left = Long.parseLong(arg); left > 0; left -= 100) {
					Thread.sleep(Math.min(left, 100));
					shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
					report();
				}
			} else if (name.equals("pause")) {
				host.pause();
				delegate.onActivityPause(activity, info);
			} else if (name.equals("resume")) {
				host.resume();
				delegate.onActivityResume(activity, info);
			} else if (name.equals("camera")) {
				// Passes the JSON to FunCamera.declare, as the tests' camera() helper does.
				FunCamera.declare(new JSONObject(arg));
			} else {
				// Any other word is a module call. A missing argument becomes {}, and invalid JSON
				// throws and ends the run.
				call(module, activity, name, new JSONObject(arg.isEmpty() ? "{}" : arg));
			}
			// Runs every task already due on the main looper, without moving its clock, before
			// printing.
			shadowOf(getMainLooper()).idle();
			report();
		}
		// Once the script is done, the host finishes and the delegate hears of it.
		activity.finish();
		delegate.onActivityFinish(activity, info);
	}

	/**
	 * Finds the public method "jsmethod_" + name that takes a UZModuleContext, and calls it by
	 * reflection. The context's callback prints each result as "name success ret" or "name error
	 * err". A normal return prints "returned", and an exception thrown by the method prints its
	 * cause. An unknown name prints "no such method" instead of failing the run. Other reflection
	 * errors propagate.
	 */
	private static void call(APIFunVideo module, Activity activity, String name, JSONObject params) throws Exception {
		UZModuleContext context = new UZModuleContext(activity, params,
				(success, ret, err, finished) -> System.out.println(name + (success ? " success " + ret : " error " + err)));
		try {
			APIFunVideo.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
			System.out.println(name + " returned");
		} catch (InvocationTargetException e) {
			System.out.println(name + " threw " + e.getCause());
		} catch (NoSuchMethodException e) {
			System.out.println(name + " threw no such method");
		}
	}

	/** Prints the toast the phone shows, and launches each screen the module started, as Android would. */
	private void report() throws ClassNotFoundException {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		}
		Intent intent;
		// getNextStartedActivity removes each intent it returns, so the loop ends when the queue
		// is empty. Each screen is built and set up as a real activity, which needs an explicit
		// component whose class is an Activity.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			String screen = intent.getComponent().getClassName();
			Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup();
			System.out.println("screen " + screen);
		}
	}
}

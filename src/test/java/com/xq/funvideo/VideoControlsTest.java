/*
 * Drives the controls inside the video that openLoaded opens, found by id through view(). PTZ
 * arrows turn the camera while pressed. The move button and a tap on the video toggle panels. The
 * video switch stops and restarts playback, and the full-screen button reports a rotation to the
 * page.
 */
package com.xq.funvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.lib.funsdk.support.FunCamera;

import org.junit.Test;

/** The controls on the video (MyFunVideoView). */
public class VideoControlsTest extends ModuleTestBase {

	/**
	 * One touch event at (1, 1) with the current uptime, sent through dispatchTouchEvent so the
	 * view's touch handling runs.
	 */
	private static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void ptzArrowTurnsTheCameraWhilePressed() throws Exception {
		openLoaded();
		FunCamera camera = FunCamera.get(SN);
		String[] arrows = {"fun_imgUp", "fun_imgBelow", "fun_imgLeft", "fun_imgRight"};
		// Each arrow's index is its motion command: up 0, down 1, left 2, right 3. Releasing an
		// arrow sets motion back to -1.
		for (int command = 0; command < 4; command++) {
			View arrow = view(arrows[command]);
			touch(arrow, MotionEvent.ACTION_DOWN);
			assertEquals(command, camera.motion);
			touch(arrow, MotionEvent.ACTION_UP);
			assertEquals(-1, camera.motion);
		}
	}

	@Test
	public void moveButtonTogglesPtzPanelAndTapTogglesBottomBar() throws Exception {
		openLoaded();
		view("fun_imgMove").performClick();
		assertEquals(View.VISIBLE, view("fun_llMove").getVisibility());
		view("fun_imgMove").performClick();
		assertEquals(View.GONE, view("fun_llMove").getVisibility());
		// Tapping qy_llControl switches fun_bottom between INVISIBLE and VISIBLE, while the move
		// button switches its panel between VISIBLE and GONE.
		view("qy_llControl").performClick();
		assertEquals(View.INVISIBLE, view("fun_bottom").getVisibility());
		view("qy_llControl").performClick();
		assertEquals(View.VISIBLE, view("fun_bottom").getVisibility());
	}

	@Test
	public void videoSwitchAndFullScreen() throws Exception {
		openLoaded();
		CheckBox videoSwitch = view("fun_vedioSwitch");
		videoSwitch.performClick();
		assertFalse(player().isPlaying());
		videoSwitch.performClick();
		// Turning the switch back on does not play at 900 ms but plays by 1100 ms.
		idle(900);
		assertFalse(player().isPlaying());
		idle(200);
		assertTrue(player().isPlaying());
		results.clear();
		view("fun_fullScreen").performClick();
		// Full screen answers with status 2.
		assertEquals("success {\"status\":2,\"msg\":\"横竖屏切换\"}", results.get(0));
	}
}

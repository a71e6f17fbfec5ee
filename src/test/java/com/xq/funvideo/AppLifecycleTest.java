/*
 * Checks MyApplication's lifecycle calls against the state ModuleTestBase sets up. Application
 * creation makes the capture folder and sets the download size limit. Pausing stops both the video
 * and talk, and resuming replays the video. Finishing terminates the SDK, so earlier devices can
 * no longer be found.
 */
package com.xq.funvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.download.XDownloadFileManager;
import com.lib.funsdk.support.FunCamera;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.xq.funvideo.jsmethod.FunInit;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

/** The engine calls MyApplication as the app starts, pauses, resumes and finishes. */
public class AppLifecycleTest extends ModuleTestBase {

	@Test
	public void appStartInitialisesSdkAndCapturesFolder() {
		assertTrue(new File(FunPath.getCapturePath()).isDirectory());
		// 20 MiB, that is 20971520 bytes.
		assertEquals(20 * 1024 * 1024, XDownloadFileManager.getMaxBytes());
	}

	@Test
	public void pauseStopsTheVideoAndResumePlaysItAgain() throws Exception {
		openLoaded();
		module.jsmethod_startTalk(call("{}"));
		FunCamera camera = FunCamera.get(SN);

		delegate.onActivityPause(activity, info);
		assertFalse(player().isPlaying());
		assertFalse(camera.talkOpen || camera.hearingPhone);

		delegate.onActivityResume(activity, info);
		// Playback resumes within 100 ms of looper time. The results restart from the loading
		// message, then name the secondary stream chosen by openLoaded, and end with the loaded
		// message.
		idle(100);
		assertTrue(player().isPlaying());
		assertEquals(Arrays.asList("success {\"status\":0,\"msg\":\"视频加载中\"}", "success {\"status\":0,\"msg\":\"辅码流\"}"),
				results.subList(0, 2));
		assertTrue(results.get(results.size() - 1).startsWith("success {\"status\":1,\"msg\":\"视频加载成功\""));
	}

	@Test
	public void finishTerminatesTheSdk() throws Exception {
		openLoaded();
		// The id is read before finish, because the lookup returns null afterwards.
		int id = FunInit.getInstance().getFunDevice().getId();
		delegate.onActivityFinish(activity, info);
		assertNull(FunSupport.getInstance().findDeviceById(id));
		// A video opened after that finds no device, and pausing it stops it.
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"}}"));
		// Even with no device, pausing still stops the player.
		delegate.onActivityPause(activity, info);
		assertFalse(player().isPlaying());
	}
}

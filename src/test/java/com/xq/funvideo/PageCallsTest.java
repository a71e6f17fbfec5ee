/*
 * Calls each APIFunVideo jsmethod_ directly, with a context from call(). Each test checks the text
 * of the results, the video view's place and visibility in the page, FunCamera's talk flags and
 * what the player shows. The expected status values follow the results: 0 for loading, a stream
 * name or no video; 1 for online, loaded, capture or a switch; and 4 for the channel report. Calls
 * made before init, or after close, either give an error or no result at all.
 */
package com.xq.funvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib.funsdk.support.FunCamera;
import com.lib.funsdk.support.models.FunDevice;
import com.uzmap.pkg.uzcore.UZWebView;
import com.xq.funvideo.jsmethod.ActivityGuideDevicePreview;
import com.xq.funvideo.jsmethod.FunInit;
import com.xq.funvideo.jsmethod.Fun_PlayBackListActivity;
import com.xq.funvideo.user.APIFunVideo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** The page's calls, APIFunVideo.jsmethod_*. */
public class PageCallsTest extends ModuleTestBase {

	/**
	 * The last result once a video has loaded. Its currChannel stays 2 even after setCurrChannel
	 * plays channel 1, and every test expecting it declares a camera with two channels.
	 */
	private static final String LOADED = "success {\"status\":1,\"msg\":\"视频加载成功\",\"data\":{\"currChannel\":2}}";

	@Test
	public void showMsgShowsAToast() throws Exception {
		module.jsmethod_showMsg(call("{\"msg\":\"你好\"}"));
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initOfAnOnlineCameraLogsInAfterOneSecond() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"user\":\"guest\",\"pwd\":\"123456\"}");
		module.jsmethod_init(call("{\"dev_id\":\"" + SN + "\",\"dev_name\":\"guest\",\"dev_pwd\":\"123456\"}"));
		// Nothing arrives by 900 ms; the online result arrives by 1100 ms.
		idle(900);
		assertEquals(Collections.emptyList(), results);
		idle(200);
		assertEquals(Collections.singletonList("success {\"status\":1,\"msg\":\"设备在线\"}"), results);
		FunDevice device = FunInit.getInstance().getFunDevice();
		assertEquals("guest", device.loginName);
		// init stores the password in the "FunDevicePassword" preferences under the serial.
		assertEquals("123456", activity.getSharedPreferences("FunDevicePassword", Context.MODE_PRIVATE).getString(SN, null));
		// The SDK has the password for that user, so the video logs in and plays.
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"}}"));
		idle(100);
		assertTrue(player().isPlaying());
	}

	@Test
	public void initRules() throws Exception {
		// An empty name logs in as admin.
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"}");
		init("");
		assertEquals("admin", FunInit.getInstance().getFunDevice().loginName);
		// Offline answers status 0 at once.
		results.clear();
		// Declaring the same serial again replaces it. This time the offline answer comes at once,
		// without the 1 s wait.
		camera("{\"sn\":\"" + SN + "\",\"online\":false}");
		init("");
		assertEquals(Collections.singletonList("success {\"status\":0,\"msg\":\"设备不在线\"}"), results);
	}

	@Test
	public void openPutsTheVideoInThePageAndPlaysIt() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\",\"channels\":2}");
		init("admin");
		results.clear();
		// "auto" width becomes -1 (MATCH_PARENT), x and y become margins, and streamType 0 asks
		// for the main stream.
		module.jsmethod_open(call("{\"rect\":{\"x\":10,\"y\":20,\"w\":\"auto\",\"h\":\"200\"},\"streamType\":0}"));
		idle(100);
		assertEquals(page, module.funVideo.getParent());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) module.funVideo.getLayoutParams();
		assertArrayEquals(new int[] {10, 20, -1, 200}, new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height});
		// The channel report comes both before and after the loading and stream-name messages, and
		// loading ends with LOADED.
		assertEquals(Arrays.asList("success {\"status\":4,\"msg\":\"通道\",\"data\":{\"currChannel\":2}}",
				"success {\"status\":0,\"msg\":\"视频加载中\"}", "success {\"status\":0,\"msg\":\"主码流\"}",
				"success {\"status\":4,\"msg\":\"通道\",\"data\":{\"currChannel\":2}}", LOADED), results);
		// The player shows the serial, then channel 0, then the stream name.
		assertEquals(SN + " 通道0 主码流", player().getText().toString());
	}

	@Test
	public void openRules() throws Exception {
		// Before init: an error and no view.
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"}}"));
		assertNull(module.funVideo);
		assertEquals(Collections.singletonList("error {\"status\":0,\"msg\":\"无播放流，请先初始化摄像头\"}"), results);
		// Opening again replaces the view.
		openLoaded();
		View first = module.funVideo;
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"}}"));
		idle(100);
		// The old view is detached, and the page keeps just one child.
		assertNull(first.getParent());
		assertEquals(1, page.getChildCount());
		// A second page opens a camera with a wrong password: the login failure reaches its own view only.
		results.clear();
		// The second module has its own page but uses the same activity and results list. Its
		// camera expects "secret", so init still reports online and the login error comes only on
		// open. The first module's player keeps playing.
		APIFunVideo second = new APIFunVideo(new UZWebView(activity));
		camera("{\"sn\":\"CAM002\",\"pwd\":\"secret\"}");
		second.jsmethod_init(call("{\"dev_id\":\"CAM002\",\"dev_name\":\"admin\",\"dev_pwd\":\"123456\"}"));
		idle(1100);
		second.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"}}"));
		idle(100);
		assertEquals(Arrays.asList("success {\"status\":1,\"msg\":\"设备在线\"}", "error {\"msg\":\"用户名或密码错误\"}"), results);
		assertTrue(player().isPlaying());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void setViewMovesAndResizes() throws Exception {
		openLoaded();
		// Under xhdpi, one dp is 2 px, so 5, 10, 100, 50 become margins 10, 20 and a size of 200
		// by 100.
		module.jsmethod_setView(call("{\"x\":5,\"y\":10,\"w\":100,\"h\":50}"));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) module.funVideo.getLayoutParams();
		assertArrayEquals(new int[] {10, 20, 200, 100},
				new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height});
	}

	@Test
	public void hideAndShow() throws Exception {
		openLoaded();
		module.jsmethod_hide(call("{}"));
		// INVISIBLE, not GONE, so the view keeps its layout space.
		assertEquals(View.INVISIBLE, module.funVideo.getVisibility());
		module.jsmethod_show(call("{}"));
		assertEquals(View.VISIBLE, module.funVideo.getVisibility());
	}

	@Test
	public void closeStopsLogsOutAndRemovesTheView() throws Exception {
		openLoaded();
		View video = module.funVideo;
		module.jsmethod_close(call("{}"));
		assertEquals(0, page.getChildCount());
		assertFalse(FunInit.getInstance().getFunDevice().hasLogin());
		assertNull(video.getParent());
		// Later calls do nothing.
		module.jsmethod_show(call("{}"));
		module.jsmethod_startTalk(call("{}"));
		module.jsmethod_tryToCapture(call("{\"path\":\"fs://a.png\"}"));
		module.jsmethod_close(call("{}"));
		// After close, none of these calls throws or answers.
		assertEquals(Collections.emptyList(), results);
	}

	@Test
	public void talk() throws Exception {
		openLoaded();
		FunCamera camera = FunCamera.get(SN);
		module.jsmethod_startTalk(call("{}"));
		assertTrue(camera.hearingPhone);
		module.jsmethod_stopTalk(call("{}"));
		assertFalse(camera.hearingPhone);
		// setTalk: non-zero talks, 0 (or none) stops.
		module.jsmethod_setTalk(call("{\"talkType\":2}"));
		assertTrue(camera.hearingPhone && !camera.talkSound);
		module.jsmethod_setTalk(call("{}"));
		assertFalse(camera.hearingPhone || !camera.talkSound);
	}

	@Test
	public void tryToCaptureWritesThePngAndAnswersTwoSecondsLater() throws Exception {
		openLoaded();
		module.jsmethod_tryToCapture(call("{\"path\":\"fs://shots/a.png\"}"));
		File png = new File(activity.getExternalFilesDir(null), "shots/a.png");
		assertEquals(Collections.emptyList(), results);
		byte[] head = Arrays.copyOf(Files.readAllBytes(png.toPath()), 4);
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
		Thread.sleep(2500);
		assertEquals(Collections.singletonList("success {\"status\":1,\"msg\":\"截图成功\",\"data\":{\"path\":\""
				+ png.getPath().replace("/", "\\/") + "\"}}"), results);
	}

	@Test
	public void switchMediaStreamSwapsAndPlaysAgain() throws Exception {
		openLoaded();
		// openLoaded used the secondary stream, so the switch reports the main stream with status
		// 1 and then reloads.
		module.jsmethod_switchMediaStream(call("{}"));
		idle(100);
		assertEquals("success {\"status\":1,\"msg\":\"主码流\"}", results.get(0));
		assertEquals(LOADED, results.get(results.size() - 1));
		assertEquals(SN + " 通道0 主码流", player().getText().toString());
	}

	@Test
	public void noVideoYetAndTheMainStreamFallback() throws Exception {
		// A camera whose main stream fails: -210008 falls back to the secondary stream.
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\",\"channels\":2,\"mainStream\":false}");
		init("admin");
		// Until a video loads, both capture and the stream switch answer with status 0 and the
		// no-video message.
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"},\"streamType\":0}"));
		// Before the video loaded: capture and stream switch have no video.
		results.clear();
		module.jsmethod_tryToCapture(call("{\"path\":\"fs://a.png\"}"));
		module.jsmethod_switchMediaStream(call("{}"));
		assertEquals(Collections.nCopies(2, "success {\"status\":0,\"msg\":\"暂无视频\"}"), results);
		idle(100);
		assertTrue(results.contains("success {\"status\":0,\"msg\":\"辅码流\"}"));
		assertEquals(LOADED, results.get(results.size() - 1));
		assertEquals(SN + " 通道0 辅码流", player().getText().toString());
		// Neither stream plays: the secondary stream's failure is reported once, and playing stops.
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\",\"mainStream\":false,\"secondaryStream\":false}");
		results.clear();
		module.jsmethod_open(call("{\"rect\":{\"x\":0,\"y\":0,\"w\":\"100\",\"h\":\"100\"},\"streamType\":0}"));
		for (int i = 0; i < 50; i++) {
			// Tasks run one at a time, up to 50, until the failure of both streams has been
			// reported.
			shadowOf(getMainLooper()).runOneTask();
		}
		assertEquals("error {\"msg\":\"该通道暂无视频\"}", results.get(results.size() - 1));
		assertEquals(2, Collections.frequency(results, "success {\"status\":0,\"msg\":\"视频加载中\"}"));
	}

	@Test
	public void setCurrChannelPlaysThatChannel() throws Exception {
		openLoaded();
		// The key is "CurrChannel" with a capital C. The stream stays secondary, and only the
		// channel in the player's text changes.
		module.jsmethod_setCurrChannel(call("{\"CurrChannel\":1}"));
		idle(100);
		assertTrue(results.contains("success {\"status\":1,\"msg\":\"正在切换通道1\"}"));
		assertEquals(LOADED, results.get(results.size() - 1));
		assertEquals(SN + " 通道1 辅码流", player().getText().toString());
	}

	@Test
	public void playBackActivityOpensThePlaybackList() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"}");
		init("admin");
		// "#336699" reaches the screen as title_color with an opaque alpha, 0xFF336699.
		module.jsmethod_playBackActivity(call("{\"TopBackground\":\"#336699\"}"));
		Intent intent = nextStarted();
		assertEquals(Fun_PlayBackListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(FunInit.getInstance().getFunDevice().getId(), intent.getIntExtra("FUN_DEVICE_ID", 0));
		assertEquals("h264;mp4", intent.getStringExtra("FILE_TYPE"));
		assertEquals(0xFF336699, intent.getIntExtra("title_color", 0));
	}

	@Test
	public void playGuideDevicePreviewOpensTheLivePreview() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"}");
		init("admin");
		module.jsmethod_playGuideDevicePreview(call("{}"));
		// The preview is started for a result, so it is read from the activity's shadow and not
		// from the application's started list.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ActivityGuideDevicePreview.class.getName(), intent.getComponent().getClassName());
		assertEquals(FunInit.getInstance().getFunDevice().getId(), intent.getIntExtra("FUNDEVICE_ID", 0));
	}
}

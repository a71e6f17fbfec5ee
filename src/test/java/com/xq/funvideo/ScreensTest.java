/*
 * Builds each screen the module starts, from the intent it queued, as a Robolectric activity. The
 * playback screen is checked for its title colour, list rows, playing a tapped file, an empty list
 * and a failed list. The preview is checked for live playback and an offline camera. Both screens
 * finish from the top bar's return button.
 */
package com.xq.funvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.funsdk.support.widget.FunVideoView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.xq.funvideo.jsmethod.ActivityGuideDevicePreview;
import com.xq.funvideo.jsmethod.Fun_PlayBackListActivity;
import com.xq.funvideo.user.ActivityBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens the page opens: the playback list and the live preview. */
public class ScreensTest extends ModuleTestBase {

	/**
	 * Three records, one of them a jpg. With FILE_TYPE "h264;mp4" only a.h264 and c.mp4 become
	 * rows.
	 */
	private static final String RECORDS = "\"records\":[{\"name\":\"a.h264\",\"type\":\"h264\",\"begin\":\"08:00\",\"end\":\"08:10\"},"
			+ "{\"name\":\"b.jpg\",\"type\":\"jpg\",\"begin\":\"09:00\",\"end\":\"09:00\"},"
			+ "{\"name\":\"c.mp4\",\"type\":\"mp4\",\"begin\":\"10:00\",\"end\":\"10:05\"}]";

	private <T extends android.view.View> T find(ActivityBase screen, String name) {
		return screen.findViewById(UZResourcesIDFinder.getResIdID(name));
	}

	/**
	 * The extra camera fields are spliced into the declaration. The 100 ms idle lets the file list
	 * answer arrive after setup.
	 */
	private Fun_PlayBackListActivity playback(String camera) throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"," + camera + "}");
		init("admin");
		module.jsmethod_playBackActivity(call("{\"TopBackground\":\"#336699\"}"));
		// nextStarted() takes the intent that playBackActivity queued on the application.
		Fun_PlayBackListActivity screen = Robolectric.buildActivity(Fun_PlayBackListActivity.class, nextStarted()).setup().get();
		idle(100);
		return screen;
	}

	@Test
	public void playbackListsTheRecordingsAndPlaysATappedOne() throws Exception {
		Fun_PlayBackListActivity screen = playback(RECORDS);
		// title_color from the intent colours the top bar's background.
		assertEquals(0xFF336699, ((ColorDrawable) find(screen, "layoutTop").getBackground()).getColor());
		ListView list = find(screen, "lv_records");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("08:00 - 08:10", list.getAdapter().getItem(0));
		assertEquals("10:00 - 10:05", list.getAdapter().getItem(1));

		// Row 1 is mFiles[1], which is c.mp4, because the jpg is not in the list.
		list.performItemClick(null, 1, 1);
		idle(100);
		FunVideoView video = find(screen, "funRecVideoView");
		assertTrue(video.isPlaying());
		assertEquals(SN + " c.mp4", video.getText().toString());

		// xq_top_return is the id of the return button in ActivityBase's top bar.
		screen.findViewById(screen.xq_top_return).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playbackWithNoRecordingsOrNoList() throws Exception {
		playback("\"records\":[{\"name\":\"b.jpg\",\"type\":\"jpg\",\"begin\":\"09:00\",\"end\":\"09:00\"}]");
		assertEquals("暂无录像", ShadowToast.getTextOfLatestToast());
		// A second playback in the same test, with the camera offline, so the list request fails.
		playback("\"online\":false");
		assertEquals("获取录像失败", ShadowToast.getTextOfLatestToast());
	}

	private ActivityGuideDevicePreview preview() throws Exception {
		module.jsmethod_playGuideDevicePreview(call("{}"));
		ActivityGuideDevicePreview screen = Robolectric.buildActivity(ActivityGuideDevicePreview.class,
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		idle(100);
		return screen;
	}

	@Test
	public void previewPlaysTheLiveVideo() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"}");
		init("admin");
		ActivityGuideDevicePreview screen = preview();
		assertTrue(((FunVideoView) find(screen, "funVideoView1")).isPlaying());
		assertEquals("视频加载成功", ((TextView) find(screen, "textVideoStat1")).getText().toString());
		screen.findViewById(screen.xq_top_return).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void previewOfACameraGoneOffline() throws Exception {
		camera("{\"sn\":\"" + SN + "\",\"pwd\":\"123456\"}");
		init("admin");
		// The camera goes offline after init and before the preview opens, so its status text
		// shows the offline message.
		camera("{\"sn\":\"" + SN + "\",\"online\":false}");
		ActivityGuideDevicePreview screen = preview();
		assertEquals("设备不在线", ((TextView) find(screen, "textVideoStat1")).getText().toString());
	}
}

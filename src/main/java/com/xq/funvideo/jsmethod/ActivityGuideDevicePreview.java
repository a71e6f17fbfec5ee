/*
 * Fills in ActivityBase's create hooks: the layout is set, then the video and status views are
 * found, then this class becomes the video view's error and info listener. Last, the device is
 * looked up and its live stream starts on the device's CurrChannel. The status text starts at the
 * loading message. It changes to the loaded message when buffering ends, or to the SDK's text for
 * the error code on failure. Playback is stopped in onDestroy before the base class tears down.
 */
package com.xq.funvideo.jsmethod;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.os.Bundle;
import android.widget.TextView;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.widget.FunVideoView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.xq.funvideo.user.ActivityBase;

/**
 * 实时预览: plays the device's (FUNDEVICE_ID) live video on its current channel, and says how
 * it goes in textVideoStat1.
 */
public class ActivityGuideDevicePreview extends ActivityBase implements OnErrorListener, OnInfoListener {

	private FunVideoView funVideoView1;
	private TextView textVideoStat1;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(UZResourcesIDFinder.getResLayoutID("activity_device_camera_channelspreview"));
	}

	@Override
	protected void onInitView() {
		initTopBar("实时预览");
		funVideoView1 = findViewById(UZResourcesIDFinder.getResIdID("funVideoView1"));
		textVideoStat1 = findViewById(UZResourcesIDFinder.getResIdID("textVideoStat1"));
	}

	@Override
	protected void onInitEvent() {
		funVideoView1.setOnErrorListener(this);
		funVideoView1.setOnInfoListener(this);
	}

	@Override
	protected void onInitSet() {
		// A missing extra falls back to id 0, and the result of findDeviceById is used without a
		// null check.
		FunDevice funDevice = FunSupport.getInstance().findDeviceById(getIntent().getIntExtra("FUNDEVICE_ID", 0));
		textVideoStat1.setText("视频加载中");
		funVideoView1.setRealDevice(funDevice.getDevSn(), funDevice.CurrChannel);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only buffering-end changes the text; other info codes are still reported as handled.
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			textVideoStat1.setText("视频加载成功");
		}
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The SDK error code comes in extra, not what. ScreensTest sees the offline message here
		// when the camera has gone offline.
		textVideoStat1.setText(FunError.getErrorStr(extra));
		return true;
	}

	@Override
	protected void onDestroy() {
		// Stops the stream before super.onDestroy.
		funVideoView1.stopPlayback();
		super.onDestroy();
	}
}

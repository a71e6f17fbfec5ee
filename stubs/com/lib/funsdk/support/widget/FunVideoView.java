package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lib.funsdk.support.FunCamera;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera SDK's video view. It plays a declared camera's live stream or one of
 * its recordings as a plain frame that names what plays, and reports through the three
 * MediaPlayer listeners on the main looper.
 */
public class FunVideoView extends TextView {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer.OnErrorListener mOnError;
	private MediaPlayer.OnInfoListener mOnInfo;
	private MediaPlayer.OnPreparedListener mOnPrepared;
	private FunStreamType mStreamType = FunStreamType.STREAM_MAIN;
	private boolean mFishEye;
	private boolean mMediaSound;
	private boolean mPlaying;

	public FunVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.BLACK);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnError = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfo = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPrepared = l;
	}

	public void setStreamType(FunStreamType streamType) {
		mStreamType = streamType;
	}

	public FunStreamType getStreamType() {
		return mStreamType;
	}

	public void setFishEye(boolean fishEye) {
		mFishEye = fishEye;
	}

	public void setMediaSound(boolean on) {
		mMediaSound = on;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** Plays a camera live, addressed by serial (or by IP for a local one), on a channel. */
	public void setRealDevice(String devSnOrIp, int channel) {
		FunCamera camera = FunCamera.get(devSnOrIp);
		boolean main = mStreamType == FunStreamType.STREAM_MAIN;
		int error = channel >= camera.channels ? FunError.EE_DEV_NO_CHANNEL
				: (main ? camera.mainStream : camera.secondaryStream) ? 0 : -210008;
		play(devSnOrIp, error, devSnOrIp + " 通道" + channel + " " + (main ? "主码流" : "辅码流"));
	}

	/** Plays one of a camera's recordings. */
	public void playRecord(String devSn, H264_DVR_FILE_DATA file) {
		play(devSn, 0, devSn + " " + file.fileName);
	}

	private void play(String devSn, int error, String frame) {
		stopPlayback();
		mHandler.post(() -> {
			int refusal = FunCamera.refusal(devSn);
			if (refusal != 0 || error != 0) {
				if (mOnError != null) {
					mOnError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, refusal != 0 ? refusal : error);
				}
				return;
			}
			if (mOnPrepared != null) {
				mOnPrepared.onPrepared(null);
			}
			info(MediaPlayer.MEDIA_INFO_BUFFERING_START);
			mHandler.post(() -> {
				mPlaying = true;
				setText(mFishEye ? frame + " (鱼眼)" : frame);
				setBackgroundColor(Color.DKGRAY);
				info(MediaPlayer.MEDIA_INFO_BUFFERING_END);
			});
		});
	}

	private void info(int what) {
		if (mOnInfo != null) {
			mOnInfo.onInfo(null, what, 0);
		}
	}

	public void stopPlayback() {
		mHandler.removeCallbacksAndMessages(null);
		mPlaying = false;
		setText("");
		setBackgroundColor(Color.BLACK);
	}

	/** The stand-in records nothing to the phone, so there is nothing to stop. */
	public void stopRecordVideo() {
	}

	/** Writes a PNG of the frame shown to path; null when nothing plays or it can't be written. */
	public String captureImage(String path) {
		if (!mPlaying) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 320), Math.max(getHeight(), 180), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return path;
		} catch (IOException e) {
			return null;
		}
	}
}

package com.lib.funsdk.support.utils;

import com.lib.funsdk.support.FunCamera;
import com.lib.funsdk.support.models.FunDevice;

/**
 * Stand-in for the camera SDK's two-way talk with a device: the talk channel, the phone's
 * microphone sent over it, and the phone's speaker. The camera at the other end keeps the state.
 */
public class TalkManager {

	private final FunDevice mDevice;

	public TalkManager(FunDevice device) {
		mDevice = device;
	}

	private FunCamera camera() {
		return FunCamera.get(mDevice.getDevSn());
	}

	public void onStartTalk() {
		camera().talkOpen = true;
	}

	public void onStopTalk() {
		camera().talkOpen = false;
		camera().hearingPhone = false;
	}

	public void onStartThread() {
		camera().hearingPhone = camera().talkOpen;
	}

	public void onStopThread() {
		camera().hearingPhone = false;
	}

	public void setTalkSound(boolean on) {
		camera().talkSound = on;
	}
}

/*
 * At start it looks up the device given by FUN_DEVICE_ID and asks FunSupport for that device's
 * files of the FILE_TYPE types. The answer comes back through the OnFunDeviceOptListener that
 * onInitEvent registers. onDeviceFileListChanged keeps the array in mFiles and builds one "begin -
 * end" row per file, so row i belongs to mFiles[i], and a tap plays that file in funRecVideoView.
 * Callbacks for any other device object are ignored. onDestroy removes the listener and stops
 * playback. The remaining listener methods do nothing here.
 */
package com.xq.funvideo.jsmethod;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.xq.funvideo.user.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像回放: lists the device's recordings of the FILE_TYPE types (FUN_DEVICE_ID) by their begin
 * and end times; a tap on one plays it.
 */
public class Fun_PlayBackListActivity extends ActivityBase implements OnFunDeviceOptListener, OnItemClickListener {

	private FunVideoView funRecVideoView;
	private ListView lv_records;
	private FunDevice mFunDevice;
	/**
	 * Files of the last list answer, in row order. It is null until an answer arrives, and no rows
	 * exist before then either.
	 */
	private H264_DVR_FILE_DATA[] mFiles;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(UZResourcesIDFinder.getResLayoutID("activity_fun_playback_list"));
	}

	@Override
	protected void onInitView() {
		initTopBar("录像回放");
		funRecVideoView = findViewById(UZResourcesIDFinder.getResIdID("funRecVideoView"));
		lv_records = findViewById(UZResourcesIDFinder.getResIdID("lv_records"));
	}

	@Override
	protected void onInitEvent() {
		lv_records.setOnItemClickListener(this);
		FunSupport.getInstance().registerOnFunDeviceOptListener(this);
	}

	@Override
	protected void onInitSet() {
		mFunDevice = FunSupport.getInstance().findDeviceById(getIntent().getIntExtra("FUN_DEVICE_ID", 0));
		// PageCallsTest shows FILE_TYPE as "h264;mp4". With ScreensTest's three records (h264,
		// jpg, mp4), only the two video files come back as rows.
		FunSupport.getInstance().requestDeviceFileList(mFunDevice, getIntent().getStringExtra("FILE_TYPE"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mFiles directly; this is valid because the adapter was built from
		// the same array in the same order.
		funRecVideoView.playRecord(mFunDevice.getDevSn(), mFiles[position]);
	}

	@Override
	public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas) {
		// Compares references, so only the object looked up in onInitSet is accepted.
		if (funDevice != mFunDevice) {
			return;
		}
		mFiles = datas;
		List<String> times = new ArrayList<String>();
		for (H264_DVR_FILE_DATA file : datas) {
			times.add(file.beginTime + " - " + file.endTime);
		}
		// Each string goes into the tv_record_time text view of one item_device_camera_record row.
		lv_records.setAdapter(new ArrayAdapter<String>(this, UZResourcesIDFinder.getResLayoutID("item_device_camera_record"),
				UZResourcesIDFinder.getResIdID("tv_record_time"), times));
		// An empty answer still replaces the list with an empty adapter before the no-recordings
		// message appears.
		if (datas.length == 0) {
			ShowMsg("暂无录像");
		}
	}

	@Override
	public void onDeviceFileListGetFailed(FunDevice funDevice) {
		// ScreensTest reaches this with a camera declared offline, and gets the failure toast.
		if (funDevice == mFunDevice) {
			ShowMsg("获取录像失败");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so FunSupport stops calling into this screen.
		FunSupport.getInstance().removeOnFunDeviceOptListener(this);
		funRecVideoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onDeviceLoginSuccess(FunDevice funDevice) {
	}

	@Override
	public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
	}

	@Override
	public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
	}

	@Override
	public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
	}

	@Override
	public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
	}

	@Override
	public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
	}

	@Override
	public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
	}

	@Override
	public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {
	}

	@Override
	public void onDeviceOptionSuccess(FunDevice funDevice, String option) {
	}

	@Override
	public void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errCode) {
	}

	@Override
	public void onDeviceFileListChanged(FunDevice funDevice) {
	}
}

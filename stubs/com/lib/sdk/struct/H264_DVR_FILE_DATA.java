package com.lib.sdk.struct;

import org.json.JSONObject;

/**
 * Stand-in for the camera SDK's record of one file on a device: its name and the times it
 * begins and ends.
 */
public class H264_DVR_FILE_DATA {

	public final String fileName;
	public final String beginTime;
	public final String endTime;

	public H264_DVR_FILE_DATA(JSONObject record) {
		fileName = record.optString("name");
		beginTime = record.optString("begin");
		endTime = record.optString("end");
	}
}

/*
 * Keeps one FunDevice per serial and the registered listeners, and answers requests from the
 * declared FunCamera state; replies go through reply, so listeners hear them on the main looper
 * only after the request call has returned.
 */
package com.lib.funsdk.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera SDK's entry: it keeps the devices and listeners, and answers each
 * request from the declared cameras (FunCamera). Replies reach the listeners on the main looper,
 * after the request has returned.
 */
public class FunSupport {

	/** The phone's Wi-Fi, where a local device answers at the gateway. */
	public static class DeviceWifiManager {
		private final Context mContext;

		DeviceWifiManager(Context context) {
			mContext = context;
		}

		public String getGatewayIp() {
			int ip = ((WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getDhcpInfo().gateway;
			// The DHCP gateway int holds the first octet in its low byte, so 0x0101A8C0 reads as
			// 192.168.1.1.
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		}
	}

	private static final FunSupport sInstance = new FunSupport();

	Context mContext;
	private FunLoginType mLoginType;
	private int mSeq;
	private final Map<String, FunDevice> mDevices = new HashMap<>();
	private final List<OnFunDeviceListener> mDeviceListeners = new ArrayList<>();
	private final List<OnFunDeviceOptListener> mOptListeners = new ArrayList<>();

	public static FunSupport getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void term() {
		for (FunDevice device : mDevices.values()) {
			device.setLogin(false);
		}
		mDevices.clear();
		mDeviceListeners.clear();
		mOptListeners.clear();
	}

	public void setLoginType(FunLoginType loginType) {
		mLoginType = loginType;
	}

	public void registerOnFunDeviceListener(OnFunDeviceListener l) {
		if (!mDeviceListeners.contains(l)) {
			mDeviceListeners.add(l);
		}
	}

	public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) {
		if (!mOptListeners.contains(l)) {
			mOptListeners.add(l);
		}
	}

	public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) {
		mOptListeners.remove(l);
	}

	public FunDevice findDeviceById(int id) {
		for (FunDevice device : mDevices.values()) {
			if (device.getId() == id) {
				return device;
			}
		}
		return null;
	}

	public DeviceWifiManager getDeviceWifiManager() {
		return new DeviceWifiManager(mContext);
	}

	public void requestDeviceStatus(FunDevType devType, String devSn) {
		// A serial's first status request creates its device, and only then can findDeviceById
		// find it.
		FunDevice device = mDevices.computeIfAbsent(devSn, FunDevice::new);
		reply(() -> {
			FunCamera camera = FunCamera.get(devSn);
			device.devStatus = camera.online ? FunDevStatus.STATUS_ONLINE : FunDevStatus.STATUS_OFFLINE;
			device.devType = camera.fisheye ? FunDevType.EE_DEV_LAMP_FISHEYE : FunDevType.EE_DEV_UNKNOWN;
			for (OnFunDeviceListener l : new ArrayList<>(mDeviceListeners)) {
				l.onDeviceStatusChanged(device);
			}
		});
	}

	public void requestDeviceLogin(FunDevice device) {
		reply(() -> {
			int refusal = FunCamera.refusal(device.getDevSn());
			device.setLogin(refusal == 0);
			for (OnFunDeviceOptListener l : optListeners()) {
				if (refusal == 0) {
					l.onDeviceLoginSuccess(device);
				} else {
					l.onDeviceLoginFailed(device, refusal);
				}
			}
		});
	}

	public void requestDeviceLogout(FunDevice device) {
		device.setLogin(false);
	}

	public void requestDeviceConfig(FunDevice device, String configName) {
		requestDeviceConfig(device, configName, -1);
	}

	public void requestDeviceConfig(FunDevice device, String configName, int channel) {
		// The sequence number is fixed when the request is made, not when the reply runs.
		int seq = ++mSeq;
		reply(() -> {
			for (OnFunDeviceOptListener l : optListeners()) {
				if (device.hasLogin()) {
					l.onDeviceGetConfigSuccess(device, configName, seq);
				} else {
					l.onDeviceGetConfigFailed(device, FunError.EE_DEV_NOT_LOGIN);
				}
			}
		});
	}

	public void requestGetDevChnName(FunDevice device) {
		reply(() -> device.channel = new FunDevice.Channel(FunCamera.get(device.getDevSn()).channels));
	}

	public void requestDevicePTZControl(FunDevice device, int command, boolean stop, int channel) {
		FunCamera camera = FunCamera.get(device.getDevSn());
		if (camera.ptz && device.hasLogin()) {
			camera.motion = stop ? -1 : command;
		}
	}

	/** The device's recordings whose type is one of fileTypes ("h264;mp4"). */
	public void requestDeviceFileList(FunDevice device, String fileTypes) {
		reply(() -> {
			FunCamera camera = FunCamera.get(device.getDevSn());
			List<String> types = Arrays.asList(fileTypes.split(";"));
			List<H264_DVR_FILE_DATA> files = new ArrayList<>();
			for (int i = 0; i < camera.records.length(); i++) {
				JSONObject record = camera.records.optJSONObject(i);
				if (types.contains(record.optString("type"))) {
					files.add(new H264_DVR_FILE_DATA(record));
				}
			}
			boolean refused = FunCamera.refusal(device.getDevSn()) != 0;
			for (OnFunDeviceOptListener l : optListeners()) {
				if (refused) {
					l.onDeviceFileListGetFailed(device);
				} else {
					l.onDeviceFileListChanged(device, files.toArray(new H264_DVR_FILE_DATA[0]));
				}
			}
		});
	}

	private List<OnFunDeviceOptListener> optListeners() {
		return new ArrayList<>(mOptListeners);
	}

	static void reply(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

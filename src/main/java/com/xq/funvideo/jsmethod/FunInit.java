/*
 * Connects a script-facing module call to the device SDK. It logs a camera in by serial number and
 * reports back to the caller whether it is online or offline. login stores the credentials in a
 * shared DEVEntity, registers this object as a device listener and asks for the device status.
 * onDeviceStatusChanged keeps the matching device. When it is online, it schedules a delayed
 * handler message, and the handler applies the name and password, saves them and reports status 1;
 * an offline device reports status 0 at once. login must run before any callback arrives, because
 * the callbacks read the moduleContext and entity it sets.
 */
package com.xq.funvideo.jsmethod;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.funsdk.support.FunDevicePassword;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xq.funvideo.entity.DEVEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FunInit implements OnFunDeviceListener{
	/**
	 * Shared by getInstance, which creates it on first use, so every caller gets the same listener
	 * and credential state.
	 */
	public static FunInit instance;

	
	public static FunInit getInstance(){
		if (instance==null){
			instance = new FunInit();
		}
		return instance;
	}
	
	/**
	 * The device last reported for the requested serial. onDeviceStatusChanged sets it and
	 * setFunDevice clears it, and the handler skips its login step while it is null.
	 */
	private FunDevice mFunDevice = null;
	
    private final int MESSAGE_DELAY_FINISH = 0x100;
        
    /**
     * Bound to the Looper of the thread that constructs this object, so delayed messages run on
     * that thread.
     */
    private Handler mHandler = new Handler() {
		    @Override
		    public void handleMessage(Message m_msg) {
		        switch (m_msg.what) {
			        case MESSAGE_DELAY_FINISH:
			        	if(mFunDevice != null){
			        		mFunDevice.loginName = entity.dev_name;
			        		// An empty login name falls back to "admin"; the password is used as
			        		// given, even if it is empty.
			        		if(mFunDevice.loginName.length() == 0){
			        			mFunDevice.loginName = "admin";
			        		}
			        		mFunDevice.loginPsw = entity.dev_pwd;
			        		
			        		// Records the password for this serial with the password helper, then
			        		// hands the name and password to the SDK for the same serial.
			        		FunDevicePassword.getInstance().saveDevicePassword(mFunDevice.getDevSn(), entity.dev_pwd);
			        		FunSDK.DevSetLocalPwd(mFunDevice.getDevSn(), mFunDevice.loginName, entity.dev_pwd);
			        		result_Login(1,"设备在线");// 1 为设备可用后 的登陆,0 为不在线无法设备播放等。
			        		Log.e("#####", "打开视频。。。。。。");
			        	}
			            break;
		    	}
		    }
		};
    private UZModuleContext moduleContext;
    private FunDevType mCurrDevType = FunDevType.EE_DEV_NORMAL_MONITOR;

 private DEVEntity entity = new DEVEntity(); 
    /**
	    * 设备监听登录.
	    *
	    * @param module   the module context
	    * @param dev_id   the device id
	    * @param dev_name the device login name
	    * @param dev_pwd  the device password
     */
 public void login(UZModuleContext module,String dev_id, String dev_name, String dev_pwd) {
	 moduleContext = module;
	 entity.dev_id = dev_id;
	 entity.dev_name = dev_name;
	 entity.dev_pwd = dev_pwd;
	 FunSupport.getInstance().setLoginType(FunLoginType.LOGIN_BY_LOCAL);
	        // Registration comes before the status request so that the listener is in place when
	        // the reply arrives.
	        FunSupport.getInstance().registerOnFunDeviceListener(this);
	        FunSupport.getInstance().requestDeviceStatus(mCurrDevType, entity.dev_id);  // 获取设备状态
    }
 
 public void result_Login(int status,String msg){
	 JSONObject ret = new JSONObject();
	 try {
		// The caller receives, for example, {"status":1,"msg":...} on success, or status 0 when
		// the device is offline.
		ret.put("status", status);
		ret.put("msg", msg);
		moduleContext.success(ret,false);
	} catch (Exception e) {
		try {
			ret.put("msg", "代码未知错误");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		moduleContext.error(null,ret,false);
		e.printStackTrace();
	}
 }
	    /**
	     * 获取当前设备.
	     *
	     * @return the fun device
	     */
	    public FunDevice getFunDevice() {
	        return mFunDevice;
	    }

	    /**
	     * 清空当前的设备变量.
	     */
	    public void setFunDevice() {
	        this.mFunDevice = null;
	    }
	    
	    @Override
	    public void onDeviceListChanged() {
	    }

	   
	    @Override
	    public void onDeviceStatusChanged(FunDevice device) {
	        // Updates for other serials are ignored, and while dev_id is still null every update
	        // is ignored.
	        if (entity.dev_id != null && entity.dev_id.equals(device.getDevSn())) {
	            mFunDevice = device;
	            Log.e("#####", "设备获取状态成功");
	    		Toast.makeText(moduleContext.getContext(), "设备获取状态成功", Toast.LENGTH_LONG).show();
	            if (device.devStatus == FunDevStatus.STATUS_ONLINE) {
	                // A missing or unknown type is replaced by the normal monitor type that login
	                // requested.
	                if (device.devType == null || device.devType == FunDevType.EE_DEV_UNKNOWN)
	                    device.devType = mCurrDevType;
	                if (mHandler != null) {
	                    // Clearing pending messages first means several online reports within 1000
	                    // ms produce a single login step, one second after the last report.
	                    mHandler.removeMessages(MESSAGE_DELAY_FINISH);
	                    mHandler.sendEmptyMessageDelayed(MESSAGE_DELAY_FINISH, 1000);
	                }
	            } else {
	            	result_Login(0,"设备不在线");
	            }
	        }
	    }

	   
	    @Override
	    public void onDeviceAddedSuccess() {
	    }


	  
	    @Override
	    public void onDeviceAddedFailed(Integer errId) {
	    }

	   
	    @Override
	    public void onDeviceRemovedSuccess() {
	    }

	   
	    @Override
	    public void onDeviceRemovedFailed(Integer errId) {
	    }


	
	    @Override
	    public void onAPDeviceListChanged() {
	    }

	   
	    @Override
	    public void onLanDeviceListChanged() {
	    }

}

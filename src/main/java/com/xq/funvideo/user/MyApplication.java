/*
 * Hooks SDK setup and video-view lifecycle into the host application. On create it initialises
 * FunSupport and registers the capture path with XDownloadFileManager using a limit of 20 * 1024 *
 * 1024 = 20,971,520. Activity resume and pause are forwarded to the open video view through
 * APIFunVideo.mAPIFunVideo, and activity finish terminates FunSupport.
 */
package com.xq.funvideo.user;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.download.XDownloadFileManager;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class MyApplication extends ApplicationDelegate {
	String TAG = "####";
	public void onApplicationCreate(Context context, AppInfo info) {
		super.onApplicationCreate(context, info);
		Log.e(TAG, "moduleFunVideo_create");
		// 初始化SDK 全局操作
		FunSupport.getInstance().init(context);
		// 设置下载文件管理器（截图目录）
		XDownloadFileManager.setFileManager(FunPath.getCapturePath(), 20 *1024 * 1024);
	}

	public void onActivityResume(Activity activity, AppInfo info) {
		super.onActivityResume(activity, info);
		LogUtils.e("mAPIFunVideo====="+APIFunVideo.mAPIFunVideo);
		// Both checks are needed, because the module may not have been created yet or may have no
		// open view.
		if (APIFunVideo.mAPIFunVideo != null && APIFunVideo.mAPIFunVideo.funVideo != null) {
			APIFunVideo.mAPIFunVideo.funVideo.resume();
		}
	}
	public void onActivityPause(Activity activity, AppInfo info) {
		super.onActivityPause(activity, info);
		if (APIFunVideo.mAPIFunVideo != null && APIFunVideo.mAPIFunVideo.funVideo != null) {
			APIFunVideo.mAPIFunVideo.funVideo.pause();
		}
	}
	
	
	  /**
	   * exit() calls FunSupport.term(), undoing the init done in onApplicationCreate.
	   */
	  public void onActivityFinish(Activity activity, AppInfo info) {
		    super.onActivityFinish(activity, info);
		    Log.e(TAG, "moduleFunVideo_Finish");
		    exit();
		  }
	public void exit(){
		FunSupport.getInstance().term();
	}
}

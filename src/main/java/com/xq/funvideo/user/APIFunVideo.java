/*
 * Exposes camera-video functions to a web page as module methods whose names begin with jsmethod_,
 * and overlays a live video view on the page. jsmethod_init hands device credentials to the
 * FunInit singleton, and jsmethod_open later takes the logged-in device from FunInit, builds a
 * MyFunVideoView and inserts it into the current window. Most other methods act on that one view
 * held in funVideo and do nothing while it is null. jsmethod_close destroys and removes the view.
 * The constructor publishes the instance in a static field so MyApplication can pause and resume
 * the view with the host activity.
 */
package com.xq.funvideo.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lib.funsdk.support.models.FunDevice;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.xq.funvideo.jsmethod.ActivityGuideDevicePreview;
import com.xq.funvideo.jsmethod.FunInit;
import com.xq.funvideo.jsmethod.Fun_PlayBackListActivity;
import com.xq.funvideo.jsmethod.MyFunVideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class APIFunVideo extends UZModule{
	
	/**
	 * The most recently constructed module replaces whatever mAPIFunVideo held before.
	 */
	public APIFunVideo(UZWebView webView) {
		super(webView);
		mAPIFunVideo = this;
	}
	/**
	 * The single view currently in the window, or null when none has been opened or after
	 * jsmethod_close.
	 */
	public MyFunVideoView funVideo;
	public FunInit mFunInit;
	private RelativeLayout.LayoutParams rlp;
	private FunDevice mFunDevice;
	
	
	
	/**
	 * Read by MyApplication in onActivityResume and onActivityPause to reach funVideo.
	 */
	public static APIFunVideo mAPIFunVideo;

	public void jsmethod_showMsg(UZModuleContext moduleContext) {
		String msg = moduleContext.optString("msg");
		Toast.makeText(context(), msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Only starts the login; jsmethod_open and the activity launchers pick up the resulting device
	 * through FunInit.getFunDevice().
	 */
	public void jsmethod_init(UZModuleContext moduleContext){
		String dev_id = moduleContext.optString("dev_id");
		String dev_name = moduleContext.optString("dev_name");
		String dev_pwd = moduleContext.optString("dev_pwd");
		Log.e("####", "dev_id"+dev_id);
		Log.e("####", "dev_name"+dev_name);
		FunInit.getInstance().login(moduleContext,	dev_id, dev_name, dev_pwd);
	}
	/**
	 * Only delegates, so a result from the preview activity started with request code 0 is not
	 * handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void jsmethod_open(UZModuleContext moduleContext) throws JSONException{
		
		mFunDevice = FunInit.getInstance().getFunDevice();
		LogUtils.e("mFunDevice====="+mFunDevice);
		JSONObject ret = new JSONObject();
		// With no device yet, the page gets status 0 and a message through moduleContext.error,
		// and no view is created.
		if(mFunDevice == null){
			try {
				ret.put("status", 0);
				ret.put("msg", "无播放流，请先初始化摄像头");
				moduleContext.error(null, ret, true); 
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// The background defaults to black and is parsed as a CSS colour before being applied
			// to the new view.
			String background = moduleContext.optString("background","#000000");
			int color = UZUtility.parseCssColor(background);
			LogUtils.e("颜色=="+color);
			JSONObject rect = moduleContext.optJSONObject("rect");
			// rect must hold integer x and y and string w and h; getInt and getString throw
			// JSONException, which this method declares.
			int x = rect.getInt("x");
			int y = rect.getInt("y");
			String w = rect.getString("w");
			String h = rect.getString("h");
			LogUtils.e("w=="+w+"++++h==="+h);
			
			// "auto" becomes MATCH_PARENT. Any other non-numeric text throws NumberFormatException.
			int intw = w.equals("auto")?RelativeLayout.LayoutParams.MATCH_PARENT:Integer.parseInt(w);
			int inth = h.equals("auto")?RelativeLayout.LayoutParams.MATCH_PARENT:Integer.parseInt(h);
			LogUtils.e("intw=="+intw+"++++inth==="+inth);
			String fixedOn = moduleContext.optString("fixedOn");
			// fixed defaults to true and streamType to 1; fixedOn and fixed go to
			// insertViewToCurWindow, and streamType goes to MyFunVideoView.
			boolean fixed = moduleContext.optBoolean("fixed", true);
			int streamType = moduleContext.optInt("streamType", 1);
			// A view still open is closed first, so only one view plays.
			jsmethod_close(moduleContext);
			funVideo = new MyFunVideoView(moduleContext,mFunDevice.getId(), streamType);
			funVideo.setBackgroundColor(color);
			// x and y are used as pixel margins without dip conversion, unlike jsmethod_setView;
			// for example, w "auto" with h "300" gives MATCH_PARENT by 300.
			rlp = new RelativeLayout.LayoutParams(intw,inth);
			rlp.leftMargin = x;
			rlp.topMargin = y;
			 insertViewToCurWindow(funVideo, rlp, fixedOn, fixed);
		}
		
	}
	
	
	/**
	 * Replaces the layout of the open view; absent keys read as 0 through optInt.
	 */
	public void jsmethod_setView(UZModuleContext moduleContext){
		int x = moduleContext.optInt("x");
		int y = moduleContext.optInt("y");
		int w = moduleContext.optInt("w");
		int h = moduleContext.optInt("h");
		LogUtils.e("设置布局x",x+"");
		LogUtils.e("设置布局y",y+"");
		LogUtils.e("设置布局w",w+"");
		LogUtils.e("设置布局h",h+"");
		// x, y, w and h are converted from dip.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(UZUtility.dipToPix(w),UZUtility.dipToPix(h));
		rlp.leftMargin = UZUtility.dipToPix(x);
		rlp.topMargin = UZUtility.dipToPix(y);
		// requestLayout re-measures the view with the new params, and invalidate redraws it.
		funVideo.setLayoutParams(rlp);
		funVideo.requestLayout();
		funVideo.invalidate();
	}

	
	/**
	 * 
	 * @Title: jsmethod_show
	 * @Description: 显示摄像头
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_show(UZModuleContext moduleContext){
		if(funVideo!=null){
			funVideo.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_hide
	 * @Description: 隐藏摄像头
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_hide(UZModuleContext moduleContext){
		if(funVideo!=null){
			funVideo.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_close
	 * @Description: 关闭摄像头
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_close(UZModuleContext moduleContext){
		if(funVideo!=null){
			// The view is destroyed before it is removed, and clearing funVideo lets the guarded
			// methods skip and lets open build a fresh view.
			funVideo.destroy();
			removeViewFromCurWindow(funVideo);
			funVideo = null;
			
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_setTalk
	 * @Description:  设置talktype控制talk
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_setTalk(UZModuleContext moduleContext){
		int talkType  = moduleContext.optInt("talkType");
		if(funVideo!=null){
			// 0 stops talk and any other value starts it; an absent talkType reads as 0, so it
			// stops.
			if(talkType == 0){
				funVideo.stopTalk();
			}else{
				funVideo.startTalk();
			}
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_startTalk
	 * @Description: 开始对讲
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_startTalk(UZModuleContext moduleContext){
		if(funVideo!=null){
			funVideo.startTalk();
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_stopTalk
	 * @Description: 停止对讲
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_stopTalk(UZModuleContext moduleContext){
		if(funVideo!=null){
			funVideo.stopTalk();
		}
	}
	
	/**
	 * 
	 * @Title: jsmethod_tryToCapture
	 * @Description: 当前画面截图
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_tryToCapture(UZModuleContext moduleContext){
		if(funVideo!=null){
			String path = moduleContext.optString("path");
			// The page's path is resolved with makeRealPath; MyFunVideoView performs the capture
			// and receives moduleContext to report back.
			String screenCutPath = makeRealPath(path);
			funVideo.tryToCapture(screenCutPath, moduleContext);
		}
	}
	
	
	/**
	 * 
	 * @Title: jsmethod_playBackActivity
	 * @Description: 启动回看界面
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_playBackActivity(UZModuleContext moduleContext){
    	// The colour goes out as the title_color extra, which ActivityBase.initTopBar reads for
    	// the top-bar background, defaulting to black there too.
    	String TopBackground = moduleContext.optString("TopBackground","#000000");
    	int title_color = UZUtility.parseCssColor(TopBackground);
    	FunDevice mFunDevice = FunInit.getInstance().getFunDevice();
		Intent intent = new Intent();
		// The file types travel as one semicolon-separated string, "h264;mp4".
		intent.putExtra("FUN_DEVICE_ID", mFunDevice.getId());
		intent.putExtra("title_color", title_color);
    	intent.putExtra("FILE_TYPE","h264;mp4");
		intent.setClass(moduleContext.getContext(), Fun_PlayBackListActivity.class);
		// The activity is started in a new task from the module context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 
	 * @Title: jsmethod_playGuideDevicePreview
	 * @Description: 启动实时预览
	 * @param @param moduleContext
	 * @return void 
	 * @throws
	 */
	public void jsmethod_playGuideDevicePreview(UZModuleContext moduleContext){
    	String TopBackground = moduleContext.optString("TopBackground","#000000");
    	int title_color = UZUtility.parseCssColor(TopBackground);
    	FunDevice mFunDevice = FunInit.getInstance().getFunDevice();
		Intent intent = new Intent();
		// This activity receives the id under FUNDEVICE_ID, while the playback list receives it
		// under FUN_DEVICE_ID.
		intent.putExtra("FUNDEVICE_ID", mFunDevice.getId());
		intent.putExtra("title_color", title_color);
		intent.setClass(moduleContext.getContext(), ActivityGuideDevicePreview.class);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * 
	 * @function: 切换主辅码流
	 * @return void
	 * @throws
	 */
	public void jsmethod_switchMediaStream(UZModuleContext moduleContext){
		if(funVideo!=null){
			// The view reads its own parameters from moduleContext.
			funVideo.switchMediaStream(moduleContext);
		}
	}
	
	/**
	 * 
	 * @function: 切换通道
	 * @return void
	 * @throws
	 */
	public void jsmethod_setCurrChannel(UZModuleContext moduleContext){
		// An absent CurrChannel reads as 0.
		int CurrChannel = moduleContext.optInt("CurrChannel");
		if(funVideo!=null){
			funVideo.setCurrChannel(moduleContext,CurrChannel);
		}
	}
	
	
}

package com.xq.funvideo.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.xq.funvideo.R;

import java.io.Serializable;

/**
 * Base for screens. onCreate fixes the setup order, onClick closes the screen for the return
 * control, and subclasses supply the four hooks.
 */
public abstract class ActivityBase extends FragmentActivity implements View.OnClickListener{
    protected Toast toast = null;									//----toast
	private long oneTime = 0;										//----上一次开始Toast的时间
    private long twoTime = 0;										//----当前要开始Toast的时间
    private String oldMsg;											//----上一次内容
	protected TextView mReturn;										//----返回键
	protected TextView mRight;										//----右边键
	/**
	 * Used as a case label in onClick, so it must stay a compile-time constant.
	 */
	public final int xq_top_return = R.array.bulb_white_mode_intelligent;
	protected TextView title_tv;
	
	/***
	 * --usage:创建方法
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: base setup, then views, then listeners, then initial values, so each hook
		// can use what the earlier ones created.
		onBaseCreate( savedInstanceState);
		onInitView();
		onInitEvent();
		onInitSet();
	}
	
	/***
	 * 设置为状沉浸模式 透明状态栏 需要4.4以上版本
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setStatusBar() {
		// The translucent status bar needs API 19 (KITKAT); older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case xq_top_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	/***
	 * -usage:收起键盘
	 * @param context-/上下文;
	 */
	protected void gonePeek(Activity context) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Needs a focused view in context; a null from getCurrentFocus throws here.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 描述: toast
	 * 
	 * @param msg--内容;
	 */
	protected final void ShowMsg(String msg) {
		// One Toast is reused. A different message replaces its text and shows at once, while a
		// repeat shows again only after a short toast's 2000 ms. The first message is not stored in
		// oldMsg, so the next call treats it as new.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (msg.equals(oldMsg)) {
				if (twoTime - oneTime > 2000) {
					toast.show();
				}
			} else {
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
    
	/**
	 * Top bar (layout_top_navigate_theme): the title, the page's title_color, and the return
	 * control, which onClick handles by its xq_top_return id.
	 */
	protected void initTopBar(String title) {
		findViewById(UZResourcesIDFinder.getResIdID("layoutTop"))
				.setBackgroundColor(getIntent().getIntExtra("title_color", Color.BLACK));
		title_tv = findViewById(UZResourcesIDFinder.getResIdID("textViewInTopLayout"));
		title_tv.setText(title);
		mReturn = findViewById(UZResourcesIDFinder.getResIdID("backBtnInTopLayout"));
		mReturn.setId(xq_top_return);
		mReturn.setOnClickListener(this);
	}

	protected abstract void onBaseCreate(Bundle savedInstanceState);

	/**
	 * --usage:初始化的时候设置的值
	 */
	protected abstract void onInitSet();

	/**
	 * --usage:初始化事件
	 */
	protected abstract void onInitEvent();

	/***
	 * --usage:初始化View
	 */
	protected abstract void onInitView();
	
	
	/***
	 * -usage:设置activity
	 * @param pClass
	 */
	protected void opeanActivity(Class<?> pClass) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		startActivity(intent);
	}

	/***
	 * -usage:设置Activty带值跳转
	 * 
	 * @param pClass
	 * @param message
	 */
	protected void opeanActivity(Class<?> pClass, String message) {
		Intent intent = new Intent();
		intent.putExtra("message", message);
		intent.setClass(this, pClass);
		startActivity(intent);
	}

	/***
	 * -usage:设置Activty带值跳转
	 * 
	 * @param pClass
	 * @param type     
	 * @param message
	 */
	protected void opeanActivity(Class<?> pClass, String message, String type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("message", message);
		intent.setClass(this, pClass);
		startActivity(intent);
	}
	
	

	/**
	 * 描述: 打开一个新的Activity
	 * 
	 * @param pClass
	 *            将要打开的Activity
	 * @param datas
	 *            变量
	 */
	protected void opeanActivity(Class<?> pClass, Serializable datas) {
		// The value is stored under "datas"; the other overloads use "message" and "type".
		Intent intent = new Intent(this, pClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("datas", datas);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 描述: 是否全屏
	 */
	public void full(boolean enable) {
		// Both flags are set together and cleared together, so full(false) undoes full(true).
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
}

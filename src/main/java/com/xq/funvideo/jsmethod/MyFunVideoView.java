/*
 * Shows live video from one FunSDK device inside a layout with a status label, pan-tilt arrows, a
 * bottom bar and two checkboxes, and reports each step to the script side through UZModuleContext.
 * The constructor picks the stream type and registers for device events. It then calls setFun,
 * which either requests SystemInfo at once or logs in first, so that onDeviceLoginSuccess requests
 * it. The first usable SystemInfo reply starts playRealMedia, and onInfo/onError later report the
 * outcome. mPlayState gates capture and stream switching, mFunDevice.CurrChannel selects the
 * channel for playback and PTZ, and destroy nulls mHandler, after which the talk and voice methods
 * return early.
 */
package com.xq.funvideo.jsmethod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.funsdk.support.utils.TalkManager;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xq.funvideo.user.LogUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status codes sent through htmlResultRet: 0 for loading, stream name or no video; 1 for success;
 * 2 for the orientation toggle; 4 for the channel count.
 */
@SuppressLint("ClickableViewAccessibility")
public class MyFunVideoView extends LinearLayout implements OnErrorListener,
        OnInfoListener, OnPreparedListener,
        OnFunDeviceOptListener, OnClickListener,OnCheckedChangeListener {

    private LinearLayout fun_flVedio;
    /**
     * Starts at 0 as an int default. Each playRealMedia resets it to 0 and onInfo's buffering end
     * sets it to 1, so tryToCapture and switchMediaStream refuse to act until a stream has
     * actually buffered.
     */
    private int mPlayState; // 0,表示正在加载,1表示加载成功
    /**
     * Stays null when setFun finds no device; CloseVoiceChannel, startTalk and stopTalk check for
     * that and do nothing.
     */
    private TalkManager mTalkManager = null;
    private final int MESSAGE_PLAY_MEDIA = 0x100;
    /**
     * Cleared once a SystemInfo reply carries channel data, so later SystemInfo replies do not
     * restart playback or re-request presets.
     */
    private boolean isGetSysFirst = true;
    /**
     * Set with the first playback from SystemInfo; until then resume does nothing.
     */
    private boolean mCanToPlay = false;
    private final int MESSAGE_OPEN_VOICE = 0x104;
    private FunVideoView mFunVideoView;
    private UZModuleContext moduleContext;
    private FunDevice mFunDevice;
    private int FUN_DEVICE_ID;
    private LinearLayout fun_bottom, mLlMove;
    private CheckBox fun_fullScreen;
    private TextView fun_state;
    private CheckBox fun_vedioSwitch;
    /**
     * Stays 0 unless the device reports more than one channel. With nChnCount 1 the "currChannel"
     * sent is 0; with nChnCount 4 it is 4.
     */
    private int mChannelCount;// 获取设备通道总数

    /**
     * streamType 1 selects the secondary stream; 0, 2 or any other value selects the main stream.
     */
    public MyFunVideoView(UZModuleContext moduleContext, int inId,
                          int streamType) {

        super(moduleContext.getContext());
        this.moduleContext = moduleContext;
        FUN_DEVICE_ID = inId;

        LayoutInflater.from(moduleContext.getContext()).inflate(
                UZResourcesIDFinder.getResLayoutID("funvideo"), this);
        mFunVideoView = findViewById(UZResourcesIDFinder
                .getResIdID("funVideoView"));
        fun_state = findViewById(UZResourcesIDFinder.getResIdID("fun_state"));
        findViewById(UZResourcesIDFinder.getResIdID("fun_imgMove"))
                .setOnClickListener(this);
        findViewById(UZResourcesIDFinder.getResIdID("qy_llControl"))
                .setOnClickListener(this);
        fun_bottom = findViewById(UZResourcesIDFinder.getResIdID("fun_bottom"));
        mLlMove = findViewById(UZResourcesIDFinder.getResIdID("fun_llMove"));
        findViewById(UZResourcesIDFinder.getResIdID("fun_imgLeft"))
                .setOnTouchListener(onPtz_left);
        findViewById(UZResourcesIDFinder.getResIdID("fun_imgRight"))
                .setOnTouchListener(onPtz_right);
        findViewById(UZResourcesIDFinder.getResIdID("fun_imgUp"))
                .setOnTouchListener(onPtz_up);
        findViewById(UZResourcesIDFinder.getResIdID("fun_imgBelow"))
                .setOnTouchListener(onPtz_down);
        fun_fullScreen = findViewById(UZResourcesIDFinder
                .getResIdID("fun_fullScreen"));
        fun_fullScreen.setOnCheckedChangeListener(this);
        fun_vedioSwitch = findViewById(UZResourcesIDFinder
                .getResIdID("fun_vedioSwitch"));
        fun_vedioSwitch.setOnCheckedChangeListener(this);


        mFunVideoView.setOnErrorListener(this);
        mFunVideoView.setOnInfoListener(this);
        mFunVideoView.setOnPreparedListener(this);
        if (streamType == 1) {
            mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
        } else {
            mFunVideoView.setStreamType(FunStreamType.STREAM_MAIN);
        }
        // Registration comes before setFun so that the login or SystemInfo reply that setFun
        // triggers reaches this view; destroy unregisters it.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        setFun();
    }

    /**
     * When FunSupport has no device for the id, it returns before creating the talk manager or
     * sending any request, so no reply ever starts playback.
     */
    private void setFun() {
        mFunDevice = FunSupport.getInstance().findDeviceById(FUN_DEVICE_ID);
        Log.e("####", "播放的devid==" + FUN_DEVICE_ID + "mFunDevice=" + mFunDevice);
        if (mFunDevice == null) {
            return;
        }
        if (mFunDevice.devType == FunDevType.EE_DEV_LAMP_FISHEYE) {
            mFunVideoView.setFishEye(true);
        }
        mTalkManager = new TalkManager(mFunDevice);
        mTalkManager.onStartTalk();
        // A device that is both logged in and connected goes straight to SystemInfo. Otherwise the
        // login reply routes through onDeviceLoginSuccess, which then requests SystemInfo.
        if (mFunDevice.hasLogin()&&mFunDevice.hasConnected()) {
            requestSystemInfo();
        }else{
            loginDevice();
        }
        Log.e("####", "刷新视频");
        requestLayout();
    }

    /**
     * Asks for the preset list on channel 0. The reply lands in the empty "Uart.PTZPreset" branch
     * of onDeviceGetConfigSuccess.
     */
    private void requestPTZPreset() {
        FunSupport.getInstance().requestDeviceConfig(mFunDevice,
                "Uart.PTZPreset", 0);
    }

    /**
     * MESSAGE_PLAY_MEDIA carries the delayed replay from the video switch. MESSAGE_OPEN_VOICE
     * turns media sound back on after CloseVoiceChannel. destroy clears pending messages and sets
     * the field to null.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PLAY_MEDIA:
                    playRealMedia();
                    break;
                case MESSAGE_OPEN_VOICE:
                    mFunVideoView.setMediaSound(true);
                    break;

                default:
                    break;
            }
        }
    };

    /*******************************************************
     * 播放器回调
     ******************************************************/
    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Only these two error codes, off the secondary stream, trigger a fallback: the view
        // switches to the secondary stream and replays. Any other error leaves playback stopped
        // and reports the message to the script side.
        if ((-210009 == extra || -210008 == extra) && FunStreamType.STREAM_SECONDARY != mFunVideoView.getStreamType()) {

            mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
            playRealMedia();

        } else {
            fun_state.setText("暂无视频");
            LogUtils.e("该通道暂无视频");
            htmlResultErr("该通道暂无视频");
        }
        return false;
    }

    /**************************************************
     * FUNSDK回调函数
     **************************************************/
    /*********************************
     * 设备选项回调函数
     **************************************************/
    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
        // The id check drops login events for other devices, because the listener is registered
        // globally with FunSupport.
        if (mFunDevice != null && funDevice != null && mFunDevice.getId() == funDevice.getId()) {
            requestSystemInfo();
        }
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {
        // Only a login failure of the device shown here is shown and reported.
        if (mFunDevice == null || funDevice == null || mFunDevice.getId() != funDevice.getId()) {
            return;
        }
        String errorStr = FunError.getErrorStr(errCode);
        LogUtils.e("onDeviceLoginFailed==" + errorStr);
        fun_state.setText(errorStr);
        htmlResultErr(errorStr);
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int nSeq) {
        // Handles three config names: SystemInfo starts playback, PTZ presets are ignored, and
        // OPPTZControl shows a toast.
        Log.e("####", "预设点返回接口1");
        if ("SystemInfo".equals(configName)) {
            // Only the first usable SystemInfo reply for the device shown here starts playback and
            // the preset request.
            if (isGetSysFirst && mFunDevice != null && mFunDevice.getId() == funDevice.getId()) {

                // isGetSysFirst stays true here, so the reply to the repeated SystemInfo request
                // is handled again. This repeats for as long as the device still has no channel
                // data.
                if (funDevice.channel == null) {// 通道信息为空时先获取通道名再重新请求
                    FunSupport.getInstance().requestGetDevChnName(funDevice);
                    requestSystemInfo();
                } else {
                    int channelCount = funDevice.channel.nChnCount;
                    // CurrChannel is reset to 0 only for multi-channel devices; a single-channel
                    // device keeps whatever CurrChannel already held.
                    if (channelCount > 1) {
                        mChannelCount = channelCount;
                        mFunDevice.CurrChannel = 0;
                    }
                    LogUtils.e("通道数量=" + channelCount);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("currChannel", mChannelCount);
                        htmlResultRet(4, "通道", data, false, moduleContext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both flags are set before playback starts, so a resume after this point can
                    // replay and a repeated SystemInfo reply is ignored.
                    mCanToPlay = true;
                    isGetSysFirst = false;
                    playRealMedia();
                    // 获取预置点数据
                    if (mFunDevice.isSupportPTZ()) {
                        requestPTZPreset();
                    }
                }
            }

        } else if ("Uart.PTZPreset".equals(configName)) {

        } else if ("OPPTZControl".equals(configName)) {
            Toast.makeText(moduleContext.getContext(), "预设点操作成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No state changes here, so a failed SystemInfo request leaves the label at whatever text it
     * last had, and it is not retried.
     */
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

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice,
                                        H264_DVR_FILE_DATA[] datas) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {

    }

    /**
     * Buffering start reports the raw nChnCount with status 4. Buffering end marks the stream as
     * playing, switches to the talk audio path and reports status 1 with mChannelCount. Both cases
     * return true.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.e("####", "正在缓冲");
            fun_state.setText("正在缓冲");
            // Expects mFunDevice.channel to be non-null, as it is once playback was started from
            // the SystemInfo branch.
            int channelCount = mFunDevice.channel.nChnCount;
            JSONObject data = new JSONObject();
            try {
                data.put("currChannel", channelCount);
                htmlResultRet(4, "通道", data, false, moduleContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.e("####", "视频加载成功");
            mPlayState = 1;
            // Mutes the player's media sound and enables talk sound. Media sound comes back only
            // through MESSAGE_OPEN_VOICE or the next playRealMedia.
            OpenVoiceChannel();
            fun_state.setText("");
            JSONObject data = new JSONObject();
            try {
                data.put("currChannel", mChannelCount);
                htmlResultRet(1, "视频加载成功", data, false, moduleContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mFunVideoView.requestLayout();
        }
        return true;
    }

    /**********************************
     * 云台方向触摸事件
     **********************************/
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener onPtz_left = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop = true;
            int nPTZCommand = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bstop = false;
                    nPTZCommand = 2; // 向左
                    LogUtils.e("按下向左");
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 2;
                    // getX/getY are relative to the arrow view, so the comparison measures against
                    // its own width and height.
                    bstop = (Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight());
                    LogUtils.e("向左的第三个方法");
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    bstop = true;
                    nPTZCommand = 2;
                    LogUtils.e("放开向左");
                    break;
            }

            // A cancel stops like a release. Any other action arrives here with command -1 and bstop
            // true.
            onControlPTZ(nPTZCommand, bstop);
            return false;
        }
    };

    /**
     * Same sequence as the left arrow, with command 3.
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener onPtz_right = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop = true;
            int nPTZCommand = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bstop = false;
                    nPTZCommand = 3; // 向右
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 3;
                    bstop = (Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    bstop = true;
                    nPTZCommand = 3;
                    break;
            }
            onControlPTZ(nPTZCommand, bstop);
            return false;
        }
    };

    /**
     * Same sequence as the left arrow, with command 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener onPtz_up = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop = true;
            int nPTZCommand = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bstop = false;
                    nPTZCommand = 0; // 向上
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 0;
                    bstop = (Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    nPTZCommand = 0;
                    bstop = true;
                    break;
            }
            onControlPTZ(nPTZCommand, bstop);
            return false;
        }
    };

    /**
     * Same sequence as the left arrow, with command 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener onPtz_down = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bstop = true;
            int nPTZCommand = -1;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    bstop = false;
                    nPTZCommand = 1; // 向下
                    break;
                case MotionEvent.ACTION_MOVE:
                    nPTZCommand = 1;
                    bstop = (Math.abs(event.getX()) > v.getWidth() || Math.abs(event.getY()) > v.getHeight());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    nPTZCommand = 1;
                    bstop = true;
                    break;
            }
            onControlPTZ(nPTZCommand, bstop);
            return false;
        }
    };

    /**
     * The outcome arrives through onDeviceLoginSuccess or onDeviceLoginFailed.
     */
    private void loginDevice() {
        FunSupport.getInstance().requestDeviceLogin(mFunDevice);
    }

    /**获取设备的独立信息
     */
    private void requestSystemInfo() {
        // The reply is handled in the "SystemInfo" branch of onDeviceGetConfigSuccess.
        FunSupport.getInstance().requestDeviceConfig(mFunDevice,"SystemInfo");
    }

    /**************************************************
     * 播放视频
     **************************************************/
    public void playRealMedia() {
        mPlayState = 0;
        htmlResultRet(0, "视频加载中", null, false, moduleContext);
        fun_state.setText("视频加载中");
        if (mFunDevice.isRemote) {
            mFunVideoView.setRealDevice(mFunDevice.getDevSn(), mFunDevice.CurrChannel);
        } else {
            String deviceIp = FunSupport.getInstance().getDeviceWifiManager().getGatewayIp();
            mFunVideoView.setRealDevice(deviceIp, mFunDevice.CurrChannel);
        }
        // Sound stays on only until buffering ends, when OpenVoiceChannel turns media sound off
        // again.
        mFunVideoView.setMediaSound(true);
        if (FunStreamType.STREAM_SECONDARY == mFunVideoView.getStreamType()) {
            htmlResultRet(0, "辅码流", null, false, moduleContext);
            fun_state.setText("辅码流");
            LogUtils.e("辅码流");
        } else {
            htmlResultRet(0, "主码流", null, false, moduleContext);
            fun_state.setText("主码流");
            LogUtils.e("主码流");
        }
    }

    /**
     * Before the first SystemInfo reply, resume does nothing, so pausing and resuming during login
     * cannot start playback early.
     */
    public void resume() {
        if (mCanToPlay) {
            playRealMedia();
        }
    }

    /**
     * 生命周期暂停
     */
    public void pause() {
        stopTalk();
        stopMedia();
        CloseVoiceChannel(0);
    }

    /******************************************************
     * 停止播放视频和监听
     ******************************************************/
    public void destroy() {
        stopMedia();
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        if (mFunDevice != null) {
            FunSupport.getInstance().requestDeviceLogout(mFunDevice);
        }
        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    /**
     * Stops the recording together with playback, so switching channels or pausing also ends any
     * capture to file.
     */
    private void stopMedia() {
        mFunVideoView.stopPlayback();
        mFunVideoView.stopRecordVideo();

    }

    /**
     * @Title: OpenVoiceChannel
     * @Description: 视频加载成功打开语音
     */
    private void OpenVoiceChannel() {
        mFunVideoView.setMediaSound(false);
        mTalkManager.onStartTalk();
        mTalkManager.setTalkSound(true);
    }

    /**
     * @Title: CloseVoiceChannel
     * @Description: 结束TalkManager
     * @param millis 毫秒
     */
    private void CloseVoiceChannel(int millis) {
        if (null == mTalkManager || null == mHandler) {
            return;
        }
        mTalkManager.onStopTalk();
        mHandler.sendEmptyMessageDelayed(MESSAGE_OPEN_VOICE, millis);
    }

    /**
     * Push-to-talk: starts the talk thread and turns talk sound off while it runs. stopTalk
     * reverses both calls.
     */
    public void startTalk() {
        if (null == mTalkManager || null == mHandler || null == mFunVideoView) {
            return;
        }
        Log.e("###", "按下说话");
        mTalkManager.onStartThread();
        mTalkManager.setTalkSound(false);
    }

    public void stopTalk() {
        if (null == mTalkManager || null == mHandler) {
            return;
        }
        Log.e("###", "放开");
        mTalkManager.onStopThread();
        mTalkManager.setTalkSound(true);
    }

    /**
     * @Title: onControlPTZ
     * @Description: 云台控制接口
     */
    private void onControlPTZ(int nPTZCommand, boolean bStop) {

        // PTZ commands go to the channel currently selected in CurrChannel.
        FunSupport.getInstance().requestDevicePTZControl(mFunDevice, nPTZCommand, bStop, mFunDevice.CurrChannel);

    }

    /************************************************
     * 截图
     *********************************************/
    public void tryToCapture(String path, UZModuleContext moduleContext) {

        // While mPlayState is 0, it answers "暂无视频" with status 0 and captures nothing.
        if (mPlayState == 0) {
            htmlResultRet(0, "暂无视频", null, false, moduleContext);
return;
        }
        // The returned File is not checked. With storage unmounted only a toast appears, and the
        // capture is still attempted.
        PathMkdirs(moduleContext.getContext(), path);
        String imagePath = mFunVideoView.captureImage(path);
        LogUtils.e("图片保存路径" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {

            final JSONObject data = new JSONObject();
            try {
                data.put("path", imagePath);
                // The success callback is sent 2000 ms later from a Timer thread, with a new Timer
                // for each capture that ends once it has run.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        htmlResultRet(1, "截图成功", data, false, moduleContext);
                        timer.cancel();
                    }
                };
                // 延时2s执行
                timer.schedule(task, 2000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            htmlResultRet(0, "暂无视频", null, false, moduleContext);

            LogUtils.e("图片报错失败");
        }

    }

    /**
     * Sends status 1 with the new stream name before restarting. playRealMedia then sends its own
     * status-0 loading and stream messages. Refused while mPlayState is 0.
     */
    public void switchMediaStream(UZModuleContext moduleContext) {
        if (mPlayState == 0) {
            htmlResultRet(0, "暂无视频", null, false, moduleContext);
            return;
        }
        if (mFunVideoView != null) {
            if (FunStreamType.STREAM_MAIN == mFunVideoView.getStreamType()) {

                mFunVideoView.setStreamType(FunStreamType.STREAM_SECONDARY);
                htmlResultRet(1, "辅码流", null, false, moduleContext);
            } else {
                mFunVideoView.setStreamType(FunStreamType.STREAM_MAIN);

                htmlResultRet(1, "主码流", null, false, moduleContext);
            }
            mFunVideoView.stopPlayback();
            playRealMedia();

        }

    }

    /**
     * currChannel is stored without any range check. The success callback is sent after playback
     * restarts, with isfinish true.
     */
    public void setCurrChannel(UZModuleContext moduleContext, int currChannel) {

        mFunDevice.CurrChannel = currChannel;
        stopMedia();
        playRealMedia();
        htmlResultRet(1, "正在切换通道" + currChannel, null, true, moduleContext);

    }

    // mkDirs
    public static File PathMkdirs(Context activity, String path) {
        File file = null;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "SDcard不可用", Toast.LENGTH_SHORT).show();

        } else {
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                LogUtils.e("文件夹创建");
            }
        }
        return file;
    }

    /**
     * Builds {status, msg, data}. With data null, JSONObject.put removes the key, so "data" is
     * absent from the result. Any exception, including one from success, is reported as "代码错误" on
     * the constructor's context, not the one passed in.
     */
    public void htmlResultRet(int state, String msg, JSONObject data,
                              boolean isfinish, UZModuleContext moduleContext) {

        JSONObject result = new JSONObject();
        try {
            result.put("status", state);
            result.put("msg", msg);
            result.put("data", data);
            moduleContext.success(result, isfinish);
        } catch (Exception e) {
            htmlResultErr("代码错误");
            fun_state.setText("代码错误");
            e.printStackTrace();
        }

    }

    /**
     * Always uses the context given to the constructor and never marks the callback as finished.
     */
    public void htmlResultErr(String msg) {
        JSONObject err = new JSONObject();
        try {
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.moduleContext.error(null, err, false);
    }

    /**
     * 监听视频开关和横竖屏控件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids are compared against resource lookups by name. When checked, the video switch stops
        // playback and replays through MESSAGE_PLAY_MEDIA after 1000 ms; when unchecked, it stops
        // playback and recording. The fullscreen box only reports status 2 and changes nothing in
        // this view.
        int id = buttonView.getId();
        if (id == UZResourcesIDFinder.getResIdID("fun_vedioSwitch")) {
            LogUtils.e("视频开关" + isChecked);
            if (isChecked) {
                mFunVideoView.stopPlayback();
                mHandler.sendEmptyMessageDelayed(MESSAGE_PLAY_MEDIA, 1000);
            } else {
                if (mFunVideoView != null) {
                    mFunVideoView.stopPlayback();
                    mFunVideoView.stopRecordVideo();
                }
            }

        } else if (id == UZResourcesIDFinder.getResIdID("fun_fullScreen")) {
            LogUtils.e("横竖屏" + isChecked);
            htmlResultRet(2, "横竖屏切换", null, false, moduleContext);
        }
    }

    @Override
    public void onClick(View v) {
        // Fires the click listener set on this layout itself, if any, before the child click is
        // handled.
        super.callOnClick();
        int id = v.getId();
        if (id == UZResourcesIDFinder.getResIdID("fun_imgMove")) {
            // The PTZ arrow row toggles between GONE and VISIBLE. The bottom bar below toggles
            // with INVISIBLE, so it keeps its layout space while hidden.
            if (mLlMove.getVisibility() == GONE) {
                mLlMove.setVisibility(View.VISIBLE);
            } else {
                mLlMove.setVisibility(View.GONE);
            }

        } else if (id == UZResourcesIDFinder.getResIdID("qy_llControl")) {
            LogUtils.e("点击了屏幕");
            if (fun_bottom.getVisibility() == INVISIBLE) {
                fun_bottom.setVisibility(View.VISIBLE);
            } else {
                fun_bottom.setVisibility(View.INVISIBLE);
            }
        }
    }
}

/*
 * Plays a video in a widget that combines an IjkMediaPlayer drawing into a SurfaceView with a
 * cover image, a play button, a loading spinner, a retry layout, a progress bar and a time label.
 * The int STAT holds one of the STATE_ constants and decides what clicks, start() and the player
 * callbacks do. mTargetState is written alongside it. A caller sets a source with setVideoPath();
 * a tap on play then calls openVideo(), which prepares asynchronously. onPrepared() moves STAT to
 * PREPARED and calls start(), which plays and runs a 500 ms timer whose progress updates are
 * posted through handler. releaseMediaPlayer() tears down the player, the timer and any queued
 * posts.
 */
package org.qualaro.module_main.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Timer;
import java.util.TimerTask;

import org.qualaro.module_main.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CustomVideoView extends RelativeLayout implements onConfigurationChangedVideo,
        SurfaceHolder.Callback, View.OnClickListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,IMediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "CustomVideoView";
    /**
     * Playback states held in STAT, reported to OnPlayingStatusListener and returned by getSTAT().
     */
    public final static int STATE_ERROR = -1;
    public final static int STATE_IDEA = 0;
    public final static int STATE_PREPARING = 1;
    public final static int STATE_PREPARED = 2;
    public final static int STATE_PLAYING = 3;
    public final static int STATE_PAUSED = 4;
    public final static int STATE_STOP = 5;

    public final static int STATE_PLAYBACK_COMPLETED = 6;
    /**
     * In onPrepared() this is applied only when it is 0; otherwise the 1,1 volume set in
     * openVideo() stays.
     */
    private float volume = 1;
    private int mVideoWidth;
    private int mVideoHeight;
    private SurfaceView surfaceView;
    protected IMediaPlayer mMediaPlayer;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Context context;
    private RelativeLayout rl_video_body;
    /**
     * When true, queued progress updates return without touching the bar; start() resets it to
     * false.
     */
    private boolean isChanging;
    private Handler handler;
    private ProgressBar seekPlayer;
    private TextView tv_time;
    private int mTargetState =STATE_IDEA;
    private int STAT =STATE_IDEA;
    private ImageButton ib_pause;
    private RelativeLayout rl_video_top,rl_video_bottom;
    private TextView tv_video_back;
    /**
     * Tracks the rl_video_body visibility toggled by surface taps in landscape;
     * onConfigurationChangedVideo() forces it back to shown.
     */
    private boolean isShow;
    private SurfaceHolder holder;
    private SimpleDraweeView iv_img_video;
    private ImageView iv_play;
    private String image_url;
    private ProgressBar video_loading;
    private String strFile;
    private TextView tv_toast;
    private LinearLayout ll_error;
    private OnErrorListener onErrorListener;
    private OnPlayingStatusListener onPlayingStatusListener;
    long exitTime = 0;

    /**
     * Optional external layout. It is hidden while opening or resuming playback and shown again on
     * stop, or on completion in portrait.
     */
    private LinearLayout ll_des;

    public CustomVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * The player is created before the layout is inflated, so mMediaPlayer exists once
     * construction is done. The layout is inflated without a parent and then attached with
     * addView().
     */
    private void initView() {
        initVideoView();
        View view = LayoutInflater.from(context).inflate(R.layout.view_video, null);
        rl_video_body=view.findViewById(R.id.rl_video_body);
        rl_video_top=view.findViewById(R.id.rl_video_top);
        rl_video_bottom=view.findViewById(R.id.rl_video_bottom);
        iv_img_video=view.findViewById(R.id.iv_img_video);
        video_loading=view.findViewById(R.id.video_loading);
        iv_play=view.findViewById(R.id.iv_play);
        surfaceView=view.findViewById(R.id.surfaceViewVideo);
        tv_time=view.findViewById(R.id.tv_video_time);
        ib_pause=view.findViewById(R.id.ib_pause);
        tv_video_back=view.findViewById(R.id.tv_video_back);
        tv_toast=view.findViewById(R.id.tv_toast);
        ll_error=view.findViewById(R.id.ll_error);
        iv_play.setVisibility(VISIBLE);
        video_loading.setVisibility(GONE);
        iv_play.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        ib_pause.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        handler=new Handler();
        holder = surfaceView.getHolder();

        // This view is registered as the surface callback, but its three callback methods do
        // nothing. Surface validity is instead checked directly in onPrepared() and
        // onConfigurationChangedVideo().
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        seekPlayer=view.findViewById(R.id.seekBarPlayer);
        addView(view);
    }

    public void setBackListener(OnClickListener onClickListener){
        if (tv_video_back!=null){
            tv_video_back.setOnClickListener(onClickListener);
        }
    }

    /**
     * The video size is cleared so a new source reports its own size. The timer is cancelled only
     * when a task exists. Removing the handler's callbacks drops any progress update that is
     * already queued.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mVideoWidth = 0;
            mVideoHeight = 0;
            mMediaPlayer.release();
            mMediaPlayer.reset();
            mMediaPlayer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask=null;
            mTimer.cancel();
            mTimer = null;
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }



    /**
     * A null path hides the cover. Otherwise the cover loads the URI with an
     * AnimationLoadingDrawable as its progress indicator and a fallback shape if loading fails.
     */
    public void setVideoImage(String path){
        image_url=path;
        if (image_url==null){
            iv_img_video.setVisibility(View.GONE);
        }else {
            iv_img_video.setVisibility(View.VISIBLE);
            GenericDraweeHierarchyBuilder builder=new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy=builder
                    .setProgressBarImage(new AnimationLoadingDrawable(context))
                    .setFailureImage(R.drawable.shape_loading_bg)
                    .build();
            iv_img_video.setHierarchy(hierarchy);
            iv_img_video.setImageURI(Uri.parse(image_url));
        }
    }

    /**
     * Only sets the hierarchy, with the launcher icon centre-cropped as a placeholder; it loads no
     * URI.
     */
    public void setVideoImage(){
        GenericDraweeHierarchyBuilder builder=new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy=builder
                .setProgressBarImage(new AnimationLoadingDrawable(context))
                .setPlaceholderImage(R.mipmap.ic_launcher)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        iv_img_video.setHierarchy(hierarchy);
    }

    public void setDes(LinearLayout ll_des){
        this.ll_des=ll_des;
    }

    /**
     * Resetting STAT to idle makes the next tap on play or retry go through openVideo() with this
     * path instead of resuming. The current player is left untouched here.
     */
    public void setVideoPath(String path) {
        STAT=STATE_IDEA;
        strFile=path;
        if (iv_play!=null){
            iv_play.setVisibility(VISIBLE);
        }

        if (rl_video_top!=null){
            rl_video_top.setVisibility(GONE);
        }
        if (video_loading!=null){
            video_loading.setVisibility(GONE);
        }

        if (tv_toast!=null){
            tv_toast.setVisibility(GONE);
        }
        if (ll_error!=null){
            ll_error.setVisibility(GONE);
        }
    }

    /**
     * The branch taken depends on STAT. Paused, stopped or completed resumes the existing player.
     * Error reopens the source and returns; onPrepared() starts it once it is ready. Prepared starts
     * and hides the cover image. The other branches end with STAT as PLAYING and a new progress
     * timer in place of the previous one.
     */
    public void start() {
        mMediaPlayer.setDisplay(holder);
        // Resume branch: the cover, play button, spinner and description are hidden before the
        // existing player continues.
        if (STAT ==STATE_PAUSED || STAT == STATE_STOP || STAT == STATE_PLAYBACK_COMPLETED) {
            if(mMediaPlayer != null){
                iv_img_video.setVisibility(GONE);
                iv_play.setVisibility(GONE);
                video_loading.setVisibility(GONE);
                if (ll_des!=null){
                    ll_des.setVisibility(GONE);
                }
                mMediaPlayer.start();
            }
        }
        if(STAT == STATE_ERROR)
        {
            openVideo();
            video_loading.setVisibility(VISIBLE);
            return;
        }
        // Reached after onPrepared() has set PREPARED. The toast is also hidden because
        // openVideo() may have shown it.
        if (STAT == STATE_PREPARED) {
            mMediaPlayer.start();
            iv_img_video.setVisibility(GONE);
            video_loading.setVisibility(GONE);
            iv_play.setVisibility(GONE);
            tv_toast.setVisibility(GONE);

        }
        isChanging = false;
        // Cancelling the old timer first means only one timer posts progress updates at a time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                changeProgressView();
            }
        };
        // The first run is immediate, and later runs come every 500 ms.
        mTimer.schedule(mTimerTask, 0, 500);
        STAT = STATE_PLAYING;
        mTargetState = STATE_PLAYING;

        if (onPlayingStatusListener!=null){
            onPlayingStatusListener.onPlayingStatusChange(STAT);
        }
    }


    public void pause() {
        STAT = STATE_PAUSED;
        mTargetState = STATE_PAUSED;
        mMediaPlayer.pause();


        if (onPlayingStatusListener!=null){
            onPlayingStatusListener.onPlayingStatusChange(STAT);
        }
    }

    /**
     * Whether playing or not, the player is paused. A playing video is first sought back to 0;
     * otherwise only the bar is reset to 0. The cover and play button are shown again either way.
     */
    public void stop() {
        STAT = STATE_STOP;
        mTargetState = STATE_STOP;
        if(mMediaPlayer != null)
        {
            if(mMediaPlayer.isPlaying())
            {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.pause();
            }else {
                seekPlayer.setProgress(0);
                mMediaPlayer.pause();
            }

        }
        iv_img_video.setVisibility(VISIBLE);
        iv_play.setVisibility(VISIBLE);
        if (ll_des!=null){
            ll_des.setVisibility(VISIBLE);
        }

        if (onPlayingStatusListener!=null){
            onPlayingStatusListener.onPlayingStatusChange(STAT);
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }


    /**
     * A player is created only when none exists. The listeners are registered on every call, so a
     * fresh player from openVideo() gets the same callbacks.
     */
    protected void initVideoView() {
        if (mMediaPlayer == null) {
                mMediaPlayer = new IjkMediaPlayer();
        }
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnErrorListener(this);

    }

    /**
     * The UI switches to the loading look before the path check, so these views change even when
     * no source is set.
     */
    public void openVideo() {
       video_loading.setVisibility(VISIBLE);
       iv_play.setVisibility(GONE);
        if (ll_des!=null){
            ll_des.setVisibility(GONE);
        }

        if (strFile == null) {
            return;
        }
        ll_error.setVisibility(GONE);
        // The toast is shown only when isPortrait() holds.
        if (isPortrait()) {
            tv_toast.setVisibility(VISIBLE);
        }

        if(mMediaPlayer != null)
        {
            // The previous player is released so each open starts from a new instance created in
            // initVideoView().
            releaseMediaPlayer();
        }
        try
        {
            initVideoView();

            mMediaPlayer.setDataSource(strFile);
            // Preparation finishes later in onPrepared(). Only the PREPARING state set below lets
            // that callback go on to start().
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1, 1);
            STAT = STATE_PREPARING;
            mTargetState = STATE_PREPARING;
        } catch (Exception ex)
        {
            // The source cannot be opened: shown as a player error, with the retry layout.
            Log.e(TAG, "playVideo error: " + ex.getMessage(), ex);
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            onCompletion(mMediaPlayer);
        }
    }

    /**
     * Called from the Timer thread. The work is posted to handler so the views are updated on the
     * handler's thread.
     */
    private void changeProgressView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isChanging) {
                    return;
                }
                try {
                    int percent = (int) mMediaPlayer.getCurrentPosition();
                    // When the position equals the duration, the bar and time are left at their
                    // last values.
                    if (percent == mMediaPlayer.getDuration()) {
                        return;
                    }
                    seekPlayer.setProgress(percent);
                    // The position is in milliseconds; for example, 125400 becomes 125 seconds.
                    int secs = percent / 1000;
                    String str = getTimeSecDesc(secs);

                    if (tv_time != null) {
                        tv_time.setText(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For example, 125 gives sec 5 and min 2, so "02:05". Minutes are not capped: 3725 gives
     * "62:05".
     */
    private String getTimeSecDesc(int sec_count) {
        int sec = sec_count % 60;
        int min = (sec_count - sec) / 60;
        return String.format("%02d:%02d", min, sec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The body counts as portrait when its measured width equals the screen width, or lies above
     * the screen width but below the screen height. For example, on a 1080x1920 screen a width of
     * 1080 is portrait and 1920 is not.
     */
    private boolean isPortrait() {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        boolean isVideoPortrait = false;
        if (rl_video_body.getMeasuredWidth() == width) {
            isVideoPortrait = true;
        } else {
            if (rl_video_body.getMeasuredWidth() > width && rl_video_body.getMeasuredWidth() < height) {
                isVideoPortrait = true;
            }
        }

        return isVideoPortrait;
    }

    public void onDestroy() {
        releaseMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // From idle, the tap opens the source. In every other state it goes to start(), which
        // resumes, starts a prepared player or reopens after an error.
        if (id == R.id.iv_play || id == R.id.ll_error) {            //点击重试
            video_loading.setVisibility(VISIBLE);
           iv_play.setVisibility(GONE);
            if(this.STAT == STATE_ERROR)
            {
                ll_error.setVisibility(GONE);
            }
            LogUtils.e(TAG, "STAT=" + STAT + "&" + "STATE_IDEA=" +STATE_IDEA);
            if(this.STAT==STATE_IDEA){
                openVideo();
            }else {
                start();
            }
        } else if (id == R.id.surfaceViewVideo) {
            // In portrait a surface tap toggles play and pause; in other states it does nothing.
            // In landscape it toggles the body's visibility.
            if (isPortrait()) {
                if (STAT ==STATE_PLAYING){
                    pause();
                }else if (STAT ==STATE_PAUSED){
                    start();
                }
            } else {
                if (isShow) {
                    rl_video_body.setVisibility(INVISIBLE);
                }else {
                    rl_video_body.setVisibility(VISIBLE);
                }
                isShow=!isShow;
            }
        } else if (id == R.id.ib_pause) {
            // After pausing, the button shows ic_pause; after starting, it shows ic_play.
            if (mMediaPlayer.isPlaying()) {
                pause();
                ib_pause.setImageResource(R.mipmap.ic_pause);
            } else {
                start();
                ib_pause.setImageResource(R.mipmap.ic_play);
            }
        }

    }

    @Override
    public void onConfigurationChangedVideo(Configuration newConfig) {
        // Without a valid surface nothing is changed, including the overlay state.
        if (!holder.getSurface().isValid()) {
            return;
        }

        if (!isShow) {
            rl_video_body.setVisibility(VISIBLE);
            isShow = true;
        }

        // In landscape the cover and play button stay only while idle. In portrait both are shown,
        // and they are hidden again below if playback is running.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            rl_video_top.setVisibility(GONE);
            rl_video_bottom.setVisibility(GONE);
            if (STAT ==STATE_IDEA) {
                iv_play.setVisibility(VISIBLE);
                iv_img_video.setVisibility(VISIBLE);
            } else  {
                iv_play.setVisibility(GONE);
                iv_img_video.setVisibility(GONE);
            }
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            rl_video_top.setVisibility(GONE);
            rl_video_bottom.setVisibility(GONE);
            iv_play.setVisibility(VISIBLE);
            iv_img_video.setVisibility(VISIBLE);
        }

        // The surface buffer is sized to the body's measured size, and the player is attached to
        // it again.
        holder.setFixedSize(rl_video_body.getMeasuredWidth(), rl_video_body.getMeasuredHeight());

        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
        // Calling start() again while playing replaces the progress timer.
        if (STAT ==STATE_PLAYING){
            iv_play.setVisibility(GONE);
            iv_img_video.setVisibility(GONE);
            start();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // After an error only the retry layout is shown, and STAT stays ERROR. Otherwise STAT
        // becomes completed: portrait shows the cover, play button and description, and landscape
        // sets the pause button to ic_play.
        if (STAT == STATE_ERROR) {
            ll_error.setVisibility(VISIBLE);
        } else {
            STAT = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (isPortrait()) {
                iv_img_video.setVisibility(VISIBLE);
                iv_play.setVisibility(VISIBLE);
                if (ll_des!=null){
                    ll_des.setVisibility(VISIBLE);
                }
            } else {
                ib_pause.setImageResource(R.mipmap.ic_play);
            }
        }

        if (onPlayingStatusListener!=null){
            onPlayingStatusListener.onPlayingStatusChange(STAT);
        }
    }

    public void setOnErrorListener(OnErrorListener onErrorListener){
        this.onErrorListener=onErrorListener;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        STAT = STATE_ERROR;
        if (onErrorListener!=null){
            onErrorListener.onError(iv_play, what);
        }
        iv_play.setVisibility(GONE);
        video_loading.setVisibility(GONE);
        tv_toast.setVisibility(GONE);
        LogUtils.v(TAG, "Play Error"+" onError called");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtils.e(TAG, "Play Error: MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                LogUtils.e(TAG, "Play Error: MEDIA_ERROR_UNKNOWN");
                break;
        }

        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // If the surface is not valid yet, STAT stays PREPARING and playback does not start.
        if (!holder.getSurface().isValid()) {
            return;
        }

        if (volume==0){
            mp.setVolume(volume, volume);
        }
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        // The buffer is sized to the video only when both dimensions are known; a zero leaves it
        // as it was.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            holder.setFixedSize(mVideoWidth, mVideoHeight);
        }
        mMediaPlayer.setDisplay(holder);
        // The bar's maximum is the duration in milliseconds, which is the same unit
        // changeProgressView() writes into it.
        seekPlayer.setMax((int) mMediaPlayer.getDuration());
        //恢复播放状态
        if (STAT==STATE_PREPARING){
            STAT=STATE_PREPARED;
            start();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // A zero width or height leaves the stored size and the surface unchanged.
        if (width == 0 || height == 0) {
            return;
        }

        mVideoWidth = width;
        mVideoHeight = height;
        // Both branches hide the top and bottom bars; only the landscape branch also hides the
        // toast.
        if (isPortrait()) {
            rl_video_top.setVisibility(GONE);
            rl_video_bottom.setVisibility(GONE);
        } else {
            rl_video_top.setVisibility(GONE);
            rl_video_bottom.setVisibility(GONE);
            tv_toast.setVisibility(GONE);
        }
        if (mVideoHeight != 0 && mVideoHeight != 0) {
            holder.setFixedSize(mVideoWidth, mVideoHeight);
        }
    }

    /**
     * Receives the play-button view and the player's error code.
     */
    public interface OnErrorListener {
         void onError(View view, int what);
    }



    public void setOnPlayingStatusListener(OnPlayingStatusListener listener){
        this.onPlayingStatusListener=listener;
    }


    /**
     * Receives the STATE_ value after start, pause, stop and completion.
     */
    public interface OnPlayingStatusListener{
        void onPlayingStatusChange(int status);
    }

    public int getSTAT() {
        return STAT;
    }

}

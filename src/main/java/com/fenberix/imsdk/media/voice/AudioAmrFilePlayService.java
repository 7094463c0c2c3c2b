/*
 * Plays a recorded audio file through MediaPlayer and switches its output between the music stream
 * and the voice-call stream as the proximity sensor reading changes. playAudio stores the file
 * path and the caller's completion listener in fields, starts playback on the music stream, and
 * registers with EventBus and the proximity sensor. onSensorChanged then replays the same stored
 * file from the beginning on the stream that the reading selects. Natural completion, stopAudio
 * while playing, a newer playAudio and failures notify the stored listener through playCompletion
 * and drop it. release unregisters everything and frees the player, while stopAudio only resets
 * the player so it can be used again.
 */
package com.fenberix.imsdk.media.voice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.github.snowdream.android.a.a.a;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @description: 录音存储成文件播放功能类
 * 
 */
public class AudioAmrFilePlayService implements SensorEventListener {
    private final String TAG = "AudioAmrFilePlayService";

    /* 播放的文件路径 */
    String filePath;

    /* 传进来的onPlayListener */
    VoicePlayCompletionListener oldListener;

    /*
     * 音频播放器
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Used only to obtain the sensor service; while it is null, playback still works but proximity
     * switching is never set up.
     */
    private Context context;

    /*
     * 传感器管理
     */
    private SensorManager mSenserManager;

    /**
     * Leaves context null, so playAudio never registers the proximity sensor.
     */
    public AudioAmrFilePlayService() {
    }

    public AudioAmrFilePlayService(Context context) {
        this.context = context;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // Reports false before the first playAudio and after release, when no player exists.
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int arg1) {

    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        try {
            // Readings from any other sensor type are ignored.
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading at or above the sensor's maximum range takes this music-stream branch;
                // a lower reading, for example 0 on a sensor whose maximum is 5, takes the
                // voice-call branch below.
                if (event.values[0] >= event.sensor.getMaximumRange()) {
                    // 播放语音前释放资源
                    if (mMediaPlayer != null && filePath != null) {
                        // A player that is still playing is released and replaced, so the replay
                        // below starts on a fresh instance.
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                            mMediaPlayer = new MediaPlayer();
                        }
                        // The stored file is reopened and played from its start; the position
                        // reached before the switch is not kept.
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        FileInputStream in = new FileInputStream(new File(filePath));
                        mMediaPlayer.setDataSource(in.getFD());
                        // The stream can be closed once setDataSource has taken the descriptor.
                        in.close();

                        // 添加播放结束监听
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        // Reads the listener from the field when playback completes, so the
                        // listener notified is whichever one is stored at that moment.
                        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                a.a(TAG, "播放完毕");
                                // 播放完成后释放资源
                                mp.stop();
                                mp.reset();
                                filePath = null;

                                // 调用自定义的播放结束接口
                                if (oldListener != null) {
                                    oldListener.playCompletion();
                                }

                                oldListener = null;
                            }
                        });
                    }
                } else {
                    // 播放语音前释放资源
                    if (mMediaPlayer != null && filePath != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                            mMediaPlayer = new MediaPlayer();
                        }
                        mMediaPlayer.stop();
                        mMediaPlayer.reset();
                        // Same replay as the branch above, but routed to the voice-call stream.
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        FileInputStream in = new FileInputStream(new File(filePath));
                        mMediaPlayer.setDataSource(in.getFD());
                        in.close();

                        // 添加播放结束监听
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                a.a(TAG, "播放完毕");
                                // 播放完成后释放资源
                                mp.stop();
                                mp.reset();
                                filePath = null;

                                // 调用自定义的播放结束接口
                                if (oldListener != null) {
                                    oldListener.playCompletion();
                                }

                                oldListener = null;
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while replaying, such as a missing file or a failed prepare, ends
            // playback for the caller: the path is cleared and the listener is notified and
            // dropped.
            filePath = null;
            if (oldListener != null) {
                oldListener.playCompletion();
            }
            oldListener = null;
        }
    }

    /**
     * 接收到电话状态事件
     * 
     * @param event
     */
    public void onTelephonyStateEventAsync(TelephonyStateEvent event) {
        // INCALL and OUTCALL stop playback; RINGOFF is ignored, so the end of a call does not
        // resume anything.
        if (event.getTelephonyStateEnum() != TelephonyStateEnum.RINGOFF) {
            stopAudio();
        }
    }

    // -------------------------------------------------------------------------------------
    // 录音播放

    /**
     * 播放录音类
     * 
     * @param filePath
     *            播放文件地址
     */
    public void playAudio(String filePath, final VoicePlayCompletionListener oldListener) {
        // Unregistering first keeps repeated playAudio calls to one EventBus registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 注册eventbus
        EventBus.getDefault().register(this, "onTelephonyStateEvent");

        // Stored before the try so that onSensorChanged can replay this file later.
        this.filePath = filePath;
        a.a(TAG, "开始播放录音");
        try {
            // The player is created on the first call and reused afterwards unless it is still
            // playing.
            if (mMediaPlayer == null) {
                this.mMediaPlayer = new MediaPlayer();
            }
            // 播放语音前释放资源
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                if (this.oldListener != null) {
                    this.oldListener.playCompletion();
                    this.oldListener = null;
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
                this.mMediaPlayer = new MediaPlayer();
            }

            // 传进来的播放接口对象
            this.oldListener = oldListener;

            // Playback always begins on the music stream; only sensor readings move it to the
            // voice-call stream.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            FileInputStream in = new FileInputStream(new File(filePath));
            mMediaPlayer.setDataSource(in.getFD());
            in.close();

            // 添加播放结束监听
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // The fields are cleared before the captured listener runs, so a playAudio started
            // from inside playCompletion keeps its own path and listener.
            mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    a.a(TAG, "播放完毕");
                    // 播放完成后释放资源
                    mp.stop();
                    mp.reset();
                    AudioAmrFilePlayService.this.filePath = null;
                    AudioAmrFilePlayService.this.oldListener = null;

                    // 调用自定义的播放结束接口
                    if (oldListener != null) {
                        oldListener.playCompletion();
                    }
                }
            });

            // 监听距离传感器
            if (context != null && mSenserManager == null) {
                // 获取传感器管理对象（距离传感器）
                mSenserManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // The null check stops repeated plays from adding more sensor listeners; stopAudio
                // and release null the manager so the next play registers again.
                mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }

        } catch (IOException e) {
            // Only IOException is handled here; the player is reset and the caller is told
            // playback ended.
            e.printStackTrace();
            // A failed prepare leaves the player unusable until it is reset.
            mMediaPlayer.reset();
            this.oldListener = null;
            // 调用自定义的播放结束接口
            if (oldListener != null) {
                // Notifies through the parameter, because the field was cleared just above.
                oldListener.playCompletion();
            }
        }
    }

    /**
     * 释放播放资源
     */
    public void release() {
        // Undoes both registrations made by playAudio before the player is freed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 取消注册距离传感器
        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this);
            mSenserManager = null;
        }
        // 释放播放器占用的资源
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // After release the field is nulled, so the next playAudio builds a new player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 停止播放录音
     */
    public void stopAudio() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        // 取消注册距离传感器
        if (mSenserManager != null) {
            // Nulling the manager lets the next playAudio register the sensor again.
            mSenserManager.unregisterListener(this);
            mSenserManager = null;
        }
        // Cleared even when nothing is playing, so later sensor changes no longer replay the file.
        this.filePath = null;
        a.a(TAG, "停止播放录音");
        // The listener is notified only while audio is playing; once playback has finished, the
        // completion handler has already notified and cleared it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (this.oldListener != null) {
                this.oldListener.playCompletion();
                this.oldListener = null;
            }
        }
    }
}

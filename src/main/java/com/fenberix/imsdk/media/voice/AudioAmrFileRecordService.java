/*
 * Records microphone audio into a temporary AMR-NB file and hands the bytes, duration and path to
 * a callback when recording stops. startRecord claims a single recording slot through an
 * AtomicBoolean, requests transient audio focus, mutes the music stream, and configures a fresh
 * MediaRecorder with the maximum duration and this object as info listener. stopRecord is called
 * by the client, or through onInfo when the maximum duration is reached. It restores focus and
 * sound, stops and frees the recorder, and frees the slot. It then discards a too-short file or
 * reads it into memory before calling onComplete. The listener passed to startRecord is kept only
 * until stopRecord finishes.
 */
package com.fenberix.imsdk.media.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.github.snowdream.android.a.a.a;
import com.fenberix.im.sdk.lib.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 录音存储成文件功能类
 * 
 */
public class AudioAmrFileRecordService implements AudioManager.OnAudioFocusChangeListener, MediaRecorder.OnInfoListener {

    private final String TAG = "AudioAmrFileRecordService";
    /*
     * 音频处理启动参数
     */
    private MediaRecorder mMediaRecorder;
    
    /*
     * 是否正在录音
     */
    private AtomicBoolean isRecording = new AtomicBoolean(false);// 保持同一时间只允许一个客户端启动录音
    
    /**
     * 引用Android手机的音频控制
     */
    private AudioManager audioManager;
    
    /*
     * 录音存储成文件存放地
     */
    private File mRecAudioTmpFile;

    
    /*
     * 录音开始时间
     */
    private long recordStartTime;

    /*
     * 录音结束时间
     */
    private long recordEndTime;
    
    /*
     * 录音最大限制时间
     */
    private int maxMillseconds;
    
    /*
     * 录音最短时长 不足则不发送
     */
    private int minMillseconds;

    /*
     * 录音完成回调
     */
    private RecordOnCompleteListener listener;
    
    
    /**
     * Without a Context, audioManager stays null and recording proceeds without focus requests or
     * muting.
     */
    public AudioAmrFileRecordService(Context mContext){
        if (mContext != null) {
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }
    

    /**
     * 删除临时音频文件
     * 
     * @param tmpFile
     */
    private void deleteAudioTmpFile(File tmpFile) {
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
    }

    /**
     * 获取临时音频文件,并转换为byte数组
     * 
     * @return
     */
    private byte[] getAudioData() {
        // Stays null when no file was recorded or reading fails; otherwise the whole file is
        // copied through a 512-byte buffer.
        byte[] data = null;

        try {
            if (mRecAudioTmpFile != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream in = new FileInputStream(mRecAudioTmpFile);
                byte[] b = new byte[512];
                int len;
                while ((len = in.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                in.close();
                data = bos.toByteArray();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
    
    /**
     * 录音时间已达到最大时长
     * @param listener2
     */
    private void recordingTimeEnd(RecordOnCompleteListener listener2) {
        a.a(TAG, "录音完成");
        try {
            if (listener2 != null) {
                // Runs before stopRecord, so the listener hears about the limit before it receives
                // onComplete.
                listener2.onMaxDuration();
            }
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------------------

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        a.a(TAG, "what:" + what + " extra:" + extra);
        // Other info codes are only logged.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recordingTimeEnd(listener);
        }
    }

    /**
     * 开始录制语音文件
     * 
     * @return
     */
    public boolean startRecord(String audioPath, RecordOnCompleteListener listener, int minMS, int maxMS) {
        a.a(TAG, "开始录音");
        boolean blnSend = true;

        try {
            // Only one caller can flip the flag; a second startRecord during a recording returns
            // false and leaves the current recorder alone.
            if (isRecording.compareAndSet(false, true)) {
                File f = new File(audioPath);
                // audioPath is treated as a directory and created with any missing parents.
                if (!f.exists()) {
                    // 没有目录，先创建目录
                    f.mkdirs();
                }

                if (audioManager != null) {
                    // 请求音频焦点(暂时获得焦点)
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }

                // Any earlier recorder is released and replaced, so each recording starts on a new
                // instance.
                if (mMediaRecorder == null) {
                    this.mMediaRecorder = new MediaRecorder();
                } else {
                    // 开始录音前先重置
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    this.mMediaRecorder = new MediaRecorder();
                }

                // 开始录音前先重置
                mMediaRecorder.reset();

                // Source, output format and encoder are set in the order MediaRecorder requires
                // before prepare.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mMediaRecorder.setMaxDuration(maxMS);
                mMediaRecorder.setOnInfoListener(this);

                // The file name is a random UUID in upper case without hyphens, with a .amr
                // suffix, placed in that directory.
                this.mRecAudioTmpFile = FileUtil.createTempFile(
                        UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim(), ".amr", f);
                mMediaRecorder.setOutputFile(mRecAudioTmpFile.getAbsolutePath());
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                // Timed from after start succeeds, so setup time is not counted in the duration.
                recordStartTime = System.currentTimeMillis();
                this.maxMillseconds = maxMS;
                this.minMillseconds = minMS;

                this.listener = listener;
            } else {
                blnSend = false;
            }

        } catch (Exception e) {
            // A failed start undoes the focus request and muting and frees the recording slot.
            if (audioManager != null) {
                // 丢失音频焦点
                audioManager.abandonAudioFocus(this);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            e.printStackTrace();
            // 启动失败，允许再次录音
            isRecording.set(false);
            blnSend = false;
        }

        return blnSend;
    }

    /**
     * 停止录制 获取录制成文件
     */
    public void stopRecord() {
        a.a(TAG, "停止录音");
        byte[] data;

        try {
            // Focus and sound are restored even when no recording is active.
            if (audioManager != null) {
                // 丢失音频焦点
                audioManager.abandonAudioFocus(this);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            if (isRecording.get() && mMediaRecorder != null) {
                try {
                    // A failing stop is swallowed so that reset, release and freeing the slot
                    // still happen.
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set only here, so a stopRecord without an active recording reuses the previous
                // start and end times.
                recordEndTime = System.currentTimeMillis();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording.set(false);
            }

            // With minMS 1000, a 600 ms recording gives 600 < 1000, so the file is deleted and
            // onComplete receives null data with duration 600.
            if ((recordEndTime - recordStartTime) < minMillseconds) {
                // 录音时间太短，不发送
                data = null;
                if (mRecAudioTmpFile != null) {
                    deleteAudioTmpFile(mRecAudioTmpFile);
                }
            } else {
                // A read failure also yields null data and deletes the file.
                data = getAudioData();
                if (data == null && mRecAudioTmpFile != null) {
                    deleteAudioTmpFile(mRecAudioTmpFile);
                }
            }
            if (listener != null) {
                // The path is passed even when the file has just been deleted.
                listener.onComplete(data, recordEndTime - recordStartTime, mRecAudioTmpFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so a later stopRecord cannot report to this listener again.
            this.listener = null;
        }
    }

}

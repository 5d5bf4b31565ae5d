package com.landario.zhuyitong.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音并得到要上传的 .mp3 文件。
 * No MP3 encoder is available to this build: this is a plain stand-in over MediaRecorder that
 * records AAC (MPEG-4 container) into the raw path, and "converting" copies that recording to the
 * mp3 path unchanged, so the .mp3 file holds AAC audio.
 */
public class AudioRecorder2Mp3Util {
    /** getFilePath / cleanFile 的类型：原始录音 */
    public static final int RAW = 1;
    /** getFilePath / cleanFile 的类型：转换后的文件 */
    public static final int MP3 = 2;

    private final Context context;
    private final String rawPath;
    private final String mp3Path;
    private MediaRecorder recorder;
    private boolean recording;

    /**
     * @param context 可为 null
     * @param rawPath 录音文件
     * @param mp3Path 转换后的文件
     */
    public AudioRecorder2Mp3Util(Context context, String rawPath, String mp3Path) {
        this.context = context;
        this.rawPath = rawPath;
        this.mp3Path = mp3Path;
    }

    /**
     * 开始录音，失败时返回 false
     */
    public boolean startRecording() {
        if (recording) {
            return true;
        }
        File raw = new File(rawPath);
        File parent = raw.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(rawPath);
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return false;
        }
    }

    /**
     * 停止录音并生成 mp3 路径的文件，成功时返回 true
     */
    public boolean stopRecordingAndConvertFile() {
        if (!recording) {
            return false;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短等情况下 stop 会失败，文件不可用
            e.printStackTrace();
            stopped = false;
        }
        releaseRecorder();
        if (!stopped) {
            return false;
        }
        return copy(new File(rawPath), new File(mp3Path));
    }

    /**
     * 放弃本次录音并删除文件
     */
    public void cancleRecorder() {
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
        cleanFile(RAW | MP3);
    }

    /**
     * 删除文件：1 原始录音，2 mp3，3 两个都删
     */
    public void cleanFile(int cleanFlag) {
        if ((cleanFlag & RAW) != 0) {
            new File(rawPath).delete();
        }
        if ((cleanFlag & MP3) != 0) {
            new File(mp3Path).delete();
        }
    }

    /**
     * 1 原始录音的路径，2 mp3 的路径，其他为 null
     */
    public String getFilePath(int fileAlias) {
        if (fileAlias == RAW) {
            return rawPath;
        } else if (fileAlias == MP3) {
            return mp3Path;
        }
        return null;
    }

    /**
     * 释放录音器(不删文件)
     */
    public void close() {
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    private static boolean copy(File from, File to) {
        if (!from.exists() || from.length() == 0) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return to.length() > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}

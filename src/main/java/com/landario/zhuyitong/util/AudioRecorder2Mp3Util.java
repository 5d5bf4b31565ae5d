package com.landario.zhuyitong.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音并得到要上传的 .mp3 文件：用 AudioRecord 录 16kHz 单声道 16 位 PCM 到原始录音文件，
 * 停止后用 LAME 编码器（jump3r）编成 mp3。
 */
public class AudioRecorder2Mp3Util {
    /** getFilePath / cleanFile 的类型：原始录音 */
    public static final int RAW = 1;
    /** getFilePath / cleanFile 的类型：转换后的文件 */
    public static final int MP3 = 2;

    private static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final String rawPath;
    private final String mp3Path;
    private AudioRecord recorder;
    private Thread writer;
    private volatile boolean recording;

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
            final int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            final OutputStream out = new FileOutputStream(raw);
            try {
                recorder.startRecording();
            } catch (RuntimeException e) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
            recording = true;
            final AudioRecord source = recorder;
            writer = new Thread(() -> {
                byte[] buffer = new byte[size];
                try {
                    while (recording) {
                        int len = source.read(buffer, 0, buffer.length);
                        if (len > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }, "AudioRecorder2Mp3Util");
            writer.start();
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
        releaseRecorder();
        return encode(new File(rawPath), new File(mp3Path));
    }

    /**
     * 放弃本次录音并删除文件
     */
    public void cancleRecorder() {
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
        releaseRecorder();
    }

    /** 停止录音线程（等它把已读到的声音写完）并释放录音器 */
    private void releaseRecorder() {
        recording = false;
        if (writer != null) {
            try {
                writer.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            writer = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /** 把 16kHz 单声道 16 位小端 PCM 编成 mp3；没有录到声音时返回 false */
    private static boolean encode(File from, File to) {
        if (!from.exists() || from.length() == 0) {
            return false;
        }
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int len;
            while ((len = in.read(pcm)) > 0) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, len, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            encoder.close();
        }
        return to.length() > 0;
    }
}

/*
 * Estimates a task's download rate over a sliding 2000 ms window and keeps wall-clock start and
 * end marks. Each update call ages a short list of byte samples, then recycles or appends one for
 * the new chunk. At most every 200 ms it recomputes the rate, and on every call it writes the rate
 * to the task's speed field and adds the real time since the previous call to the task's
 * speedElapsed. reset should run before the first update, since lastRealtime otherwise starts at 0
 * and the first interval counts from boot.
 */
package com.tencent.external.hlyyb.downloader.task;

import android.os.SystemClock;

import com.tencent.external.hlyyb.downloader.config.DownloadConfig;

import java.util.LinkedList;
import java.util.List;

public class SpeedMeter {

    private DownloadTask task;
    private long lastRealtime = 0;
    private long startMillis = 0;
    private long endMillis = 0;
    private int totalBytes = 0;
    private long lastWindowTime = 0;
    private long lastSpeedTime = 0;
    private int currentSpeed = 0;

    private List<SpeedSample> samples = new LinkedList();

    /**
     * The first argument becomes a sample's byte count and adds no sample when zero or negative;
     * the second is only added to totalBytes.
     */
    public final void update(int speed, int elapsed) {
        this.totalBytes += elapsed;
        long realtime = SystemClock.elapsedRealtime();
        long sinceLast = realtime - this.lastRealtime;
        this.lastRealtime = realtime;
        this.task.speedElapsed += sinceLast;
        // stationary also means a sample was already placed: once set, the loop below only ages
        // the remaining samples and no new one is appended.
        boolean stationary = (speed <= 0);
        long now = SystemClock.elapsedRealtime();
        int delta = (int)(now - this.lastWindowTime);
        this.lastWindowTime = now;
        boolean needUpdate;
        if (this.samples.size() == 0) {
            if (!stationary) {
                this.samples.add(new SpeedSample(speed));
            }
            needUpdate = true;
        } else {
            for (SpeedSample sample : this.samples) {
                sample.age += delta;
                if (!stationary) {
                    if (sample.age <= 2000) {
                        continue;
                    }
                    // Reuse the first sample that fell out of the window
                    sample.age = 0;
                    sample.bytes = speed;
                    stationary = true;
                }
            }
            if (!stationary && this.samples.size() <= (2000 / DownloadConfig.SAMPLE_INTERVAL_MS + 1)) {
                this.samples.add(new SpeedSample(speed));
            }
            // After the first call, the rate is recomputed only when more than 200 ms have passed
            // since the last recomputation; otherwise the previous rate is written to the task
            // again.
            long half = now - this.lastSpeedTime;
            needUpdate = (half > 200L);
        }
        if (needUpdate) {
            int newSpeed = 0;
            if (this.samples.size() != 0) {
                // Bytes of the samples inside the 2000 ms window, scaled to bytes per second
                long sum = 0;
                for (SpeedSample sample : this.samples) {
                    if (sample.age > 2000) continue;
                    sum += sample.bytes;
                }
                // Example: samples totaling 3000 bytes inside the window give 1500.
                newSpeed = (int)(sum * 1000L / 2000L);
            }
            this.currentSpeed = newSpeed;
            this.lastSpeedTime = now;
        }
        this.task.speed = this.currentSpeed;
    }

    public SpeedMeter(DownloadTask myDownloadTask) {
        this.task = myDownloadTask;
    }

    public final void reset() {
        this.lastRealtime = SystemClock.elapsedRealtime();
        this.startMillis = 0;
        this.endMillis = 0;
    }

    public final void markStart() {
        this.startMillis = System.currentTimeMillis();
    }

    public final void markEnd() {
        this.endMillis = System.currentTimeMillis();
    }

    public final long getElapsed() {
        return this.endMillis - this.startMillis;
    }
}

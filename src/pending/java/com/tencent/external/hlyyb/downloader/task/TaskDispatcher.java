/*
 * Tracks a download task's status and relays each status change as an event to listeners.
 * applyStatus turns a status into an event, and postEvent both posts it to the handler from
 * MainHandlerHolder and puts it on a queue. runDispatchLoop blocks on that queue and calls
 * TaskEventHub and the UI listeners for each event until a paused, failed, completed or deleted
 * event ends it. Status changes are serialized on the dispatcher's monitor, while each listener
 * Vector is guarded by its own lock.
 */
package com.tencent.external.hlyyb.downloader.task;

import android.os.SystemClock;

import com.tencent.external.hlyyb.common.MainHandlerHolder;
import com.tencent.external.hlyyb.downloader.DownloaderTaskListener;
import com.tencent.external.hlyyb.downloader.DownloaderTaskStatus;
import com.tencent.external.hlyyb.downloader.core.TaskEventHub;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

public final class TaskDispatcher {
    /**
     * Volatile so getStatus sees the latest value without taking the monitor.
     */
    private volatile DownloaderTaskStatus status = DownloaderTaskStatus.PENDING;
    /**
     * runDispatchLoop calls only uiListeners; workerListeners is package-visible and is changed
     * together with it by add, remove and clear.
     */
    private Vector<DownloaderTaskListener> uiListeners = new Vector();
    DownloadTask task;
    Vector<DownloaderTaskListener> workerListeners = new Vector();
    private int lastDurationMs = 0;
    /**
     * True only while runDispatchLoop is executing; it turns false after the terminal event has
     * been handled.
     */
    private volatile boolean running = false;
    private LinkedBlockingQueue<TaskEvent> eventQueue = new LinkedBlockingQueue();

    private synchronized void applyStatus(DownloaderTaskStatus newStatus, boolean isNew) {
        // Once the status is COMPLETE, FAILED, PAUSED or DELETED, further changes are dropped
        // unless the new status is PENDING, which is the only way out of a terminal state.
        // Example: PAUSED then DOWNLOADING is ignored, while PAUSED then PENDING is applied and
        // emits Inform_Pending.
        if (this.status != DownloaderTaskStatus.COMPLETE && this.status != DownloaderTaskStatus.FAILED && this.status != DownloaderTaskStatus.PAUSED && this.status != DownloaderTaskStatus.DELETED || newStatus == DownloaderTaskStatus.PENDING) {
            TaskEvent event;
            this.status = newStatus;
            switch (newStatus) {
                case PENDING:
                    event = TaskEvent.Inform_Pending;
                    break;
                case STARTED:
                    event = TaskEvent.Inform_Started;
                    break;
                case DOWNLOADING:
                    event = TaskEvent.Inform_Received;
                    break;
                case COMPLETE:
                    event = TaskEvent.Inform_Succeed;
                    break;
                case FAILED:
                    event = TaskEvent.Inform_Failed;
                    break;
                case PAUSED:
                    event = TaskEvent.Inform_Paused;
                    break;
                case DELETED:
                    event = TaskEvent.Inform_Deleted;
                    break;
                // An unmapped status still replaces the current one but emits nothing, since
                // postEvent ignores null.
                default:
                    event = null;
                    break;
            }
            postEvent(event);
        }
    }

    public final void postEvent(TaskEvent event) {
        if (event != null) {
            // Inform_Deleted skips the handler post, but every non-null event, deleted included,
            // is queued so the dispatch loop still sees it and stops.
            if (event != null && event != TaskEvent.Inform_Deleted) {
                EventRunnable runnable = new EventRunnable(this, event);
                MainHandlerHolder.getHandler().post(runnable);
            }
            if (event != null) {
                try {
                    this.eventQueue.put(event);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public TaskDispatcher(DownloadTask task) {
        this.task = task;
    }

    public final DownloaderTaskStatus getStatus() {
        return this.status;
    }

    /**
     * Adds the listener to both lists, skipping null and duplicates; any error is swallowed. Each
     * list lock is held only while that list is changed.
     */
    public final void addListener(DownloaderTaskListener listener) {
        if (listener != null) {
            try {
                synchronized (uiListeners) {
                    if (!uiListeners.contains(listener)) {
                        uiListeners.add(listener);
                    }
                }
                synchronized (workerListeners) {
                    if (!workerListeners.contains(listener)) {
                        workerListeners.add(listener);
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public final synchronized void setStatus(DownloaderTaskStatus newStatus) {
        applyStatus(newStatus, true);
    }

    /**
     * Queued events are kept, so later events are still reported to TaskEventHub with no listeners
     * attached.
     */
    public final void clearListeners() {
        synchronized (uiListeners) {
            uiListeners.clear();
        }
        synchronized (workerListeners) {
            workerListeners.clear();
        }
    }


    public final void removeListener(DownloaderTaskListener listener) {
        if (listener != null) {
            try {
                synchronized (uiListeners) {
                    if (uiListeners.contains(listener)) {
                        uiListeners.remove(listener);
                    }
                }
                synchronized (workerListeners) {
                    if (workerListeners.contains(listener)) {
                        workerListeners.remove(listener);
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Drops events not yet taken; since the loop stops only on a terminal event, clearing one away
     * leaves a running loop waiting on take.
     */
    public final synchronized void clearEvents() {
        this.eventQueue.clear();
    }


    /**
     * Blocks the calling thread until a paused, failed, completed or deleted event is taken.
     * Progress events go back to take; a terminal event leaves the first switch, is handled once
     * below, and then the loop exits, so a task brought back through PENDING needs a new call for
     * its later events to be dispatched.
     */
    public final void runDispatchLoop() {
        this.running = true;
        while (true) {
            TaskEvent event;
            try {
                event = this.eventQueue.take();
                switch (event) {
                    case Inform_Started:
                        // For progress events TaskEventHub is told first, then each UI listener.
                        // The uiListeners lock is held during the callbacks, so addListener,
                        // removeListener and clearListeners on other threads wait until they
                        // return.
                        TaskEventHub.getInstance().onTaskStartedSubloop(this.task);
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskStartedSubloop(this.task);
                                }
                            }
                            continue;
                        }
                    case Inform_Detected:
                        TaskEventHub.getInstance().onTaskDetectedSubloop(this.task);
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskDetectedSubloop(this.task);
                                }
                            }
                            continue;
                        }
                    case Inform_Received:
                        TaskEventHub.getInstance().onTaskReceivedSubloop(this.task);
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskReceivedSubloop(this.task);
                                }
                            }
                            continue;
                        }
                    case Inform_Paused:
                    case Inform_Failed:
                    case Inform_Succeed:
                    case Inform_Deleted:
                        break;
                    // Inform_Pending and any other event are taken and ignored.
                    default:
                        continue;
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting is printed and the loop keeps waiting.
                e.printStackTrace();
                continue;
            }
            // A final event ends the loop; errors while reporting it are swallowed.
            try {
                switch (event) {
                    case Inform_Succeed:
                        // On success the listeners run before TaskEventHub, the reverse of the
                        // other events, and the time they take is stored in lastDurationMs before
                        // finishTiming is called on the task.
                        long start = android.os.SystemClock.elapsedRealtime();
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskCompletedSubloop(this.task);
                                }
                            }
                        }
                        this.lastDurationMs = (int) (android.os.SystemClock.elapsedRealtime() - start);
                        this.task.finishTiming();
                        android.os.SystemClock.elapsedRealtime();
                        TaskEventHub.getInstance().onTaskCompletedSubloop(this.task);
                        break;
                    case Inform_Failed:
                        TaskEventHub.getInstance().onTaskFailedSubloop(this.task);
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskFailedSubloop(this.task);
                                }
                            }
                        }
                        break;
                    case Inform_Paused:
                        TaskEventHub.getInstance().onTaskPausedSubloop(this.task);
                        synchronized (this.uiListeners) {
                            for (DownloaderTaskListener listener : this.uiListeners) {
                                if (listener != null) {
                                    listener.onTaskPausedSubloop(this.task);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable th) {
                // Anything thrown by a listener or the hub here is swallowed, so the loop still
                // exits and running is reset; only an InterruptedException is printed.
                if (th instanceof InterruptedException) {
                    th.printStackTrace();
                }
            }
            break;
        }
        this.running = false;
    }

    public final boolean isRunning() {
        return this.running;
    }


    /**
     * Milliseconds the UI listeners spent in the last completion callback; 0 until a success event
     * has been handled.
     */
    public final int getLastDurationMs() {
        return this.lastDurationMs;
    }
}

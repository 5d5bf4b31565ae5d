/*
 * Keeps a download's resume state: total length, byte counters, the file split into active
 * segments, a second list of pending segments, a cookie, extra data and two limits. The
 * constructor parses the pipe-separated string that serialize writes, and a record is usable only
 * when initialized ends up true. allocateSegment hands out work by reusing an idle active segment,
 * splitting the largest one, or falling back to a pending one. A split is registered with
 * addActiveSegment, which shrinks its parent. Progress figures are summed from the segments'
 * start, position, downloaded and end values, with each list under its own lock.
 */
package com.tencent.external.hlyyb.downloader.task;

import android.text.TextUtils;

import com.tencent.external.hlyyb.downloader.config.DownloadConfig;
import com.tencent.external.hlyyb.downloader.task.segment.Segment;

import java.util.LinkedList;
import java.util.List;

public final class TaskRecord {

    /**
     * -1 means the length is unknown; remaining-byte checks fall back to it for segments whose end
     * is -1.
     */
    public long totalLength = -1L;
    /**
     * Downloaded byte sum taken when parsing finishes, so getDownloadedSinceStart starts at zero
     * for each loaded record.
     */
    private long baseline;
    public volatile long downloadedBytes;
    volatile long pendingBytes;
    volatile long totalCost;
    private String cookie = "";
    private String extraData = "";
    public boolean initialized;
    /**
     * Active segments get an id equal to their list index when they are added, which
     * addActiveSegment relies on when it checks parentId.
     */
    private List<Segment> activeSegments = new LinkedList<>();
    /**
     * Pending segments use ids from 10000 upward, assigned by addPendingSegment.
     */
    private List<Segment> pendingSegments = new LinkedList<>();
    private volatile long maxTime;
    private volatile int maxThreadCount;

    // Hands out an idle segment with bytes left, else splits the largest segment in half.
    private Segment allocateFromActive() {
        synchronized (activeSegments) {
            // With no active segments yet, a fresh segment built from zeros and an end of -1 is
            // returned; it is not stored here.
            if (activeSegments.size() == 0) {
                Segment first = new Segment(this, 0L, 0L, 0L, -1L);
                first.allocated = true;
                return first;
            }

            Segment biggest = activeSegments.get(0);
            Segment result = null;

            // Remaining bytes are end minus position, or totalLength minus position when end is
            // -1. The largest remaining segment, allocated or not, is tracked only over segments
            // before the first idle one, and it is used only when no idle one exists.
            for (Segment seg : activeSegments) {
                if (!seg.allocated && (seg.end != -1L ?
                        seg.end - seg.position :
                        this.totalLength - seg.position) > 0L) {
                    result = seg;
                    break;
                }
                long segLen = seg.end != -1L ?
                        seg.end - seg.position :
                        this.totalLength - seg.position;
                long bigLen = biggest.end != -1L ?
                        biggest.end - biggest.position :
                        this.totalLength - biggest.position;
                if (segLen > bigLen) {
                    biggest = seg;
                }
            }

            if (result == null) {
                long biggestLen = biggest.end != -1L ? biggest.end : this.totalLength;
                long biggestSize = biggestLen - biggest.position;
                long start = biggest.position;
                // Splitting needs more than twice the minimum segment size left. Example: position
                // 1000 and end 9000 leave 8000; with a minimum of 1000 the new segment starts at
                // 5000 and keeps the end of 9000, and the parent is cut back to 5000 once
                // addActiveSegment accepts it. With too little left, null is returned.
                if (biggestSize > DownloadConfig.getMinSegmentSize() << 1) {
                    long positionStart = start + biggestSize / 2L;
                    result = new Segment(this, positionStart, positionStart, positionStart, biggest.end);
                    result.parentId = biggest.id;
                }
            }

            if (result != null) {
                result.allocated = true;
            }
            return result;
        }
    }

    private Segment allocateFromPending() {
        synchronized (pendingSegments) {
            Segment found = null;
            for (Segment seg : pendingSegments) {
                // A pending segment is taken when it is idle and its position has not reached its
                // end.
                if (!seg.allocated && seg.position != seg.end) {
                    found = seg;
                    break;
                }
            }
            if (found != null) {
                found.allocated = true;
            }
            return found;
        }
    }


    /**
     * Pending segments are handed out only when the active list has no idle segment and none large
     * enough to split.
     */
    public final Segment allocateSegment() {
        Segment seg = allocateFromActive();
        return seg != null ? seg : allocateFromPending();
    }

    /**
     * Sums downloaded minus start over active segments, subtracts what pending segments still lack
     * (full length minus downloaded part), and floors at zero. Example: 5000 bytes downloaded in
     * active segments plus one pending segment of 2000 with 500 downloaded give 5000 - 2000 + 500
     * = 3500.
     */
    private long calcRemainingBytes() {
        long activeRemain = 0L;
        synchronized (activeSegments) {
            for (Segment seg : activeSegments) {
                activeRemain += seg.downloaded - seg.start;
            }
        }
        synchronized (pendingSegments) {
            long pendingTotal = 0L;
            for (Segment seg : pendingSegments) {
                pendingTotal += seg.end - seg.start;
            }
            long pendingDown = 0L;
            for (Segment seg : pendingSegments) {
                pendingDown += seg.downloaded - seg.start;
            }
            long diff = activeRemain - pendingTotal + pendingDown;
            return diff > 0L ? diff : 0L;
        }
    }

    /**
     * Downloaded minus start, summed across both lists.
     */
    private long calcDownloadedBytes() {
        long result = 0L;
        synchronized (activeSegments) {
            for (Segment seg : activeSegments) {
                result += seg.downloaded - seg.start;
            }
        }
        synchronized (pendingSegments) {
            for (Segment seg : pendingSegments) {
                result += seg.downloaded - seg.start;
            }
            return result;
        }
    }




    /**
     * Active segments are searched before pending ones, and an exception while iterating a list
     * silently ends the search in that list. Returns null when no id matches.
     */
    public final Segment findSegmentById(int id) {
        synchronized (this.activeSegments) {
            try {
                for (Segment seg : this.activeSegments) {
                    if (seg.id == id) {
                        return seg;
                    }
                }
            } catch (Exception ex) {
            }
        }
        synchronized (this.pendingSegments) {
            try {
                for (Segment seg : this.pendingSegments) {
                    if (seg.id == id) {
                        return seg;
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }
    }




    /**
     * Each limit keeps the larger of its stored and new value; a stored zero counts as unset and
     * is replaced by the new value.
     */
    public final void updateLimits(long time, int threadCount) {
        this.maxTime = this.maxTime != 0L && this.maxTime > time ? this.maxTime : time;
        this.maxThreadCount = this.maxThreadCount != 0 && this.maxThreadCount > threadCount ? this.maxThreadCount : threadCount;
    }

    public final void addPendingSegment(Segment seg) {
        // Segments with an unknown end or no bytes are ignored.
        if (seg.end == -1L || seg.start >= seg.end) {
            return;
        }
        synchronized (this.pendingSegments) {
            boolean found = false;
            int idx = 0;
            for (int i = 0; i < this.pendingSegments.size(); i++) {
                Segment s = this.pendingSegments.get(i);
                if (s.start == seg.start) {
                    found = true;
                    idx = i;
                    break;
                }
            }

            // A segment with the same start replaces the existing one at the same index, keeping
            // whichever has the larger end and carrying over the existing id and parentId.
            if (found) {
                Segment existing = this.pendingSegments.get(idx);
                Segment toUse = seg.end > existing.end ? seg : existing;
                toUse.id = existing.id;
                toUse.parentId = existing.parentId;
                this.pendingSegments.remove(idx);
                this.pendingSegments.add(idx, toUse);
                return;
            }

            // A new id follows the last entry's id, starting at 10000; for example, after 10002
            // comes 10003. parentId is set to the segment's own id.
            int newId = 10000;
            if (this.pendingSegments.size() > 0) {
                newId = this.pendingSegments.get(this.pendingSegments.size() - 1).id + 1;
            }
            seg.parentId = newId;
            seg.id = newId;
            this.pendingSegments.add(seg);
        }
    }

    public final void setCookie(String cookie) {
        // Empty input and the literal null both clear the cookie, matching the null placeholder
        // that serialize writes; pipes are removed because they separate fields in the serialized
        // form.
        if (TextUtils.isEmpty(cookie) || cookie.equals("null")) {
            this.cookie = "";
            return;
        }
        this.cookie = cookie.replace("|", "");
    }

    public final void setExtraData(String extraData) {
        // Same rules as setCookie.
        if (TextUtils.isEmpty(extraData) || extraData.equals("null")) {
            this.extraData = "";
            return;
        }
        this.extraData = extraData.replace("|", "");
    }

    public final boolean addActiveSegment(Segment seg) {
        // Only a segment whose id is still -1 can be registered; success gives it an id, so
        // registering it twice fails.
        if (seg.id != -1) {
            return false;
        }

        synchronized (this.activeSegments) {
            // A segment without a parent is accepted only as the first one; it gets id 0 and its
            // end is set to totalLength.
            if (seg.parentId == -1) {
                if (this.activeSegments.size() == 0) {
                    seg.id = 0;
                    seg.end = this.totalLength;
                    this.activeSegments.add(seg);
                    return true;
                }
                return false;
            }

            // Because ids are list indexes, a parentId that is not below the list size cannot name
            // an active segment.
            if (seg.parentId >= this.activeSegments.size()) {
                return false;
            }

            Segment parent = null;
            for (Segment seg2 : this.activeSegments) {
                if (seg2.id == seg.parentId) {
                    // The parent must still have bytes ahead, and its position plus the minimum
                    // segment size must not pass the new start. Every other segment must lie
                    // wholly before or after the new range. Example: a parent at position 2000
                    // with a minimum of 1000 accepts a start of 5000, and its end becomes 5000.
                    if (seg2.position >= seg2.end) return false;
                    if (seg2.position + DownloadConfig.getMinSegmentSize() > seg.start) return false;
                    parent = seg2;
                } else {
                    if (seg2.end <= seg.start) continue;
                    if (seg2.start < seg.end) return false;
                }
            }

            if (parent == null) {
                return false;
            }

            seg.id = this.activeSegments.size();
            parent.end = seg.start;
            this.activeSegments.add(seg);
            return true;
        }
    }


    // Format: version|total|downloaded|pending|cost|segments|null|cookie|extra|pendingSegments|maxTime;maxThreads
    public final String serialize() {
        StringBuilder sb = new StringBuilder();
        // The constructor rejects any tag other than 3.0; the literal null written after the
        // segments is never read back.
        sb.append("3.0");
        sb.append("|");
        sb.append(this.totalLength);
        sb.append("|");
        sb.append(this.downloadedBytes);
        sb.append("|");
        sb.append(this.pendingBytes);
        sb.append("|");
        sb.append(this.totalCost);
        sb.append("|");
        synchronized (activeSegments) {
            for (Segment seg : activeSegments) {
                sb.append(seg.serialize());
                sb.append(";");
            }
            if (this.activeSegments.size() > 0) {
                // Drops the trailing semicolon; an empty list leaves the field empty.
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        sb.append("|");
        sb.append("null");
        sb.append("|");
        sb.append(TextUtils.isEmpty(cookie) ? "null" : this.cookie);
        sb.append("|");
        sb.append(TextUtils.isEmpty(extraData) ? "null" : this.extraData);
        sb.append("|");
        synchronized (pendingSegments) {
            for (Segment seg : this.pendingSegments) {
                sb.append(seg.serialize());
                sb.append(";");
            }
            if (this.pendingSegments.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        sb.append("|");
        sb.append(this.maxTime + ";" + this.maxThreadCount);
        return sb.toString();
    }






    /**
     * Downloaded minus start summed over pending segments only, accumulated in an int.
     */
    public final int getPendingDownloaded() {
        int result = 0;
        synchronized (pendingSegments) {
            for (Segment seg : pendingSegments) {
                result += seg.downloaded - seg.start;
            }
        }
        return result;
    }

    public final long getRemainingBytes() {
        return calcRemainingBytes();
    }

    /**
     * True when the length is known and equals calcRemainingBytes, that is, when the active
     * downloaded sum minus what pending segments still lack reaches totalLength.
     */
    public final boolean isComplete() {
        long total = this.totalLength;
        return total > 0L && total == calcRemainingBytes();
    }

    /**
     * Same arithmetic as calcRemainingBytes, but with each segment's position in place of
     * downloaded.
     */
    public final long getCompletedRemaining() {
        long active = 0L;
        synchronized (activeSegments) {
            for (Segment seg : activeSegments) {
                active += seg.position - seg.start;
            }
        }
        synchronized (pendingSegments) {
            long total = 0L;
            for (Segment seg : pendingSegments) {
                total += seg.end - seg.start;
            }
            long completed = 0L;
            for (Segment seg : pendingSegments) {
                completed += seg.position - seg.start;
            }
            long diff = active - total + completed;
            return diff > 0L ? diff : 0L;
        }
    }

    public final long getDownloadedSinceStart() {
        return calcDownloadedBytes() - baseline;
    }



    public final long getMaxTime() {
        return this.maxTime;
    }

    public final int getMaxThreadCount() {
        return this.maxThreadCount;
    }




    /**
     * Null or empty input yields an empty record with initialized true and totalLength -1.
     * Malformed input returns early with initialized false, and any fields parsed before the
     * failure stay set.
     */
    public TaskRecord(String configString) {
        this.initialized = false;
        try {
            if (!TextUtils.isEmpty(configString)) {
                String[] parts;
                try {
                    parts = configString.split("\\|");
                } catch (Exception exception) {
                    return;
                }

                // Needs the 3.0 tag and at least seven fields; cookie and extra data are read only
                // when there are nine or more fields, and pending segments and limits only when
                // there are eleven or more.
                if (parts == null || parts.length == 0 || !parts[0].equals("3.0") || parts.length < 7) {
                    return;
                }

                try {
                    this.totalLength = Long.parseLong(parts[1]);
                    this.downloadedBytes = Long.parseLong(parts[2]);
                    this.pendingBytes = Long.parseLong(parts[3]);
                    this.totalCost = Long.parseLong(parts[4]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }

                for (String info : parts[5].split(";")) {
                    Segment segment = new Segment(this, info);
                    // One invalid active segment discards every active segment and aborts.
                    if (!segment.valid) {
                        this.activeSegments.clear();
                        return;
                    }
                    this.activeSegments.add(segment);
                }

                if (parts.length >= 9) {
                    setCookie(parts[7]);
                    setExtraData(parts[8]);
                }

                if (parts.length >= 11) {
                    for (String info : parts[9].split(";")) {
                        Segment segment = new Segment(this, info);
                        if (segment.valid) {
                            this.pendingSegments.add(segment);
                        } else {
                            // An invalid pending segment clears the ones read so far, but parsing
                            // continues and later valid ones are still added.
                            this.pendingSegments.clear();
                        }
                    }
                    try {
                        // A malformed limits field aborts with initialized false even though the
                        // segments were loaded.
                        String[] limits = parts[10].split(";");
                        this.maxTime = Long.parseLong(limits[0]);
                        this.maxThreadCount = Integer.parseInt(limits[1]);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return;
                    }
                }
            }

            // The baseline is taken only after both segment lists are loaded.
            this.baseline = calcDownloadedBytes();
            this.initialized = true;
        } catch (Exception e) {
            this.initialized = false;
            e.printStackTrace();
        }
    }


    @Override
    public final String toString() {
        return serialize();
    }
}

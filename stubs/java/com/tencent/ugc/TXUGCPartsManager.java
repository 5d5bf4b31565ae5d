// Stand-in for LiteAV UGC's TXUGCPartsManager (com.tencent.ugc), part of TXUGCRecord's device stand-in: the parts the
// recorder has recorded, each a file beside the video (holding no picture, as there is no camera) and its length.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> parts = new ArrayList<>();
    private final List<Integer> lengths = new ArrayList<>();

    void addPart(String path, int length) {
        parts.add(path);
        lengths.add(length);
    }

    public int getDuration() {
        int duration = 0;
        for (int length : lengths) duration += length;
        return duration;
    }

    public List<String> getPartsPathList() {
        return parts;
    }

    public void deleteLastPart() {
        if (parts.isEmpty()) return;
        new File(parts.remove(parts.size() - 1)).delete();
        lengths.remove(lengths.size() - 1);
    }

    public void deleteAllParts() {
        while (!parts.isEmpty()) deleteLastPart();
    }
}

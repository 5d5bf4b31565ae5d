// Stand-in for LiteAV UGC's TXUGCPartsManager (com.tencent.ugc): the recorded parts, of which there are none.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> parts = new ArrayList<>();

    public int getDuration() {
        return 0;
    }

    public List<String> getPartsPathList() {
        return parts;
    }

    public void deleteLastPart() {
    }

    public void deleteAllParts() {
        parts.clear();
    }
}

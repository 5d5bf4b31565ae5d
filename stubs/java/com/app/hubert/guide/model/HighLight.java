// Stand-in for NewbieGuide's highlight (com.app.hubert.guide.model).
package com.app.hubert.guide.model;

/** A highlighted area of a guide page. */
public interface HighLight {
    enum Shape {
        ROUND_RECTANGLE
    }
}

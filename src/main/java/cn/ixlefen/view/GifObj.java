package cn.ixlefen.view;

import java.util.List;

/**
 * The animated emoji drawables that SetGifText put on one text, kept under that text's id so that
 * the next call for the same id can stop them.
 */
public class GifObj {
    private final String gifId;
    private final List<GifTextDrawable> gifTextDrawableList;

    public GifObj(String gifId, List<GifTextDrawable> gifTextDrawableList) {
        this.gifId = gifId;
        this.gifTextDrawableList = gifTextDrawableList;
    }

    public String getGifId() {
        return gifId;
    }

    public List<GifTextDrawable> getGifTextDrawableList() {
        return gifTextDrawableList;
    }
}

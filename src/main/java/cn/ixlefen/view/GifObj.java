package cn.ixlefen.view;

import java.util.List;

/**
 * SetGifText 放到一段文字上的动态表情 drawable，按那段文字的 id 存着，下次对同一个 id 调用时可以停掉它们。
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

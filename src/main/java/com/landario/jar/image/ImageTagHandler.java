package com.landario.jar.image;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import org.xml.sax.XMLReader;

import java.util.List;

/**
 * Html.fromHtml 的 TagHandler：内容中的图片用 &lt;click&gt; 包起来，
 * 遇到 click 标签时让之前的图片可以点击，点击回调图片地址。
 */
public class ImageTagHandler implements Html.TagHandler {
    private static final String TAG_CLICK = "click";

    private final List<String> urls;
    private final OnImgClickListener onImgClickListener;

    public interface OnImgClickListener {
        void onClick(String url);
    }

    /**
     * @param urls               URLImageParser 收集的图片地址，按出现顺序
     * @param onImgClickListener 图片点击回调
     */
    public ImageTagHandler(List<String> urls, OnImgClickListener onImgClickListener) {
        this.urls = urls;
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_CLICK.equalsIgnoreCase(tag)) {
            return;
        }
        ImageSpan[] images = output.getSpans(0, output.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            ImageSpan image = images[i];
            int start = output.getSpanStart(image);
            int end = output.getSpanEnd(image);
            if (output.getSpans(start, end, ImgClickSpan.class).length > 0) {
                continue;
            }
            String url = image.getSource();
            if (url == null && urls != null && i < urls.size()) {
                url = urls.get(i);
            }
            output.setSpan(new ImgClickSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ImgClickSpan extends ClickableSpan {
        private final String url;

        ImgClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (onImgClickListener != null) {
                onImgClickListener.onClick(url);
            }
        }
    }
}

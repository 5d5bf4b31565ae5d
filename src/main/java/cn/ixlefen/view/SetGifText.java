/*
 * Finds emoticon codes in a piece of text and shows them in a TextView or EditText as image spans:
 * static drawables for bracketed codes such as "[:f]", and looping animated GIF drawables for bare
 * codes that start with ':' or the literal ";P". Each parsing entry point hands the same work to
 * the "qq_bq" pool from ThreadManager. There, a left-to-right scan builds facePos ranges from the
 * static FaceDate tables. Earlier animations registered under the same TextId are stopped and
 * removed from the static gifList, spans are attached, and the new GifObj is registered. A
 * runnable given to UIUtils.post then sets the text on the view and calls start() on each new
 * animation. The entry points differ only in where the text comes from and how it reaches the
 * view: inserted at the cursor, replacing the content, appended after a prefix, or decorated in
 * place.
 */
package cn.ixlefen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.zhuyitong.util.DeviceUtil;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.ThreadManager;
import com.landario.zhuyitong.util.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetGifText {
    //传入的图片Id
    private static Integer[] faceIds = FaceDate.getFaceIds();
    //传入的表情名字
    private static String[] faceNames = FaceDate.getFaceNames();
    private static Integer[] faceIds_all = FaceDate.getFaceIds_all();
    /**
     * Keyed by the text between the brackets including its leading ':' or ';', so "[:f]" is looked
     * up as ":f"; a null result means the bracketed code is not a face and the scanner moves on by
     * one character.
     */
    private static HashMap<String, Integer> FaceMap = FaceDate.getFaceMap();
    /**
     * Static, so it is shared by every SetGifText instance; it holds one GifObj per TextId string
     * with the animated drawables attached for that text, which lets a later call for the same
     * TextId find, stop and drop them before attaching new ones.
     */
    private static List<GifObj> gifList = new ArrayList<>();
    private Context context;
    /**
     * Upper bound used by the bare ':' matcher: the exclusive end k stays below j + 13, so
     * candidate codes are 2 to 12 characters long counting the colon.
     */
    private final int Face_Text_MaxLength = 13;

    /**
     * The context is kept for getResources() calls made later from the pool thread, both for raw
     * GIF streams and for static drawables.
     */
    public SetGifText(Context context) {
        this.context = context;
    }

    /**
     * Queued on the same "qq_bq" pool as the parsing tasks rather than run on the caller thread;
     * it only removes the GifObj entries and calls nothing on their drawables.
     */
    public void onDestroy() {
        ThreadManager.getSinglePool("qq_bq").execute(() -> gifList.clear());
    }

    /**
     * @param tv   需要替换的TextView
     * @param text 原文字
     * @param TextId 文字列表位置对应id
     */
    public void setSpannableText(final EditText tv, final String text, final int TextId) {
        // Parses text off the caller thread and, only if at least one face is found, puts the
        // spanned text into the EditText at the cursor; text containing no face is not inserted by
        // this method at all.
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            // Set to true just before a bracketed match is recorded and to false whenever position
            // i is not a bracket start; entries are added only right after one of these
            // assignments, so each facePos carries true for a bracketed code and false for a bare
            // ':' or ";P" code.
            private Boolean b;

            @Override
            public void run() {
                // Ranges are collected in scan order, with start inclusive and end exclusive, both
                // as indices into text.
                List<facePos> list = new ArrayList<facePos>();
                int k;
                int j;
                // The step is j + 1: after a bracketed match j points at ']', so scanning resumes
                // after the whole code; otherwise j equals i and scanning advances one character.
                // The bound length - 1 keeps charAt(i + 1) in range and makes an empty or
                // one-character text skip the loop entirely.
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    /**当text对应点是[时执行*/
                    if (text.charAt(i) == '[' && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);//寻找"]"符号所在位置，如果找到返回下标，如果找不到返回-１如：[:f] j=3
                        // Only the first ']' after i counts, and it must lie at most six
                        // characters after '[', so the looked-up name is at most five characters;
                        // for "[:f]" at the start of text the recorded range is 0 to 4, covering
                        // both brackets.
                        if (j != -1 && j < i + 7) {//j!=-1即存在]
                            b = true;//表情带[]
                            String str = text.substring(i + 1, j);
                            if (FaceMap.get(str) != null) {
                                int id = FaceMap.get(str);//获取传入的name,通过map找到了对应的id值
                                list.add(new facePos(i, j + 1, id, b));//将起始、结束、id放入到向量中
                            } else {
                                // Resetting j to i leaves text.charAt(j) as '[', so neither the
                                // ':' nor the ';' check below fires and the loop moves on to i +
                                // 1.
                                j = i;
                            }
                        } else {
                            // Same reset when no ']' lies inside the six-character window.
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;//表情不带[]
                    }
                    if (text.charAt(j) == ':') {//当text对应点是：时执行
                        // Tries every exclusive end k from j + 2 up to j + 12 or the text length,
                        // whichever is lower, and records a range for each length whose substring
                        // equals a name in faceNames, so more than one range can start at the same
                        // colon. For a colon at j = 2 in a 5-character text, k takes 4 and then 5,
                        // comparing substring(2, 4) and then the tail.
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            // When k reaches the text length the tail substring(j) is compared,
                            // which holds the same characters as substring(j, k) at that point.
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {//当text对应点是;时执行，匹配;P
                        // Only the two characters ";P" are matched here, and the j + 2 test guards
                        // the end index passed to substring.
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                // With no face found the task ends here, leaving the EditText and the registry
                // untouched.
                if (list.size() != 0) {
                    // The index is looked up before the lock is taken; the earlier animations
                    // under this TextId are stopped and removed so that only the newest drawables
                    // for a text stay registered.
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        if (gifIndex != -1) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                            for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                gifTextDrawable.stop();
                            }
                            gifList.remove(gifIndex);
                        }
                    }
                    //setSpan上去
                    final SpannableString ssForPost = new SpannableString(text);
                    // Collects only the animated drawables, since static image spans need no start
                    // or stop later.
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // isPng is true only for bracketed codes, which become one static bitmap;
                        // bare codes take the animated branch.
                        if (list.get(i).isPng) {
                            // The raw stream is decoded into a BitmapDrawable and then closed; a
                            // failure while closing is ignored because decoding has already
                            // finished.
                            InputStream inputStream = context.getResources().openRawResource(list.get(i).resId);
                            BitmapDrawable bd = new BitmapDrawable(inputStream);
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(bd, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // Each animated face gets its own GifTextDrawable tied to this view
                            // and its own decoder, so no frames are shared between faces, even for
                            // the same code.
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            // Frame 0 comes from getImage() with getDelay(0), then frames 1 to
                            // getFrameCount() - 1 come from nextBitmap(), each with its own delay;
                            // a one-frame GIF therefore adds only the first frame.
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }
                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            // The box is a square 1.1 times the view's text size whatever the
                            // GIF's pixel size; a text size of 40 px gives bounds 0, 0, 44, 44.
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            // Passed false so the animation is set to repeat rather than stop on
                            // its last frame.
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code
                            // from being pulled into the image span.
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    // Registered before the UI post, so a later call with the same TextId can find
                    // and stop these drawables even before this post has run.
                    gifList.add(new GifObj(TextId + "", mFaceList));
                    // The view is touched only inside this runnable, not from the pool thread.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // A negative cursor, or one at or past the end, appends; otherwise the
                            // spanned text is inserted so that it starts at the cursor, before
                            // whatever followed it. In a 10-character field with the cursor at 4,
                            // the new text begins at index 4.
                            int startIndex = tv.getSelectionStart();
                            if (startIndex < 0 || startIndex >= tv.length()) {
                                tv.append(ssForPost);
                            } else {
                                tv.getText().insert(startIndex, ssForPost);
                            }
                            // Animations start only once the spanned text is in the view.
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the characters at once, then lets doSetNormol replace them with the decorated version;
     * only toString() is passed on, so spans already on the CharSequence are not carried into the
     * decorated text.
     */
    public void setSpannableTextTX(TextView tv, CharSequence text, final int TextId) {
        tv.setText(text);
        doSetNormol(tv, text.toString(), TextId);
    }

    /**
     * Same as the CharSequence variant, but through doSetNormolGuangBiao, which also moves an
     * EditText's cursor to the end.
     */
    public void setSpannableTextTXGuangBiao(TextView tv, String text, final int TextId) {
        tv.setText(text);
        doSetNormolGuangBiao(tv, text, TextId);
    }


    /**
     * Decorates text and replaces the view's content with MyUtils.getClickableHtml(text, spans, 0,
     * false); that conversion is posted even when no face is found, so plain text goes through it
     * too.
     */
    public void doSetNormol(final TextView tv, final String text, final int TextId) {
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            private Boolean b;

            @Override
            public void run() {
                List<facePos> list = new ArrayList<facePos>();
                int k;
                int j;
                // Same scan as setSpannableText, with the same bracket window, colon length range
                // and resume positions.
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    if (text.charAt(i) == '[' && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);
                        if (j != -1 && j < i + 7) {
                            b = true;
                            String emojiName = text.substring(i + 1, j);
                            if (FaceMap.get(emojiName) != null) {
                                int id = FaceMap.get(emojiName);
                                list.add(new facePos(i, j + 1, id, b));
                            } else {
                                j = i;
                            }
                        } else {
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;
                    }
                    if (text.charAt(j) == ':') {
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                // The builder starts from the plain string and receives every face span before it
                // is handed to getClickableHtml.
                final SpannableStringBuilder ssForPost = new SpannableStringBuilder(text);
                // A null view ends the task after the scan, before any drawable is built or
                // registered.
                if (tv == null) {
                    return;
                }
                // Without faces nothing is registered, and any earlier animations for this TextId
                // are left running and registered.
                if (list.size() == 0) {
                    UIUtils.post(() -> {
                        if (tv != null) {
                            tv.setText(MyUtils.getClickableHtml(text, ssForPost, 0, false));
                        }
                    });
                } else {
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        // The size check keeps get and remove from using an index past the end if
                        // the list was emptied or shortened after gifExist returned.
                        if (gifIndex != -1 && gifList.size() > gifIndex) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                            for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                gifTextDrawable.stop();
                            }
                            gifList.remove(gifIndex);
                        }
                    }
                    //setSpan上去
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPng) {
                            // Static faces keep their intrinsic size, unlike animated faces, which
                            // are scaled to the text size.
                            Drawable drawable = context.getResources().getDrawable(list.get(i).resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(drawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }

                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    // The new entry is added under the same lock used for the removal above.
                    synchronized (SetGifText.this) {
                        gifList.add(new GifObj(TextId + "", mFaceList));
                    }
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // getClickableHtml receives both the raw string and the builder that
                            // now carries the face spans.
                            tv.setText(MyUtils.getClickableHtml(text, ssForPost, 0, false));
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Lays out html with MyUtils.getTextAutoLine on the caller thread, then attaches face spans to
     * that same builder from the pool; len is passed only to getTextAutoLine.
     */
    public void showBQHtml(TextView tv, final String html, final int TextId, int len) {
        // Built before the task is queued; the view receives it only inside the posted runnables,
        // after spans are added.
        SpannableStringBuilder ssForPost = MyUtils.getTextAutoLine(tv, html, len, false);
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            private Boolean b;

            @Override
            public void run() {
                List<facePos> list = new ArrayList<facePos>();
                // Faces are located in the plain text of the HTML, and those offsets are applied
                // unchanged to ssForPost, so both must hold the same characters at the same
                // positions; setSpan throws IndexOutOfBoundsException when an end lies beyond the
                // builder's length.
                String text = Html.fromHtml(html).toString();
                int k;
                int j;
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    if (text.charAt(i) == '[' && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);
                        if (j != -1 && j < i + 7) {
                            b = true;
                            String emojiName = text.substring(i + 1, j);
                            if (FaceMap.get(emojiName) != null) {
                                int id = FaceMap.get(emojiName);
                                list.add(new facePos(i, j + 1, id, b));
                            } else {
                                j = i;
                            }
                        } else {
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;
                    }
                    if (text.charAt(j) == ':') {
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                // No faces: the auto-lined text is shown as it is, and earlier animations for this
                // TextId stay registered.
                if (list.size() == 0) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText(ssForPost);
                        }
                    });
                } else {
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        if (gifIndex != -1 && gifList.size() > gifIndex) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                            for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                gifTextDrawable.stop();
                            }
                            gifList.remove(gifIndex);
                        }
                    }
                    //setSpan上去
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPng) {
                            Drawable drawable = context.getResources().getDrawable(list.get(i).resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(drawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }
                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    synchronized (SetGifText.this) {
                        gifList.add(new GifObj(TextId + "", mFaceList));
                    }
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText(ssForPost);
                            // Started only after setText has put the spanned builder into the
                            // view.
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * @param tv   需要替换的TextView
     * @param text 原文字
     * @param TextId 文字列表位置对应id
     */
    public void doSetNormolGuangBiao(final TextView tv, String text, final int TextId) {
        // Same scan as doSetNormol, except that an EditText's cursor is placed after the last
        // character once the text is set.
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            private Boolean b;

            @Override
            public void run() {
                List<facePos> list = new ArrayList<facePos>();
                int k;
                int j;
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    /**当text对应点是[时执行*/
                    if (text.charAt(i) == '[' && text.length() > (i + 1) && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);//寻找"]"符号所在位置，如果找到返回下标，如果找不到返回-１
                        if (j != -1 && j < i + 7) {//j!=-1即存在]
                            b = true;//表情带[]
                            String emojiName = text.substring(i + 1, j);
                            if (FaceMap.get(emojiName) != null) {//存在对应表情
                                int id = FaceMap.get(emojiName);//获取传入的name,通过map找到了对应的id值
                                list.add(new facePos(i, j + 1, id, b));
                            } else {
                                j = i;
                            }
                        } else {
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;//表情不带[]
                    }
                    if (text.charAt(j) == ':') {//当text对应点是：时执行
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {//当text对应点是;时执行，匹配;P
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                //setSpan上去
                final SpannableStringBuilder ss = new SpannableStringBuilder(text);
                if (list.size() == 0) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            CharSequence charSequence = MyUtils.getClickableHtml(text, ss, 0, false);
                            tv.setText(charSequence);
                            // The cursor goes to text.length(), which is valid only while the text
                            // from getClickableHtml is at least that long; EditText.setSelection
                            // throws for a position past the end.
                            if (tv instanceof EditText)
                                ((EditText) tv).setSelection(text.length());
                        }
                    });
                } else {
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        if (gifIndex != -1 && gifList.size() > gifIndex) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                            for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                gifTextDrawable.stop();
                            }
                            gifList.remove(gifIndex);
                        }
                    }
                    //setSpan上去
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPng) {
                            Drawable drawable = context.getResources().getDrawable(list.get(i).resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(drawable, 1);
                            ss.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }
                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            ss.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    // The new GifObj joins the registry after the removal step; the view itself
                    // changes only in the posted runnable.
                    gifList.add(new GifObj(TextId + "", mFaceList));
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            CharSequence charSequence = MyUtils.getClickableHtml(text, ss, 0, false);
                            tv.setText(charSequence);
                            if (tv instanceof EditText)
                                ((EditText) tv).setSelection(text.length());
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }

    //表情位置与对应图片的ID
    class facePos {
        /**
         * Boxed flag: true marks a bracketed code drawn as a static image, false a bare code drawn
         * as an animation; the span loops unbox it, so a null value would throw there.
         */
        Boolean isPng;
        int start;//表情起始位置
        int end;//表情结束位置
        int resId;//表情Id

        /**
         * Leaves isPng null, so entries built this way cannot go through the span loops, which
         * unbox isPng; only the four-argument form is called in this class.
         */
        public facePos(int _start, int _end, int _resId) {
            start = _start;
            end = _end;
            resId = _resId;
        }

        public facePos(int _start, int _end, int _resId, Boolean b) {
            start = _start;
            end = _end;
            resId = _resId;
            isPng = b;
        }
    }

    /**
     * 检查之前是否已存在相同的SettingID
     *
     * @param TagId
     * @return (- 1：未找到， 0~n：已存在)
     */
    private int gifExist(String TagId) {
        // An empty registry gives -1 without scanning.
        if (gifList.size() == 0) return -1;
        GifObj tempObj;
        for (int i = 0; i < gifList.size(); i++) {
            tempObj = gifList.get(i);
            // A null entry ends the search with -1, so entries after it are never matched.
            if (tempObj == null) {
                return -1;
            }
            // The id is compared as a string, and the index of the first matching entry is
            // returned.
            if (tempObj.getGifId().equals(TagId)) return i;
        }
        return -1;
    }
    /**
     * Shows spanableInfo followed by the raw text at once. The task scans only text, so face
     * offsets are relative to text alone and spans go onto a separate SpannableString. The posted
     * runnable appends that after a fresh setText(spanableInfo), not after the text already shown.
     */
    public void setSpannableTextTX(final SpannableString spanableInfo, final TextView tv, final String text, final int TextId) {
        tv.setText(spanableInfo);
        tv.append(text);
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            private Boolean b;

            @Override
            public void run() {
                List<facePos> list = new ArrayList<facePos>();
                int k;
                int j;
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    /**当text对应点是[时执行*/
                    if (text.charAt(i) == '[' && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);//寻找"]"符号所在位置，如果找到返回下标，如果找不到返回-１如：[:f] j=3
                        if (j != -1 && j < i + 7) {//j!=-1即存在]
                            b = true;//表情带[]
                            String str = text.substring(i + 1, j);
                            if (FaceMap.get(str) != null) {
                                int id = FaceMap.get(str);//获取传入的name,通过map找到了对应的id值
                                list.add(new facePos(i, j + 1, id, b));//将起始、结束、id放入到向量中
                            } else {
                                j = i;
                            }
                        } else {
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;//表情不带[]
                    }
                    if (text.charAt(j) == ':') {//当text对应点是：时执行
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {//当text对应点是;时执行，匹配;P
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                if (list.size() != 0) {
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        if (gifIndex != -1) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            // Here the size check sits inside the lock, keeping get and remove
                            // from using an index beyond the current size.
                            if (gifList.size() > gifIndex) {
                                List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                                for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                    GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                    gifTextDrawable.stop();
                                }
                                gifList.remove(gifIndex);
                            }
                        }
                    }
                    //setSpan上去
                    final SpannableString ssForPost = new SpannableString(text);
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPng) {
                            Drawable drawable = context.getResources().getDrawable(list.get(i).resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(drawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }
                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    // Registered before the post, like the other variants, so the next call for
                    // this TextId can stop these drawables.
                    gifList.add(new GifObj(TextId + "", mFaceList));
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting to spanableInfo before appending drops the plain copy
                            // appended on the caller thread, so the text appears only once.
                            tv.setText(spanableInfo);
                            tv.append(ssForPost);
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Decorates spanableInfo in place: its own string is scanned, face spans are set on the very
     * object the caller passed in, and that object is set on the view again once the spans are
     * added. With no faces, nothing changes after the first setText.
     */
    public void setInitSpannableText(final SpannableString spanableInfo, final TextView tv, final int TextId) {
        tv.setText(spanableInfo);
        ThreadManager.getSinglePool("qq_bq").execute(new Runnable() {
            private Boolean b;

            @Override
            public void run() {
                // Offsets come from this string, so they line up exactly with spanableInfo.
                String text = spanableInfo.toString();
                List<facePos> list = new ArrayList<facePos>();
                int k;
                int j;
                for (int i = 0; i < text.length() - 1; i = j + 1) {
                    /**当text对应点是[时执行*/
                    if (text.charAt(i) == '[' && ((text.charAt(i + 1) == ':') || (text.charAt(i + 1) == ';'))) {
                        j = text.indexOf("]", i);//寻找"]"符号所在位置，如果找到返回下标，如果找不到返回-１
                        if (j != -1 && j < i + 7) {//j!=-1即存在]
                            b = true;//表情带[]
                            String emojiName = text.substring(i + 1, j);
                            if (FaceMap.get(emojiName) != null) {//存在对应表情
                                int id = FaceMap.get(emojiName);//获取传入的name,通过map找到了对应的id值
                                list.add(new facePos(i, j + 1, id, b));
                            } else {
                                j = i;
                            }
                        } else {
                            j = i;
                        }
                    } else {
                        j = i;
                        b = false;//表情不带[]
                    }
                    if (text.charAt(j) == ':') {//当text对应点是：时执行
                        for (k = j + 2; k <= text.length() && k < j + Face_Text_MaxLength; k++) {
                            if (text.length() == k) {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            } else {
                                for (int n = 0; n < faceNames.length; n++) {
                                    if (faceNames[n].equals(text.substring(j, k))) {
                                        int id = faceIds[n];
                                        list.add(new facePos(j, k, id, b));
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (text.charAt(j) == ';') {//当text对应点是;时执行，匹配;P
                        if ((j + 2) <= text.length() && ";P".equals(text.substring(j, j + 2))) {
                            int id = faceIds[8];
                            list.add(new facePos(j, j + 2, id, b));
                        }
                    }
                }
                if (list.size() != 0) {
                    int gifIndex = gifExist(TextId + "");
                    synchronized (SetGifText.this) {
                        if (gifIndex != -1) {
                            Log.e("hwLog", "终止:" + gifIndex);
                            if (gifList.size() > gifIndex) {
                                List<GifTextDrawable> gifTextDrawableList = gifList.get(gifIndex).getGifTextDrawableList();
                                for (int i = 0; i < gifTextDrawableList.size(); i++) {
                                    GifTextDrawable gifTextDrawable = gifTextDrawableList.get(i);
                                    gifTextDrawable.stop();
                                }
                                gifList.remove(gifIndex);
                            }
                        }
                    }
                    //setSpan上去
                    final SpannableString ssForPost = spanableInfo;
                    final List<GifTextDrawable> mFaceList = new ArrayList<>();
                    // ssForPost is the caller's spanableInfo, not a copy, so every setSpan below
                    // changes the object the caller still holds, and does so from the pool thread.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPng) {
                            Drawable drawable = context.getResources().getDrawable(list.get(i).resId);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(drawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            GifTextDrawable gifTextDrawable = new GifTextDrawable(tv);
                            final gifOpenHelper mHelper = new gifOpenHelper();
                            mHelper.read(context.getResources().openRawResource(list.get(i).resId));
                            Bitmap bitmap = mHelper.getImage();
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            gifTextDrawable.addFrame(bitmapDrawable, mHelper.getDelay(0));
                            for (int a = 1; a < mHelper.getFrameCount(); a++) {
                                bitmap = mHelper.nextBitmap();
                                gifTextDrawable.addFrame(new BitmapDrawable(bitmap), mHelper.getDelay(a));
                            }
                            float height = bitmapDrawable.getIntrinsicHeight();
                            float width = bitmapDrawable.getIntrinsicWidth();
                            DeviceUtil.dip2px(context, height);
                            DeviceUtil.dip2px(context, width);
                            gifTextDrawable.setBounds(0, 0, (int) (tv.getTextSize() * 1.1), (int) (tv.getTextSize() * 1.1));
                            gifTextDrawable.setOneShot(false);
                            MyUtils.CenteredImageSpan span = new MyUtils.CenteredImageSpan(gifTextDrawable, 1);
                            ssForPost.setSpan(span, list.get(i).start, list.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFaceList.add(gifTextDrawable);
                        }
                    }
                    gifList.add(new GifObj(TextId + "", mFaceList));
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the same object again gives the view the spans added after
                            // the first setText.
                            tv.setText(spanableInfo);
                            for (int j = 0; j < mFaceList.size(); j++) {
                                mFaceList.get(j).start();//加载
                            }
                        }
                    });
                }
            }
        });
    }
}

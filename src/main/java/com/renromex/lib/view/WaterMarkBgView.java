/*
 * A Drawable that fills its bounds with bgColor and then tiles a watermark under a canvas rotation
 * of degress. When waveRes is positive it repeats a decoded bitmap resource along one axis;
 * otherwise it draws the labels in a staggered text grid. The text constructor leaves waveRes at
 * 0, so it always takes the text path. The bitmap constructor leaves degress at 0, so bitmap tiles
 * are not rotated. The decoded bitmap is cached in a SoftReference and decoded again only after it
 * is collected.
 */
package com.renromex.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.List;

public class WaterMarkBgView extends Drawable {
    private Context context;
    private int waveRes;//水印背景图
    private SoftReference<Bitmap> bitmap_wave;
    private Paint paint = new Paint();
    private Matrix matrix;//图片矩阵
    private float waveWidth;//水印背景图宽
    private float waveHeight;//水印背景图高
    private boolean isVertical;//是否垂直
    private int bgColor;//背景色，不设置则透明
    private int drawPadding;//两个图间距
    private float waveScale;//水印背景图缩放比例
    private int waveCount;//绘制水印背景图个数
    private int degress;
    private int fontSize;
    private int textColor;
    private List<String> labels;

    public WaterMarkBgView(Context context, int waveRes, int waveWidth, int waveHeight, boolean vertical, int bgColor, int drawPadding) {
        this.waveRes = waveRes;
        this.bgColor = bgColor;
        this.context = context;
        this.waveWidth = waveWidth;
        this.waveHeight = waveHeight;
        this.drawPadding = drawPadding;
        this.isVertical = vertical;
    }

    public WaterMarkBgView(Context context,List<String> labels,
                           int degress,  int fontSize, int bgColor, int textColor) {
        this.labels = labels;
        this.context = context;
        this.degress = degress;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.fontSize = fontSize;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(bgColor);
        // The save here and the restore at the end keep the rotation from affecting anything drawn
        // on the canvas afterwards.
        canvas.save();
        canvas.rotate(degress);
        if(waveRes>0) {
            if (this.matrix == null)
                matrix = new Matrix();
            // waveCount is computed only when the bitmap is decoded, using the bounds at that
            // moment. For example, vertical with height 1000, drawPadding 20 and waveHeight 180
            // gives 1000 / 200 + 1 = 6 tiles.
            if (bitmap_wave == null || bitmap_wave.get() == null) {//一次缓存
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), waveRes);
                if (isVertical)//绘制循环背景数量
                    waveCount = (int) (height / (drawPadding + waveHeight)) + 1;
                else
                    waveCount = (int) (width / (drawPadding + waveWidth)) + 1;
                bitmap_wave = new SoftReference<>(bitmap);
            }
            // setScale replaces the whole matrix, which clears the translations left over from the
            // previous draw before the first tile is placed centred horizontally and drawPadding
            // from the top.
            this.matrix.setScale(1, 1);
            matrix.postTranslate((width - waveWidth) / 2, drawPadding);
            for (int i = 0; i < waveCount; i++) {
                canvas.drawBitmap(bitmap_wave.get(), matrix, paint);
                if (isVertical)
                    matrix.postTranslate(0, drawPadding + waveHeight);
                else
                    matrix.postTranslate(drawPadding + waveWidth, 0);
            }
        }else {
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            paint.setTextSize(sp2px(context,fontSize));
            // The first label's width sets the column step, so labels must hold at least one
            // entry.
            float textWidth = paint.measureText(labels.get(0));
            // Rows start at height/10 and step height/10 + 80 px while positionY stays within
            // height. For height 1000 the rows fall at 100, 280, 460, 640, 820 and 1000.
            int tempHeight = (height / 10);
            int row = 0;
            for (int positionY = tempHeight; positionY <= height;
                 positionY = positionY + tempHeight + 80) {
                // Columns start one full width to the left so that rotated rows still reach the
                // left edge.
                float fromX = -width;
                int defPadding = 0;
                // odd rows start shifted by one text width
                for (float i = fromX + (row % 2) * textWidth; i < width; i += textWidth * 2) {
                    int padding = defPadding;
                    for (String label : labels) {
                        canvas.drawText(label, i, positionY + padding, paint);
                        canvas.drawText(label, i, positionY + padding, paint);
                        // Each further label is stacked 50 px below the previous one at the same
                        // x.
                        padding += 50;
                    }
                }
                row++;
            }
        }
        canvas.restore();
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 14 sp at a
        // scaledDensity of 2.625 gives 37.
        return (int) (spValue * fontScale + 0.5F);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}

package com.landario.zhuyitong.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.landario.zhuyitong.base.cons.ConstantsUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图、裁剪和压缩图片。
 * 交给其他应用(相机、裁剪)的文件地址经 FileProvider("包名.fileprovider"，见 res/xml/file_paths.xml)转换。
 */
public class PhotoUtil {

    /**
     * 最近一次 crop(activity, uri, requestCode, width, height, fromAlbum) 的输出文件，裁剪返回后由各页面读取
     */
    public static Uri currentCropURI;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 单张图片压缩回调，都在主线程调用
     */
    public interface ImageZoomCallBack {
        void onImgZoomStart();

        /**
         * @param newPath 压缩后的文件
         */
        void onImgZoomSuccess(String newPath);

        void onImgZoomFail();
    }

    /**
     * 多张图片逐张压缩的回调，oldPath 是调用方传入的原图地址，都在主线程调用
     */
    public interface MoreImageZoomCallBack {
        void onImgZoomStart();

        void onImgZoomSuccess(String oldPath, String newPath);

        void onImgZoomFail(String oldPath);
    }

    /**
     * FileProvider 的地址，供相机、裁剪或打开文件的应用读写 file
     */
    public static Uri getUriForFile(Context context, File file) {
        Context c = context != null ? context : UIUtils.getContext();
        return FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", file);
    }

    /**
     * 本地路径转 Uri："content://"、"file://" 开头的按原样解析，其余按文件路径；空路径或文件不存在时为 null
     */
    public static Uri getUriForPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 拍照，照片存到 dir + name(dir 为空时用图片缓存目录)。
     *
     * @return 照片文件的 file:// 地址(getPath() 即文件路径)，相机打不开时为 null
     */
    public static Uri takePhotoCustomerPath(Activity activity, String dir, String name, int requestCode) {
        String folder = TextUtils.isEmpty(dir) ? ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() : dir;
        File file = new File(folder, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相机");
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 拍照，文件名按当前时间生成
     */
    public static Uri takePhotoCustomerPath(Activity activity, String dir, int requestCode) {
        return takePhotoCustomerPath(activity, dir, "IMG_" + System.currentTimeMillis() + ".jpg", requestCode);
    }

    /**
     * 从相册选一张图片，结果的 data 即图片地址(见 getPhotoPath)
     */
    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法打开相册");
        }
    }

    /**
     * 相册返回的图片地址
     */
    public static Uri getPhotoPath(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    /**
     * 系统裁剪，结果写到 outPath，返回后按 requestCode 处理
     */
    public static void crop(Activity activity, Uri uri, int requestCode, String outPath) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = cropIntent(activity, uri, getUriForFile(activity, out));
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        startCrop(activity, intent, requestCode);
    }

    /**
     * 按 width:height 裁剪，输出到图片缓存目录的新文件，地址记在 currentCropURI。
     *
     * @param fromAlbum uri 来自相册(true)或拍照(false)
     */
    public static void crop(Activity activity, Uri uri, int requestCode, int width, int height, boolean fromAlbum) {
        File dir = new File(ConstantsUrl.INSTANCE.getCACHE_DIR_IMG());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        currentCropURI = Uri.fromFile(out);
        Intent intent = cropIntent(activity, uri, getUriForFile(activity, out));
        if (width > 0 && height > 0) {
            intent.putExtra("aspectX", width);
            intent.putExtra("aspectY", height);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
        }
        startCrop(activity, intent, requestCode);
    }

    private static Intent cropIntent(Context context, Uri source, Uri output) {
        Uri in = source;
        // 拍照得到的 file:// 地址交给裁剪应用前换成 FileProvider 地址
        if (source != null && ContentResolver.SCHEME_FILE.equals(source.getScheme()) && source.getPath() != null) {
            in = getUriForFile(context, new File(source.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static void startCrop(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtils.showToastSafe("无法裁剪图片");
        }
    }

    /**
     * 按最大宽高缩小读入图片(只按 2 的倍数缩小)。uri 为空或读不到时抛出异常。
     */
    public static Bitmap getPathBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        Context c = context != null ? context : UIUtils.getContext();
        ContentResolver resolver = c.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(resolver, uri, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        if (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(resolver, uri, options);
        if (bitmap == null) {
            throw new IllegalStateException("无法读取图片:" + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IllegalStateException("无法读取图片:" + uri);
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 照片的旋转角度(0、90、180、270)，读不到时为 0
     */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片；角度为 0 或图片为空时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 在后台把 uri 的图片按最大宽高缩小、转正，以 quality 压成 jpg 写到 newPath
     */
    public static void zoomImage(Context context, final Uri uri, final String newPath, final int maxWidth,
                                 final int maxHeight, final int quality, final ImageZoomCallBack callBack) {
        // 与 zoomMoreImage 同一套压缩，只是回调不带原图地址
        zoomMoreImage(context, uri, null, newPath, maxWidth, maxHeight, quality, callBack == null ? null : new MoreImageZoomCallBack() {
            @Override
            public void onImgZoomStart() {
                callBack.onImgZoomStart();
            }

            @Override
            public void onImgZoomSuccess(String oldPath, String path) {
                callBack.onImgZoomSuccess(path);
            }

            @Override
            public void onImgZoomFail(String oldPath) {
                callBack.onImgZoomFail();
            }
        });
    }

    /**
     * 同 zoomImage，回调时带上调用方的原图地址 oldPath
     */
    public static void zoomMoreImage(Context context, final Uri uri, final String oldPath, final String newPath,
                                     final int maxWidth, final int maxHeight, final int quality,
                                     final MoreImageZoomCallBack callBack) {
        final Context c = context != null ? context.getApplicationContext() : UIUtils.getContext();
        if (callBack != null) {
            callBack.onImgZoomStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = zoom(c, uri, newPath, maxWidth, maxHeight, quality);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onImgZoomSuccess(oldPath, newPath);
                        } else {
                            callBack.onImgZoomFail(oldPath);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean zoom(Context context, Uri uri, String newPath, int maxWidth, int maxHeight, int quality) {
        if (uri == null || TextUtils.isEmpty(newPath)) {
            return false;
        }
        OutputStream out = null;
        try {
            Bitmap bitmap = getPathBitmap(context, uri, maxWidth, maxHeight);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                bitmap = rotateBitmap(bitmap, readPictureDegree(uri.getPath()));
            }
            // 缩小到不超过最大宽高
            float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File file = new File(newPath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            bitmap.recycle();
            return ok && file.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

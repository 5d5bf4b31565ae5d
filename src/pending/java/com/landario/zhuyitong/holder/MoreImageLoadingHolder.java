/*
 * Keeps up to nine picked images in the shared Bimp.tempSelectBitmap list, shows them in a grid,
 * uploads each one and records the id the server returns. onUpLoadImage queues every path not yet
 * in id_str, and upGoOn compresses one queued image at a time through PhotoUtil. The zoom success
 * callback posts the file, and each zoom failure or HTTP reply increments num and starts the next.
 * GridAdapter draws the progress stored on each ImageItem after loading() posts a refresh to the
 * main thread. isZYSC picks the upload endpoint, where the reply carries the id, and whether
 * deletes wait for the server.
 */
package com.landario.zhuyitong.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.ImageItem;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.newactivity.GalleryActivity;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.Bimp;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.newwidget.ProcessImageView;
import com.landario.zhuyitong.util.FileTools;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.zysc.data.URLData;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MoreImageLoadingHolder extends BaseHolder<String> implements
        PhotoUtil.MoreImageZoomCallBack, AsyncHttpInterface {

    /**
     * isZYSC chooses the upload endpoint and where the returned id is read from. It also decides
     * whether a delete must be confirmed by the server before the image leaves the list.
     */
    public MoreImageLoadingHolder(boolean isZYSC) {
        this.isZYSC = isZYSC;
    }

    private Activity activity;
    private View rootView;
    private GridAdapter adapter;
    private GridView noScrollgridview;
    private AlertDialog photoDialog;
    /**
     * Maps a local image path to the id the server returned for it; on2Success fills it and
     * getIdMap reads it.
     */
    private Map<String, String> id_map = new HashMap<>();
    /**
     * Paths already queued or uploaded, which onUpLoadImage skips. A path is removed again when
     * its compression or upload fails, when it is retried, or when it is deleted.
     */
    private ArrayList<String> id_str = new ArrayList<>();
    /**
     * The last delete URL sent. on2Success and on2Failure compare their url with it to tell a
     * delete reply from an upload reply.
     */
    private String url_del_zysc;
    private String randomstr;
    /**
     * Index in Bimp.tempSelectBitmap of the image waiting for the server's delete reply.
     */
    protected int del_item;
    private boolean isZYSC = false;
    /**
     * ual and ual_str are parallel lists for the current batch, holding the file Uri and the plain
     * path of each image to upload.
     */
    private ArrayList<Uri> ual = new ArrayList<>();
    private ArrayList<String> ual_str = new ArrayList<>();
    /**
     * Index of the batch entry being processed; it is incremented as each entry finishes or fails,
     * before the next one starts.
     */
    private int num = 0;

    public String getRandomstr() {
        return randomstr;
    }

    public void setRandomstr(String randomstr) {
        this.randomstr = randomstr;
    }

    /**
     * initView clears the static shared list first, so a new holder starts with no images left
     * over from earlier use.
     */
    @Override
    public View initView() {
        // 清空图片
        Bimp.tempSelectBitmap.clear();
        activity = AppInstance.getForegroundActivity();
        rootView = UIUtils.inflate(R.layout.holder_more_imageloading);
        // This dialog is shown for the add tile and by onShowPhotoDialog.
        photoDialog = MyUtils.getInstance().getMorePhotoDialog();
        noScrollgridview = (GridView) rootView
                .findViewById(R.id.noScrollgridview);
        // A zero color is fully transparent, which hides the grid's default press highlight.
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter(activity);
        loading();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // A position equal to the list size is the trailing add tile; any other position
                // opens GalleryActivity at that index.
                if (arg2 == Bimp.tempSelectBitmap.size()) {
                    Log.i("ddddddd", "----------");
                    photoDialog.show();
                } else {
                    Intent intent = new Intent(activity, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", arg2);
                    activity.startActivity(intent);
                }
            }
        });
        return rootView;
    }

    public void onShowPhotoDialog() {
        if (photoDialog != null) {
            photoDialog.show();
        }
    }

    @Override
    public void refreshView() {
        loading();
    }

    // 删除图片
    private void del_zysc(String id, String randomstr) {
        // Stored before the request so the HTTP callbacks can recognise this reply by its URL.
        url_del_zysc = URLData.ZYSC_DEL_TP + "id=" + id + "&randomstr="
                + randomstr;
        getHttp(url_del_zysc, null, this);
    }

    /**
     * Asks for confirmation before removing the image at position; what removal does depends on
     * isZYSC.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // In ZYSC mode the image stays in the list until the server confirms, and
                // on2Success then removes it at del_item. An image with no id in id_map sends no
                // request and stays in the list.
                if (isZYSC) {
                    del_item = position;
                    ImageItem remove = Bimp.tempSelectBitmap.get(position);
                    String rm = remove.imagePath;
                    if (id_map.containsKey(rm)) {
                        String id = id_map.get(rm);
                        del_zysc(id, randomstr);
                    }
                } else {
                    // Otherwise the image is removed locally at once and its path is dropped from
                    // id_map and id_str, so adding the same path again would upload it again.
                    ImageItem remove = Bimp.tempSelectBitmap.remove(position);
                    String rm = remove.imagePath;
                    if (id_str.contains(rm)) {
                        id_map.remove(rm);
                        id_str.remove(rm);
                    }
                    loading();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                // Each call raises Bimp.max by one when it differs from the list size. In both
                // cases it posts notifyDataSetChanged to the main thread.
                if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Bimp.max += 1;
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    public String getString(String source) {
        String s = null;
        if (source == null) {
            return "";
        } else
            for (int i = source.length() - 1; i > 0; i--) {
                source.charAt(i);
            }

        return s;

    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // The count is the images plus one add tile, capped at nine. For example, 4 images
            // give 5 cells, while 9 images give 9 cells and no add tile.
            return (Bimp.tempSelectBitmap.size() == 9) ? 9
                    : Bimp.tempSelectBitmap.size() + 1;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ProcessImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.ib_del = (ImageButton) convertView
                        .findViewById(R.id.ib_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell after the last image is the add tile. Its progress of -1 is how the image
            // click handler below recognises it and opens the photo dialog.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.ib_del.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                holder.image.setProgress(-1);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.ib_del.setVisibility(View.VISIBLE);
                holder.ib_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // loading runs immediately to refresh the grid; the removal itself happens
                        // later, in dialog's confirm handler or in on2Success.
                        dialog(position);
                        loading();
                    }
                });
                holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position)
                        .getBitmap());
                // isUpLoad holds the upload percent drawn on the image: 0 after a failure or
                // rejection, 100 when done.
                holder.image.setProgress(Bimp.tempSelectBitmap.get(position)
                        .isUpLoad());
                // The position is stored in the tag because the click handler reads it back from
                // the clicked view.
                holder.image.setTag(position);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProcessImageView pv = (ProcessImageView) v;
                        int position = (Integer) pv.getTag();
                        // A finished image (100) opens the gallery. An unfinished one has its path
                        // removed from id_str, so onUpLoadImage queues it again and retries the
                        // upload.
                        if (pv.progress == -1) {
                            photoDialog.show();
                        } else if (Bimp.tempSelectBitmap.get(position)
                                .isUpLoad != 100) {
                            String rm = Bimp.tempSelectBitmap.get(position).imagePath;
                            id_str.remove(rm);
                            onUpLoadImage();
                        } else {
                            Intent intent = new Intent(activity,
                                    GalleryActivity.class);
                            intent.putExtra("position", "1");
                            intent.putExtra("ID", position);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    public class ViewHolder {
        ProcessImageView image;
        ImageButton ib_del;
    }

    public void on2ActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 803:
                // Accepted only while fewer than nine images exist and the result code is -1. The
                // Bitmap comes from the intent's "data" extra, is saved to the current image path,
                // and that path becomes the item's imagePath.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    ImageItem takePhoto = new ImageItem();
                    FileTools.saveMoreBitmap(bm,
                            MyUtils.getInstance().getCurrentImgPath());
                    takePhoto.setBitmap(bm);
                    takePhoto
                            .setImagePath(MyUtils.getInstance().getCurrentImgPath());
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                // 继续执行上传
            case 804:
                loading();
                onUpLoadImage();
                break;
            default:
                break;
        }
    }

    private void onUpLoadImage() {
        // Builds a fresh batch from every image whose path is not yet in id_str, marking each one
        // so a later call does not queue it twice. When nothing is new, no upload starts.
        ArrayList<ImageItem> al = Bimp.tempSelectBitmap;
        ual.clear();
        ual_str.clear();
        num = 0;
        for (int i = 0; i < al.size(); i++) {
            String imagePath = al.get(i).imagePath;
            if (!id_str.contains(imagePath)) {
                id_str.add(imagePath);
                Uri path_crop = Uri.fromFile(new File(al.get(i).imagePath));
                ual.add(path_crop);// 放入上传list
                ual_str.add(imagePath);
            }
        }
        if (ual.size() != 0) {
            upGoOn();
        }
    }

    private void upGoOn() {

        // Compresses only the entry at num; the chain continues from the zoom and HTTP callbacks,
        // which increment num and call this again.
        String newImageName = creatF();
        PhotoUtil.zoomMoreImage(activity, ual.get(num),
                ual_str.get(num), Constants.CACHE_DIR_IMG + newImageName,
                540, 960, 60, this);
    }

    /**
     * Ensures the zhuyitong/img folder exists on external storage and creates an empty file named
     * by the current time to the second, 14 digits plus .jpg. It returns only that name, which
     * upGoOn appends to Constants.CACHE_DIR_IMG. Two calls within the same second produce the same
     * name.
     */
    private String creatF() {
        String local_file = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/zhuyitong/img/";// 取得sdcard文件路径
        File f = new File(local_file);
        if (!f.exists()) {
            f.mkdirs();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.getDefault());
        String newImageName = simpleDateFormat.format(new Date(System
                .currentTimeMillis()))
                + ".jpg";
        String newFilePath = f.getAbsolutePath() + "/" + newImageName;
        File newFile = new File(newFilePath);
        try {
            if (!newFile.createNewFile()) {
                System.out.println("File already exists");
            }
        } catch (IOException ex) {
            System.out.println(ex);
        }
        return newImageName;
    }

    public void on2Destroy() {
        // Clears the shared list so its images do not carry over to the next holder.
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    public void onImgZoomStart() {

    }

    @Override
    public void onImgZoomSuccess(String oldPath, String newPath) {
        try {
            File file = new File(newPath);
            if (file.exists() && file.length() > 0) {
                RequestParams params = new RequestParams();
                if (isZYSC) {
                    params.put("headpic", file);
                    params.put("randomstr", randomstr);
                    Log.d("shenle", URLData.ZYSC_SCTP + params.toString());
                    postHttp(URLData.ZYSC_SCTP, params,
                            oldPath.replace("file://", ""), this);
                } else {
                    params.put("goods_upload_file", file);
                    Log.d("shenle", Constants.LUNTAN_IMAGE_UPDATE
                            + params.toString());
                    postHttp(Constants.LUNTAN_IMAGE_UPDATE, params,
                            oldPath.replace("file://", ""), this);
                }
            } else {
                UIUtils.showToastSafe("图片不存在");

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onImgZoomFail(String oldPath) {
        // Dropping the path lets a later onUpLoadImage retry it, and the batch moves on to the
        // next entry if one remains.
        id_str.remove(oldPath);
        if (ual.size() > ++num) {
            upGoOn();
        }
    }

    @Override
    public void on2Start() {

    }

    @Override
    public void on2Success(String url, JSONObject obj) throws Exception {
        if (!url.equals(url_del_zysc)) {
            // The next entry starts before this reply is examined, so the batch keeps moving
            // whether or not this upload succeeded.
            if (ual.size() > ++num) {
                upGoOn();
            }
            // A code of "0" is handled as a rejection. The server message is shown, the image
            // whose URL-decoded path matches gets progress 0, and no id is stored.
            if (obj.optString("code").equals("0")) {
                UIUtils.showToastSafe(obj.optString("message"));
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                    String path = URLDecoder.decode(imageItem.imagePath, "UTF-8");
                    String url_path = URLDecoder.decode(url, "UTF-8");
                    if (path.equals(url_path)) {
                        imageItem.setUpLoad(0);
                        loading();
                        break;
                    }
                }
                return;
            }
            // num was already incremented, so it equals the batch size only on the last reply. For
            // example, with three images the third reply makes num 3 and shows the toast.
            if (ual.size() == num) {
                UIUtils.showToastSafe("图片上传成功");
            }
            String img_id;
            // ZYSC replies nest the id under data; the other endpoint puts it at the top level.
            if (isZYSC) {
                img_id = obj.optJSONObject("data").optString("id");
            } else {
                img_id = obj.optString("id");
            }
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                if (imageItem.imagePath.equals(url)) {
                    // Marks the matching image complete and redraws. The id is stored under url
                    // below even when no image matched.
                    imageItem.setUpLoad(100);
                    loading();
                    break;
                }
            }
            System.out.println("sl" + url);
            id_map.put(url, img_id);
        } else {
            UIUtils.showToastSafe("图片删除成功");
            // Removes the image at the index saved in dialog, then forgets its path in id_map and
            // id_str.
            ImageItem remove = Bimp.tempSelectBitmap.remove(del_item);
            String rm = remove.imagePath;
            if (id_str.contains(rm)) {
                id_map.remove(rm);
                id_str.remove(rm);
            }
            loading();
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {
        if (!url.equals(url_del_zysc)) {
            // num is still the zero-based index of the failed entry here, since it is incremented
            // only afterwards.
            UIUtils.showToastSafe("上传图片" + num + "失败");
            if (ual.size() > ++num) {
                upGoOn();
            }
            // Frees the path so a retry can queue it again, and the loop below resets its progress
            // so the tile no longer shows as done.
            id_str.remove(url);

            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                String path = URLDecoder.decode(imageItem.imagePath, "UTF-8");
                String url_path = URLDecoder.decode(url, "UTF-8");
                if (path.equals(url_path)) {
                    imageItem.setUpLoad(0);
                    loading();
                    break;
                }
            }
        } else {
            UIUtils.showToastSafe("图片删除失败");
        }
    }

    @Override
    public void on2Finish() {

    }

    @Override
    public void onProgress(final int bytesWritten, final int totalSize,
                           final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Percent of bytes sent; for example, 250 of 1000 gives 25. The division is done
                // in double so integer division does not truncate it to zero.
                int count = (int) (bytesWritten * 1.0 / totalSize * 100);
                // This runs off the main thread; loading posts the redraw back to it.
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                    if (imageItem.imagePath.equals(url)) {
                        imageItem.setUpLoad(count);
                        loading();
                        break;
                    }
                }
                Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
            }
        }).start();
    }

    public Map<String, String> getIdMap() {
        // Pairs paths with ids only for images still in the list, so ids of removed images are
        // left out.
        Collection<String> values = id_map.keySet();
        Map<String, String> id_map_copy = new HashMap<>();
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            String imagePath = Bimp.tempSelectBitmap.get(i).imagePath;
            if (values.contains(imagePath)) {
                id_map_copy.put(imagePath, id_map.get(imagePath));
            }
        }
        // Any image without an id makes the whole result null. For example, three images with two
        // ids show the warning and return null.
        if (Bimp.tempSelectBitmap.size() > id_map_copy.size()) {
            UIUtils.showToastSafe("您有未上传成功的图片");
            return null;
        }
        return id_map_copy;
    }

}

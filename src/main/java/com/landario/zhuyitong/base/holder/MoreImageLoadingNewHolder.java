/*
 * Collects photos and short videos for a post, shows them in a grid, and uploads them. The grid is
 * backed by the shared static list Bimp.tempSelectBitmap, and its trailing cell opens a chooser
 * that starts camera, album or short-video screens by request code. The host activity must pass
 * their results to on2ActivityResult. Images are compressed one at a time through
 * PhotoUtil.zoomMoreImage, using index num into the parallel lists ual and ual_str, and are then
 * posted; on2Success and on2Failure advance num to chain the next upload and record server ids
 * keyed by local path. The mode in isZYSC picks endpoints, delete handling and which maps fill,
 * and callers read the results through getIdMap, getUrlMap, getAttach or getImageFile.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.ImageItem;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.moreimage.AlbumActivity;
import com.landario.zhuyitong.base.moreimage.GalleryActivity;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.BaseCallBack;
import com.landario.zhuyitong.base.newinterface.KwtjListener;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.base.newinterface.OnSubmitClickListener;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;
import com.landario.zhuyitong.base.vedio.BoNewActivity;
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublish;
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef;
import com.landario.zhuyitong.luntan.holder.FaTieBottomPopHolder;
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity;
import com.landario.zhuyitong.util.Bimp;
import com.landario.zhuyitong.util.FileTools;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.PermissionUtils;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.util.SystemUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.view.ProcessImageView;
import com.landario.zhuyitong.view.SelectDialog;
import com.landario.zhuyitong.zysc.data.URLData;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MoreImageLoadingNewHolder extends BaseHolder<String> implements PhotoUtil.MoreImageZoomCallBack, AsyncHttpInterface, OkDialogSubmitInterface {
    /**
     * URIs of the images queued in the current upload batch; ual_str holds the matching local
     * paths at the same indexes, and num points at the entry being processed.
     */
    private ArrayList<Uri> ual = new ArrayList<Uri>();
    private ArrayList<String> ual_str = new ArrayList<String>();
    private View rootView;
    private GridView noScrollgridview;
    /**
     * Maps a local image path to the image URL the server returned; only ZYSC_UPDATE responses
     * fill it, and getUrlMap reads it.
     */
    public Map<String, String> url_map = new HashMap<>();
    public Map<String, String> url_map_copy = new HashMap<>();
    /**
     * Maps a local image path to the server id from its upload response; getIdMap and getAttach
     * build their results from it, and deletes look ids up here.
     */
    public Map<String, String> id_map = new HashMap<>();
    /**
     * Maps a local path to the coverURL returned for LUNTAN_UPDATE uploads; the per-item submit
     * button needs an entry here before it reports the image.
     */
    public Map<String, String> attachimg_map = new HashMap<>();
    /**
     * Scratch map that getIdMap clears and refills on each call, so the returned map changes on
     * the next call.
     */
    private Map<String, String> id_map_copy = new HashMap<>();
    /**
     * Keyed file map that clear() empties and getFile_str exposes to callers.
     */
    private Map<String, File> file_str = new HashMap<>();
    /**
     * isCrop routes the chooser to request codes 800/801 (crop first) instead of 803/804;
     * isAfterSale switches the ZYSC upload endpoint.
     */
    private boolean isCrop, isAfterSale;
    private int cropWight, cropHeight, cur_color;
    private SelectDialog sad;
    private FaTieBottomPopHolder sad_p;
    private RelativeLayout rl;
    /**
     * Paths already queued or uploaded; onUpLoadImage skips any path found here, so removing a
     * path is what lets a failed image be queued again.
     */
    private ArrayList<String> id_str = new ArrayList<>();
    /**
     * vedioSign caches the video upload signature so it is fetched only once; url_del_zysc keeps
     * the last image-delete URL that was built.
     */
    private String randomstr, url_del_zysc, imageFileUrl, vedioSign;
    /**
     * Compressed file kept for RED and DOCTOR_AUTO, where the holder does not post the image
     * itself and the caller reads it through getImageFile.
     */
    private File oneFile;
    /**
     * Mode values passed as typeOfLoading. The constructor folds several of them into
     * LUNTAN_UPDATE, so isZYSC holds the mode used for routing rather than the one passed in.
     */
    public static final int LUNTAN_UPDATE = 1, WZB_UPDATE = 2, LUNTAN_FRIENDS = 3, GONGQIU_UPDATE = 4, ZYSC_UPDATE = 0, RED = 10,
            DOCTOR_AUTO = 5, MOVE_TIE = 9, WZB_UPDATE_NO_VEDIO = 7, ZYGJ = 8;
    /**
     * Index of the item that a confirmed server-side delete removes once on2Success reports
     * success.
     */
    protected int del_item;
    /**
     * Passed to the permission check; when permission is granted it shows whichever chooser this
     * mode built, the dialog or the bottom pop.
     */
    public BaseCallBack cameraCallBack = new BaseCallBack() {
        @Override
        public void onCallBack(Object args) {
            if (photoDialog != null) photoDialog.show();
            if (photoDialog_p != null) photoDialog_p.show();
        }

        @Override
        public void onFailure(Object args) {

        }
    };
    /**
     * Video item waiting for a signature; the "sign" response publishes it, and a failed signature
     * request resets it so a tap can retry.
     */
    private ImageItem needUploadVedio;
    private String vedioId, coverURL, vedioURL;
    /**
     * Set by whichever chooser builder ran last and passed to the permission request, so video
     * permissions are asked for only when the chooser offers video.
     */
    boolean enableVideo;
    private SelectDialog photoDialog;
    private FaTieBottomPopHolder photoDialog_p;
    /**
     * Publish listener created in getView for the first video that starts uploading; the signature
     * callback and the retry tap reuse it.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener itxVideoPublishListener;

    public String getVedioId() {
        return vedioId;
    }

    public String getVedioURL() {
        return vedioURL;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public Map<String, File> getFile_str() {
        return file_str;
    }

    /**
     * 是否裁剪
     *
     * @param isCrop
     * @param width
     * @param height
     */
    public void setRequestCrop(boolean isCrop, int width, int height) {
        // Only stores the flag and the size; the chooser reads isCrop when picking request codes,
        // and the crop step reads the width and height.
        this.isCrop = isCrop;
        cropWight = width;
        cropHeight = height;
    }

    private int num = 0;

    public void paiVideo() {
        // Request code 1946 is the one on2ActivityResult handles for a finished recording.
        LunTanShortVedioPaiActivity.Companion.goHere(1946, 9, null, null);
    }

    public SelectDialog getVideoPhotoDialog() {
        // Items map to positions 0 short video, 1 camera and 2 album. The camera URI is kept in
        // MyUtils.currentImgUri because on2ActivityResult reads the photo from there. Position 0
        // is refused only when both vedioId and coverURL are set. publish sets coverURL to an
        // empty string as soon as it starts, so this check blocks a second video only after
        // vedioId arrives in onPublishComplete.
        enableVideo = true;
        Activity activity = AppInstance.getForegroundActivity();
        String[] items = new String[]{"短视频", "拍照", "从相册选择"};
        sad = new com.landario.zhuyitong.view.SelectDialog(activity, items, new OtherAdapterInterface() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, List isSub) {
                Intent intent;
                switch (position) {
                    case 0:
                        if (vedioId != null && coverURL != null)
                            UIUtils.showToastSafe("不能上传多个视频");
                        else
                            paiVideo();
                        break;
                    case 1:
                        // Request code 800 leads to a crop step after the photo is taken; 803 adds
                        // the photo to the list directly and uploads it.
                        MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "", isCrop ? 800 : 803);
                        break;
                    case 2:
                        intent = new Intent(activity, AlbumActivity.class);
                        // Request code 801 crops the first new album image; 804 uploads every new
                        // selection.
                        activity.startActivityForResult(intent, isCrop ? 801 : 804);
                        break;
                }
                sad.dismiss();
            }

            @Override
            public BaseHolder getOtherHolder(int position) {
                return null;
            }

            @Override
            public BaseHolder getHolder(int position) {
                return new BaseTextHolder(activity);
            }
        });
        // The dialog is returned hidden; cameraCallBack shows it after the permission check
        // succeeds.
        sad.dismiss();
        return sad;
    }

    /**
     * Same three choices as the video dialog, shown as a bottom pop anchored to rl; the switch
     * positions match the dialog's.
     */
    public FaTieBottomPopHolder getVideoPhotoPop() {
        Activity activity = AppInstance.getForegroundActivity();
        enableVideo = true;
        sad_p = new FaTieBottomPopHolder(activity, rl, true, new OtherAdapterInterface() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, List isSub) {
                Intent intent;
                switch (position) {
                    case 0:
                        if (vedioId != null && coverURL != null)
                            UIUtils.showToastSafe("不能上传多个视频");
                        else
                            paiVideo();
                        break;
                    case 1:
                        MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "", isCrop ? 800 : 803);
                        break;
                    case 2:
                        intent = new Intent(activity, AlbumActivity.class);
                        activity.startActivityForResult(intent, isCrop ? 801 : 804);
                        break;
                }
                sad_p.dismiss();
            }

            @Override
            public BaseHolder getOtherHolder(int position) {
                return null;
            }

            @Override
            public BaseHolder getHolder(int position) {
                return null;
            }
        });
        sad_p.dismiss();
        return sad_p;
    }

    /**
     * Only changes which endpoint ZYSC_UPDATE posts images to.
     */
    public void setZYSC_AfterSale(boolean isAfterSale) {
        this.isAfterSale = isAfterSale;
    }

    /**
     * 视频上传签名
     *
     * @param s
     */
    public void setVedioSign(String s) {
        this.vedioSign = s;
    }

    public MoreImageLoadingNewHolder(Activity activity) {
        // Defaults to RED mode with no anchor layout, which selects the dialog chooser, a limit of
        // one photo, and a cleared shared list.
        this(activity, RED, null, 1, true);
    }

    /**
     * Keeps the video pop's numbering: positions 1 and 2 are camera and album. Any other position
     * only dismisses the pop.
     */
    private FaTieBottomPopHolder getMorePhotoPop() {
        Activity activity = AppInstance.getForegroundActivity();
        enableVideo = false;
        sad_p = new FaTieBottomPopHolder(activity, rl, false, new OtherAdapterInterface() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, List isSub) {
                Intent intent;
                switch (position) {
                    case 1:
                        MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "", isCrop ? 800 : 803);
                        break;
                    case 2:
                        intent = new Intent(activity, AlbumActivity.class);
                        activity.startActivityForResult(intent, isCrop ? 801 : 804);
                        break;
                }
                sad_p.dismiss();
            }

            @Override
            public BaseHolder getOtherHolder(int position) {
                return null;
            }

            @Override
            public BaseHolder getHolder(int position) {
                return new BaseTextHolder(activity);
            }
        });
        sad_p.dismiss();
        return sad_p;
    }

    /**
     * The plain dialog lists two items, so here camera is position 0 and album is position 1.
     */
    private SelectDialog getMorePhotoDialog() {
        Activity activity = AppInstance.getForegroundActivity();
        enableVideo = false;
        String[] items = new String[]{"拍照", "从相册选择"};
        sad = new com.landario.zhuyitong.view.SelectDialog(activity, items, new OtherAdapterInterface() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, List isSub) {
                Intent intent;
                switch (position) {
                    case 0:
                        MyUtils.currentImgUri = PhotoUtil.takePhotoCustomerPath(activity, "", isCrop ? 800 : 803);
                        break;
                    case 1:
                        intent = new Intent(activity, AlbumActivity.class);
                        activity.startActivityForResult(intent, isCrop ? 801 : 804);
                        break;
                }
                sad.dismiss();
            }

            @Override
            public BaseHolder getOtherHolder(int position) {
                return null;
            }

            @Override
            public BaseHolder getHolder(int position) {
                return new BaseTextHolder(activity);
            }
        });
        sad.dismiss();
        return sad;
    }

    public MoreImageLoadingNewHolder(Activity activity, int typeOfLoading, RelativeLayout rl, int photo_num, Boolean showVedio) {
        // The chained constructor sets AlbumActivity.photo_num to 9 at its end, so the caller's
        // limit is assigned afterwards for it to take effect.
        this(activity, typeOfLoading, rl, showVedio);
        AlbumActivity.photo_num = photo_num;
    }

    private int isZYSC, cur_position;
    private boolean isTie;

    /**
     * Sets the mode, the chooser and the delete-dialog colour. A worked trace: WZB_UPDATE gets
     * green, the video pop, and isZYSC 1; DOCTOR_AUTO gets one column, green, a photo-only
     * chooser, and keeps isZYSC 5.
     */
    public MoreImageLoadingNewHolder(Activity activity, int typeOfLoading, RelativeLayout rl, Boolean showVedio) {
        super(activity);
        // The shared selection list is static, so a new holder clears it to start empty; passing
        // false keeps items selected earlier.
        if (showVedio) Bimp.tempSelectBitmap.clear();
        this.rl = rl;
        if (typeOfLoading == 5)
            noScrollgridview.setNumColumns(1);//如果是医生圈自动上传
        // cur_color is only passed to the delete confirmation dialog.
        cur_color = (typeOfLoading == DOCTOR_AUTO || typeOfLoading == WZB_UPDATE || typeOfLoading == WZB_UPDATE_NO_VEDIO)
                ? BaseMessageDialog.Companion.getGREEN() : BaseMessageDialog.Companion.getORANGE();
        // The raw mode is stored first; the branches below may overwrite it with 1 so these modes
        // share LUNTAN_UPDATE's upload and delete paths.
        isZYSC = typeOfLoading;
        // MOVE_TIE turns on the per-item submit button, which reports to the activity, and
        // otherwise behaves as LUNTAN_UPDATE.
        if (typeOfLoading == MOVE_TIE) {
            isTie = true;
            typeOfLoading = LUNTAN_UPDATE;
            if (activity instanceof OnSubmitClickListener)
                submitListener = (OnSubmitClickListener) activity;
        }
        // ZYSC_UPDATE always gets the video pop, whether or not an anchor layout was given. Modes
        // outside the first two branches use the dialog when rl is null and the photo pop
        // otherwise.
        if (typeOfLoading == ZYSC_UPDATE)
            photoDialog_p = getVideoPhotoPop();
        else if (typeOfLoading == LUNTAN_UPDATE || typeOfLoading == WZB_UPDATE) {
            photoDialog_p = getVideoPhotoPop();
            isZYSC = 1;
        } else {
            if (typeOfLoading == LUNTAN_FRIENDS || typeOfLoading == WZB_UPDATE_NO_VEDIO)
                isZYSC = 1;
            if (rl == null) {
                photoDialog = getMorePhotoDialog();
            } else {
                photoDialog_p = getMorePhotoPop();
            }
        }
        // The limit is reset to 9 on every construction; the five-argument constructor overrides
        // it afterwards.
        AlbumActivity.photo_num = 9;//默认9张
    }

    public String getRandomstr() {
        return randomstr;
    }

    public void setRandomstr(String randomstr) {
        this.randomstr = randomstr;
    }

    @Override
    public void onDestroy() {
        // The selection list is static and outlives this holder, so it is emptied before the
        // holder goes away.
        Bimp.tempSelectBitmap.clear();
        super.onDestroy();
    }

    private GridAdapter adapter;

    @Override
    public View initView(FrameLayout frameLayout) {
        // Builds the grid and its adapter, then refreshes it through loading(), which posts the
        // notify to the main thread.
        rootView = UIUtils.inflate(R.layout.holder_more_imageloading_new, activity);
        noScrollgridview = (GridView) rootView.findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(getActivity());
        loading();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                SlDataAutoTrackHelper.trackListView(parent, view, position);
                // The cell at index size is the trailing add cell, because getCount returns size+1
                // while the list is below the limit. Any other cell opens the gallery at that
                // index.
                if (position == Bimp.tempSelectBitmap.size()) {
                    Log.i("ddddddd", "----------");
                    KwtjListener kw = getKwtjListener();
                    if (kw != null) {
                        kw.setKw(view, null, 1, null, null, null);
                    }
                    onShowPhotoDialog();
                } else {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    getActivity().startActivity(intent);
                }
            }
        });
        return rootView;
    }

    /**
     * 照片(视频)选择弹窗
     */
    public void onShowPhotoDialog() {
        // Hides the keyboard first so it does not cover the chooser. The chooser itself is shown
        // from cameraCallBack only after the permissions are granted.
        UIUtils.closeWindowKeyBoard();
        PermissionUtils.Companion.initPermissionsCamera(activity, cameraCallBack, enableVideo);
    }

    @Override
    public void refreshView() {
        loading();
    }

    /**
     * Resets every map, the queued-path list and the shared selection, and tells the submit
     * listener so its copy is cleared as well.
     */
    private void clear() {
        id_map.clear();
        attachimg_map.clear();
        url_map.clear();
        url_map_copy.clear();
        id_map_copy.clear();
        file_str.clear();
        id_str.clear();
        Bimp.tempSelectBitmap.clear();
        if (submitListener != null) {
            submitListener.clearAll();
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 图片的标识：优先取本地路径，否则取uri
     *
     * @param img
     * @return
     */
    private String getImageKey(ImageItem img) {
        // Produces the key that server responses are matched by. A content URI keeps its full
        // string because its path part is not a file path; other URIs use the path. Null is
        // returned when there is neither a path nor a URI.
        if (img.getImagePath() != null && !img.getImagePath().isEmpty()) {
            return img.getImagePath();
        } else {
            Uri uri = img.getImageUrl();
            if (uri != null) {
                if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                    return uri.toString();
                } else {
                    return uri.getPath();
                }
            }
        }

        return null;
    }

    /**
     * Prefers an in-memory bitmap, then loads the URI with Glide. It clears the image otherwise so
     * a recycled grid cell does not keep showing a previous item.
     */
    private void bindImagePreview(ProcessImageView imageView, ImageItem item) {
        if (item.getBitmap() != null) {
            imageView.setImageBitmap(item.getBitmap());
            return;
        }

        if (item.getImageUrl() != null) {
            Glide.with(activity)
                    .load(item.getImageUrl())
                    .apply(MyGlideOption.Companion.getOPTION())
                    .into(imageView);
            return;
        }

        imageView.setImageDrawable(null);
    }

    @Override
    public void okDialogSubmit(String content) {
        // Runs when the user confirms the delete dialog, using cur_position set by dialog().
        // LUNTAN_UPDATE removes the item locally at once and clears the video fields if it was the
        // video, so a new video can be chosen. ZYSC_UPDATE asks the server first and removes in
        // on2Success; an image with no id_map entry is left in place. Modes with no case here
        // ignore the confirmation.
        switch (isZYSC) {
            case LUNTAN_UPDATE://论坛多图
                ImageItem item = Bimp.tempSelectBitmap.remove(cur_position);
                String path = item.imagePath;
                if (item.isVedio) {
                    needUploadVedio = null;
                    vedioId = null;
                    vedioURL = null;
                    coverURL = null;
                }
                if (id_str.contains(path)) {
                    attachimg_map.remove(path);
                    id_map.remove(path);
                    id_str.remove(path);
                }
                loading();
                if (submitListener != null) {
                    // The submit listener gets the removed item so it can drop anything it built
                    // from that image.
                    submitListener.removeBimpImg(item);
                }
                break;
            case ZYSC_UPDATE:
                ImageItem item2 = Bimp.tempSelectBitmap.get(cur_position);
                String path2 = item2.imagePath;
                if (item2.isVedio) {
                    del_item = cur_position;
                    // For a video, the id sent to the server is vedioId from the finished publish,
                    // not anything stored on the item.
                    del_zysc(vedioId, randomstr, item2.isVedio);
                } else if (id_map.containsKey(path2)) {
                    String value = id_map.get(path2);
                    del_item = cur_position;
                    del_zysc(value, randomstr, item2.isVedio);
                }
                break;
            case GONGQIU_UPDATE:
            case DOCTOR_AUTO:
            case RED:
                // These modes handle a single image that is never posted here, so removal is local
                // only; clearing imageFileUrl lets getCount show the add cell again in
                // DOCTOR_AUTO.
                String path3 = Bimp.tempSelectBitmap.remove(cur_position).imagePath;
                if (id_str.contains(path3)) {
                    id_map.remove(path3);
                    id_str.remove(path3);
                }
                imageFileUrl = null;
                loading();
                break;
        }
    }

    public void setImg(String imageFileUrl) {
        // Only RED, DOCTOR_AUTO and GONGQIU_UPDATE accept a preset image. It is loaded as a bitmap
        // and added with progress 100 so it shows as already uploaded. submit() runs the load
        // without a view; the listener adds the item when the bitmap is ready, and a failed load
        // adds nothing.
        if (RED == isZYSC || DOCTOR_AUTO == isZYSC || GONGQIU_UPDATE == isZYSC) {
            this.imageFileUrl = imageFileUrl;
            Glide.with(activity).asBitmap().load(imageFileUrl).apply(MyGlideOption.Companion.getOPTION()).
                    listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ImageItem item = new ImageItem();
                            item.setBitmap(resource);
                            item.setUpLoad(100);
                            Bimp.tempSelectBitmap.add(item);
                            loading();
                            return false;
                        }
                    }).submit();
        }
    }

    public String getImageFileUrl() {
        return imageFileUrl;
    }

    public void selectVedio() {
        // Either chooser may exist depending on mode, so both are checked.
        if (photoDialog != null) {
            photoDialog.selectVedioItem();
        }
        if (photoDialog_p != null) {
            photoDialog_p.selectVedioItem();
        }
    }

    public void getVedioSign() {
        // The tag "sign" is how on2Success and on2Failure recognise this response.
        getHttp(URLData.INSTANCE.getZYSC_GET_VEDIO_SIGN(), null, "sign", MoreImageLoadingNewHolder.this);
    }

    /**
     * Reads the shared selection list directly rather than through getItem. getView decides each
     * cell's controls from upload progress and the video flag.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public int getCount() {
            // In DOCTOR_AUTO, once a preset image URL is set, only one cell is shown. Otherwise a
            // full list shows exactly photo_num cells with no add cell. Example: with a limit of
            // 9, three items give 4 cells and nine items give 9.
            if (isZYSC == DOCTOR_AUTO && imageFileUrl != null) {
                return 1;
            }
            if (Bimp.tempSelectBitmap.size() == AlbumActivity.photo_num)
                return AlbumActivity.photo_num;
            else
                return (Bimp.tempSelectBitmap.size() + 1);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Cells are reused through ViewHolder, so every visibility and listener is set again on
         * each bind instead of relying on the reused view's state.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_updata_vedio_img,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ProcessImageView) convertView.findViewById(R.id.item_grida_image);
                holder.tv_submit = (TextView) convertView.findViewById(R.id.tv_submit_ml_item);
                holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play_ml_item);
                holder.ib_del = (ImageView) convertView.findViewById(R.id.ib_del_ml_item);
                holder.item_grida_image = (ProcessImageView) convertView.findViewById(R.id.item_grida_image);
                holder.pr_vedio = (ProgressBar) convertView.findViewById(R.id.pr_vedio_ml_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The submit button's tag carries the bound position, so the click handler reads the
            // current index of a reused view. The button works only once the image has progress
            // 100 and a coverURL in attachimg_map. The item's tag is then set true, which keeps
            // the button hidden on later binds.
            if (isTie) {
                holder.tv_submit.setVisibility(View.VISIBLE);
                holder.tv_submit.setTag(position);
                holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SlDataAutoTrackHelper.trackViewOnClick(v);
                        if (submitListener != null) {
                            int cur_position = ((int) v.getTag());
                            ImageItem imgItem = Bimp.tempSelectBitmap.get(cur_position);
                            if (imgItem.isUpLoad() >= 100 && attachimg_map.get(imgItem.getImagePath()) != null) {
                                imgItem.setTag(true);
                                submitListener.onInsideSubmitClick(v, attachimg_map.get(imgItem.getImagePath()), id_map.get(imgItem.getImagePath()),
                                        cur_position, imgItem);
                                v.setVisibility(View.INVISIBLE);
                            } else {
                                UIUtils.showToastSafe("正在上传,请稍等...");
                            }
                        }
                    }
                });
            } else {
                holder.tv_submit.setVisibility(View.GONE);
            }
            // The add cell gets progress -1; the image click handler checks that value to open the
            // chooser instead of acting on an item.
            if (position == Bimp.tempSelectBitmap.size()) {
                holder.pr_vedio.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.GONE);
                holder.ib_del.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.zysc_psp);
                holder.image.setProgress(-1);
                if (isTie) holder.tv_submit.setVisibility(View.INVISIBLE);
                if (position == AlbumActivity.photo_num) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Captured as final so the delete click reports the type of the item bound at this
                // time.
                final boolean isVedio = Bimp.tempSelectBitmap.get(position).isVedio;
                holder.ib_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        SlDataAutoTrackHelper.trackViewOnClick(arg0);
                        dialog(position, isVedio);
                    }
                });
                // Items already reported through the submit button keep it hidden.
                if ((Bimp.tempSelectBitmap.size() == 0 || Bimp.tempSelectBitmap.get(position).tag) && isTie)
                    holder.tv_submit.setVisibility(View.INVISIBLE);
                bindImagePreview(holder.image, Bimp.tempSelectBitmap.get(position));
                holder.image.setTag(position);

                if (isVedio) {
                    final ImageItem imageItem = Bimp.tempSelectBitmap.get(position);
                    // loadVedioProgress of 0 means the upload has not started, 1 to 99 means it is
                    // running, and 100 means it is done. Setting it to 1 before publishing stops
                    // later rebinds from starting a second upload.
                    if (imageItem.loadVedioProgress < 100) {
                        holder.ib_del.setVisibility(View.GONE);
                        holder.pr_vedio.setVisibility(View.VISIBLE);
                        holder.image.setProgress(imageItem.loadVedioProgress);
                        if (imageItem.loadVedioProgress == 0) {
                            holder.iv_play.setVisibility(View.VISIBLE);
                            imageItem.loadVedioProgress = 1;
                            itxVideoPublishListener = new TXUGCPublishTypeDef.ITXVideoPublishListener() {

                                @Override
                                public void onPublishProgress(long uploadBytes, long totalBytes) {
                                    // Clamped to at least 1 so a running upload never reads as not
                                    // started. Example: 512 of 2048 bytes gives 25. Because 1 is
                                    // also the starting value, the grid refreshes only once real
                                    // progress passes it.
                                    imageItem.loadVedioProgress = Math.max(1, (int) (100L * uploadBytes / totalBytes));
                                    if (imageItem.loadVedioProgress > 1) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                                    imageItem.loadVedioProgress = 100;
                                    // Storing the id and both URLs is what makes the chooser
                                    // refuse another video and lets ZYSC_UPDATE delete it; the
                                    // result is also posted on the EventBus.
                                    vedioId = result.videoId;
                                    vedioURL = result.videoURL;
                                    coverURL = result.coverURL;
                                    EventBus.getDefault().post(result);
                                }
                            };
                            // Without a cached signature the item is parked in needUploadVedio and
                            // the "sign" response publishes it. The item's imageId holds the video
                            // file and imagePath holds its cover.
                            if (vedioSign == null) {
                                needUploadVedio = imageItem;
                                getVedioSign();//去拿签名
                            } else {
                                publish(vedioSign, imageItem.getImageId(), imageItem.imagePath, itxVideoPublishListener);
                                needUploadVedio = null;
                            }
                        } else if (imageItem.loadVedioProgress == 100)
                            holder.iv_play.setVisibility(View.VISIBLE);
                        else holder.iv_play.setVisibility(View.GONE);
                    } else {
                        // A finished video shows the delete button and the play icon at full
                        // progress.
                        holder.ib_del.setVisibility(View.VISIBLE);
                        holder.pr_vedio.setVisibility(View.GONE);
                        holder.iv_play.setVisibility(View.VISIBLE);
                        holder.image.setProgress(100);
                    }
                } else {
                    holder.ib_del.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.GONE);
                    holder.pr_vedio.setVisibility(View.GONE);
                    // For images, upload progress comes from isUpLoad, which onProgress and the
                    // upload callbacks update.
                    holder.image.setProgress(Bimp.tempSelectBitmap.get(position).isUpLoad());
                }
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SlDataAutoTrackHelper.trackViewOnClick(view);
                        ProcessImageView imageView = (ProcessImageView) view;
                        // The position is read from the view's tag, not the enclosing parameter,
                        // because the view may have been rebound since the listener was attached.
                        int position = (int) imageView.getTag();
                        if (imageView.progress == -1) {
                            onShowPhotoDialog();
                        } else {
                            ImageItem imgItem = Bimp.tempSelectBitmap.get(position);
                            if (imgItem.isVedio) {
                                // A progress of 0 here means a signature request failed and reset
                                // it, so tapping the video retries the upload.
                                if (imgItem.loadVedioProgress == 0) {
                                    imgItem.loadVedioProgress = 1;
                                    if (vedioSign == null) {
                                        needUploadVedio = imgItem;
                                        getVedioSign();//去拿签名
                                    } else {
                                        publish(vedioSign, imgItem.getImageId(), imgItem.imagePath,
                                                itxVideoPublishListener);
                                        needUploadVedio = null;
                                    }
                                } else if (imgItem.loadVedioProgress == 100) {
                                    BoNewActivity.Companion.goHere(imgItem.getImageId());
                                } else UIUtils.showToastSafe("正在上传中");
                            } else {
                                // An image below 100 is retried: removing its path from id_str
                                // lets onUpLoadImage queue it again alongside any other new
                                // images.
                                if (Bimp.tempSelectBitmap.get(position).isUpLoad() != 100) {
                                    String strPath = Bimp.tempSelectBitmap.get(position).imagePath;
                                    id_str.remove(strPath);
                                    onUpLoadImage();
                                } else {
                                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                                    intent.putExtra("position", "1");
                                    intent.putExtra("ID", position);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
            if (isZYSC == LUNTAN_FRIENDS)
                holder.ib_del.setVisibility(View.GONE);
            return convertView;
        }
    }

    public class ViewHolder {
        ProcessImageView image, item_grida_image;
        TextView tv_submit;
        ImageView iv_play, ib_del;
        ProgressBar pr_vedio;
    }

    public void on2ActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code. 801 queues the new album picks but crops only the first. 800
        // crops the camera photo. 802 replaces the whole list with the cropped image and uploads
        // it. 803 adds the camera photo and then runs 804's upload. 1946 adds a recorded video.
        // Each branch resets SingleImageLoadingHolder.paiZB to 0.
        switch (requestCode) {
            case 801://相册选择后裁剪
                ArrayList<ImageItem> imageItems = Bimp.tempSelectBitmap;
                ual.clear();
                ual_str.clear();
                num = 0;
                // Same queuing rules as onUpLoadImage, except that videos are not skipped; only
                // ual.get(0) is then sent to the crop screen.
                for (int i = 0, len = imageItems.size(); i < len; i++) {
                    Uri uri = imageItems.get(i).imageUrl;
                    String path = imageItems.get(i).imagePath;

                    if (path != null) {
                        if (!id_str.contains(path)) {
                            id_str.add(path);
                            if (uri != null)
                                ual.add(uri);
                            else {
                                Uri outputUri = PhotoUtil.getUriForPath(getActivity(), path);
                                if (outputUri != null)
                                    ual.add(outputUri);
                            }
                            ual_str.add(path);
                        }
                    } else {
                        String pathNew = getImageKey(imageItems.get(i));

                        if (uri != null && pathNew != null) {
                            imageItems.get(i).imagePath = pathNew;
                            id_str.add(pathNew);
                            ual.add(uri);
                            ual_str.add(pathNew);
                        }
                    }
                }
                if (ual.size() != 0) {
                    PhotoUtil.crop(getActivity(), ual.get(num), 802, cropWight,
                            cropHeight, true);
                }
                break;
            case 800://拍摄
                if (MyUtils.currentImgUri != null) {//拍摄后裁剪
                    PhotoUtil.crop(getActivity(), MyUtils.currentImgUri, 802, cropWight,
                            cropHeight, false);
                }
                break;
            case 803://拍摄
                SingleImageLoadingHolder.paiZB = 0;
                // Nothing is added once the list is at the limit, and a cancelled capture also
                // stops before the upload step.
                if (Bimp.tempSelectBitmap.size() >= AlbumActivity.photo_num) {
                    break;
                } else {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Decoding is capped at 2048 by 2048, and the bitmap is rotated by the
                            // angle read from the photo file so the preview appears upright.
                            Bitmap b = PhotoUtil.getPathBitmap(getActivity(), MyUtils.currentImgUri, 2048, 2048);
                            b = PhotoUtil.rotateBitmap(b, PhotoUtil.readPictureDegree(MyUtils.currentImgUri.getPath()));

                            ImageItem item = new ImageItem();
                            item.setBitmap(b);
                            item.setImageUrl(MyUtils.currentImgUri);

                            Bimp.tempSelectBitmap.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                // 拍摄成功后继续上传
            case 804://相册
                // Reached directly after an album pick or by fallthrough after a successful camera
                // capture; both upload every image not yet queued.
                SingleImageLoadingHolder.paiZB = 0;
                onUpLoadImage();
                break;
            case 802://裁剪后处理
                SingleImageLoadingHolder.paiZB = 0;
                // A cancelled crop leaves the list untouched. A successful one clears it, so crop
                // mode always ends with exactly one image.
                if (resultCode != Activity.RESULT_OK) break;
                //单图上传，清空其他图片
                Bimp.tempSelectBitmap.clear();
                try {
                    Bitmap b = PhotoUtil.getPathBitmap(getActivity(), PhotoUtil.currentCropURI, 2048, 2048);

                    ImageItem item = new ImageItem();
                    item.setBitmap(b);
                    item.setImageUrl(PhotoUtil.currentCropURI);

                    Bimp.tempSelectBitmap.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onUpLoadImage();
                break;
            case 1946://短视频、视频拍摄结束
                SingleImageLoadingHolder.paiZB = 0;
                // The recording screen returns the video path and an optional cover path as
                // extras. Without a cover, a thumbnail is generated and saved, and its file
                // becomes the item's imagePath.
                if (data == null) break;
                String vedioPath = data.getStringExtra("path");
                String coverPath = data.getStringExtra("coverPath");
                if (vedioPath != null) {
                    ImageItem item = new ImageItem();
                    item.setImageId(vedioPath);
                    if (coverPath == null) {
                        //没有封面时从视频生成
                        Bitmap b = getBitmap(vedioPath);
                        coverPath = FileTools.saveBitmap(b, "tx_vedio_svt.png", null);
                        item.setBitmap(b);
                        item.setImagePath(coverPath);
                    } else item.setImagePath(coverPath);
                    // Upload progress is set to 100 because videos skip the image pipeline.
                    // getView starts the video publish once loadVedioProgress reads 0.
                    item.setUpLoad(100);
                    item.isVedio = true;
                    Bimp.tempSelectBitmap.add(item);
                    loading();
                }
                break;
        }
    }

    /**
     * Queues every image that is not yet in id_str and starts only the first compression; the rest
     * are chained from the zoom and upload callbacks. Example: if the first of three items is
     * already queued, the second has a path and the third only a content URI, then two entries are
     * queued and the second item goes first. Items without a path get their key written into
     * imagePath so responses can be matched back.
     */
    private void onUpLoadImage() {
        ArrayList<ImageItem> imageItems = Bimp.tempSelectBitmap;
        ual.clear();
        ual_str.clear();
        num = 0;
        for (int i = 0, len = imageItems.size(); i < len; i++) {
            Uri uri = imageItems.get(i).imageUrl;
            String path = imageItems.get(i).imagePath;

            if (imageItems.get(i).isVedio) continue;
            if (path != null) {
                if (!id_str.contains(path)) {
                    id_str.add(path);
                    if (uri != null)
                        ual.add(uri);
                    else {
                        Uri outputUri = PhotoUtil.getUriForPath(getActivity(), path);
                        if (outputUri != null)
                            ual.add(outputUri);
                    }
                    ual_str.add(path);
                }
            } else {
                String pathNew = getImageKey(imageItems.get(i));

                if (uri != null && pathNew != null) {
                    imageItems.get(i).imagePath = pathNew;
                    id_str.add(pathNew);
                    ual.add(uri);
                    ual_str.add(pathNew);
                }
            }
        }
        if (ual.size() != 0) {
            upGoOn();
        }
    }

    /**
     * Compresses the entry at num into a new cache file. Its local path is passed along and comes
     * back in onImgZoomSuccess as the request tag.
     */
    private void upGoOn() {
        String fileName = creatF();
        PhotoUtil.zoomMoreImage(getActivity(), ual.get(num), ual_str.get(num),
                ConstantsUrl.INSTANCE.getCACHE_DIR_IMG() + fileName, ConstantsUrl.INSTANCE.getIMAGE_MAX_WIDTH(), ConstantsUrl.INSTANCE.getIMAGE_MAX_HEIGHT(),
                ConstantsUrl.INSTANCE.getIMAGE_QUALITY(), this);
    }

    /**
     * 创建文件
     */
    private String creatF() {

        // The directory is created if missing. The name has second resolution, so two calls in the
        // same second produce the same name, and createNewFile then reports the file as existing.
        String cacheFileNormal = ConstantsUrl.INSTANCE.getCACHE_DIR_IMG();

        File cachePath = new File(cacheFileNormal);
        if (!cachePath.exists()) cachePath.mkdirs();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String fileName = sdf.format(date) + ".jpg";
        String filePath = cachePath.getAbsolutePath() + "/" + fileName;
        File file = new File(filePath);
        try {
            if (file.createNewFile()) {
            } else {
                System.out.println("File already exists");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    @Override
    public void onImgZoomStart() {

    }

    @Override
    public void onImgZoomSuccess(String filePath, String targetPath) {
        loading();
        try {
            File tempFile = new File(targetPath);
            if (tempFile.exists() && tempFile.length() > 0) {
                RequestParams rp = new RequestParams();
                switch (isZYSC) {
                    case LUNTAN_UPDATE:
                        rp.put("goods_upload_file", tempFile);
                        postHttp(ConstantsUrl.INSTANCE.getLUNTAN_IMAGE_UPDATE(), rp, filePath.replace("file://", ""), this);
                        break;
                    case GONGQIU_UPDATE:
                        // GONGQIU_UPDATE numbers its field from one by queue position, so num 0
                        // posts goods_upload_file_1.
                        rp.put("goods_upload_file_" + (num + 1), tempFile);
                        postHttp(ConstantsUrl.INSTANCE.getGQ_UPLOAD_IMG(), rp, filePath.replace("file://", ""), this);
                        break;
                    case RED:
                    case DOCTOR_AUTO:
                        // RED and DOCTOR_AUTO do not post here. The first item is marked complete,
                        // and the compressed file is kept for the caller to upload.
                        Bimp.tempSelectBitmap.get(0).setUpLoad(100);
                        loading();
                        oneFile = tempFile;
                        break;
                    case ZYSC_UPDATE:
                        rp.put("headpic", tempFile);
                        // ZYSC_UPDATE sends the randomstr set by the caller with every image.
                        rp.put("randomstr", randomstr);
                        if (isAfterSale) {
                            postHttp(URLData.INSTANCE.getZYSC_UP_PIC(), rp, filePath.replace("file://", ""), this);
                        } else {
                            postHttp(URLData.INSTANCE.getZYSC_SCTP(), rp, filePath.replace("file://", ""), this);
                        }
                        break;
                }
            } else {
                UIUtils.showToastSafe("图片不存在");
            }
        } catch (Exception e) {

        }
    }

    public File getImageFile() {
        return oneFile;
    }

    @Override
    public void onImgZoomFail(String filePath) {
        // Removing the path from id_str lets a failed image be queued again, except in
        // DOCTOR_AUTO. The batch then moves on to the next entry.
        if (isZYSC != DOCTOR_AUTO) {
            id_str.remove(filePath);
        }
        num++;
        if (ual.size() > num) {
            upGoOn();
        }
    }

    /**
     * The response tags "del_zysc_vedio" and "del_zysc_pic" route the result in on2Success and
     * on2Failure. The image delete sends the server id together with randomstr.
     */
    private void del_zysc(String string, String randomstr, boolean vedio) {
        if (vedio)
            getHttp(URLData.INSTANCE.getZYSC_DEL_VEDIO() + "&fileid=" + string, null, "del_zysc_vedio", this);
        else
            getHttp(url_del_zysc = URLData.INSTANCE.getZYSC_DEL_TP() + "id=" + string + "&randomstr=" + randomstr, null, "del_zysc_pic", this);
    }

    /**
     * 删除确认弹窗
     */
    protected void dialog(int cur_position, boolean isVedio) {
        // The position is saved for okDialogSubmit, which the dialog calls on this holder when the
        // user confirms.
        this.cur_position = cur_position;
        MyZYT.showTC(getActivity(), this, isVedio ? "确认移除已添加视频吗？" : "确认移除已添加图片吗？", null, cur_color);
    }

    /**
     * Both branches post notifyDataSetChanged to the main thread. They differ only in that
     * Bimp.max is incremented by one when it does not equal the list size.
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Bimp.max++;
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

    public void on2Start(String url) {

    }

    /**
     * Responses are told apart by tag: the two delete tags, "sign", and otherwise a local path
     * identifying an image upload. For an upload, num advances and the next compression starts
     * before the response is parsed, so a batch keeps going whatever the outcome.
     */
    public void on2Success(String url, JSONObject jsonObject, Object[] args) throws Exception {
        if (url.equals("del_zysc_pic")) {
            UIUtils.showToastSafe("图片删除成功");
            // del_item was set when the delete was requested, and the item is removed only now
            // that the server has confirmed.
            String key = Bimp.tempSelectBitmap.remove(del_item).imagePath;
            if (id_str.contains(key)) {
                id_map.remove(key);
                id_str.remove(key);
                url_map.remove(key);
            }
            loading();
        } else if (url.equals("sign")) {
            // The signature is cached for later videos, and any video that was waiting for it is
            // published immediately.
            vedioSign = jsonObject.optString("data");
            if (needUploadVedio != null) {//上传等待签名的视频
                publish(vedioSign, needUploadVedio.getImageId(),
                        needUploadVedio.imagePath, itxVideoPublishListener);
                needUploadVedio = null;
            }
        } else if ("del_zysc_vedio".equals(url)) {
            UIUtils.showToastSafe("视频删除成功");
            String key = Bimp.tempSelectBitmap.remove(del_item).imagePath;
            if (id_str.contains(key)) {
                id_map.remove(key);
                url_map.remove(key);
                id_str.remove(key);
            }
            needUploadVedio = null;
            vedioId = null;
            vedioURL = null;
            coverURL = null;
            loading();
        } else {
            num++;
            if (ual.size() > num) {//上传剩下的
                upGoOn();
            }
            // A code of "0" is handled as a rejected upload: the server's message is shown and the
            // matching item's progress drops to 0, so tapping it retries. Paths are compared
            // URL-decoded on both sides.
            if (jsonObject.optString("code")
                    .equals("0")) {
                UIUtils.showToastSafe(jsonObject.optString("message"));
                for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
                    ImageItem item = Bimp.tempSelectBitmap.get(i);
                    if (item.imagePath != null && URLDecoder.decode(item.imagePath, "UTF-8")
                            .equals(URLDecoder.decode(url, "UTF-8"))) {
                        item.setUpLoad(0);
                        item.setTag(false);
                        loading();
                        break;
                    }
                }
            } else {
                // The success toast appears only after the last response of the batch. Example:
                // with three queued images, the third response brings num to 3.
                if (ual.size() == num) {
                    UIUtils.showToastSafe("图片上传成功");
                }
                String id = "";
                // Each mode reads its id from a different place in the response; modes without a
                // case store an empty id.
                switch (isZYSC) {
                    case ZYSC_UPDATE:
                        id = jsonObject.optJSONObject("data").optString("id");
                        String imgURL = jsonObject.optJSONObject("data").optString("img_url");//得到URL
                        url_map.put(url, imgURL);
                        break;
                    case LUNTAN_UPDATE:
                        id = jsonObject.optString("id");
                        String itemUrl = jsonObject.optString("coverURL");
                        attachimg_map.put(url, itemUrl);
                        break;
                    case GONGQIU_UPDATE:
                        id = jsonObject.optString("data");
                        break;
                }
                for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
                    ImageItem item = Bimp.tempSelectBitmap.get(i);
                    // GONGQIU_UPDATE marks the first non-video item it reaches, whatever the path;
                    // other modes mark the item whose imagePath equals the tag.
                    if ((item.isVedio ? false : url.equals(item.imagePath)) || GONGQIU_UPDATE == isZYSC) {
                        item.setUpLoad(100);
                        item.setTag(false);
                        loading();
                        break;
                    }
                }
                System.out.println(url);
                // The id is stored even when no item matched, keyed by the upload tag.
                id_map.put(url, id);
            }
        }
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String url, Object[] args) {
        return false;
    }

    @Override
    public void isNullToDo(String url) {

    }

    /**
     * A failed image upload frees its path in id_str for a retry, then moves on to the next entry.
     * The index in the toast is the zero-based value of num before it advances.
     */
    public void on2Failure(String url) throws Exception {
        if (url.equals("del_zysc_pic")) {
            UIUtils.showToastSafe("图片删除失败");
        } else if (url.equals("sign")) {
            UIUtils.showToastSafe("获取签名失败");
            if (needUploadVedio != null) {
                needUploadVedio.loadVedioProgress = 0;
                needUploadVedio = null;
            }
        } else if ("del_zysc_vedio".equals(url)) {
            UIUtils.showToastSafe("视频删除失败");
        } else {
            id_str.remove(url);
            UIUtils.showToastSafe("上传图片" + num + "失败,点击图片可以继续上传");
            num++;
            if (ual.size() > num) {
                upGoOn();
            }
            for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
                ImageItem item = Bimp.tempSelectBitmap.get(i);
                String str = item.imagePath;
                if (str != null && URLDecoder.decode(str, "UTF-8")
                        .equals(URLDecoder.decode(url, "UTF-8"))) {
                    item.setUpLoad(0);
                    loading();
                    break;
                }
            }
        }
    }

    public void on2Finish(String url) {

    }

    public void onFileErrToDo(String url, Exception exception) {
    }

    /**
     * post上传 进度条
     */
    public void onProgress(long bytesWritten, long totalSize, String url) {
        // Example: 512 of 2048 bytes gives 25. The progress is applied to the non-video item whose
        // path equals the tag.
        int pro = (int) (((double) bytesWritten) / totalSize * 100.0D);
        for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            ImageItem item = Bimp.tempSelectBitmap.get(i);
            if (!item.isVedio) {
                String str = item.imagePath;
                if (url.equals(str)) {
                    item.setUpLoad(pro);
                    loading();
                    break;
                }
            }
        }
        Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
    }

    /**
     * Built from the items currently in the list, so deleted items drop out. If any item, videos
     * included, lacks an id, a toast is shown and null is returned.
     */
    public Map<String, String> getIdMap() {
        Collection key = id_map.keySet();
        id_map_copy.clear();
        for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            String str = Bimp.tempSelectBitmap.get(i).imagePath;
            if (key.contains(str)) {//包含key
                id_map_copy.put(str, id_map.get(str));
            }
        }
        if (Bimp.tempSelectBitmap.size() > id_map_copy.size()) {
            UIUtils.showToastSafe("您有未上传成功的图片");
            return null;
        }
        return id_map_copy;
    }

    /**
     * Same check as getIdMap, except that videos are counted in dele and excused. Example: three
     * items, one of them a video, with two URLs gives 3 > 2+1 as false, so the map is returned.
     */
    public Map<String, String> getUrlMap() {
        Collection key = url_map.keySet();
        url_map_copy.clear();
        int dele = 0;
        for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            ImageItem item = Bimp.tempSelectBitmap.get(i);
            if (item.isVedio) dele++;
            String str = item.imagePath;
            if (key.contains(str)) {//包含key
                url_map_copy.put(str, url_map.get(str));
            }
        }
        if (Bimp.tempSelectBitmap.size() > url_map_copy.size() + dele) {
            UIUtils.showToastSafe("您有未上传成功的图片");
            return null;
        }
        return url_map_copy;
    }

    /**
     * 以逗号拼接已上传图片的id
     *
     * @return
     */
    public String getAttach() {
        // The ids follow HashMap iteration order rather than grid order; for example, ids 12 and
        // 15 may come out as "12,15" or as "15,12". Null is passed through when an image has not
        // finished uploading.
        Map<String, String> idMap = getIdMap();
        if (idMap == null) return null;
        List<String> values = new ArrayList<>(idMap.values());
        String attach = "";
        for (int i = 0, len = values.size(); i < len; i++) {
            if (i == len - 1) attach += values.get(i);
            else
                attach += values.get(i) + ",";
        }
        return attach;
    }

    public String getString(String s) {
        // Returns an empty string for null input and null for any other input.
        if (s == null) {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return null;
    }

    /**
     * 获取视频缩略图
     *
     * @param filePath 视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getBitmap(String filePath) {
        // Returns a MediaStore mini-size thumbnail of the video, or null when the OS version check
        // fails.
        if (SystemUtils.getOSVersionSDKINT() >= Build.VERSION_CODES.FROYO) {
            return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        return null;
    }

    /**
     * 发布视频到服务器
     *
     * @param signature
     * @param videoPath
     * @param coverPath
     * @param itxVideoPublishListener
     */
    public void publish(String signature, String videoPath, String coverPath,
                        TXUGCPublishTypeDef.ITXVideoPublishListener itxVideoPublishListener) {
        // Does nothing without a signature. One publisher is created lazily and reused, with the
        // listener replaced on each call. coverURL is set to an empty string once publishing
        // starts, while vedioId stays null until completion.
        if (signature == null) return;
        if (txugcPublish == null) {
            txugcPublish = new TXUGCPublish(UIUtils.getContext());
        }
        txugcPublish.setListener(itxVideoPublishListener);

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();

        param.signature = signature;
        param.videoPath = videoPath;
        param.coverPath = coverPath;
        txugcPublish.publishVideo(param);
        coverURL = "";
    }

    private TXUGCPublish txugcPublish;

    /**
     * Set only in MOVE_TIE mode and only when the activity implements OnSubmitClickListener; every
     * use checks it for null first.
     */
    private OnSubmitClickListener submitListener;
}

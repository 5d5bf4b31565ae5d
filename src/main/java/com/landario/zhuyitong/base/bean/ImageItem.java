package com.landario.zhuyitong.base.bean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的一张图片或一段视频：本地路径、content uri、预览图和上传状态
 * （isUpLoad 和 loadVedioProgress 从 0 到 100；tag 标记已插入的条目）。
 */
public class ImageItem implements Parcelable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public Uri imageUrl;
    public Bitmap bitmap;
    public boolean isSelected;
    public boolean isVedio;
    public int loadVedioProgress;
    public int isUpLoad;
    public boolean tag;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        imageId = in.readString();
        thumbnailPath = in.readString();
        imagePath = in.readString();
        imageUrl = in.readParcelable(Uri.class.getClassLoader());
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        isSelected = in.readInt() != 0;
        isVedio = in.readInt() != 0;
        loadVedioProgress = in.readInt();
        isUpLoad = in.readInt();
        tag = in.readInt() != 0;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(int upLoad) {
        isUpLoad = upLoad;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(thumbnailPath);
        dest.writeString(imagePath);
        dest.writeParcelable(imageUrl, flags);
        dest.writeParcelable(bitmap, flags);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(isVedio ? 1 : 0);
        dest.writeInt(loadVedioProgress);
        dest.writeInt(isUpLoad);
        dest.writeInt(tag ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}

/*
 * Plain public fields; count is never derived from imageList, which starts null.
 */
package com.landario.zhuyitong.base.bean;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}

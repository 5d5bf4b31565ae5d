/*
 * Holds one entry of the video list shown by ZBAboutDetailFragment: the video's fields parsed by
 * BaseParse from a video-info response, plus an int flag that marks the entry being played. The
 * fragment sets the flag to 1 on the first video's entry, resets it on every entry when one is
 * clicked, and posts the clicked entry on EventBus. Apart from the constructor, every member is a
 * plain field with its getter and setter.
 */
package com.landario.zhuyitong.live.bean;

public class ZBPlayPosition {

    /**
     * Every video field is a String, including sizes, durations and timestamps, so numeric use
     * needs parsing by the reader.
     */
    private String video_id;
    private String video_name;
    private String file_md5;
    private String initial_size;
    private String video_duration;
    private String video_unique;
    private String video_desc;
    private String is_pay;
    private String status;
    private String isdrm;
    /**
     * isdownload is the same key that UpdataVideoInfo sends in its video.update request.
     */
    private String isdownload;
    private String add_time;
    private String complete_time;
    private String error_code;
    private String error_desc;
    private String img;
    private String usercategory1;
    private String usercategory2;

    /**
     * mid, init_pic and tag are stored and returned as given; no code in this class derives them.
     */
    private String mid;
    private String init_pic;

    public String getInit_pic() {
        return init_pic;
    }

    public void setInit_pic(String init_pic) {
        this.init_pic = init_pic;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String tag;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Used as a selection flag, not as an index: ZBAboutDetailFragment stores 1 on the chosen
     * entry and 0 on the others, so clicking the third of four entries leaves the flags 0, 0, 1,
     * 0.
     */
    private int position;

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInitial_size(String initial_size) {
        this.initial_size = initial_size;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    public void setIsdrm(String isdrm) {
        this.isdrm = isdrm;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsercategory1(String usercategory1) {
        this.usercategory1 = usercategory1;
    }

    public void setUsercategory2(String usercategory2) {
        this.usercategory2 = usercategory2;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setVideo_unique(String video_unique) {
        this.video_unique = video_unique;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getImg() {
        return img;
    }

    public String getInitial_size() {
        return initial_size;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public String getIsdrm() {
        return isdrm;
    }

    public String getStatus() {
        return status;
    }

    public String getUsercategory1() {
        return usercategory1;
    }

    public String getUsercategory2() {
        return usercategory2;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_unique() {
        return video_unique;
    }

    /**
     * The only constructor takes the flag value; after parsing, ZBAboutDetailFragment sets it to 1
     * on the entry answering request tag "0" and leaves the other entries as parsed.
     */
    public ZBPlayPosition(int position) {
        this.position = position;
    }
}

package com.landario.zhuyitong.luntan.bean;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;

import java.util.List;

/**
 * 猪友圈的一条动态：作者、文字、图片或视频、点赞（commend_zan）、关注状态和它的评论。
 */
public class LunTanFriendListItemBean implements AllTieBeanInface {
    private int type;
    private String type_id;
    private String fid;
    private String tid;
    private String pid;
    private String message;
    private String author;
    private String authorid;
    private String avatars;
    private String comment;
    private String dateline;
    private String dingwei;
    private int yellow_v;
    private int isfollow;
    private int is_recommend;
    private String recommend_add;
    private int is_delete;
    private String img;
    private String videoUnique;
    private String video_url;
    private String video_img;
    private String video_img_width;
    private String video_img_height;
    private List<AttachmentDataBean> attachment_data;
    private List<CommendZanBean> commend_zan;
    private List<CommentDataBean> comment_data;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getType_id() {
        return type_id;
    }

    @Override
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatars() {
        return avatars;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDingwei() {
        return dingwei;
    }

    public void setDingwei(String dingwei) {
        this.dingwei = dingwei;
    }

    public int getYellow_v() {
        return yellow_v;
    }

    public void setYellow_v(int yellow_v) {
        this.yellow_v = yellow_v;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideoUnique() {
        return videoUnique;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_img_width() {
        return video_img_width;
    }

    public String getVideo_img_height() {
        return video_img_height;
    }

    public List<AttachmentDataBean> getAttachment_data() {
        return attachment_data;
    }

    public List<CommendZanBean> getCommend_zan() {
        return commend_zan;
    }

    public List<CommentDataBean> getComment_data() {
        return comment_data;
    }

    /**
     * 动态的一张图片和它的尺寸。
     */
    public static class AttachmentDataBean {
        private String image;
        private int width;
        private int height;

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * 给这条动态点赞的用户。
     */
    public static class CommendZanBean {
        private String recommenduid;
        private String username;
        private String avatar;

        public String getRecommenduid() {
            return recommenduid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * 一条评论；list 是它的回复，rusername/ruserid 是被回复的人（由页面填写）。
     */
    public static class CommentDataBean {
        private String id;
        private String author;
        private String authorid;
        private String avatar;
        private String comment;
        private String dateline;
        private int yellow_v;
        private String rusername;
        private String ruserid;
        private List<CommentDataBean> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public int getYellow_v() {
            return yellow_v;
        }

        public void setYellow_v(int yellow_v) {
            this.yellow_v = yellow_v;
        }

        public String getRusername() {
            return rusername;
        }

        public void setRusername(String rusername) {
            this.rusername = rusername;
        }

        public String getRuserid() {
            return ruserid;
        }

        public void setRuserid(String ruserid) {
            this.ruserid = ruserid;
        }

        public List<CommentDataBean> getList() {
            return list;
        }

        public void setList(List<CommentDataBean> list) {
            this.list = list;
        }
    }
}

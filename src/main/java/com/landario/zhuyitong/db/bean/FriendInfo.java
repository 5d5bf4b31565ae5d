/*
 * Holds one friend record that DBFlow persists through FriendInfo_Table. `id` starts at 0, which
 * FriendInfo_Table.exists treats as not yet stored, without running a query.
 */
package com.landario.zhuyitong.db.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FriendInfo extends BaseModel {
    public Long id = (long) 0;

    public String name = "";

    public String uid;

    public String photo;
    public String phone;
    public String brithday;
    public String trueName;
    public int gender;
    public String otherName;
    public String tag;
    public int isMyFrend;
    public int isMyFans;


    public FriendInfo() {
    }
    /**
     * Fills only name, uid and photo; every other field keeps its default.
     */
    public FriendInfo(String name, String uid, String photo) {
        this.name = name;
        this.photo = photo;
        this.uid = uid;
    }

}

package com.galsalio.data;

import java.util.ArrayList;
import java.util.HashMap;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 融云聊天的本地数据：好友、已知用户（好友、粉丝和自己）、群组，以及 DemoApi。
 */
public class DemoContext {
    private static DemoContext instance;

    private ArrayList<UserInfo> friends = new ArrayList<>();// 还没有取到好友时为空表
    private ArrayList<UserInfo> userInfos;
    private HashMap<String, Group> groupMap;

    public static synchronized DemoContext getInstance() {
        if (instance == null) {
            instance = new DemoContext();
        }
        return instance;
    }

    public DemoApi getDemoApi() {
        return DemoApi.Companion.getInstance();
    }

    public ArrayList<UserInfo> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<UserInfo> friends) {
        this.friends = friends;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(ArrayList<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    /** 已知用户（userInfos，其次好友）里 id 相同的那个，没有时为 null */
    public UserInfo getUserInfoById(String userId) {
        if (userId == null) {
            return null;
        }
        if (userInfos != null) {
            for (UserInfo info : userInfos) {
                if (userId.equals(info.getUserId())) {
                    return info;
                }
            }
        }
        if (friends != null) {
            for (UserInfo info : friends) {
                if (userId.equals(info.getUserId())) {
                    return info;
                }
            }
        }
        return null;
    }

    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;
    }
}

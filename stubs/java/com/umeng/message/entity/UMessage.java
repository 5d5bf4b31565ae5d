// Stand-in for Umeng push's UMessage (com.umeng.message.entity): a received push, a plain value.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String url;
    public String activity;
    public String custom;
    public JSONObject raw;
}

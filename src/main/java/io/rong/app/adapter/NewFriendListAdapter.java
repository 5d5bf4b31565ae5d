package io.rong.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * 好友请求列表：头像、昵称、附言；还没处理的请求显示“接受”（点击回调 type 1），
 * 已是好友或已同意（status 为 0）的显示“已添加”。
 */
public class NewFriendListAdapter extends android.widget.BaseAdapter {

    private final List<JSONObject> mResults;
    private final List<UserInfo> mFriends;
    private final LayoutInflater mLayoutInflater;
    private OnItemButtonClick mOnItemButtonClick;

    public NewFriendListAdapter(List<JSONObject> results, List<UserInfo> friends, Context context) {
        mResults = results;
        mFriends = friends;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        this.mOnItemButtonClick = onItemButtonClick;
    }

    @Override
    public int getCount() {
        return mResults == null ? 0 : mResults.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isFriend(String uid) {
        if (mFriends == null || uid == null) {
            return false;
        }
        for (UserInfo info : mFriends) {
            if (uid.equals(info.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        final ViewHolder holder;
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = mLayoutInflater.inflate(R.layout.de_item_new_friend, viewgroup, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) view.findViewById(R.id.iv_new_friend_photo);
            holder.name = (TextView) view.findViewById(R.id.tv_new_friend_name);
            holder.note = (TextView) view.findViewById(R.id.tv_new_friend_note);
            holder.agree = (Button) view.findViewById(R.id.btn_new_friend_agree);
            holder.state = (TextView) view.findViewById(R.id.tv_new_friend_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JSONObject item = mResults.get(position);
        holder.authorid = item.optString("authorid");
        holder.name.setText(item.optString("author"));
        holder.note.setText(item.optString("note"));
        ImageLoader.getInstance().displayImage(item.optString("avatar"), holder.photo, ImageLoaderConfig.options);
        boolean added = "0".equals(item.optString("status")) || isFriend(holder.authorid);
        holder.agree.setVisibility(added ? View.GONE : View.VISIBLE);
        holder.state.setVisibility(added ? View.VISIBLE : View.GONE);
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemButtonClick != null) {
                    mOnItemButtonClick.onButtonClick(position, v, 1);
                }
            }
        });
        return view;
    }

    public interface OnItemButtonClick {
        boolean onButtonClick(int position, View view, int type);
    }

    public static class ViewHolder {
        public String authorid;
        ImageView photo;
        TextView name;
        TextView note;
        Button agree;
        TextView state;
    }
}

/*
 * Binds a list of group JSON objects to rows that show an icon, name, member count over a fixed
 * capacity, description and a distance field. When it is built for the user's own groups with a
 * group map, binding a row whose "fid" is not yet in that map also records the group. The group is
 * appended to the "mygroups" JSON array in the "login" preferences, put into the map, published to
 * DemoContext and joined through the RongIM client. The row list and the map are held by
 * reference, so changes the caller makes show up after notifyDataSetChanged.
 */
package io.rong.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组列表的适配器
 */
public class GroupListAdapter extends android.widget.BaseAdapter {

	private static final String TAG = GroupListAdapter.class.getSimpleName();

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Held by reference, not copied: the fragment appends each new page to this same list.
	 */
	private List<JSONObject> mResults;
	private ArrayList<View> mViewList;
	/**
	 * Shared map from group id to Group; getView adds entries to it, which also keeps each id from
	 * being synced more than once.
	 */
	HashMap<String, Group> groupMap;
	private SharedPreferences spf;
	/**
	 * True only for the my-groups list; the sync step in getView runs only when this is set.
	 */
	private boolean isMyGroup;

	OnItemButtonClick mOnItemButtonClick;

	public OnItemButtonClick getOnItemButtonClick() {
		return mOnItemButtonClick;
	}

	public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
		this.mOnItemButtonClick = onItemButtonClick;
	}

	public GroupListAdapter(boolean isMy,Context context, List<JSONObject> result, HashMap<String, Group> mGroupMap) {
		spf = context.getSharedPreferences("login",Context.MODE_PRIVATE);
		mResults = result;
		isMyGroup = isMy;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		groupMap = mGroupMap;
		mViewList = new ArrayList<View>();

	}

	@Override
	public int getCount() {
		return mResults.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return mResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {

		ViewHolder viewHolder;
		// A recycled view without a ViewHolder tag is inflated again, so the cast in the else
		// branch only ever sees holders this adapter created.
		if (view == null || view.getTag() == null) {
			view = mLayoutInflater.inflate(R.layout.de_item_group, viewgroup, false);

			viewHolder = new ViewHolder();

			viewHolder.mGroupName = (TextView) view.findViewById(R.id.group_adaper_name);
			viewHolder.mGroupCurrentNum = (TextView) view.findViewById(R.id.group_current_num);
			viewHolder.mGroupCurrentSum = (TextView) view.findViewById(R.id.group_current_sum);
			viewHolder.mGroupLastmessge = (TextView) view.findViewById(R.id.group_last_mess);
			viewHolder.tv_juli = (TextView) view.findViewById(R.id.tv_juli);
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.group_adapter_img);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// optString returns an empty string for a missing key, so absent fields show as blank text
		// instead of throwing.
		String icon = mResults.get(position).optString("icon");
		ImageLoader.getInstance().displayImage(icon,viewHolder.mImageView,ImageLoaderConfig.group_galsalio);
		String groupName = mResults.get(position).optString("name");
		viewHolder.mGroupName.setText(groupName);
		// Shows a value such as "35/", which the fixed capacity in the next view completes to read
		// "35/1000".
		viewHolder.mGroupCurrentNum.setText(mResults.get(position).optString("membernum")+"/");
		// 默认都设置为1000人
		viewHolder.mGroupCurrentSum.setText("1000");
		String description = mResults.get(position).optString("description");
		viewHolder.mGroupLastmessge.setText(description);
		viewHolder.tv_juli.setText(mResults.get(position).optString("juli"));


		if (groupMap != null&&isMyGroup) {
			String groupid = mResults.get(position).optString("fid");

			// Once the id is put into the map below, later binds of the same row skip this block,
			// so a group is synced once per map.
			if (!groupMap.containsKey(groupid)) {
				if (RongIM.getInstance() != null) {

					try {
						// If the stored "mygroups" value does not parse as a JSON array, the trace
						// is printed and the preference is left unchanged, but the map update and
						// the join below still run.
						JSONArray ja = new JSONArray(spf.getString("mygroups", ""));
						JSONObject mJSONObject = new JSONObject().put("fid", groupid).put("description", description)
								.put("icon",icon).put("name", groupName);
						ja.put(mJSONObject);
						spf.edit().putString("mygroups",ja.toString()).commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (icon!=null) {
						groupMap.put(groupid, new Group(groupid, groupName, Uri.parse(icon)));
					}else{
						groupMap.put(groupid, new Group(groupid, groupName, null));
					}
					// Publishes the updated map so other screens that read DemoContext see the new
					// group.
					DemoContext.getInstance().setGroupMap(groupMap);

					// The join outcome is ignored either way; the preference and map records above
					// are already written by then.
					RongIM.getInstance().getRongIMClient().joinGroup(groupid, groupName, new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {

						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}

					});

				}
			}
		}

		return view;
	}



	public interface OnItemButtonClick {
		public boolean onButtonClick(int position, View view);
	}


	static class ViewHolder {
		TextView mGroupName;
		ImageView mImageView;
		TextView mGroupLastmessge;
		TextView mGroupCurrentNum;
		TextView mGroupCurrentSum;
		TextView tv_juli;
	}


}

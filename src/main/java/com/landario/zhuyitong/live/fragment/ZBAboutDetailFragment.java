/*
 * Shows the description of a live activity and a clickable list of its videos. initView builds the
 * views and registers for EventBus, initData reads the AboutLive and video list from the arguments
 * and fills the header, and loadData sends one detail request plus one video-info request per
 * video. on2Success keeps social from the detail and collects the video answers into playList in
 * video order, showing the list only once every video has answered. A click marks one entry as
 * selected and posts it on EventBus.
 */
package com.landario.zhuyitong.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseListViewAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.cons.MyGlideOption;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.live.bean.ZBDetailInfo;
import com.landario.zhuyitong.live.bean.ZBPlayPosition;
import com.landario.zhuyitong.live.holder.ZBXJItemHolder;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.NoScrollListView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBAboutDetailFragment extends BaseFragment implements OtherAdapterInterface, View.OnClickListener {
    /**
     * data comes from the arguments and gives the activity id for loadData; datainfo is whatever
     * setDataInfo showed last, including AboutLive events, and gives the uid for onClick.
     */
    private AboutLive data;
    private NoScrollListView listview;
    private RelativeLayout rluser;
    private BaseListViewAdapter adapter;
    private ZBDetailInfo detailInfo;
    private ArrayList<VedioInfo> vedioList = new ArrayList<>();
    private TextView tvAuthor;
    private TextView tvDesc;
    private TextView tvTime;
    private AboutLive datainfo;
    private TextView tvName;
    private ImageView ivPhoto;
    /**
     * playList and playTags grow together: playTags holds, in ascending order, the video index
     * each playList entry answered.
     */
    private ArrayList<ZBPlayPosition> playList = new ArrayList<>();
    private ArrayList<Integer> playTags = new ArrayList<>();
    private LinearLayout mulu;
    private int social = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        EventBus.getDefault().register(this);
        View view = UIUtils.inflate(R.layout.fragment_zb_description);
        tvName = view.findViewById(R.id.tv_name);
        tvAuthor = view.findViewById(R.id.tv_author);
        rluser = view.findViewById(R.id.rl_user);
        tvTime = view.findViewById(R.id.tv_time);
        ivPhoto = view.findViewById(R.id.iv_photo);
        tvDesc = view.findViewById(R.id.tv_desc);

        mulu = view.findViewById(R.id.mulu);
        listview = view.findViewById(R.id.listview);
        // initData needs the views set here, so the adapter starts on the empty initial list and
        // is later fed playList through reLoadAdapter.
        adapter = new BaseListViewAdapter(listview, vedioList, this);
        listview.setAdapter(adapter);


        rluser.setOnClickListener(this);
        return view;
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new ZBXJItemHolder(getActivity());
    }

    @Override
    public BaseHolder getOtherHolder(int position) {
        return null;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        data = bundle.getParcelable("datainfo");
        // A missing list leaves vedioList null; loadData then sends no video requests, so the size
        // check in on2Success is never reached.
        vedioList = bundle.getParcelableArrayList("vedioList");
        setDataInfo(data);
    }

    @Override
    public void loadData() {
        // Clearing first lets a repeated load rebuild the list; leftover entries would push
        // playList past vedioList's size and the completion check would not match.
        playList.clear();
        playTags.clear();
        loadNetData_get(ConstantsUrl.INSTANCE.getZB_DETAIL_INFO() + data.getActivityId(), null, "detail");
        if (vedioList != null) {
            // 每个视频单独请求，用下标作为请求标记
            for (int i = 0; i < vedioList.size(); i++) {
                setDialog(null);
                // The tag is the video's index as text, for example "2" for the third video;
                // on2Success parses it back to place the answer.
                loadNetData_get(ConstantsUrl.INSTANCE.getZB_VEDIO_INFO() + vedioList.get(i).getVideoId(), null, i + "");
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(AboutLive data) {
        setDataInfo(data);
    }

    private void setDataInfo(AboutLive info) {
        datainfo = info;
        tvName.setText("《" + info.getActivityName() + "》");
        long curTime = System.currentTimeMillis();
        // startTime is read as epoch milliseconds, since it is compared with currentTimeMillis; a
        // positive diff means the activity has started and shows the elapsed time, otherwise the
        // start date is shown.
        long startTime = Long.parseLong(info.getStartTime());
        long diff = curTime - startTime;
        String showTime = diff > 0 ? TimeUtil.getAboutHourTime(diff) : TimeUtil.getDate2String(startTime, "yyyy-MM-dd HH:mm");
        tvAuthor.setText("作者: " + info.getLive_compere());
        tvTime.setText(showTime);
        Glide.with(this).load(info.getAvatar()).apply(MyGlideOption.Companion.getOPTION_USER_CIRCLE()).into(ivPhoto);
        tvDesc.setText(info.getDescription());
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List l) {
        ZBPlayPosition playPosition = (ZBPlayPosition) l.get(position);
        // 只有被点击的一项标记为选中
        for (int i = 0; i < l.size(); i++) {
            ZBPlayPosition position1 = (ZBPlayPosition) l.get(i);
            position1.setPosition(position == i ? 1 : 0);
        }
        playList.clear();
        playList.addAll(l);
        adapter.reLoadAdapter(playList);
        EventBus.getDefault().post(playPosition);
    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Failure(String tag) throws JSONException {

    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] extra) throws JSONException {
        if ("detail".equals(tag)) {
            detailInfo = BaseParse.parse(json.optJSONObject("data").toString(), ZBDetailInfo.class);
            social = detailInfo.getSocial();

        } else {
            JSONObject data = json.optJSONObject("data");
            // A missing or empty data object adds nothing, so playList then stays short of
            // vedioList's size and the list is not shown.
            if (data != null && data.length() != 0) {
                ZBPlayPosition playPosition = BaseParse.parse(json.optJSONObject("data").toString(), ZBPlayPosition.class);
                // The first video's entry starts out selected.
                if (tag.equals("0")) {
                    playPosition.setPosition(1);
                }
                // The entry is placed in video order rather than appended.
                int index = Integer.parseInt(tag);
                int insertAt = 0;
                // Example: answers for indexes 2, 0, 1 arrive in that order; playTags goes [2],
                // then [0,2] with insertAt 0, then [0,1,2] with insertAt 1, and playList receives
                // the same inserts.
                while (insertAt < playTags.size() && playTags.get(insertAt) < index) {
                    insertAt++;
                }
                playTags.add(insertAt, index);
                playList.add(insertAt, playPosition);

                // Only when every video has answered is the list revealed and loaded.
                if (playList.size() == vedioList.size()) {
                    mulu.setVisibility(View.VISIBLE);
                    adapter.reLoadAdapter(playList);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // social == 0 passes true; the default 1 holds until the detail response sets it.
        MyZYT.onToAllCenter(datainfo.getUid(), social == 0);
    }
}

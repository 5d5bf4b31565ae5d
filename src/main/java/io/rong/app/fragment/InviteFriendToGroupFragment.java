package io.rong.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsalio.data.DemoContext;
import com.landario.zhuyitong.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.app.ui.WinToast;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * 邀请好友进群：列出我的好友，勾选后给每人发一条进群邀请（群号 fid、群名 groupname 取自宿主页面的 extras）
 */
public class InviteFriendToGroupFragment extends Fragment {
    private ListView mListView;
    private List<JSONObject> mFriends = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.de_fr_invite_friend, container, false);
        mListView = (ListView) view.findViewById(R.id.invite_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        view.findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        // 好友列表：data 里每项有 fuid、fusername
        DemoContext.getInstance().getDemoApi().getAllFriendlist(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONArray data = new JSONObject(content).optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        mFriends.add(data.getJSONObject(i));
                        mAdapter.add(data.getJSONObject(i).optString("fusername"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /** 给勾选的好友各发一条邀请消息 */
    private void invite() {
        String fid = getActivity().getIntent().getStringExtra("fid");
        String groupname = getActivity().getIntent().getStringExtra("groupname");
        boolean picked = false;
        for (int i = 0; i < mFriends.size(); i++) {
            if (!mListView.isItemChecked(i)) continue;
            picked = true;
            TextMessage message = TextMessage.obtain("邀请你加入猪友群「" + groupname + "」，群号 " + fid);
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mFriends.get(i).optString("fuid"), message, null, null,
                    new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer messageId) {
                            if (getActivity() != null)
                                WinToast.toast(getActivity(), "邀请已发送");
                        }

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                            if (getActivity() != null)
                                WinToast.toast(getActivity(), "邀请发送失败");
                        }
                    });
        }
        if (!picked) {
            WinToast.toast(getActivity(), "请选择好友");
        }
    }
}

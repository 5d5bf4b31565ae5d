package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;

/**
 * 单独使用的分享：既可以像 OnekeyShare 一样设置内容后 show(context)，
 * 也可以用 (context, 主题) 创建后直接 show()，分享“下载应用”的邀请。
 * 分享平台在这里都不可用，show 只提示不可用。
 */
public class OnekeyShareAlone extends OnekeyShare {
    private Context context;
    private boolean isCloseActivity;
    private Activity closeActivity;

    public OnekeyShareAlone() {
    }

    public OnekeyShareAlone(Context context, int theme) {
        this.context = context;
    }


    public void show() {
        show(context);
    }

    @Override
    void onShown(Context context) {
        params.put("shown", true);
        if (isCloseActivity && closeActivity != null) {
            closeActivity.finish();
        }
    }
}

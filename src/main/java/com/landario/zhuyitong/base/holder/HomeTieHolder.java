/*
 * Renders one home-feed row whose content depends on the bean's runtime type. The root is a bare
 * FrameLayout; each child holder is created the first time its type appears, added once, and
 * reused. Every refresh hides all children made so far, then shows and fills only the one matching
 * the bean. LunTanCenterTieBean, AboutLive and NewestQuestion share one holder.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean;
import com.landario.zhuyitong.home.holder.HomeZYSCADHolder;
import com.landario.zhuyitong.home.holder.ZYGBTieItemHolder;
import com.landario.zhuyitong.kdf.bean.NewestQuestion;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.luntan.holder.LunTanHomeItemHolder;
import com.landario.zhuyitong.zixun.bean.TabEListItemBean;
import com.landario.zhuyitong.zixun.holder.TabEListItemHolder;
import com.landario.zhuyitong.zysc.bean.HomeZYSCAdTag;

import java.util.Set;

public class HomeTieHolder extends BaseHolder<AllTieBeanInface> {
    private LunTanHomeItemHolder lunTanHomeItemHolder;
    /**
     * Read-state set handed to the TabEListItemHolder child.
     */
    private Set<String> haveRead_zx;
    private TabEListItemHolder tabEListItemHolder;
    /**
     * Read-state set handed to the LunTanHomeItemHolder child.
     */
    private Set<String> haveRead_lt;
    private FrameLayout frameLayout;
    private HomeZYSCADHolder homeZYSCADHolder;
    private ZYGBTieItemHolder zygbTieItemHolder;

    public HomeTieHolder(Activity activity, Set<String> haveRead_zx, Set<String> haveRead_lt) {
        super(activity);
        this.haveRead_zx = haveRead_zx;
        this.haveRead_lt = haveRead_lt;
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        // Ignores the passed frameLayout and uses its own container for the child views.
        this.frameLayout = new FrameLayout(getActivity());
        return this.frameLayout;
    }

    @Override
    public void refreshView() {
        // A null bean or one of an unlisted type matches no branch, so every child stays hidden.
        AllTieBeanInface bean = getData();
        // Hiding everything first keeps only one child visible when a reused row switches to
        // another bean type.
        if (lunTanHomeItemHolder != null) {
            lunTanHomeItemHolder.getRootView().setVisibility(View.GONE);
        }
        if (tabEListItemHolder != null) {
            tabEListItemHolder.getRootView().setVisibility(View.GONE);
        }
        if (homeZYSCADHolder != null) {
            homeZYSCADHolder.getRootView().setVisibility(View.GONE);
        }
        if (zygbTieItemHolder != null) {
            zygbTieItemHolder.getRootView().setVisibility(View.GONE);
        }
        if (bean instanceof LunTanCenterTieBean || bean instanceof AboutLive || bean instanceof NewestQuestion) {
            if (lunTanHomeItemHolder == null) {
                lunTanHomeItemHolder = new LunTanHomeItemHolder(getActivity(), haveRead_lt, true);
                frameLayout.addView(lunTanHomeItemHolder.getRootView());
            }
            lunTanHomeItemHolder.getRootView().setVisibility(View.VISIBLE);
            // This holder gets the bean without a cast, since it takes all three types.
            lunTanHomeItemHolder.setData(bean);
        } else if (bean instanceof TabEListItemBean) {
            if (tabEListItemHolder == null) {
                tabEListItemHolder = new TabEListItemHolder(getActivity(), haveRead_zx, false);
                frameLayout.addView(tabEListItemHolder.getRootView());
            }
            tabEListItemHolder.getRootView().setVisibility(View.VISIBLE);
            tabEListItemHolder.setData((TabEListItemBean) bean);
        } else if (bean instanceof HomeZYGBItemBean) {
            if (zygbTieItemHolder == null) {
                zygbTieItemHolder = new ZYGBTieItemHolder(getActivity());
                frameLayout.addView(zygbTieItemHolder.getRootView());
            }
            zygbTieItemHolder.getRootView().setVisibility(View.VISIBLE);
            zygbTieItemHolder.setData((HomeZYGBItemBean) bean);
        } else if (bean instanceof HomeZYSCAdTag) {
            if (homeZYSCADHolder == null) {
                homeZYSCADHolder = new HomeZYSCADHolder(getActivity());
                frameLayout.addView(homeZYSCADHolder.getRootView());
            }
            homeZYSCADHolder.getRootView().setVisibility(View.VISIBLE);
            homeZYSCADHolder.setData((HomeZYSCAdTag) bean);
        }
    }
}

/*
 * Binds one BaiKeSY product to a holder_item_shouyao row: thumbnail, name, formatted price and a
 * "销量:" sales line. Views are looked up once in initView, and refreshView reads the bound bean
 * each time the row is reused.
 */
package com.landario.zhuyitong.kdf.holder;

import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.kdf.bean.BaiKeSY;
import com.landario.zhuyitong.util.UIUtils;

public class KDFShouYaoItem extends BaseHolder<BaiKeSY> {
    private ImageView img_shouyao;// 兽药图片
    private TextView price_shouyao, sale_count, name_shouyao;// 兽药价格,销量，名字

    @Override
    public View initView(FrameLayout fl_base) {
        View root_view = UIUtils.inflate(R.layout.holder_item_shouyao, activity);
        img_shouyao = root_view.findViewById(R.id.img_shouyao);
        name_shouyao = root_view.findViewById(R.id.name_shouyao);
        price_shouyao = root_view.findViewById(R.id.price_shouyao);
        sale_count = root_view.findViewById(R.id.sale_count);
        return root_view;
    }

    @Override
    public void refreshView() {
        BaiKeSY data = getData();
        String goods_thumb = data.getGoods_thumb();// 图片
        // The shared option object from MyGlideOption is applied to every thumbnail, so all rows
        // get the same request settings.
        RequestOptions OPTION = MyGlideOption.Companion.getOPTION();
        // Glide.with(activity) ties the request to that activity's lifecycle, and loading into an
        // ImageView replaces any earlier request still pending for it, so a recycled row does not
        // show the previous product's image.
        Glide.with(getActivity()).load(goods_thumb).apply(OPTION).into(img_shouyao);
        String goods_name = data.getGoods_name();// 名字
        name_shouyao.setText(goods_name);
        String shop_price = data.getShop_price();// 价钱
        // The raw price string is turned into styled text by UIUtils.formatPrice with argument 14,
        // and the result is set as a spanned value rather than plain text.
        SpannedString sp_price = UIUtils.formatPrice(shop_price, 14);
        price_shouyao.setText(sp_price);
        String sales_count = data.getSales_count();
        // The count is shown as the server string after the label, so a null value displays as
        // "null".
        sale_count.setText("销量:" + sales_count);

    }
}

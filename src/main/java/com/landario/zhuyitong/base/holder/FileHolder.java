/*
 * Shows a file's name with an icon chosen from its extension, falling back to the other_file
 * drawable when no matching drawable is found.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

import java.io.File;

public class FileHolder extends BaseHolder<File> {
    private TextView tv_name;
    private ImageView iv_img;

    public FileHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout parent) {
        View view = UIUtils.inflate(R.layout.file_item, activity);
        tv_name = (TextView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_name);
        iv_img = (ImageView) view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.iv_img);
        return view;
    }

    @Override
    public void refreshView() {
        File data = getData();
        // The extension is the text after the last dot, with hyphens turned into underscores, then
        // trimmed and lowercased to form a drawable name. "Report.TAR-GZ" gives "tar_gz", and a
        // name without dots such as "README" gives "readme".
        String[] split = data.getName().split("\\.");
        String expand = split[split.length == 0 ? 0 : split.length - 1].replace("-", "_").trim().toLowerCase();
        int draw = UIUtils.getDrawableId(expand);
        // A drawable id of zero or less means UIUtils.getDrawableId found nothing for that name.
        if (draw <= 0) {
            iv_img.setBackgroundResource(R.drawable.other_file);
        } else {
            iv_img.setBackgroundResource(draw);
        }
        tv_name.setText(data.getName());
    }

}

package com.landario.zhuyitong.shortvedio.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.SingleImageLoadingHolder
import com.landario.zhuyitong.shortvedio.LunTanShortVedioEditActivity
import com.landario.zhuyitong.shortvedio.view.PasterOperationView
import com.landario.zhuyitong.shortvedio.view.RangeSliderView
import com.landario.zhuyitong.shortvedio.view.TCLayerViewGroup
import java.io.File

/**
 * 贴纸：从相册或相机选的图片作为贴纸盖在当前剪辑区间的视频上，选中的路径经 activity 的 setPasterBack 传回。
 */
class TCPasterFragment : Fragment() {
    /** 选好图片回来后为 true，activity 的 onResume 据此重画贴纸 */
    var isBacking = false

    /** 动态贴纸各帧文件夹所在的文件夹；每个名字后面加上分隔符 */
    val mAnimatedPasterSDcardFolder: String by lazy {
        (context?.getExternalFilesDir(null)?.path ?: "") + File.separator + "animatedPaster" + File.separator
    }

    private var imageHolder: SingleImageLoadingHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        imageHolder = SingleImageLoadingHolder(
            requireActivity(),
            SingleImageLoadingHolder.FREE_PASTER,
            LunTanShortVedioEditActivity.FREE_PASTER_REQUESTCODE
        )
        root.addView(imageHolder!!.rootView)
        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageHolder?.on2ActivityResult(requestCode, resultCode, data)
    }

    /**
     * 把 path 处的图片作为静态贴纸加上，显示在整个剪辑区间。解不出图片的路径什么也不加。
     */
    fun setPasterBack(path: String?) {
        val editActivity = activity as? LunTanShortVedioEditActivity ?: return
        val bitmap = path?.let { BitmapFactory.decodeFile(it.replace("file://", "")) } ?: return
        val layer = editActivity.mTCLayerViewGroup
            ?: editActivity.findViewById<TCLayerViewGroup>(R.id.paster_container) ?: return
        val pasterView = PasterOperationView(editActivity)
        pasterView.setPaster(PasterOperationView.TYPE_CHILD_VIEW_PASTER, File(path).name, path, bitmap)
        pasterView.setTime(editActivity.getCutterStartTime(), editActivity.getCutterEndTime())
        layer.addView(pasterView)
        editActivity.videoProgressViewController?.addRangeSliderView(RangeSliderView(editActivity),
            editActivity.getCutterStartTime(), editActivity.getCutterEndTime())
        layer.visibility = View.VISIBLE
        isBacking = true
    }
}

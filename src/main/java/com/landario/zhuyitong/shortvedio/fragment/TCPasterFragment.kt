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
import com.landario.zhuyitong.shortvedio.view.TCLayerViewGroup
import java.io.File

/**
 * 贴纸: a picture picked from the album or camera is laid over the video as a paster for the
 * current cut range. The picked path comes back through the activity's setPasterBack.
 */
class TCPasterFragment : Fragment() {
    /** True after a picture came back, so the activity's onResume redraws the pasters. */
    var isBacking = false

    /** Folder of the animated pasters' frame folders; each name is appended with a separator. */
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
     * Adds the picture at path as a static paster shown over the whole cut range. A path that
     * cannot be decoded adds nothing.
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
        layer.visibility = View.VISIBLE
        isBacking = true
    }
}

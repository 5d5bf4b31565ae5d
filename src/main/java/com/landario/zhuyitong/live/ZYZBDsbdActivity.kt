/*
 * Shows a live room's reward ranking page. goHere packs the live id and room detail into a bundle
 * and starts the activity. new_init reads them back and places a ZYZBDsbdListFragment for that id
 * into the fl container. setMyData fills the header from a ranking item and wires its button to a
 * reward popup built from the room's suppliers. The other header button switches to
 * ZYZBFxbdActivity, and going back also finishes that activity when AppInstance reports it as the
 * one above.
 */
package com.landario.zhuyitong.live

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renromex.lib.databinding.ActivityZyzbDsbdBinding
import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.live.bean.ZYZBDsbdListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.fragment.ZYZBDsbdListFragment
import com.landario.zhuyitong.live.holder.ZYZBLiveDashangTcHolder
import com.landario.zhuyitong.util.UIUtils
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class ZYZBDsbdActivity :BaseVbActivity<ActivityZyzbDsbdBinding>() {

    companion object{
        /**
         * The keys "live_id" and "bean" must match the reads in new_init; bean may be null.
         */
        fun goHere(live_id: String, bean: ZYZBLiveRoomDetail?) {
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            bundle.putParcelable("bean", bean)
            UIUtils.startActivity(ZYZBDsbdActivity::class.java, bundle)
        }
    }

    /**
     * Set in new_init and later read with !!, so goHere must have supplied it.
     */
    private var live_id:String?=null
    private var bean: ZYZBLiveRoomDetail? = null
    /**
     * Created on the first tap of the reward button and reused after that.
     */
    private var dashangTcHolder: ZYZBLiveDashangTcHolder? = null

    override var pageChineseName: String ="猪易直播打赏榜单页"

    override var pageAppId: String="zhueshop"


    // Inflates the view binding through its generated static inflate(LayoutInflater) method
    override val binding: ActivityZyzbDsbdBinding by lazy {
        ActivityZyzbDsbdBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityZyzbDsbdBinding
    }



    override fun new_initView() {

        binding.ivGoFxbd.setOnClickListener {
            // If the activity reported above is already ZYZBFxbdActivity, this one finishes
            // instead of starting another.
            if(AppInstance.getCurrentUpActivity(this) is ZYZBFxbdActivity)
           {
               finish()
           }
            else{
                ZYZBFxbdActivity.goHere(live_id!!,bean)
            }

        }
    }

    override fun onBackPressed() {
        val currentUpActivity: Activity? = AppInstance.getCurrentUpActivity(this)
        // The is check already excludes null, so the cast and !! below cannot fail.
        if (currentUpActivity != null && currentUpActivity is ZYZBFxbdActivity) {
            val zYZBFxbdActivity = currentUpActivity as? ZYZBFxbdActivity
            zYZBFxbdActivity!!.finish()
        }
        // super still runs, so this activity closes after the other one.
        super.onBackPressed()
    }

    override fun new_init(barBundle: Bundle?) {
        live_id = barBundle?.getString("live_id")
        bean=barBundle?.getParcelable("bean")
        val fragment = ZYZBDsbdListFragment.getInstance(live_id!!)
        // Marks the fragment as visible to the user before it is attached.
        fragment.userVisibleHint = true
        // This commit still goes through if state has already been saved, but the change can be
        // lost on restore.
        supportFragmentManager.beginTransaction().replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl, fragment).commitAllowingStateLoss()
    }

    fun setMyData(item: ZYZBDsbdListItem) {
        // Ranks "1", "2" and "3" show a medal image and hide the number text; any other value,
        // null included, shows the text instead.
        when(item.ranking)
        {
            "1"->{
                binding.flHeader.ivPh.visibility= View.VISIBLE
                binding.flHeader.tvPh.visibility= View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd1)
            }
            "2"->{
                binding.flHeader.ivPh.visibility= View.VISIBLE
                binding.flHeader.tvPh.visibility= View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd2)
            }
            "3"->{
                binding.flHeader.ivPh.visibility= View.VISIBLE
                binding.flHeader.tvPh.visibility= View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd3)
            }
            else->{
                binding.flHeader.ivPh.visibility= View.GONE
                binding.flHeader.tvPh.visibility= View.VISIBLE
            }
        }
        // When isEmptyOr0 holds for ranking, the text reads 未上榜. For ranks 1 to 3 the text is set
        // but stays hidden.
        binding.flHeader.tvPh.text = if (isEmptyOr0(item.ranking)) "未上榜" else item.ranking
        val heardImage = item.avatar
        loadImage(heardImage, binding.flHeader.ivPhoto)
        // For example, a total_fee of "12.5" displays "已打赏12.5元".
        binding.flHeader.tvYqNum.setText("已打赏"+item.total_fee+"元")
        binding.flHeader.tvName.text = item.username
        binding.flHeader.tvShare.setText("我要打赏")
        binding.flHeader.tvShare.setOnClickListener {
            if(dashangTcHolder==null){
                dashangTcHolder=ZYZBLiveDashangTcHolder(this)
            }
            // Data is reset on every tap from the room detail's suppliers; if bean is null, null
            // is passed.
            dashangTcHolder?.setData(bean?.suppliers)
            dashangTcHolder?.show()
        }
    }

}

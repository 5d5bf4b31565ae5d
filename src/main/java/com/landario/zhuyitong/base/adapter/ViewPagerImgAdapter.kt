package com.landario.zhuyitong.base.adapter

import android.view.View

/**
 * 轮播图的 ViewPager 适配器：每页一个图片（或视频）View
 */
class ViewPagerImgAdapter(list: List<View>?) : BasePagerAdapter(list)

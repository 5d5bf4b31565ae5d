// Stand-in for XBanner's banner item contract (com.stx.xhb.androidx.entity).
package com.stx.xhb.androidx.entity;

/** One banner page's data: its image address and its title. */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}

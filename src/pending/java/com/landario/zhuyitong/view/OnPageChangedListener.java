package com.landario.zhuyitong.view;

/**
 * This listener is notified when user have switched into a different page or returned from different one.
 */
public interface OnPageChangedListener {
  /**
   * The grid is passed in so one listener can serve several grids.
   */
  public void onPageChanged(PagedDragDropGrid grid, int page);
}

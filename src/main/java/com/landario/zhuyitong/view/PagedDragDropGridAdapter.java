package com.landario.zhuyitong.view;

import android.view.View;

/**
 * Adapter builds {@link View} objects from data for display in {@link PagedDragDropGrid}
 * 
 */
public interface PagedDragDropGridAdapter {
  // direction definition for delete drop zone
  final static int AUTOMATIC = -1;
  /**
   * TOP and BOTTOM are fixed sides. AUTOMATIC, -1, leaves the placement to the grid.
   */
  final static int TOP       = 1;
  final static int BOTTOM    = 2;
  /**
   * The view is looked up by row and column, while swap, move and delete take a page plus a
   * position.
   */
  public View view(int row, int column);
  public int pageCount();
  public int rowCount();
  public int columnCount();
  public int itemCountInPage(int page);
  public void swapItems(int page, int position1, int position2);
  public void moveItemToNextPage(int page, int position);
  public void moveItemToPreviousPage(int page, int position);
  public boolean showRemoveDropZone();
  /**
   * @return direction of drop zone : AUTOMATIC/TOP/BOTTOM
   */
  public int deleteDropZoneLocation();
  public void deleteItem(int page, int position);
  
  //for debug
  public void printLayout();
}

/*
 * Keeps one shared paging state through getInstance: the current page plus the two totals
 * page_all_num and page_all_count. All three start at 0. The setters store any int without range
 * checks, so nothing here keeps page within the totals.
 */
package com.landario.zhuyitong.zysc.data;

/**
 * 页码
 */
public class Page {

    private Page() {
    }

    private static final Page newInstance = new Page();

    public static Page getInstance() {
        return newInstance;
    }

    private int page;
    private int page_all_num;
    private int page_all_count;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_all_num() {
        return page_all_num;
    }

    public void setPage_all_num(int page_all_num) {
        this.page_all_num = page_all_num;
    }

    public int getPage_all_count() {
        return page_all_count;
    }

    public void setPage_all_count(int page_all_count) {
        this.page_all_count = page_all_count;
    }
}

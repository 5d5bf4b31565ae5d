package com.landario.zhuyitong.zysc.bean;

import java.util.ArrayList;
import java.util.HashMap;

import java.util.List;

public class HomeZYSCAdTag {
    private int page;
    private int total_page;
    private HashMap<Integer,ArrayList<HomeZYSCAd>> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public HashMap<Integer,ArrayList<HomeZYSCAd>> getList() {
        return list;
    }
}

package com.landario.zhuyitong.base.eventbean;

/**
 * 名片列表变了；id 说明是哪个（名片行发出的为 0，否则是 fragment 的 id）。
 */
public class PersonMyCardsRefresh {
    private final int id;

    public PersonMyCardsRefresh(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

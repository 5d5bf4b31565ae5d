package com.landario.zhuyitong.base.eventbean;

/**
 * The card list changed; id tells which (0 from a card row, else the fragment's id).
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

package com.solranex.ceramicofficialwebsite.beans;

/**
 * EventBus event: the production area chosen in SelectChanQuActivity.
 */
public class SelectAddressBeans {

    private String name;

    public SelectAddressBeans(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

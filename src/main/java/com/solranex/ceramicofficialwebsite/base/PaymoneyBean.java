/*
 * Selectable payment option: a fixed name and price set at construction, plus a mutable selection
 * flag.
 */
package com.solranex.ceramicofficialwebsite.base;

public class PaymoneyBean {
    private String name;
    private int price;
    /**
     * False until setHasselect is called.
     */
    private boolean hasselect;

    public PaymoneyBean(String name, int price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public boolean isHasselect() {
        return hasselect;
    }

    public void setHasselect(boolean hasselect) {
        this.hasselect = hasselect;
    }
}

/*
 * Carries one selected flag; the no-argument constructor leaves it false.
 */
package com.torrano.nanyou.ui.mine.bean;

public class FlagBean {
    public boolean selected;

    public FlagBean(boolean selected) {
        this.selected = selected;
    }

    public FlagBean() {
    }
}

/*
 * Pairs an int id with a name. Constructors without an id leave it 0, and those without a name
 * leave it null.
 */
package com.torrano.nanyou.ui.mine.bean;

public class IdNameBean {
    public int id;
    public String name;

    public IdNameBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdNameBean() {
    }

    public IdNameBean(String name) {
        this.name = name;
    }
}

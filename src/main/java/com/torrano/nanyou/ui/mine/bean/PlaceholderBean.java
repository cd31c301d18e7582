/*
 * Has no fields or behaviour; its single constructor does nothing.
 */
package com.torrano.nanyou.ui.mine.bean;

public class PlaceholderBean {

    public PlaceholderBean() {
    }
}

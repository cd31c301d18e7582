/*
 * Placeholder type with no fields and only a no-argument constructor.
 */
package com.torrano.nanyou.ui.main.bean;

public class EmptyBean {
    public EmptyBean() {
    }
}

/*
 * Holds nothing; receivers act on the class type alone.
 */
package com.torrano.nanyou.module.event;

/**
 * 主要用于从SettingActivity dismiss
 */
public class DismissHomeBindDialog {

    public DismissHomeBindDialog() {
    }
}

/*
 * Plain data holder carrying a single public envClassifier string field.
 */
package com.torrano.nanyou.ui.mine.module;

public class CheckBean {

    public String envClassifier;
}

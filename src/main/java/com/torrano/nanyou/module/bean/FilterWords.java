/*
 * Holds a single filterWords string with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class FilterWords {

    public String filterWords;
}

/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.torrano.nanyou.ui.mine.module;

public class OrderItemBean {

}

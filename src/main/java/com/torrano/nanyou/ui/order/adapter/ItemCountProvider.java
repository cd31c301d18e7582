/*
 * Single-method contract that returns an int count through getCount2.
 */
package com.torrano.nanyou.ui.order.adapter;

public interface ItemCountProvider {
  int getCount2();
}

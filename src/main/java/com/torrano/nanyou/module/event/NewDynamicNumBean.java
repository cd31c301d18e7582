/*
 * Empty class despite its bean name; it holds no data at all.
 */
package com.torrano.nanyou.module.event;

public class NewDynamicNumBean {
}

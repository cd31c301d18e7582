/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.torrano.nanyou.module.bean;

public class AudioConBean {
}

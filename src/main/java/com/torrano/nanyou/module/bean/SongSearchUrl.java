/*
 * Holds two URL strings: one for search lists and one for info.
 */
package com.torrano.nanyou.module.bean;

public class SongSearchUrl {

    public String searchListUrl;
    public String infoUrl;

}

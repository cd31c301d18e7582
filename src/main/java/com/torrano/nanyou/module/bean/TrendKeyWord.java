/*
 * Keyword entry with id and content count; the only constructor sets keyWord alone, leaving both
 * ints 0.
 */
package com.torrano.nanyou.module.bean;

public class TrendKeyWord {


    /**
     * dynamicKeyWordId : 27
     * keyWord : 被
     * contentNumber : 1
     */

    public int dynamicKeyWordId;
    public String keyWord;
    public int contentNumber;

    public TrendKeyWord(String keyWord) {
       this.keyWord=keyWord;
    }
}

/*
 * Holds a keyword; the id and content count stay 0 unless they are set after construction.
 */
package com.torrano.nanyou.module.bean;

public class SearchKeyWord {
    public String keyWord;
    public int dynamicKeyWordId;
    public int contentNumber;

    public SearchKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}

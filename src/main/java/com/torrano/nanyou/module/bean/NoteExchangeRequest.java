/*
 * Request carrying two ints, exchangeBal and spendNoteNum, both set by the constructor.
 */
package com.torrano.nanyou.module.bean;

public class NoteExchangeRequest {
    public NoteExchangeRequest(int exchangeBal, int spendNoteNum) {
        this.exchangeBal = exchangeBal;
        this.spendNoteNum = spendNoteNum;
    }

    public int exchangeBal;
    public int spendNoteNum;
}

/*
 * Holds a signature and a nonce, and can render them as a JSON string.
 */
package com.torrano.nanyou.module.bean;

public class SignalExBean {

    public String msgSig;
    public String nonce;

    /**
     * Values go in verbatim between quotes; msgSig a and nonce b give {"msgSig":"a","nonce":"b"},
     * and a null field becomes the text null.
     */
    public String toJsonExt(){
        StringBuilder sb = new StringBuilder();
        sb.append("{\"msgSig\":\"")
        .append(msgSig)
        .append("\",\"nonce\":\"")
        .append(nonce)
        .append("\"}");
        return sb.toString();
    }

}

/*
 * Pairs a content text id with the list of targets it goes to; the constructor sets both fields.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class GroupIMSend {

    public String contentTextId;
    public List<String> targetFens;

    public GroupIMSend(String contentTextId, List<String> targetFens) {
        this.contentTextId = contentTextId;
        this.targetFens = targetFens;
    }

}

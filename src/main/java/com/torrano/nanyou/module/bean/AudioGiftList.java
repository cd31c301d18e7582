/*
 * Holds only a list of AudioGiftBean items, which is null until assigned.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class AudioGiftList {
    public List<AudioGiftBean> giftItemList;
}

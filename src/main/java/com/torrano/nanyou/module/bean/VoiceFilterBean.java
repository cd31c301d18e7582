/*
 * Holds the filtered-out customer ids as a list of Strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des 声鉴筛掉的人
 */
public class VoiceFilterBean {


    public List<String> customerIdList;
}

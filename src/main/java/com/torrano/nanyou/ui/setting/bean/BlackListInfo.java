/*
 * Holds one public list, blackId, whose element type is left unbounded.
 */
package com.torrano.nanyou.ui.setting.bean;

import java.util.List;

public class BlackListInfo {

    public List<?> blackId;

}

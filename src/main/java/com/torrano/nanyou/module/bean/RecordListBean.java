/*
 * Holds a total count and a list of records; each record keeps its text, send time, target number
 * and id as strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class RecordListBean {

    /**
     * totalCount : 20
     */

    public int totalCount;
    public List<GroupIMBean> recordList;

    /**
     * GroupIMBean is a non-static inner class, so creating one directly needs an enclosing
     * RecordListBean instance.
     */
    public class GroupIMBean {

        /**
         * contentText : 大于34格式有办法
         * sendTime : 1540345627000
         * sendTargetNum :
         * id : 12
         */

        public String contentText;
        public String sendTime;
        public String sendTargetNum;
        public String id;
    }
}

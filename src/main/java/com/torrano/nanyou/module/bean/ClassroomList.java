/*
 * Holds a list of classroom items, each with cover text, image and detail URLs, a description and
 * a start time as strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ClassroomList {

    public List<ClassRoomInfoBean> spreadClassroomItemList;

    public class ClassRoomInfoBean {

        public String contentDetailUrl;
        public String coverContent;
        public String coverImageUrl;
        public String coverTitle;
        public String description;
        public String startTime;
    }
}

/*
 * Type 12 attachment that shares either a dynamic post (title, id, time, photo) or a chat theme,
 * each with a sex code. The two constructors fill one group or the other. packData writes all six
 * fields either way, and parseData reads them back under the same keys.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class DynamicAttachment extends CustomAttachment {

    public String dynamicTitle;
    public String dynamicId;
    public String dynamicTime;
    public String dynamicPhoto;

    public String chatThem;

    public int sex;

    public DynamicAttachment() {
        super(12);
    }


    public DynamicAttachment(String dynamicTitle, String dynamicId,
                             String dynamicTime, String dynamicPhoto, int sex) {
        this();
        this.dynamicTitle = dynamicTitle;
        this.dynamicId = dynamicId;
        this.dynamicTime = dynamicTime;
        this.dynamicPhoto = dynamicPhoto;
        this.sex = sex;
    }

    /**
     * Leaves the four dynamic fields null, so a receiver parsing the packed data reads them as
     * null.
     */
    public DynamicAttachment(String chatThem,int sex) {
        this();
        this.chatThem = chatThem;
        this.sex = sex;
    }

    @Override
    protected void parseData(JSONObject data) {

        this.dynamicPhoto = data.getString("dynamicPhoto");
        this.dynamicId = data.getString("dynamicId");
        this.dynamicTitle = data.getString("dynamicTitle");
        this.chatThem = data.getString("chatThem");
        this.dynamicTime = data.getString("dynamicTime");
        // A missing sex reads as 0 through getIntValue, and missing strings read as null.
        this.sex = data.getIntValue("sex");

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("dynamicPhoto", dynamicPhoto);
        data.put("dynamicId", dynamicId);
        data.put("dynamicTitle", dynamicTitle);
        data.put("chatThem", chatThem);
        data.put("dynamicTime", dynamicTime);
        data.put("sex", sex);
        return data;
    }

}

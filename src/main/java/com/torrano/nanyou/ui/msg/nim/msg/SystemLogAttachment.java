/*
 * Wraps a system log entry's msgType and msgText strings under type SYSTEM_LOG_TYPE. The
 * two-argument constructor first calls this() to fix the type. packData and parseData move both
 * fields through a JSON object under keys equal to the field names.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class SystemLogAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    public SystemLogAttachment() {
        super(AttachmentTypes.SYSTEM_LOG_TYPE);
    }

    public SystemLogAttachment(String msgType, String msgText) {
        this();
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key missing from data sets its field to null.
        msgType = data.getString("msgType");
        msgText = data.getString("msgText");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
            data.put("msgType", msgType);
            data.put("msgText", msgText);
        return data;
    }

    @Override
    public String toString() {
        return "LiveAttachment{" +
                "msgType='" + msgType + '\'' +
                ", msgText='" + msgText + '\'' +
                '}';
    }
}

/*
 * Holds msgType and msgText strings for attachment type LIVE_TYPE. packData and parseData map them
 * to JSON keys of the same names, so the two calls invert each other.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class LiveAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    public LiveAttachment() {
        super(AttachmentTypes.LIVE_TYPE);
    }

    public LiveAttachment(String msgType, String msgText) {
        this();
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key absent from data leaves the matching field null.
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

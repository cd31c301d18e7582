/*
 * Carries a tip message's msgType and msgText strings under type IM_TIPS_TYPE. It packs them into,
 * and parses them from, a JSON object that uses the same two keys.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class IMTipsAttachment extends CustomAttachment {
    public String msgType;
    public String msgText;

    public IMTipsAttachment() {
        super(AttachmentTypes.IM_TIPS_TYPE);
    }

    public IMTipsAttachment(String msgType, String msgText) {
        this();
        this.msgType = msgType;
        this.msgText = msgText;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key missing from data makes getString return null, which overwrites any value the
        // constructor set.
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

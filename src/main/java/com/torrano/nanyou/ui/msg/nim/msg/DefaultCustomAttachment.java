/*
 * Fallback attachment for unknown types. It keeps the received data object as a JSON string and
 * parses that string back when packing.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    // for json parse
    public DefaultCustomAttachment() {
        // Type 0 is used even when the message arrived with another type, so repacking writes type
        // 0.
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            // If content is null or is not a JSON object, this returns null and the packed string
            // carries only the type.
            object = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return object;
    }

    public String getContent() {
        return content;
    }
}

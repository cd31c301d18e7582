/*
 * Turns a received custom-message JSON string into a CustomAttachment, and builds that string when
 * sending. The JSON holds an int under "type" and an optional object under "data". parse picks a
 * subclass by type and hands the data object to fromJson. packData writes the same two keys and is
 * the method CustomAttachment.toJson calls.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的解析器
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

//     这里的 "type" 和 "data" 结构是开发者自己定义的，根据 type 可以解析出来这条消息
//     是什么消息，然后做相应处理即可。

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // Any exception in this block makes parse return null, for example malformed JSON or a
            // missing type whose null Integer is unboxed into an int.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 8:
                    attachment = new RewGiftAttachment();
                    break;
                case 7:
                    attachment = new GiftAttachment();
                    break;
                case 9:
                    attachment = new CallAttachment();
                    break;
                case 10:
                    attachment = new LiveAttachment();
                    break;
                case 11:
                    attachment = new MeetAttachment();
                    break;
                case 17:
                    attachment = new GifAttachment();
                    break;
                case 3:
                    attachment = new StickerAttachment();
                    break;
                case 12:
                    attachment = new DynamicAttachment();
                    break;
                case 13:
                    attachment = new IMTipsAttachment();
                    break;
                case 16:
                    attachment = new SystemLogAttachment();
                    break;
                // An unknown type, such as 5, still parses: it becomes a DefaultCustomAttachment
                // with type 0 that keeps the raw data.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            attachment = null;

        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // Without data the string holds only the type, e.g. {"type":9}. On parse the data object
        // is then null, and fromJson skips parseData.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}

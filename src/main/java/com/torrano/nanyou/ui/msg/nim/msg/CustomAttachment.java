/*
 * Base class for the app's custom message attachments. Each subclass fixes an int type in its
 * constructor and supplies parseData and packData. fromJson and toJson wrap those two methods with
 * the type/data envelope built by CustomAttachParser.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    //    解析自定义附件中的参数
    public void fromJson(JSONObject data) {
        // When data is null the fields keep their constructor values.
        if (data != null) {
            parseData(data);
        }
    }

//    将自定义附件中的参数与type一起，
//    通过CustomAttachParser.packData方法打包为JSONObject格式字符串

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

}

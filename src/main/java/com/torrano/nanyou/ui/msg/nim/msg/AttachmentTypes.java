/*
 * Integer codes that the attachment subclasses pass to their base constructor to tag which payload
 * they carry.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

public interface AttachmentTypes {

    int TYPE_3 = 3;

    int GIFT_TYPE = 7;

    int REW_GIFT_TYPE = 8;

    int TYPE_9 = 9;

    int LIVE_TYPE = 10;

    int MEET_TYPE = 11;

    int TYPE_12 = 12;

    int IM_TIPS_TYPE = 13;

    int SYSTEM_LOG_TYPE = 16;

    int TYPE_17 = 17;

}

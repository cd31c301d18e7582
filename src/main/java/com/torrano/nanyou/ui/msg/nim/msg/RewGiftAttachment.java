/*
 * Carries a reduced gift payload of name, id, price and image url strings under REW_GIFT_TYPE.
 * Unlike GiftAttachment, it has no status, rewUid or count field. The constructor sets the type
 * through this() before copying its arguments, and parseData and packData mirror each other over
 * the four keys.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class RewGiftAttachment extends CustomAttachment {

    private final String GIFT_NAME = "giftName";
    private final String GIFT_ID = "giftId";

    private final String GIFT_PRICE = "giftPrice";
    private final String GIFT_URL = "giftUrl";

    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftUrl;



    public RewGiftAttachment() {
        super(AttachmentTypes.REW_GIFT_TYPE);
    }

    public RewGiftAttachment(String giftName, String giftId, String giftPrice, String giftUrl) {
        this();
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftUrl = giftUrl;

    }



    @Override
    protected void parseData(JSONObject data) {
        // getString gives null for any absent key.
        giftName = data.getString(GIFT_NAME);
        giftId = data.getString(GIFT_ID);
        giftPrice = data.getString(GIFT_PRICE);
        giftUrl = data.getString(GIFT_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(GIFT_NAME, giftName);
        data.put(GIFT_ID, giftId);
        data.put(GIFT_PRICE, giftPrice);
        data.put(GIFT_URL, giftUrl);
        return data;
    }
}

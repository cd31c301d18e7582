/*
 * Carries a gift payload as seven string fields under attachment type GIFT_TYPE. Each constructor
 * first sets the type code through this(), then copies its arguments. parseData fills the fields
 * from a JSON object, and packData writes them back under the same keys, so a packed object parses
 * into equal field values.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {

    /**
     * These are the JSON keys. parseData and packData both use these constants, so renaming one
     * changes the wire format in both directions.
     */
    private final String GIFT_NAME = "giftName";
    private final String GIFT_ID = "giftId";

    private final String GIFT_PRICE = "giftPrice";
    private final String GIFT_STATUS = "giftStatus";
    private final String GIFT_URL = "giftUrl";
    private final String REW_UID = "rewUid";
    private final String GIFT_NUM = "giftNum";

    public String giftName;
    public String giftId;
    public String giftPrice;
    public String giftStatus;
    public String giftUrl;
    public String rewUid;
    public String giftNum;

    public GiftAttachment() {
        super(AttachmentTypes.GIFT_TYPE);
    }

    /**
     * This form leaves giftNum null. The seven-argument form below also sets it, and its argument
     * order differs: num comes before rewUid.
     */
    public GiftAttachment(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl, String rewUid) {
        this();
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.rewUid = rewUid;
    }

    public GiftAttachment(String giftName, String giftId, String giftPrice, String giftStatus, String giftUrl, String num, String rewUid) {
        this();
        this.giftName = giftName;
        this.giftId = giftId;
        this.giftPrice = giftPrice;
        this.giftStatus = giftStatus;
        this.giftUrl = giftUrl;
        this.giftNum = num;
        this.rewUid = rewUid;
    }

    @Override
    protected void parseData(JSONObject data) {
        giftName = data.getString(GIFT_NAME);
        giftId = data.getString(GIFT_ID);
        giftPrice = data.getString(GIFT_PRICE);
        giftStatus = data.getString(GIFT_STATUS);
        giftUrl = data.getString(GIFT_URL);
        rewUid = data.getString(REW_UID);
        giftNum = data.getString(GIFT_NUM);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(GIFT_NAME, giftName);
        data.put(GIFT_ID, giftId);
        data.put(GIFT_PRICE, giftPrice);
        data.put(GIFT_STATUS, giftStatus);
        data.put(GIFT_URL, giftUrl);
        data.put(REW_UID, rewUid);
        data.put(GIFT_NUM, giftNum);
        return data;
    }
}

/*
 * Type 17 sticker attachment with two payload shapes, chosen by txt_msg_type. When that equals
 * WEBTYPE, msg_data is an object with the id, height, width, url and gif flag, mirrored in the
 * public fields. Otherwise msg_data is an array held as an org.json JSONArray in mJsonFaceMsg.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONArray;
import org.json.JSONException;

public class GifAttachment extends CustomAttachment {

    private final String GIF_NAME = "gif_name";
    private final String MSG_DATA = "msg_data";
    private final String TXT_MSGTYPE = "txt_msg_type";
    private final String DATA_ID = "data_id";
    private final String GIF_H = "h";
    private final String GIF_W = "w";
    private final String STICKER_URL = "sticker_url";
    private final String IS_GIF = "is_gif";

    public static final String WEBTYPE = "webtype";
    public static final String FACETYPE = "facetype";

    public String msgType;
    public String gifName;
    public String gifId;
    public int gifHeight;
    public int gifWidth;
    public String stickerUrl;
    public int isGif;

    public JSONObject mGifObject;
    public JSONArray mJsonFaceMsg;

    public GifAttachment() {
        super(17);
    }

    public GifAttachment(String msgType, String gifName, String gifId, int gifHeight,
                         int gifWidth, String stickerUrl, int isGif) {
        this();
        this.msgType = msgType;
        this.gifName = gifName;
        this.gifId = gifId;
        this.gifHeight = gifHeight;
        this.gifWidth = gifWidth;
        // A zero size becomes 80. For example, a height of 0 and a width of 120 give gifHeight 80
        // and gifWidth 120.
        if (this.gifHeight == 0)
            this.gifHeight = 80;
        if (this.gifWidth == 0)
            this.gifWidth = 80;
        this.stickerUrl = stickerUrl;
        this.isGif = isGif;
        mGifObject = new JSONObject();
        mGifObject.put(DATA_ID, gifId);
        mGifObject.put(GIF_H, gifHeight);
        mGifObject.put(GIF_W, gifWidth);
        mGifObject.put(STICKER_URL, stickerUrl);
        mGifObject.put(IS_GIF, isGif);
    }

    @Override
    protected void parseData(JSONObject data) {
        msgType = data.getString(TXT_MSGTYPE);
        gifName = data.getString(GIF_NAME);

        // WEBTYPE.equals also handles a null msgType, which then takes the array branch.
        if (WEBTYPE.equals(msgType)) {
            //网路表情
            mGifObject = data.getJSONObject(MSG_DATA);
            // Without a msg_data object, the id, sizes, url and flag keep their earlier values. On
            // an instance made with the no-arg constructor the sizes therefore stay 0 rather than
            // becoming 80.
            if (mGifObject != null) {
                gifId = mGifObject.getString(DATA_ID);
                gifHeight = mGifObject.getIntValue(GIF_H);
                gifWidth = mGifObject.getIntValue(GIF_W);
                if (gifHeight == 0) {
                    gifHeight = 80;
                }
                if (gifWidth == 0) {
                    gifWidth = 80;
                }
                stickerUrl = mGifObject.getString(STICKER_URL);
                isGif = mGifObject.getIntValue(IS_GIF);
            }
        } else {
            // A missing or non-array msg_data throws here, and CustomAttachParser catches that and
            // returns null.
            String json = data.getJSONArray(MSG_DATA).toJSONString();
            try {
                // The fastjson array is serialized and re-parsed into org.json's JSONArray.
                // packData converts it back the same way.
                mJsonFaceMsg = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(TXT_MSGTYPE, msgType);
        data.put(GIF_NAME, gifName);

        // The web branch rebuilds the object from the public fields rather than reusing
        // mGifObject, so the current field values are what get packed.
        if (WEBTYPE.equals(msgType)) {
            JSONObject jo = new JSONObject();
            jo.put(DATA_ID, gifId);
            jo.put(GIF_H, gifHeight);
            jo.put(GIF_W, gifWidth);
            jo.put(STICKER_URL, stickerUrl);
            jo.put(IS_GIF, isGif);
            data.put(MSG_DATA, jo);
        } else if (mJsonFaceMsg != null) {
            data.put(MSG_DATA, com.alibaba.fastjson.JSONArray.parseArray(mJsonFaceMsg.toString()));
        } else {
            // Non-web types without face data pack the fixed nested array [["2"]].
            com.alibaba.fastjson.JSONArray allJArr = new com.alibaba.fastjson.JSONArray();
            com.alibaba.fastjson.JSONArray jArr = new com.alibaba.fastjson.JSONArray();
            allJArr.add("2");
            jArr.add(allJArr);

            data.put(MSG_DATA, jArr);
        }
        return data;
    }
}

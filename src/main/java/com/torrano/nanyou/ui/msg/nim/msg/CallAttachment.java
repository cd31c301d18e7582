/*
 * Call signalling attachment of type 9. It carries the channel name, channel key, session token
 * and call id, plus int flags for invite, busy and video. parseData and packData map the same
 * seven fields to the same keys, so a packed attachment parsed again gives the same values.
 * targetId is the exception: packData never writes it and parseData never reads it.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class CallAttachment extends CustomAttachment {

    /**
     * These JSON keys are shared by parseData and packData, so changing one changes the wire
     * format in both directions.
     */
    private final String CALL_ID = "callId";
    private final String CHANNEL_NAME = "channelName";
    private final String SESSION_TOKEN = "sessionToken";
    private final String CHANNEL_KEY= "channelKey";
    private final String IS_BUSY = "isBusy";
    private final String IS_VIDEO= "isVideo";
    private final String IS_INVITE = "isInvite";

    public String channelName;
    public String targetId;
    public String channelKey;
    public String sessionToken;

    public String callId;

    public int isInvite;
    public int isBusy;
    public int isVideo;

    public CallAttachment() {
        // The 9 must match the case in CustomAttachParser that creates this class, otherwise
        // received call messages will not parse back into it.
        super(9);
    }

    public CallAttachment(String channelName,String targetId, String channelKey, String sessionToken, String callId, int isInvite, int isBusy, int isVideo) {
        this();
        this.channelName = channelName;
        this.targetId = targetId;
        this.channelKey = channelKey;
        this.sessionToken = sessionToken;
        this.callId = callId;
        this.isInvite = isInvite;
        this.isBusy = isBusy;
        this.isVideo = isVideo;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.callId = data.getString(CALL_ID);
        this.channelName = data.getString(CHANNEL_NAME);
        this.sessionToken = data.getString(SESSION_TOKEN);
        this.channelKey = data.getString(CHANNEL_KEY);
        // getIntValue yields 0 for a missing key, so an absent isBusy, isVideo or isInvite reads
        // as 0.
        this.isBusy = data.getIntValue(IS_BUSY);
        this.isVideo = data.getIntValue(IS_VIDEO);
        this.isInvite = data.getIntValue(IS_INVITE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(CALL_ID,callId);
        data.put(CHANNEL_NAME,channelName);
        data.put(SESSION_TOKEN,sessionToken);
        data.put(CHANNEL_KEY,channelKey);
        data.put(IS_BUSY,isBusy);
        data.put(IS_VIDEO,isVideo);
        data.put(IS_INVITE,isInvite);
        return  data;
    }

    @Override
    public String toString() {
        return "CallAttachment{" +
                "channelName='" + channelName + '\'' +
                ", targetId='" + targetId + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", callId='" + callId + '\'' +
                ", isInvite=" + isInvite +
                ", isBusy=" + isBusy +
                ", isVideo=" + isVideo +
                '}';
    }
}

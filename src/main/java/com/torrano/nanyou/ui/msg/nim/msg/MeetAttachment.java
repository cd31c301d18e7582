/*
 * Describes a call for type MEET_TYPE: channel name and key, session token, call id, begNo and
 * three int flags. The full constructor sets every field after this() fixes the type code.
 * packData writes all of these except targetId, and parseData reads the same eight keys back, so
 * targetId exists only on an instance built by the constructor, not on one rebuilt from JSON.
 */
package com.torrano.nanyou.ui.msg.nim.msg;

import com.alibaba.fastjson.JSONObject;

public class MeetAttachment extends CustomAttachment {
    /**
     * These wire keys are shared by parseData and packData, so keep both methods in step when
     * adding a field.
     */
    private final String CALL_ID = "callId";
    private final String BEG_NO = "begNo";
    private final String CHANNEL_NAME = "channelName";
    private final String SESSION_TOKEN = "sessionToken";
    private final String CHANNEL_KEY = "channelKey";
    private final String IS_BUSY = "isBusy";
    private final String IS_VIDEO = "isVideo";
    private final String IS_INVITE = "isInvite";
    public String channelName;
    public String targetId;
    public String channelKey;
    public String sessionToken;
    public String callId;
    /**
     * The flags are plain ints, and this class does not limit them to 0 or 1.
     */
    public int isInvite;
    public int isBusy;

    public int isVideo;

    public MeetAttachment() {
        super(AttachmentTypes.MEET_TYPE);
    }

    public String begNo;

    /**
     * Parameter order differs from field order: begNo is sixth, between callId and isInvite.
     */
    public MeetAttachment(String channelName, String targetId, String channelKey, String sessionToken, String callId, String begNo, int isInvite, int isBusy, int isVideo) {
        this();
        this.channelName = channelName;
        this.targetId = targetId;
        this.channelKey = channelKey;
        this.sessionToken = sessionToken;
        this.callId = callId;
        this.isInvite = isInvite;
        this.isBusy = isBusy;
        this.isVideo = isVideo;
        this.begNo = begNo;
    }


    @Override
    protected void parseData(JSONObject data) {
        callId = data.getString(CALL_ID);
        begNo = data.getString(BEG_NO);
        channelName = data.getString(CHANNEL_NAME);
        sessionToken = data.getString(SESSION_TOKEN);
        channelKey = data.getString(CHANNEL_KEY);
        // getIntValue gives 0 for a missing key, so an absent flag reads the same as an explicit
        // 0.
        isBusy = data.getIntValue(IS_BUSY);
        isVideo = data.getIntValue(IS_VIDEO);
        isInvite = data.getIntValue(IS_INVITE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(CALL_ID, callId);
        data.put(BEG_NO, begNo);
        data.put(CHANNEL_NAME, channelName);
        data.put(SESSION_TOKEN, sessionToken);
        data.put(CHANNEL_KEY, channelKey);
        data.put(IS_BUSY, isBusy);
        data.put(IS_VIDEO, isVideo);
        data.put(IS_INVITE, isInvite);
        return data;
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

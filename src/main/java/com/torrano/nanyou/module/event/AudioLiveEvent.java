/*
 * Carries a session number, an audio type code and a map of extra values, all set once by the
 * constructor.
 */
package com.torrano.nanyou.module.event;

import java.util.Map;

public class AudioLiveEvent {
    public String sessionNo;
    public int audioType;
    public Map<String,Object> mapInfo;

    public AudioLiveEvent(String sessionNo, int audioType, Map<String,Object> mapInfo) {
        this.sessionNo = sessionNo;
        this.audioType = audioType;
        // The map is stored by reference, so later changes the sender makes to it are visible to
        // receivers.
        this.mapInfo = mapInfo;
    }
}

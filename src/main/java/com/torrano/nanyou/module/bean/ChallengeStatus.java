/*
 * Holds a challenge status string and an expiry given both as text and as a long timestamp.
 */
package com.torrano.nanyou.module.bean;

public class ChallengeStatus {

    public String challengeStatus;
    public String expireTime;
    public long expireTimeStamp;

}

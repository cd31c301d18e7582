/*
 * Holds a challenge type and an optional target customer id.
 */
package com.torrano.nanyou.module.bean;

public class ChallengeReq {

    public int challengeType; //scopePk:1  targetPk:2 randomPk:3
    public String targetCustomerId;

    public ChallengeReq(int challengeType, String targetCustomerId) {
        this.challengeType = challengeType;
        this.targetCustomerId = targetCustomerId;
    }

    /**
     * Leaves targetCustomerId null.
     */
    public ChallengeReq(int challengeType) {
        this.challengeType = challengeType;
    }
}

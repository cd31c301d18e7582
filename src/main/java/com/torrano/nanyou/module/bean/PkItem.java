/*
 * Holds one challenge pairing: challenger and challenged each have an id, nickname, sex, photo,
 * coin balance and VIP record, with shared timing fields and a message; clone() makes a shallow
 * copy.
 */
package com.torrano.nanyou.module.bean;

import java.io.Serializable;

public class PkItem implements Serializable, Cloneable {
    public long currentTime;
    public String matchExpireTime;
    public long matchExpireTimeStamp;
    public int challengeId;
    public VipCustomer challengeVipCustomerRes;
    public VipCustomer beChallengeVipCustomerRes;
    public String challengeCustomerId;
    public String challengeNickName;
    public int challengeSex;
    public String challengePhoto;
    public double challengeCoin;
    public String beChallengeCustomerId;
    public String beChallengeCustomerNickName;
    public int beChallengeSex;
    public String beChallengePhoto;
    public double beChallengeCoin;
    public String message;

    @Override
    public Object clone() {
        PkItem o = null;
        try {
            // super.clone() copies field by field, so the copy shares both VipCustomer objects
            // with the original.
            o = (PkItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws here only if Cloneable is dropped from the class; in that case
            // this method returns null.
            e.printStackTrace();
        }
        return o;
    }


}

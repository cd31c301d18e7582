/*
 * Holds only a list of PkItem entries, which is null until assigned.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class ChallengeListBean {
    public List<PkItem> challengeList;
}

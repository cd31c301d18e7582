/*
 * Pairs a number string with a list of MyInvitedPerson records.
 */
package com.torrano.nanyou.ui.share.module;

import java.util.List;

public class RewardResponseData {
    public String number;
    public List<MyInvitedPerson> myInvitedList;
}

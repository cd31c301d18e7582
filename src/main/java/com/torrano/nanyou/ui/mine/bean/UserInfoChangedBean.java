package com.torrano.nanyou.ui.mine.bean;

/**
 * Posted on the RxBus when the user's own profile has changed.
 */
public class UserInfoChangedBean {
}

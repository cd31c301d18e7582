/*
 * Holds a single int, privateStatus, which defaults to 0.
 */
package com.torrano.nanyou.module.bean;

public class PetAniStateBean {
    public int privateStatus;
}

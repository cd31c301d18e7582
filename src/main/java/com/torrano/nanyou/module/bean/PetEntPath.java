/*
 * Holds one URL string, petEntranceUrl.
 */
package com.torrano.nanyou.module.bean;

public class PetEntPath {
    public String petEntranceUrl;
}

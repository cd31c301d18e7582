/*
 * Declares no members, so instances carry nothing beyond their type.
 */
package com.torrano.nanyou.module.bean;

public class PendantBuyBean {
}

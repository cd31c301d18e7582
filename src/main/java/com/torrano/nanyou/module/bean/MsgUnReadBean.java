/*
 * Declares no fields or methods, so it carries only its type.
 */
package com.torrano.nanyou.module.bean;

public class MsgUnReadBean {
}

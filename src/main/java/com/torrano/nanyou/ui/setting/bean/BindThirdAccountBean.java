/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.torrano.nanyou.ui.setting.bean;

public class BindThirdAccountBean {
}

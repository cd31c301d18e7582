/*
 * Empty class with no fields or methods.
 */
package com.torrano.nanyou.module.bean;

public class DynamicShareSuccess {
}

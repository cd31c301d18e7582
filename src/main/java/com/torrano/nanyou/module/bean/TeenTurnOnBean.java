package com.torrano.nanyou.module.bean;

/**
 * 青少年开启
 */
public class TeenTurnOnBean{
}

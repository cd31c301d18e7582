package com.torrano.nanyou.module.bean;

/**
 * @des 许愿墙求救消息
 */
public class WallEvent {
}

package com.torrano.nanyou.module.bean;

/**
 * @des 视频聊天通知
 */
public class VideoCallEvent {
}

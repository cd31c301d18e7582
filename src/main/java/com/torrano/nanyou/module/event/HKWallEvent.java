package com.torrano.nanyou.module.event;

public class HKWallEvent {

    /**
     * 通用HKWallEvent方法
     * HKWallEvent(a) <==> HKWallSCEvent(b) 表示通知service的事件
     *      a = 1 通知service 音乐播放，b = 1 播放音乐
     *      a = 2 通知service 音乐暂停，b = 2 暂停音乐
     *      a = 3 通知service 开启定时任务,拉取上一首剩余时间,b = 0 不做任何操作
     *      a = 4 通知service 获取上一首剩余时间，b = 4 service 发送上一首剩余时间给视图
     *      a = 5 通知service 获取上一首，b = 5 service 发送上一首信息给视图
     * HKWallEvent <==> HKWallModel(c,d) 数据回传
     *      c = 1 playing, d = 1 通知视图 音乐开始播放
     *      c = 2 idle, d = 2 通知视图 音乐暂停
     *      c = 3 finish, d = 2 通知视图 音乐暂停
     */
    public int eventType;
    /**
     * Set only by the two-argument constructor; it stays null when created with eventType alone.
     */
    public String musicUrl;

    /**
     * For event types that need no track; musicUrl is left null.
     */
    public HKWallEvent(int eventType) {
        this.eventType = eventType;
    }

    public HKWallEvent(int eventType,String musicUrl) {
        this.eventType = eventType;
        this.musicUrl = musicUrl;
    }
}

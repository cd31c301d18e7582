/*
 * Bundles wall data: the current wall list, rank entries, one notice, per-use coin prices, the
 * user's coins and rank, an online count and a refresh interval in seconds. WallNoticeBean defines
 * equality by operation type and creation time only. Two notices with the same pair therefore
 * count as duplicates in sets and equals checks, even when their names or photos differ.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class HkWallBean {
    public static final int TYPE_COME_ON = 0;
    public static final int TYPE_WALL_ME = 1;//真爱墙我
    public static final int TYPE_WALL_IT = 2;//真爱墙它
    public static final int TYPE_WALL_TOGETHER = 3;//并肩作战

    public List<HkWallItemBean> wallCurrentList;//墙列表
    public List<WallRankListBean> wallRankList;//墙榜对象列表
    public WallNoticeBean songNotifyItem; //通知对象
    public int helpPrice; //每次帮墙需要多少金币
    public int withPrice;//每次同款需要多少金币
    public int mySelfPrice;//我的金币
    public int mySelfRank;//当前用户排名
    public int onlineNum;//在线状态
    public int refreshTime;//刷新时间,单位s

    public static class WallRankListBean {

        public String customerId;
        public String photo;
        public String nickName;
        public int wallNum;
        public int sexType;
        public String birthday;//出生日期
    }

    public static class WallNoticeBean {

        public String customerId;
        public String nickName;
        public int songOperateType;//1  请真爱墙我(金币数) 1001武器掉落、 1002 特技2发送出来（挡箭牌、打飞机）   2 请真爱墙它  3 请情侣并肩作战  4 XXX帮墙 5XXX帮墙
        public String songName;
        // 6 刷礼物  7 同款
        public long createTime;
        public String photo;

        // 展示同款的时间
        public int showSecond;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            WallNoticeBean that = (WallNoticeBean) o;
            // Fields such as customerId, songName and showSecond are ignored, so they never make
            // two notices unequal.
            return songOperateType == that.songOperateType &&
                    createTime == that.createTime;
        }

        @Override
        public int hashCode() {
            // Folds the long createTime into an int the same way Long.hashCode does, then adds 31
            // times the type; for example, type 1 and time 5 give 31 + 5 = 36.
            return 31 * songOperateType + (int) (createTime ^ (createTime >>> 32));
        }

    }


}

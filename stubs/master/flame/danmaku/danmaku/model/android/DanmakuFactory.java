// Stand-in for DanmakuFlameMaster: creates danmaku with the current default duration.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;

public class DanmakuFactory {
    public static long COMMON_DANMAKU_DURATION = 3800;
    public static long MIN_DANMAKU_DURATION = 4000;

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type, new Duration(Math.max(COMMON_DANMAKU_DURATION, MIN_DANMAKU_DURATION)));
    }
}

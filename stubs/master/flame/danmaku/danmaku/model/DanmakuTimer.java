// Stand-in for DanmakuFlameMaster: the playback clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}

// Stand-in for DanmakuFlameMaster: a danmaku's on-screen duration.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}

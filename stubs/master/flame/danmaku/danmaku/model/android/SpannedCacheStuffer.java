// Stand-in for DanmakuFlameMaster: stuffer for spanned text (images in the text are drawn).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}

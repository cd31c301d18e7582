// Stand-in for DanmakuFlameMaster: a view that draws its danmaku as text (spans included) scrolling right to left or fixed at the top, on its own clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.HashMap;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView {
    private final Danmakus danmakus = new Danmakus();
    private final Map<BaseDanmaku, Object[]> drawn = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean running;
    private long startTime;
    private long pausedTime;
    private int lanesUsed;
    public boolean drawingCacheEnabled;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCacheEnabled = enable;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) for (BaseDanmaku d : parsed.items()) danmakus.addItem(d);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.prepared();
            }
        });
    }

    public void start() {
        startTime = SystemClock.uptimeMillis() - pausedTime;
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    public long getCurrentTime() {
        return running ? SystemClock.uptimeMillis() - startTime : pausedTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        postInvalidateOnAnimation();
    }

    public void release() {
        running = false;
        for (BaseDanmaku d : danmakus.items()) releaseItem(d);
        drawn.clear();
    }

    private void releaseItem(BaseDanmaku d) {
        danmakus.removeItem(d);
        drawn.remove(d);
        BaseCacheStuffer.Proxy proxy = config.cacheStuffer.getProxy();
        if (proxy != null) proxy.releaseResource(d);
    }

    private long duration(BaseDanmaku d) {
        return (long) ((d.duration != null ? d.duration.value : 3800) * config.scrollSpeedFactor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        int w = getWidth();
        for (BaseDanmaku d : danmakus.items()) {
            long start = d.getTime(), dur = duration(d);
            if (now < start) continue;
            if (now > start + dur || d.text == null) {
                releaseItem(d);
                continue;
            }
            Object[] s = drawn.get(d);
            if (s == null) s = layout(d);
            StaticLayout layout = (StaticLayout) s[0];
            int lane = (Integer) s[1];
            float lineH = layout.getHeight() + config.margin;
            float textW = layout.getWidth();
            float x = d.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? w - (now - start) / (float) dur * (w + textW) : (w - textW) / 2f;
            float y = lane * lineH;
            ((RectF) s[2]).set(x, y, x + textW, y + layout.getHeight());
            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
        }
        if (callback != null && danmakus.size() == 0) callback.drawingFinished();
        postInvalidateOnAnimation();
    }

    private Object[] layout(BaseDanmaku d) {
        BaseCacheStuffer.Proxy proxy = config.cacheStuffer.getProxy();
        if (proxy != null) proxy.prepareDrawing(d, false);
        paint.setTextSize((d.textSize > 0 ? d.textSize : 25) * config.scaleTextSize);
        paint.setColor(d.textColor);
        if (d.textShadowColor != 0) paint.setShadowLayer(3, 0, 0, d.textShadowColor);
        else paint.clearShadowLayer();
        int width = (int) Math.ceil(Layout.getDesiredWidth(d.text, paint)) + 2 * d.padding;
        StaticLayout layout = StaticLayout.Builder.obtain(d.text, 0, d.text.length(), new TextPaint(paint), Math.max(1, width)).build();
        Integer max = config.maxLines.get(d.getType());
        int lanes = max != null && max > 0 ? max : Math.max(1, getHeight() / Math.max(1, layout.getHeight() + config.margin));
        Object[] s = {layout, lanesUsed++ % lanes, new RectF()};
        drawn.put(d, s);
        if (callback != null) callback.danmakuShown(d);
        return s;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) return true;
        Danmakus hit = new Danmakus();
        for (Map.Entry<BaseDanmaku, Object[]> e : drawn.entrySet()) {
            if (((RectF) e.getValue()[2]).contains(event.getX(), event.getY())) hit.addItem(e.getKey());
        }
        return hit.size() > 0 ? clickListener.onDanmakuClick(hit) : clickListener.onViewClick(this);
    }
}

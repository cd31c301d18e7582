// Stand-in for NewbieGuide's GuideLayout: a shade with the highlights cut out and the page layout on top.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.HashMap;
import java.util.Map;

class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Controller controller;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<View, HighLight> relatives = new HashMap<>();

    GuideLayout(Context context, GuidePage page, final Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LayoutInflater inflater = LayoutInflater.from(context);
        OnClickListener next = new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.next();
            }
        };
        if (page.layoutRes != 0) {
            View content = inflater.inflate(page.layoutRes, this, false);
            addView(content);
            for (int id : page.clickToDismissIds) {
                View v = content.findViewById(id);
                if (v != null) v.setOnClickListener(next);
            }
        }
        for (HighLight h : page.highLights) {
            if (h.options != null && h.options.relativeGuide != null) {
                View v = inflater.inflate(h.options.relativeGuide.layout, this, false);
                addView(v);
                relatives.put(v, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<View, HighLight> e : relatives.entrySet()) {
            View v = e.getKey();
            RectF r = e.getValue().getRectF(this);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            int l = (int) r.left, t = (int) r.bottom;
            switch (e.getValue().options.relativeGuide.gravity) {
                case Gravity.TOP: t = (int) r.top - h; break;
                case Gravity.LEFT: l = (int) r.left - w; t = (int) r.top; break;
                case Gravity.RIGHT: l = (int) r.right; t = (int) r.top; break;
                default: break;
            }
            v.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xb2000000);
        for (HighLight h : page.highLights) {
            RectF r = h.getRectF(this);
            switch (h.shape) {
                case CIRCLE:
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                    break;
                case OVAL:
                    canvas.drawOval(r, clear);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(r, h.round, h.round, clear);
                    break;
                default:
                    canvas.drawRect(r, clear);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (HighLight h : page.highLights) {
                if (h.options != null && h.options.onClickListener != null && h.getRectF(this).contains(event.getX(), event.getY())) {
                    h.options.onClickListener.onClick(h.view);
                    return true;
                }
            }
            controller.next();
        }
        return true;
    }
}

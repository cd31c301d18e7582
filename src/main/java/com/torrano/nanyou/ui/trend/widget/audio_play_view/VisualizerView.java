package com.torrano.nanyou.ui.trend.widget.audio_play_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放时的波形: 把 Visualizer 的 8 位无符号波形数据连成折线
 */
public class VisualizerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] wave;
    private float[] points;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void updateVisualizer(byte[] wave) {
        this.wave = wave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wave == null || wave.length < 2) {
            return;
        }
        if (points == null || points.length < wave.length * 4) {
            points = new float[wave.length * 4];
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < wave.length - 1; i++) {
            points[i * 4] = w * i / (float) (wave.length - 1);
            points[i * 4 + 1] = h / 2f + ((byte) (wave[i] + 128)) * (h / 2f) / 128;
            points[i * 4 + 2] = w * (i + 1) / (float) (wave.length - 1);
            points[i * 4 + 3] = h / 2f + ((byte) (wave[i + 1] + 128)) * (h / 2f) / 128;
        }
        canvas.drawLines(points, 0, (wave.length - 1) * 4, paint);
    }
}

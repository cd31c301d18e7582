// Stand-in for the FaceUnity demo module: the beauty panel, three sliders (smoothing, whitening, rosiness) over the renderer's settings.
package com.faceunity.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.FURenderer;
import com.faceunity.OnFUControlListener;

public class BeautyControlView extends FrameLayout {
    private static final String[] LABELS = {"磨皮", "美白", "红润"};
    private final SeekBar[] bars = new SeekBar[3];
    private final LinearLayout panel;
    private OnFUControlListener listener;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0x99000000);
        for (int i = 0; i < 3; i++) {
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextColor(Color.WHITE);
            panel.addView(label);
            final int which = i;
            bars[i] = new SeekBar(context);
            bars[i].setMax(100);
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser || listener == null) return;
                    float v = progress / 100f;
                    if (which == 0) listener.onBlurLevelSelected(v);
                    else if (which == 1) listener.onColorLevelSelected(v);
                    else listener.onRedLevelSelected(v);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            panel.addView(bars[i]);
        }
        TextView toggle = new TextView(context);
        toggle.setText("美颜");
        toggle.setTextColor(Color.WHITE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.START));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        resetConfig();
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = listener;
    }

    public void resetConfig() {
        bars[0].setProgress(Math.round(FURenderer.config.mBlurLevel * 100));
        bars[1].setProgress(Math.round(FURenderer.config.mColorLevel * 100));
        bars[2].setProgress(Math.round(FURenderer.config.mRedLevel * 100));
    }

    public void hideBottomLayoutAnimator() {
        panel.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                panel.setVisibility(GONE);
                panel.setAlpha(1f);
            }
        }).start();
    }
}

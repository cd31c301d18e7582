/*
 * Image span for an audio post entry point. On a tap it either shows a dialog saying the post was
 * deleted or starts AudioDynamicActivity, depending on the flag given at construction.
 * ClickableMovementMethod calls onClick directly.
 */
package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.activity.AudioDynamicActivity;
import com.torrano.nanyou.util.DialogUtils;

public class HKAudioImageSpan extends ImageSpan {
    /**
     * When true, a tap only shows the deleted-post dialog with an OK button that dismisses it.
     */
    private boolean misDel;
    private int dynamicID;
    public HKAudioImageSpan(Drawable d, int verticalAlignment,boolean isDel,int dynamicId) {
        super(d, verticalAlignment);
        misDel = isDel;
        dynamicID = dynamicId;
    }

    public void onClick(View widget) {
        Context mContext = widget.getContext();
        if(misDel){
            DialogUtils.showPositiveDialog(mContext, "该条动态已被删除", mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else {
            // The launch intent carries no extras.
            Intent intent = new Intent(mContext,AudioDynamicActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * The width used for layout is the drawable's minimum width.
     */
    public int getSize() {
        return getDrawable().getMinimumWidth();
    }
}

/*
 * Image span that stands for an @-mention of a customer and keeps that customer's id. When
 * ClickableMovementMethod calls onClick, it opens CustomerInfoActivity with the id as the
 * "customerId" extra. getSize gives the drawable's minimum width.
 */
package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;

public class AitCustomerIdImageSpan extends ImageSpan {
    private String mCustomerId;
    public AitCustomerIdImageSpan(Drawable d, int verticalAlignment,String id) {
        super(d, verticalAlignment);
        mCustomerId = id;
    }

    /**
     * A span built this way has a null id, so onClick does nothing and getCustomerId returns null.
     */
    public AitCustomerIdImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    /**
     * This is not an override of an ImageSpan method; ClickableMovementMethod calls it directly
     * when a tap lands on the span.
     */
    public void onClick(View widget) {
        // An empty or null id means there is no customer to open, so the tap is ignored.
        if(!TextUtils.isEmpty(mCustomerId)){
            Context mContext = widget.getContext();
            Intent intent  = new Intent(mContext, CustomerInfoActivity.class);
            intent.putExtra("customerId", mCustomerId);
            mContext.startActivity(intent);
        }

    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public int getSize() {
        return getDrawable().getMinimumWidth();
    }
}

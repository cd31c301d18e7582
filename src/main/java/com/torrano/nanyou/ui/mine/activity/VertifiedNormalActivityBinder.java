/*
 * Connects the verification screen's layout views to fields on the activity, sends clicks on seven
 * of them to its onViewClicked handlers, and undoes both in unbind. The constructor looks up each
 * view by resource id in source through the Finder, casts it to the field's type and stores it on
 * the target. Each clickable view is also kept in a private field so unbind can later detach its
 * listener. unbind may run once; afterwards the target's view fields and this binder's references
 * are all null.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditTextWithDel;

/**
 * Generic over T so a subclass of the activity can be bound with the same field assignments;
 * target stays set from construction until unbind.
 */
public class VertifiedNormalActivityBinder<T extends VertifiedNormalActivity> implements Unbinder {
    /**
     * Held so unbind can null the activity's fields; it is set to null at the end of unbind, which
     * is what makes a second unbind call fail.
     */
    protected T target;

    /**
     * Clickable views kept apart from the target's fields because unbind clears the target fields
     * first and still needs these to remove listeners; each pairs with one listener set in the
     * constructor.
     */
    private View returnView;
    private View positiveLayoutView;
    private View negativeLayoutView;
    private View completeButton;
    private View chooseIdcardTime1View;
    private View previewPosView;
    private View previewNegView;

    /**
     * Every lookup is required, so a layout missing any of these ids, or holding a view of another
     * class, makes construction throw with the quoted field and method text in the message.
     * Assignments run in order, so a failure partway leaves the target partly bound.
     */
    public VertifiedNormalActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        // The description string only feeds error messages; it names both the field and the click
        // method so a failed lookup points at both.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
        target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        returnView = view;
        // The anonymous listener captures the final target parameter, which is why unbind must
        // remove it: otherwise the view would keep the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back button uses the no-argument overload of onViewClicked. The other six
                // clickable views pass the clicked View, so one handler can tell them apart by id.
                target.onViewClicked();
            }
        });
        // Display-only views are bound as fields without listeners, so unbind only has to clear
        // the field for each of them.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
        target.mTvChatTips = finder.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'mTvChatTips'", TextView.class);
        target.mLlTipsContainer = finder.findRequiredViewAsType(source, R.id.ll_tips_container, "field 'mLlTipsContainer'", LinearLayout.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // EditTextWithDel is a project widget; the cast succeeds only if the layout declares that
        // class or a subclass for this id.
        target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
        target.mTvAccountTime = finder.findRequiredViewAsType(source, R.id.tv_account_time, "field 'mTvAccountTime'", TextView.class);
        target.mIdcardTv = finder.findRequiredViewAsType(source, R.id.idcard_tv, "field 'mIdcardTv'", TextView.class);
        target.mIvIdcardPositive = finder.findRequiredViewAsType(source, R.id.iv_idcard_positive, "field 'mIvIdcardPositive'", ImageView.class);
        target.mIvWatermarkPositive = finder.findRequiredViewAsType(source, R.id.iv_watermark_positive, "field 'mIvWatermarkPositive'", ImageView.class);
        // From here each clickable view follows the same four steps: find it, cast it into the
        // target field, remember it in a private field, and attach a debouncing listener.
        view = finder.findRequiredView(source, R.id.layout_positive, "field 'mLayoutPositive' and method 'onViewClicked'");
        target.mLayoutPositive = finder.castView(view, R.id.layout_positive, "field 'mLayoutPositive'", FrameLayout.class);
        positiveLayoutView = view;
        // DebouncingOnClickListener drops a click from any such listener until the main thread
        // runs the re-enable message posted by the previous click, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvIdcardNegative = finder.findRequiredViewAsType(source, R.id.iv_idcard_negative, "field 'mIvIdcardNegative'", ImageView.class);
        target.mIvWatermarkNagetive = finder.findRequiredViewAsType(source, R.id.iv_watermark_nagetive, "field 'mIvWatermarkNagetive'", ImageView.class);
        view = finder.findRequiredView(source, R.id.layout_negative, "field 'mLayoutNegative' and method 'onViewClicked'");
        target.mLayoutNegative = finder.castView(view, R.id.layout_negative, "field 'mLayoutNegative'", FrameLayout.class);
        negativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
        target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        completeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view also sends its clicks to onViewClicked(v), so that handler must tell it apart
        // from the others by the clicked view's id.
        view = finder.findRequiredView(source, R.id.tv_choose_idcard_time1, "field 'mTvChooseIdcardTime1' and method 'onViewClicked'");
        target.mTvChooseIdcardTime1 = finder.castView(view, R.id.tv_choose_idcard_time1, "field 'mTvChooseIdcardTime1'", TextView.class);
        chooseIdcardTime1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvClickTipsPos = finder.findRequiredViewAsType(source, R.id.tv_click_tips_pos, "field 'mTvClickTipsPos'", TextView.class);
        target.mTvClickTipsNeg = finder.findRequiredViewAsType(source, R.id.tv_click_tips_neg, "field 'mTvClickTipsNeg'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_click_preview_pos, "field 'mTvClickPreviewPos' and method 'onViewClicked'");
        target.mTvClickPreviewPos = finder.castView(view, R.id.tv_click_preview_pos, "field 'mTvClickPreviewPos'", TextView.class);
        previewPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlPositive = finder.findRequiredViewAsType(source, R.id.ll_positive, "field 'mLlPositive'", LinearLayout.class);
        target.mTvNeg = finder.findRequiredViewAsType(source, R.id.tv_neg, "field 'mTvNeg'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_click_preview_neg, "field 'mTvClickPreviewNeg' and method 'onViewClicked'");
        target.mTvClickPreviewNeg = finder.castView(view, R.id.tv_click_preview_neg, "field 'mTvClickPreviewNeg'", TextView.class);
        previewNegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views from here to the end of the constructor are bound as fields only; none gets a
        // listener.
        target.mIvIdcardNegGone = finder.findRequiredViewAsType(source, R.id.iv_idcard_neg_gone, "field 'mIvIdcardNegGone'", ImageView.class);
        target.mLayoutNegGone = finder.findRequiredViewAsType(source, R.id.layout_neg_gone, "field 'mLayoutNegGone'", FrameLayout.class);
        target.mIvIdcardPositiveGone = finder.findRequiredViewAsType(source, R.id.iv_idcard_positive_gone, "field 'mIvIdcardPositiveGone'", ImageView.class);
        target.mLayoutPositiveGone = finder.findRequiredViewAsType(source, R.id.layout_positive_gone, "field 'mLayoutPositiveGone'", FrameLayout.class);
        target.mIvPosWaterGone = finder.findRequiredViewAsType(source, R.id.iv_pos_water_gone, "field 'mIvPosWaterGone'", ImageView.class);
        target.mIvNegWaterGone = finder.findRequiredViewAsType(source, R.id.iv_neg_water_gone, "field 'mIvNegWaterGone'", ImageView.class);
    }

    /**
     * Clears in a fixed order: target fields, then listeners through the private references, then
     * target itself. The guard reads a local copy, so a second call throws IllegalStateException
     * before touching anything.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields stops the activity from holding its view tree after unbinding;
        // reading any of these fields afterwards yields null.
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mIvTitle = null;
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mRlLayout = null;
        target.mTvChatTips = null;
        target.mLlTipsContainer = null;
        target.mTvName = null;
        target.mTvTips = null;
        target.mEdtAlipayName = null;
        target.mTvAccount = null;
        target.mEdtAlipayAccount = null;
        target.mTvAccountTime = null;
        target.mIdcardTv = null;
        target.mIvIdcardPositive = null;
        target.mIvWatermarkPositive = null;
        target.mLayoutPositive = null;
        target.mIvIdcardNegative = null;
        target.mIvWatermarkNagetive = null;
        target.mLayoutNegative = null;
        target.mBtnComplete = null;
        target.mTvChooseIdcardTime1 = null;
        target.mTvClickTipsPos = null;
        target.mTvClickTipsNeg = null;
        target.mTvClickPreviewPos = null;
        target.mLlPositive = null;
        target.mTvNeg = null;
        target.mTvClickPreviewNeg = null;
        target.mIvIdcardNegGone = null;
        target.mLayoutNegGone = null;
        target.mIvIdcardPositiveGone = null;
        target.mLayoutPositiveGone = null;
        target.mIvPosWaterGone = null;
        target.mIvNegWaterGone = null;

        // Detaching each listener drops the reference from the view back to the target captured in
        // the constructor.
        returnView.setOnClickListener(null);
        returnView = null;
        positiveLayoutView.setOnClickListener(null);
        positiveLayoutView = null;
        negativeLayoutView.setOnClickListener(null);
        negativeLayoutView = null;
        completeButton.setOnClickListener(null);
        completeButton = null;
        chooseIdcardTime1View.setOnClickListener(null);
        chooseIdcardTime1View = null;
        previewPosView.setOnClickListener(null);
        previewPosView = null;
        previewNegView.setOnClickListener(null);
        previewNegView = null;

        // Set last so that a repeated unbind hits the guard above instead of a
        // NullPointerException on the already-nulled listener views.
        this.target = null;
    }
}

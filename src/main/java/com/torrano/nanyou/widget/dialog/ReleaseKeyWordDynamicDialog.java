/*
 * Offers up to three ways to publish a post for a keyword and opens the matching screen after a
 * server check. The Builder needs a SkinActivity because it uses that activity's dataManager and
 * addSubscribe. create() inflates the layout, binds the icons with ButterKnife and hides the topic
 * icon unless setShowTopic(true) was called. On each icon tap, onViewClicked checks the stored
 * customer info first. If neither certification nor sex equals "1", it shows a notice whose button
 * closes both dialogs; otherwise it sends the check for type 1, 2 or 3 and closes right away. A
 * tap on the container just dismisses.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.trend.activity.AudioRecordActivity;
import com.torrano.nanyou.ui.trend.activity.ChooseTopicActivity;
import com.torrano.nanyou.ui.trend.activity.ReleaseTrendActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


/**
 * 关键词跳转到动态发布
 */

public class ReleaseKeyWordDynamicDialog extends Dialog {

    public ReleaseKeyWordDynamicDialog(Context context) {
        super(context);
    }

    public ReleaseKeyWordDynamicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The bound icon fields are null until create() runs initView.
     */
    public static class Builder {

        @BindView(R.id.iv_normal_dynamic)
        ImageView mIvNormalDynamic;
        @BindView(R.id.iv_audio_dynamic)
        ImageView mIvAudioDynamic;
        @BindView(R.id.iv_topic_dynamic)
        ImageView mIvTopicDynamic;
        private SkinActivity context;
        /**
         * Holds the dialog from the latest create(). onViewClicked and the notice callbacks
         * dismiss this one, so they act on the most recently created dialog.
         */
        private ReleaseKeyWordDynamicDialog mDialog;
        private String keyWord;
        /**
         * Defaults to true. Passing false stops the back key from cancelling the dialog.
         */
        private boolean cancelable = true;
        /**
         * Defaults to false, so the topic icon stays hidden unless this is set.
         */
        private boolean showTopic;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        /**
         * 设置点击取消取消是否可不消失
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 是否显示发布到话题
         */
        public Builder setShowTopic(boolean showTopic) {
            this.showTopic = showTopic;
            return this;
        }

        /**
         * 要跳转的关键词
         */
        public Builder setContent(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public ReleaseKeyWordDynamicDialog show() {
            ReleaseKeyWordDynamicDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }

        public ReleaseKeyWordDynamicDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The window is not resized or moved here, so its size and placement come from the
            // Dialog style.
            mDialog = new ReleaseKeyWordDynamicDialog(context, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        private void initView(LayoutInflater inflater, ReleaseKeyWordDynamicDialog dialog) {
            View layout = inflater.inflate(R.layout.dialog_keyword_release, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // Binding happens on the inflated layout before the next line reads mIvTopicDynamic.
            ButterKnife.bind(this, layout);

            // GONE rather than INVISIBLE, so the hidden topic icon takes no space.
            mIvTopicDynamic.setVisibility(showTopic ? View.VISIBLE : View.GONE);

        }

        @OnClick({R.id.iv_normal_dynamic, R.id.iv_audio_dynamic, R.id.iv_topic_dynamic, R.id.layout_container})
        public void onViewClicked(View view) {
            // The three icon cases follow the same steps and differ only in the type passed on (1,
            // 2 or 3).
            switch (view.getId()) {
                case R.id.iv_normal_dynamic:
                    // 普通动态
                    if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
                        DialogUtils.showPositiveDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    } else {
                        // The dialog is dismissed right after the request starts, so the new
                        // screen opens from onNext after this dialog is already gone.
                        dynamicSaveAble(1, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.iv_audio_dynamic:
                    // 语音动态
                    if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
                        DialogUtils.showPositiveDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    } else {
                        dynamicSaveAble(2, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.iv_topic_dynamic:
                    // 话题
                    if (!"1".equals(MsApplication.customerInfo.certification) && !"1".equals(MsApplication.customerInfo.sex)) {
                        DialogUtils.showPositiveDialog(context, context.getString(R.string.tx_not_auth_dynamic), context.getString(R.string.hao_de), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mDialog.dismiss();
                            }
                        });
                    } else {
                        // The topic case sends type 3, and its success path ignores keyWord.
                        dynamicSaveAble(3, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.layout_container:
                    // A tap on the container closes the dialog without any request.
                    mDialog.dismiss();
                    break;
            }

        }


        private void dynamicSaveAble(final int type, final String keyWord) {
            // Asks the server whether a post of this type may be saved. The call goes through
            // applyMainThreadWithAuth, a LoadingSubscriber receives the result, and the
            // subscription is handed to the activity's addSubscribe.
            context.addSubscribe(context.dataManager.checkDynamicSaveable(type).compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {

                        @Override
                        public void onNext(HttpResponse<Object> value) {
                            // On code 0 the type picks the screen: 1 opens ReleaseTrendActivity
                            // with the keyword, 2 opens AudioRecordActivity with the keyword, and
                            // 3 opens ChooseTopicActivity with no keyword.
                            if (value.getCode() == 0) {
                                switch (type) {
                                    case 1:
                                        // 1 普通动态 2语音动态 3 话题
                                        ReleaseTrendActivity.start(Builder.this.context, keyWord);
                                        break;
                                    case 2:
                                        AudioRecordActivity.start(Builder.this.context, keyWord);
                                        break;
                                    case 3:
                                        Builder.this.context.startActivity(new Intent(Builder.this.context, ChooseTopicActivity.class));
                                        break;
                                }
                            } else if (value.getCode() == 10030) {

                            } else {
                                // For any code other than 0 and 10030, the server's message is
                                // shown as a short toast.
                                ToastUtils.showShortToast(value.getMessage());
                            }
                        }
                    }));
        }
    }
}

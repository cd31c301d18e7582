/*
 * Shows a full-width bottom dialog containing an image carousel for home screen pop-ups. The
 * Builder takes the image list and a close listener, then inflates the layout and feeds the list
 * to a ConvenientBanner. Each page loads its image through Glide. Tapping a page whose event type
 * is 2 opens its jump URL in WebViewActivity. Auto-turning and page indicators are set up only
 * when there is more than one image. The list must be supplied through initBanner before create,
 * because getView reads it right away.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class HomeBannerDialog extends Dialog {
    public HomeBannerDialog(@NonNull Context context) {
        super(context);
    }

    public HomeBannerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public static final String TAG = "Builder";

        private ConvenientBanner mBanner;

        private Context context;
        /**
         * The list is read in getView and again on every page tap, so it has to be set and stay
         * unchanged while the dialog is shown.
         */
        private List<InitBean.HomePopUpConfigBean.PopUpImagesBean> list;
        private HomeBannerDialog mDialog;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Defaults to false, so the back key does not dismiss the dialog. Closing goes through the
         * close button and positiveListener.
         */
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The close button reports BUTTON_POSITIVE to this listener and does not dismiss the
         * dialog itself, so the listener has to do that if needed.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Must be called before create or show, because getView calls list.size() while it builds
         * the banner.
         */
        public Builder initBanner(List<InitBean.HomePopUpConfigBean.PopUpImagesBean> list) {
            this.list = list;
            return this;
        }

        public HomeBannerDialog show() {
            HomeBannerDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public HomeBannerDialog create() {
            mDialog = new HomeBannerDialog(context, R.style.dialog_bottom_full);

            //加载弹窗的样式
            View mView = getView(R.layout.dialog_home_banner);
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 如果设置了取消，就让dialog可以按返回键取消掉
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(mView);
            return mDialog;
        }

        private View getView(int i) {
            View mView = View.inflate(context, i, null);
            mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            mBanner = mView.findViewById(R.id.main_home_banner);
            // Each page gets its own LocalImageHolderView, and the banner pairs it with the entry
            // at the same index in list.
            ConvenientBanner banner = mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, list).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is used directly as an index into the same list given to
                    // setPages.
                    InitBean.HomePopUpConfigBean.PopUpImagesBean bean = list.get(position);
                    // Only event type 2 reacts to a tap. It passes jumpUrl to WebViewActivity
                    // under the "url" extra, and taps on other types do nothing.
                    if (bean.imageClickEventType == 2) {
                        DebugLog.logTagged(TAG, "link = " + bean.jumpUrl);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", bean.jumpUrl);
                        context.startActivity(intent);
                        // With one image the dialog closes after opening the link. With several
                        // images it stays open so the rest can still be viewed.
                        if (list.size() == 1) {
                            mDialog.dismiss();
                        }
                    }
                }
            });

            // For example, a list of 3 images turns pages automatically and shows dot indicators
            // with a scale transition, while a single image stays static with no indicator.
            if (list.size() > 1) {
                banner.startTurning(4000)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageTransformer(new ScaleTransformer());
            }


            return mView;
        }

        /**
         * Inner class, so each instance belongs to one Builder. createView has to run before
         * UpdateUI, since UpdateUI draws into the ImageView that createView stores.
         */
        public class LocalImageHolderView implements Holder<InitBean.HomePopUpConfigBean.PopUpImagesBean> {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, InitBean.HomePopUpConfigBean.PopUpImagesBean data) {
                GlideImageLoader.loadImageWithCrossFade(context, data.imageUrl, imageView);
            }
        }
    }
}

/*
 * Binds two kinds of shared home-list content, an auto-turning banner and a user card, and runs
 * the card's follow, unfollow, blacklist and paid "put on wall" actions through the activity's
 * data manager. Subclasses supply the activity, a list-type string and the item layouts, and the
 * constructor reads both abstract values once. A long press sets one item's isShowLikeLayout flag
 * and reveals its action layout. Every action button hides that layout and clears the flag before
 * sending its request. Each request is an Rx chain whose disposable goes to the activity through
 * addSubscribe, and success handlers change the item or the adapter list in place.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkWallAfterPayBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HomePageBannerListBean;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.WallPriceBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.holder.BannerHolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registers itself as its own long-click listener, so the action overlay works in every subclass
 * without extra wiring.
 */
public abstract class MainListBaseAdapter extends BaseMultiItemQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Screen width in pixels, read once at construction; subclasses size their cells from it.
     */
    protected int screenWidth;
    /**
     * Public so subclasses can set it. The base constructor fills it from getActivity(), which
     * runs before any subclass field is assigned.
     */
    public SkinActivity activity;
    private String listType;
    /**
     * Wall price cached across taps. Empty means it has not been fetched yet, so
     * checkPriceThenWall requests it first.
     */
    String helpPrice = "";

    /**
     * Called from the base constructor, before the subclass constructor body runs.
     */
    protected abstract SkinActivity getActivity();

    /**
     * Also read in the constructor. The value "recommend" switches addToBlacklist to its refill
     * path.
     */
    protected abstract String getListType();

    public MainListBaseAdapter(List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        openLoadAnimation();
        setOnItemLongClickListener(this);
        this.activity = getActivity();
        listType = getListType();
        screenWidth = SystemUtils.getScreenWidth();
    }

    public void bindBanner(BaseViewHolder holder, HomeListBean.HomeDataDtosBean item) {
        ConvenientBanner banner = holder.getView(R.id.trend_item_banner);
        final List<HomePageBannerListBean> banners = item.banner;
        // Read before setPages so that the auto-turn setup below runs only when the banner is not
        // already turning; without this check every rebind would set up the indicator and turning
        // again.
        boolean turning = banner.isTurning();
        DebugLog.logTagged(TAG, "isTurning = " + turning);
        ConvenientBanner pages = banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolder();
            }
        }, banners);
        pages.setOnItemClickListener(new com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list passed to setPages, so the clicked page maps
                // directly to its bean.
                HomePageBannerListBean homePageBannerListBean = banners.get(position);
                // Type 2 opens the redirect URL in the in-app web view with the banner's title,
                // description and image, and type 3 starts an activity; any other type does
                // nothing.
                if (2 == homePageBannerListBean.redirectType) {
                    WebViewActivity.start(activity, homePageBannerListBean.redirectUrl, homePageBannerListBean.title,
                            homePageBannerListBean.description, true,
                            homePageBannerListBean.imgUrl, true);
                } else if (3 == homePageBannerListBean.redirectType) {
                    Class<?> clazz;
                    try {
                        // Rewrites a package prefix in the class name to this app's package so the
                        // class can be loaded here. The bean is changed in place, so a later click
                        // sees the value already rewritten.
                        homePageBannerListBean.redirectUrl = homePageBannerListBean.redirectUrl.replace("com.ms.flowerlive", "com.torrano.nanyou");
                        clazz = FormatUtils.loadRenamedClass(homePageBannerListBean.redirectUrl);
                        Intent intent = new Intent(activity, clazz);
                        if (!TextUtils.isEmpty(homePageBannerListBean.param)) {
                            // param holds a JSON array of key/value pairs, and each pair becomes
                            // an extra; for example [{"key":"id","value":"7"}] puts the extra
                            // id=7.
                            List<ParamBean> paramBeans = JSONArray.parseArray(homePageBannerListBean.param, ParamBean.class);
                            if (paramBeans != null && paramBeans.size() > 0) {
                                for (ParamBean paramBean : paramBeans) {
                                    intent.putExtra(paramBean.key, paramBean.value);
                                }
                            }
                        }
                        activity.startActivity(intent);
                    } catch (Throwable throwable) {
                        Log.e(TAG, "onItemClick: error = " + throwable.toString());
                        throwable.printStackTrace();
                    }
                }
            }
        });
        // With one page, auto-turn is stopped. With several pages, the indicator, the scale
        // transition and a 3000 ms auto-turn are set up, but only while the banner was not already
        // turning.
        if (banners.size() == 1) {
            pages.stopTurning();
        } else {
            if (!turning) {
                pages.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        //设置翻页的效果，不需要翻页效果可用不设
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000);
            }
        }
    }

    /**
     * bind用户基本信息
     */
    @SuppressLint("SetTextI18n")
    public void bindUserItem(final BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        int age = 0;
        ImageView photo = holder.getView(R.id.iv_photo);
        // An empty photo loads "" so the placeholder drawable shows. Otherwise the photo path is
        // converted to its 480-size OSS URL.
        GlideImageLoader.loadImageWithPlaceholderRes(activity, TextUtils.isEmpty(item.photo) ? "" : ImageUrlHelper.toOssUrl480(item.photo), R.drawable.ic_load_none, photo);
        String userName = item.nickName;
        // Falls back to the customer id when the nickname is empty. The call-rate view is hidden
        // here, and the tag gets default text that the label logic below may replace or hide.
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(userName) ? item.customerId : userName)
                .setVisible(R.id.tv_call_rate, false)
                .setText(R.id.tv_tag, "唱歌跳舞");
        TextView tvNickName = holder.getView(R.id.tv_nick_name);
        // vipStatus "1" colours the nickname red, and any other value, null included, sets it back
        // to black; the reset matters because recycled views keep the previous colour.
        if ("1".equals(item.vipStatus)) {
            tvNickName.setTextColor(activity.getResources().getColor(R.color.main_red));
        } else {
            tvNickName.setTextColor(activity.getResources().getColor(R.color.main_text_black));
        }
        age = FormatUtils.getAge(item.birthday);

        // Age and the sex badge show only when the computed age is at least 18; otherwise the
        // whole badge is hidden.
        if (age >= 18) {//满足18才显示
            holder.setText(R.id.tv_age, String.valueOf(age));
            // sex 1 takes the male background and icon, and every other value takes the female
            // ones.
            if (item.sex == 1) {
                holder.setBackgroundRes(R.id.layout_age_sex, R.drawable.sp_tv_age_bg_boy)
                        .setImageResource(R.id.iv_sex, R.drawable.ic_mine_male);
            } else {
                holder.setBackgroundRes(R.id.layout_age_sex, R.drawable.sp_tv_age_bg)
                        .setImageResource(R.id.iv_sex, R.drawable.ic_mine_female);
            }
            holder.setVisible(R.id.layout_age_sex, true);
        } else {
            holder.setVisible(R.id.layout_age_sex, false);
        }
        holder.setText(R.id.tv_signature, item.signature);
        // The selected state drives the online indicator, and only the string "1" counts as
        // online.
        holder.getView(R.id.iv_status).setSelected("1".equals(item.onLine) ? true : false);
        // The label shows only when a label object exists, its labelStatus is not 3 and its name
        // is non-empty. setGone with false hides the view entirely.
        if (item.labelCustomerResDto != null && item.labelCustomerResDto.labelStatus != 3) {
            String tag = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(tag)) {
                holder.setGone(R.id.tv_tag, false);
            } else {
                holder.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, tag);
            }
        } else {
            holder.setGone(R.id.tv_tag, false);
        }


        // answerRate is a fraction string: "0.856" becomes 85 by truncation and shows "85%". A
        // null or non-numeric value is caught, and the view keeps its previous text.
        try {
            double callRate = Double.parseDouble(item.answerRate);
            int rate = (int) (callRate * 100);
            holder.setText(R.id.tv_call_rate, rate + "%");
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        // Restores the action overlay from the item flag, so a recycled view shows it only for the
        // item that was long-pressed.
        holder.setVisible(R.id.layout_long_click, item.isShowLikeLayout);
        final TextView tvLike = holder.getView(R.id.tv_like);
        // The button text follows the cached follow flag, which follow and cancelFollow update on
        // success.
        tvLike.setText(item.follow ? "取消关注" : "关注");
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and clears the flag before the request, so the overlay stays
                // closed whether or not the request succeeds.
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                item.isShowLikeLayout = false;
                if (item.follow) {
                    cancelFollow(item);
                } else {
                    follow(item);
                }
            }
        });
        holder.getView(R.id.tv_unlike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                item.isShowLikeLayout = false;
                addToBlacklist(item);
            }
        });
        holder.getView(R.id.iv_let_it_wall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                item.isShowLikeLayout = false;
                // A user cannot put themselves on the wall; the check compares the logged-in
                // customer id with the item's.
                if (!MsApplication.customerId.equals(item.customerId)) {
                    checkPriceThenWall(item, holder);
                } else {
                    ToastUtils.showShortToast("不能选择自己");
                }
            }
        });
    }

    /**
     * Fetches the wall price only while helpPrice is empty and then shows the confirmation; later
     * taps reuse the cached price and open the dialog at once. On error nothing is shown and the
     * cache stays empty, so the next tap fetches again.
     */
    private void checkPriceThenWall(final HomeListBean.HomeDataDtosBean item, final BaseViewHolder holder) {
        if (TextUtils.isEmpty(helpPrice)) {
            Disposable disposable = activity.dataManager.getWallPrice().compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(activity) {
                        @Override
                        public void onNext(Object o) {
                            WallPriceBean wallPriceBean = (WallPriceBean) o;
                            handleWallPrice(wallPriceBean);
                        }

                        public void handleWallPrice(WallPriceBean wallPriceBean) {
                            // Stores the price before showing the dialog, because showWallDialog
                            // reads helpPrice to build its message.
                            helpPrice = wallPriceBean.helpPrice;
                            showWallDialog(item, holder);
                        }

                        @Override
                        protected void onError(ApiException e) {
                        }
                    });
            activity.addSubscribe(disposable);
        } else {
            showWallDialog(item, holder);
        }
    }

    /**
     * The message puts helpPrice and the currency unit in red between two black phrases. Confirm
     * dismisses the dialog, hides the overlay and sends payHelp for the item's customer; Cancel
     * only dismisses and hides the overlay.
     */
    private void showWallDialog(final HomeListBean.HomeDataDtosBean item, final BaseViewHolder holder) {
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("是否愿意消耗")
                .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                .append(helpPrice + " 柚币")
                .setForegroundColor(activity.getResources().getColor(R.color.main_red))
                .append("让Ta上墙")
                .setForegroundColor(activity.getResources().getColor(R.color.main_text_black))
                .create();
        DialogUtils.showYesNoDialog(activity, spannableStringBuilder, activity.getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                        Disposable disposable = activity.dataManager.payHelp(item.customerId)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber(activity) {
                                    @Override
                                    public void onNext(Object o) {
                                        onWallSuccess((HkWallAfterPayBean) o);
                                    }

                                    public void onWallSuccess(HkWallAfterPayBean hkWallAfterPayBean) {
                                        // Success only shows a toast; the list and item are left
                                        // unchanged.
                                        ToastUtils.showShortToast(activity.getString(R.string.tx_let_to_wall_success));
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        // The API error code and display message go to the shared
                                        // handler, and closeDialog then closes the subscriber's
                                        // loading dialog.
                                        SystemUtils.handleErrorCode(activity, e.getCode(), e.getDisplayMessage());
                                        closeDialog();
                                    }
                                });
                        activity.addSubscribe(disposable);

                    }
                }, activity.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        holder.getView(R.id.layout_long_click).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On success clears the follow flag in place and calls the onDataChanged hook before the
     * toast. onError is not overridden here.
     */
    private void cancelFollow(final HomeListBean.HomeDataDtosBean item) {
        Disposable disposableFollow = activity.dataManager
                .cancelFollow(MsApplication.customerId, item.customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object o) {
                        item.follow = false;//修改关注状态
                        onDataChanged();
                        ToastUtils.showShortToast(activity.getString(R.string.txt_follow_can_celsuc));
                    }
                });
        activity.addSubscribe(disposableFollow);
    }

    /**
     * Hook run after a successful unfollow. It is empty here, so subclasses can override it to
     * refresh their views.
     */
    public void onDataChanged() {

    }

    /**
     * Refuses to block oneself. Otherwise it sends the blacklist request and, on success, removes
     * the item from the adapter's list and redraws every row.
     */
    public void addToBlacklist(final HomeListBean.HomeDataDtosBean item) {
        if (MsApplication.customerId.equals(item.customerId)) {
            ToastUtils.showShortToast("好好爱自己，不要和自己过不去。");
        } else {
            Disposable disposableBlack = activity.dataManager
                    .addBlackList(MsApplication.customerId, item.customerId)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            try {
                                List<HomeListBean.HomeDataDtosBean> data = getData();
                                // In the "recommend" list, removing one of the first four items
                                // moves a later item forward. Trace for [A,B,C,D,E,F] when
                                // blocking B: E is taken out, removing B gives [A,C,D,F], and E
                                // goes back in at min(4, 4) = 4, giving [A,C,D,F,E]. With four or
                                // fewer items there is no item at index 4, so the item is simply
                                // removed.
                                if ("recommend".equals(listType)) {
                                    //黑名单后自动补充一名
                                    if (data.indexOf(item) < 4) {
                                        HomeListBean.HomeDataDtosBean tempData = null;
                                        if (data.size() > 4) {
                                            tempData = data.get(4);
                                            data.remove(tempData);
                                        }
                                        data.remove(item);
                                        if (tempData != null) {
                                            // Math.min keeps the insert index within bounds when
                                            // the removals leave fewer than four items.
                                            data.add(Math.min(4, data.size()), tempData);
                                        }
                                    } else {
                                        data.remove(item);
                                    }
                                } else {
                                    data.remove(item);
                                }
                                // A full refresh is used because the positions of several rows can
                                // change at once.
                                notifyDataSetChanged();
                                ToastUtils.showShortToast(activity.getString(R.string.txt_black_suc));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            activity.addSubscribe(disposableBlack);
        }
    }

    /**
     * Refuses to follow oneself. On success it only sets the follow flag in place, so the button
     * text changes when the row is next bound.
     */
    public void follow(final HomeListBean.HomeDataDtosBean item) {
        if (MsApplication.customerId.equals(item.customerId)) {
            ToastUtils.showShortToast("不能关注自己。");
        } else {
            Disposable disposableFollow = activity.dataManager
                    .addFollow(MsApplication.customerId, item.customerId)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>(activity) {
                        @Override
                        public void onNext(Object o) {
                            item.follow = true;//修改关注状态
                            ToastUtils.showShortToast(activity.getString(R.string.txt_follow_suc));
                        }
                    });
            activity.addSubscribe(disposableFollow);
        }
    }


    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        TextView tvLike = view.findViewById(R.id.tv_like);
        View llLongClick = view.findViewById(R.id.layout_long_click);
        List<HomeListBean.HomeDataDtosBean> data = getData();
        for (HomeListBean.HomeDataDtosBean datum : data) {
            if (datum.isShowLikeLayout) {
                datum.isShowLikeLayout = false;
                notifyDataSetChanged();
            }
        }
        // Shown directly on the pressed view as well as through the flag, so it appears without
        // waiting for a rebind.
        llLongClick.setVisibility(View.VISIBLE);
        HomeListBean.HomeDataDtosBean item = data.get(position);
        if (tvLike != null) {
            tvLike.setText(item.follow ? "取消关注" : "关注");
        }
        if (item != null) {
            item.isShowLikeLayout = true;
        }
        return true;
    }

}

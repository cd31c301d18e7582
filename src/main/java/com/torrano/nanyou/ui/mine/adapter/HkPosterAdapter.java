/*
 * Shows poster cards, each with a poster image, a QR code for the share URL drawn around the
 * user's avatar, and the customer id as an invite code. onCreateViewHolder sizes each item view
 * against its parent, and onBindViewHolder applies position-based spacing, loads the poster and
 * starts an avatar bitmap request. When that request ends, the QR bitmap is drawn and the item is
 * marked as loaded, and this flag gates the card's tap handler. A tap captures the card into an
 * image path, keeps that path in MsLivePrefs per customer and poster URL, and opens PhotoActivity
 * with saving allowed.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkPosterBean;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity.PhotoConfig;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.BitmapUtil;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HkPosterAdapter extends RecyclerView.Adapter<HkPosterAdapter.ViewHolder> {
    private Context context;
    /**
     * Taken directly from the bean, so posterImageItemList must not be null: getItemCount calls
     * size() on it.
     */
    private List<HkPosterBean.PosterImageItemListBean> posterItems;
    private String shareUrl;
    private ItemSpaceHelper exposureHelper = new ItemSpaceHelper();

    public HkPosterAdapter(Context context, HkPosterBean bean) {

        this.posterItems = bean.posterImageItemList;

        this.shareUrl = bean.shareUrl;
        this.context = context;
    }

    @NonNull
    @Override
    public HkPosterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hkposter, parent, false);
        // The width is fitted once, when the view is created. Spacing is applied at bind time
        // because it depends on the position and the item count.
        exposureHelper.fitWidthToParent(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HkPosterAdapter.ViewHolder holder, int position) {
        exposureHelper.applySpacing(holder.itemView, position, getItemCount());
        final HkPosterBean.PosterImageItemListBean item = posterItems.get(position);

        GlideImageLoader.loadImageWithCrossFade(context, item.posterImageUrl, holder.posterView);
        // 加载二维码
        final int qrCodeSize = (int) AndroidUtils.dpToPx(90);
        // The avatar is requested as a Bitmap through a raw SimpleTarget. onResourceReady
        // therefore receives an Object and casts it back to Bitmap before handing it to setBitmap.
        Glide.with(context)
                .asBitmap()
                .load(MsApplication.customerInfo.photo)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                        setBitmap((Bitmap) o, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without an avatar the QR code is still drawn, with a blank centre image.
                        setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
                    }

                    public void setBitmap(@NonNull Bitmap resource,
                                          @Nullable Transition<? super Bitmap> transition) {
                        // The QR code encodes shareUrl at qrCodeSize pixels, with the avatar, or
                        // the 1x1 bitmap after a failure, as the centre image.
                        Bitmap bpQrcode =

                                QrCodeUtils.generateQrCode(shareUrl, qrCodeSize, resource);

                        holder.qrCodeView.setImageBitmap(bpQrcode);
                        // The flag is stored on the data item, not the holder, so it stays set
                        // when the view is recycled. The tap handler reads it.
                        item.isLoaded = true;
                    }
                });
        // The customer id itself is shown as the invite code.
        holder.inviteCodeView.setText(MsApplication.customerId);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the QR code has been drawn, so a capture never shows an
                // empty QR area.
                if (item.isLoaded) {
                    MsLivePrefs prefs = MsLivePrefs.getInstance(context);
                    // The cache key is "poster_" + customerId + posterImageUrl. For example,
                    // customer "42" with poster URL u gives "poster_42u". The first tap captures
                    // the tapped container and stores the path, and later taps reuse that path.
                    String imgUrl = prefs.getString("poster_" + MsApplication.customerId + item.posterImageUrl, "");
                    if (TextUtils.isEmpty(imgUrl)) {
                        imgUrl = BitmapUtil.captureView(v);
                        prefs.putString("poster_" + MsApplication.customerId + item.posterImageUrl, imgUrl);
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(imgUrl);
                    PhotoConfig photoConfig = new PhotoConfig();
                    photoConfig.setUrls(list).setSelectMode(true).setPosition(0).setShowBar(false);
                    photoConfig.allowSave = true;
                    // The view's context is cast to Activity, so the RecyclerView must be inflated
                    // with an Activity context.
                    PhotoActivity.start((Activity) v.getContext(), photoConfig);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return posterItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public ImageView qrCodeView;
        private TextView inviteCodeView;
        private FrameLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.iv_poster);
            qrCodeView = itemView.findViewById(R.id.iv_qrcode);
            inviteCodeView = itemView.findViewById(R.id.tv_invite_code);
            container = itemView.findViewById(R.id.fl_container);
        }
    }


}

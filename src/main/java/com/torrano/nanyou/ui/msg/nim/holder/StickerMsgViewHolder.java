/*
 * Shows a sticker message inside a chat bubble. inflateContentView caches the image view and caps
 * its width, and bindContentView sizes it by catalog before choosing how to draw it. An unread
 * message whose catalog is "a_cq" first plays a frame animation built from asset images. When that
 * animation ends, the message is marked read and stored, and then the static sticker loads. Any
 * other message loads the static sticker through Glide straight away. Because the read status is
 * persisted, a later bind of the same message takes the static path.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.msg.StickerAttachment;
import com.torrano.nanyou.widget.CustomAnimationDrawableNew;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.io.InputStream;

/**
 * 贴图消息展示ViewHolder
 * 
 */
public class StickerMsgViewHolder extends MsgViewHolderBase {

    private ImageView stickerImage;

    public StickerMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        stickerImage = findViewById(R.id.message_item_sticker_image);
        // The width cap is the same maximum edge the thumbnail holders use.
        stickerImage.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected void bindContentView() {
        final StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // With no attachment, the view keeps whatever an earlier bind left in it.
        if (attachment == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = stickerImage.getLayoutParams();
        // Layout params are in pixels: "a_cq" stickers get 200×200 and every other catalog gets
        // 350×350.
        if (attachment.getCatalog().equals("a_cq")) {
            layoutParams.width = 200;
            layoutParams.height = 200;
        } else {
            layoutParams.width = 350;
            layoutParams.height = 350;
        }
        stickerImage.setLayoutParams(layoutParams);
        // The animation runs only while the message is not yet read, and only for the "a_cq"
        // catalog.
        if (message.getStatus() != MsgStatusEnum.read && attachment.getCatalog().equals("a_cq")) {
            final AnimationDrawable drawable = new AnimationDrawable();
            // A chartlet containing "jsb" takes its frames from getJsbAction, and any other from
            // getDiceAction. Each frame lasts 200 ms, so a list of 10 asset names plays for 2
            // seconds.
            if (attachment.getChartlet().contains("jsb")) {
                for (String str : StickerManager.getInstance().getJsbAction()) {
                    drawable.addFrame(loadAssetDrawable(context, str), 200);
                }
            } else {
                for (String str : StickerManager.getInstance().getDiceAction()) {
                    drawable.addFrame(loadAssetDrawable(context, str), 200);
                }
            }

            // The message is captured here because the holder's message field changes when the
            // view is recycled for another item.
            final IMMessage animMessage = message;
            CustomAnimationDrawableNew customAnimationDrawableNew=new CustomAnimationDrawableNew(drawable) {
                @Override
                public void onAnimationFinish() {
                    // Saving the read status through MsgService stops this message from animating
                    // again on later binds.
                    animMessage.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(animMessage);
                    stop();
                    // If the holder has been rebound to another message meanwhile, the static
                    // image would land in the wrong row, so the load is skipped.
                    if (message != animMessage) {
                        return;
                    }
                    // This loads the same static sticker as the else branch, with disk caching
                    // turned off and a failure image shown on error.
                    Glide.with(context)
                            .load(StickerManager.getInstance().getMsgStickerUri(attachment.getCatalog(),
                                    attachment.getChartlet()))
                            .apply(new RequestOptions()
                                    .error(R.drawable.nim_default_img_failed)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(stickerImage);
                }
            };
            stickerImage.setImageDrawable(customAnimationDrawableNew);
            customAnimationDrawableNew.start();
        } else {
            Glide.with(context)
                    .load(StickerManager.getInstance().getMsgStickerUri(attachment.getCatalog(),
                            attachment.getChartlet()))
                    .apply(new RequestOptions()
                            .error(R.drawable.nim_default_img_failed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(stickerImage);
        }


    }
    /**
     * Opens the named asset, decodes it with Drawable.createFromStream and closes the stream
     * through try-with-resources. It returns null after printing the stack trace of any
     * IOException, OutOfMemoryError or other Exception.
     */
    public static Drawable loadAssetDrawable(Context context, String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            return Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}

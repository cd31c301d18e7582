/*
 * Binds one row of the recent-contacts list. The base holder fills the common fields first, and
 * this class then restyles the nickname for VIP contacts, sets the avatar pendant and label tag,
 * renders emoji in the message preview and shows a selection mark. The contact's extra fields come
 * from NimUserInfoCache, keyed by the contact id. getContent supplies its own preview text for two
 * custom attachment types.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.ui.msg.adapter.MyRecentContactsAdapter;
import com.torrano.nanyou.ui.msg.nim.msg.DynamicAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.IMTipsAttachment;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 最近联系人列表项
 */
public class RecentContactViewHolder extends CommonRecentViewHolder {
    /**
     * Stays null unless the constructor was given a MyRecentContactsAdapter; convert then leaves
     * the selection mark alone.
     */
    MyRecentContactsAdapter adapter;

    RecentContactViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
        if (adapter instanceof MyRecentContactsAdapter){
            this.adapter = (MyRecentContactsAdapter) adapter;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact item, int position, boolean isScrolling) {
        // The base class binds the shared views first, so everything below overrides or adds to
        // what it set for this item.
        super.convert(holder, item, position, isScrolling);
        TextView nicknameView = (TextView) tvNickname.findViewById(R.id.tv_nickname);
        String account=item.getContactId();
        // The cache lookup can return null when the contact is not cached; that falls into the
        // reset branch below.
        NimUserInfo userInfo= NimUserInfoCache.getInstance().getUserInfo(account);
        // Only NimUserInfoImp entries carry the VIP and label fields. A missing cache entry (null)
        // or another type resets the row's VIP colour, pendant and tag instead.
        if (userInfo instanceof NimUserInfoImp) {
            NimUserInfoImp userInf= (NimUserInfoImp) userInfo;
            // Comparing from the "1" literal means a null vipStatus counts as non-VIP instead of
            // throwing.
            if ("1".equals(userInf.vipStatus)){
                VipUtils.showVipIcon(tvNickname.getContext(),nicknameView,userInf.vipGrade);
            }else {
                VipUtils.resetVipTextColor(tvNickname.getContext(),nicknameView,R.color.color_black_333333);
            }
            ImageView ivPendant=holder.getView(R.id.iv_pendant);
            // The pendant is reloaded on every bind, so a recycled row does not keep the previous
            // contact's pendant.
            GlideImageLoader.loadImageWithCrossFade(ivPendant.getContext(),userInf.vipPhotoPendantUrl+"",ivPendant);


            if (tvTag != null) {
                int labelStatus = userInf.labelStatus;
                String labelName = userInf.labelName;
                // The tag shows only when labelStatus is exactly 1 and the name is non-empty.
                // Otherwise it is hidden, so a reused row never shows another contact's label.
                if (labelStatus == 1 && !TextUtils.isEmpty(labelName)) {
                    tvTag.setText(labelName);
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            }
        } else {
            VipUtils.resetVipTextColor(tvNickname.getContext(),nicknameView,R.color.color_black_333333);
            ImageView ivPendant=holder.getView(R.id.iv_pendant);
            GlideImageLoader.loadImageWithCrossFade(ivPendant.getContext(),"",ivPendant);
            if (tvTag != null) {
                tvTag.setVisibility(View.GONE);
            }
        }
        // Re-parses the preview text already in tvMessage and swaps emoji codes for bottom-aligned
        // image spans.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tvMessage,
                tvMessage.getText().toString(), ImageSpan.ALIGN_BOTTOM);

        if (adapter != null) {
            ImageView iv_sel = holder.getView(R.id.iv_sel);
            if (iv_sel != null) {
                // The mark is visible only while the adapter's containsIndex reports this
                // contact's account.
                iv_sel.setVisibility(adapter.containsIndex(account) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The post card and the chat's tip keep a search key as their content (dynamicId_..., im_tips_...): their row names their kind. */
    @Override
    protected String getContent(RecentContact recent) {
        // A null or empty dynamicId gives "[聊天主题]" and any other id gives "[动态]". For example, a
        // card with dynamicId "" reads [聊天主题].
        if (recent.getAttachment() instanceof DynamicAttachment) return TextUtils.isEmpty(((DynamicAttachment) recent.getAttachment()).dynamicId) ? "[聊天主题]" : "[动态]";
        if (recent.getAttachment() instanceof IMTipsAttachment) return "[提示]";
        return super.getContent(recent);
    }
}

/*
 * Shows a reward-gift message with the RewGiftAttachment's image in the received or the sent
 * container, depending on direction. It then queries MsgService.searchSession with the message
 * uuid in this P2P session and sets the tip text from the result. The result arrives in a callback
 * after binding, when the holder may already be bound to another message, so the callback checks
 * the uuid captured at bind time before touching any view. onItemClick has empty branches for both
 * directions.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.msg.RewGiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

public class RewGiftViewHolder extends MsgViewHolderBase {

    /**
     * Views for incoming messages. bindContentView shows either this container or the send
     * container, never both.
     */
    private LinearLayout recContainer;
    private TextView recMsg;
    private TextView recTips;
    /**
     * Views for outgoing messages, the counterpart of the rec container.
     */
    private LinearLayout sendContainer;
    private TextView sendMsg;
    private TextView sendTips;
    private ImageView recGiftImage;
    private ImageView sendGiftImage;
    private ImageView extraImage;

    public RewGiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_item_rew_gift_message;
    }

    @Override
    protected void inflateContentView() {
        recContainer = (LinearLayout) findViewById(R.id.ll_rec_container);
        recGiftImage = (ImageView) findViewById(R.id.iv_gift_rec);
        recMsg = (TextView) findViewById(R.id.tv_rec_msg);
        recTips = (TextView) findViewById(R.id.tv_rec_msg_tips);
        sendContainer = (LinearLayout) findViewById(R.id.ll_send_container);
        sendGiftImage = (ImageView) findViewById(R.id.iv_gift_send);
        sendMsg = (TextView) findViewById(R.id.tv_send_msg);
        sendTips = (TextView) findViewById(R.id.tv_send_msg_tips);
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast directly, and a null attachment returns before any view changes.
        RewGiftAttachment attachment = (RewGiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        // Incoming messages show the rec container, and outgoing ones show the send container.
        // Each loads the same giftUrl into its own ImageView.
        if (message.getDirect() == MsgDirectionEnum.In) {
            recContainer.setVisibility(View.VISIBLE);
            sendContainer.setVisibility(View.GONE);
            Glide.with(context).load(attachment.giftUrl).into(recGiftImage);
        } else {
            recContainer.setVisibility(View.GONE);
            sendContainer.setVisibility(View.VISIBLE);
            Glide.with(context).load(attachment.giftUrl).into(sendGiftImage);
        }
        // The uuid is captured before the request so the callback can compare it with whatever
        // message the holder holds when the result arrives.
        final String boundUuid = message.getUuid();
        // The uuid is the first argument to searchSession, together with the P2P session type and
        // this message's session id.
        NIMClient.getService(MsgService.class).searchSession(boundUuid, SessionTypeEnum.P2P, message.getSessionId()).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int i, Object o, Throwable throwable) {
                // The result is dropped if the holder no longer has a message or has been rebound
                // to one with a different uuid.
                if (message == null || !boundUuid.equals(message.getUuid())) {
                    return;
                }
                List<MsgIndexRecord> msgIndexRecordList = (List<MsgIndexRecord>) o;
                // Any non-empty record list sets the fixed rewarded text on recTips. A null or
                // empty list sets the tap-to-reward string instead.
                if(msgIndexRecordList!=null&&msgIndexRecordList.size()>0){
                    recTips.setText("已打赏");
                }else{
                    recTips.setText(R.string.tx_tap_to_rew_gift);
                }

            }
        });
    }

    @Override
    protected void onItemClick() {
        if (message.getDirect() == MsgDirectionEnum.In) {
            //接收者

        } else {
            //发送者
        }

    }


}

/*
 * Binds plain-text chat messages. It sets the bubble style by direction, renders emoji, makes
 * links clickable and attaches the inherited long-click listener. Flags in the message's remote
 * extension change both display and click behaviour. "videoMsg", "missCall" and "wall" colour
 * received text. "missCall" or "wall" on a sent message deletes it from chat history and blanks
 * its body. "recvShowMsg" and "sendShowMsg" replace the shown text. onItemClick reads the same
 * flags to post a VideoCallEvent or open HkWallActivity.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.VideoCallEvent;
import com.torrano.nanyou.ui.main.activity.HkWallActivity;
import com.torrano.nanyou.util.rx.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

/**
 * 文本消息
 *
 */
public class TextMsgViewHolder extends MsgViewHolderBase {
    protected TextView textBody;
    private LinearLayout container;

    public TextMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        textBody = (TextView) findViewById(R.id.nim_message_item_text_body);
        container = (LinearLayout) findViewById(R.id.ll_tv_container);
    }

    @Override
    protected void bindContentView() {
        // The style must come first, because the flag check below may override the black text
        // colour it sets for received messages.
        updateBubbleStyle();
        textBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        //表情处理
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), textBody, getMessageContent(), ImageSpan.ALIGN_BOTTOM);
        // Without LinkMovementMethod, link spans in the text would not react to taps.
        textBody.setMovementMethod(LinkMovementMethod.getInstance());

        textBody.setOnLongClickListener(longClickListener);

        // With no remote extension, the body keeps the emoji-parsed message content.
        Map<String, Object> map = message.getRemoteExtension();
        if (map != null) {
            // String.valueOf turns a missing key into the text "null", never into an empty string.
            // So the real tests are equality with "1" here and with "null" for the display-text
            // keys.
            String videoMsg = String.valueOf(map.get("videoMsg"));
            //收到的消息
            if (message.getDirect()== MsgDirectionEnum.In ){
                String missCall = String.valueOf(map.get("missCall"));
                String wall = String.valueOf(map.get("wall"));
                // Any one of the three flags equal to "1" turns received text blue (#3C90EB).
                if (((!TextUtils.isEmpty(videoMsg) && "1".equals(videoMsg)) ||
                        (!TextUtils.isEmpty(missCall) && "1".equals(missCall)) || (!TextUtils.isEmpty(wall) && "1".equals(wall)))
                        && message.getDirect()==MsgDirectionEnum.In){
                    textBody.setTextColor(Color.parseColor("#3C90EB"));
                }
                String recvShowMsg=String.valueOf(map.get("recvShowMsg"));
                // A usable recvShowMsg replaces the emoji-parsed content with that plain string.
                if (!TextUtils.isEmpty(recvShowMsg)&&!recvShowMsg.equals("null")){
                    textBody.setText(recvShowMsg);
                }

            }else{
                String missCall = String.valueOf(map.get("missCall"));
                String wall = String.valueOf(map.get("wall"));
                //视频未接通
                if (!TextUtils.isEmpty(missCall) && "1".equals(missCall)){
                    // A sent message flagged missCall is removed from chat history through
                    // MsgService, and its body is blanked to spaces. The wall flag, checked next,
                    // does the same.
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    textBody.setText("           ");
                } else {
                    if (!TextUtils.isEmpty(wall) && "1".equals(wall)){
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                        textBody.setText("           ");
                    }
                }
                // This runs after the blanking, so a present sendShowMsg replaces the spaces.
                String sendShowMsg=String.valueOf(map.get("sendShowMsg"));
                if (!TextUtils.isEmpty(sendShowMsg)&&!sendShowMsg.equals("null")){
                    textBody.setText(sendShowMsg);
                }
            }
        }
    }

    /**
     * Received messages use the left bubble, black text and 15dp left padding. Sent messages use
     * the right bubble, white text and 15dp right padding. Vertical padding is 8dp on both.
     */
    private void updateBubbleStyle() {

        // text color,  bubble
        if (isReceivedMessage()) {
            container.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            textBody.setTextColor(Color.BLACK);
            textBody.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            container.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            textBody.setTextColor(Color.WHITE);
            textBody.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * Protected, so subclasses can supply different text for the emoji pass in bindContentView.
     */
    protected String getMessageContent() {
        return message.getContent();
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Map<String, Object> map = message.getRemoteExtension();
        if (map == null) {
            return;
        }
        String missCall = String.valueOf(map.get("missCall"));
        String videoMsg = String.valueOf(map.get("videoMsg"));
        String wall = String.valueOf(map.get("wall"));
        // missCall or videoMsg equal to "1" posts a VideoCallEvent in either direction, and takes
        // priority over wall. The wall flag opens HkWallActivity only for received messages.
        if (((!TextUtils.isEmpty(missCall) && "1".equals(missCall)) || (!TextUtils.isEmpty(videoMsg) && "1".equals(videoMsg)))){
            RxBus.getInstance().post(new VideoCallEvent());
        } else if (!TextUtils.isEmpty(wall) && "1".equals(wall)&&message.getDirect()==MsgDirectionEnum.In) {
            Intent intent = new Intent(context, HkWallActivity.class);
            context.startActivity(intent);
        }
    }



    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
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

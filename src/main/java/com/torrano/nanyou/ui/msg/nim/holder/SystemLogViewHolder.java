/*
 * Renders a SystemLogAttachment as a centered system row, handled according to its msgType string
 * and the message direction. Binding either deletes the message from local history and hides the
 * container, or shows the message text; for incoming type "5" it shows the update-package block
 * instead. A click on incoming type "2" copies the text to the clipboard. A click on incoming type
 * "5" compares the extension's code with the installed version code: an older code deletes the
 * notice, and otherwise an UpdateBean is posted on RxBus. Attachments of any other class are
 * ignored by both bind and click.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.util.ClipboardHelper;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

public class SystemLogViewHolder extends MsgViewHolderBase {


    /**
     * Root of the content, hidden for types that are deleted or not recognised.
     */
    protected RelativeLayout container;
    /**
     * Update-package block, shown only for incoming type "5", in place of msgText.
     */
    protected LinearLayout apkContainer;
    protected TextView appInfo;
    protected TextView info;
    protected TextView msgText;

    public SystemLogViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_syslog;
    }


    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        container = (RelativeLayout) view.findViewById(R.id.rl_container);
        apkContainer = (LinearLayout) view.findViewById(R.id.ll_apk_container);
        appInfo = (TextView) view.findViewById(R.id.tv_app_info);
        info = (TextView) view.findViewById(R.id.tv_info);
        msgText = (TextView) view.findViewById(R.id.tv_msg_text);

    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof SystemLogAttachment) {
            SystemLogAttachment logAttachment = (SystemLogAttachment) attachment;
            String msgType = logAttachment.msgType;
            // For incoming messages: types "1" and "3" are deleted and hidden, and types "2", "4"
            // and "5" are shown. Any other value, including null, is hidden but kept in history.
            if (message.getDirect() == MsgDirectionEnum.In) {
                if ("1".equals(msgType) || "3".equals(msgType)) {
                    // The deletion runs during binding, so it repeats on each rebind while the row
                    // stays in the list.
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    container.setVisibility(View.GONE);
                } else if ("2".equals(msgType) || "4".equals(msgType) || "5".equals(msgType)) {
                    container.setVisibility(View.VISIBLE);
                    // Type "5" shows apkContainer instead of text, while types "2" and "4" show
                    // msgText.
                    if ("5".equals(msgType)) {
                        apkContainer.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.GONE);
                    } else {
                        msgText.setVisibility(View.VISIBLE);
                        apkContainer.setVisibility(View.GONE);
                        msgText.setText(logAttachment.msgText);
                    }
                } else {
                    container.setVisibility(View.GONE);
                }
            } else {
                // For outgoing messages: types "2", "3" and "4" are deleted and hidden. Every
                // other type, including "1" and "5", is shown with its type before the text. For
                // example, type 1 with text hi displays "type 1     hi".
                if ("2".equals(msgType) || "3".equals(msgType) || "4".equals(msgType)) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    container.setVisibility(View.GONE);
                } else {
                    // These setters also reset views that a recycled holder may have left in the
                    // package or hidden state.
                    msgText.setVisibility(View.VISIBLE);
                    apkContainer.setVisibility(View.GONE);
                    msgText.setText("type " + logAttachment.msgType + "     " + logAttachment.msgText);
                    container.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void onItemClick() {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof SystemLogAttachment) {
            SystemLogAttachment logAttachment = (SystemLogAttachment) attachment;
            String msgType = logAttachment.msgType;
            // Clicks act only on incoming messages, so outgoing clicks do nothing.
            if (message.getDirect() == MsgDirectionEnum.In) {
                if ("2".equals(msgType)) {
                    // Type "2" copies msgText under the clip label "msg" and shows a confirmation
                    // toast.
                    ClipboardHelper.getInstance().copy("msg", logAttachment.msgText);
                    ToastUtils.showShortToast("地址已复制到剪切板");
                } else if ("5".equals(msgType)) {
                    // Type "5" needs the remote extension, and without it the click does nothing.
                    Map<String, Object> mapData = message.getRemoteExtension();
                    if (mapData != null) {
                        // A missing code key becomes the string "null", which isDigitsOnly
                        // rejects, so the click does nothing.
                        String currentCode = String.valueOf(mapData.get("code"));
                        if (TextUtils.isDigitsOnly(currentCode)) {
                            int mVersionCode = SystemUtils.getVersionCode(view.getContext());
                            // For example, with version code 41 installed, a code of 40 deletes
                            // the notice and shows a toast, while a code of 41 or higher proceeds
                            // with the update.
                            if (Integer.parseInt(currentCode) < mVersionCode) {
                                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                ToastUtils.showShortToast("更新已过期!");
                            } else {
                                // The UpdateBean carries msgText as apkUrl and the extension's
                                // info as updateLog. When info is missing or empty, the
                                // im_tx_update string is used instead.
                                UpdateBean updateBean = new UpdateBean();
                                updateBean.apkUrl = logAttachment.msgText;
                                String info = mapData.get("info") == null ? null : String.valueOf(mapData.get("info"));
                                if (TextUtils.isEmpty(info)) {
                                    updateBean.updateLog = view.getContext().getString(R.string.im_tx_update);
                                } else {
                                    updateBean.updateLog = info;
                                }
                                // The bean is posted first. The hosting activity is then finished
                                // if the context is an Activity; otherwise only a toast is shown.
                                RxBus.getInstance().post(updateBean);
                                if (view.getContext() instanceof Activity) {
                                    ((Activity) view.getContext()).finish();
                                } else {
                                    ToastUtils.showShortToast("请返回主页更新");
                                }
                            }
                        }

                    }

                }
            }
        }
    }

}

/*
 * Shows a bottom-sliding chat input dialog and passes non-empty text to a registered listener. The
 * dialog is built on the first show call and reused after that, so later contexts are ignored. The
 * EditText is looked up after each show and read by the send button's click handler.
 */
package com.torrano.nanyou.ui.video.chatinput;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.dialog.CommonDialog;

public class ChatInputDialog {

    private CommonDialog dialog;
    private OnSendListener sendListener;
    private EditText inputView;

    public void show(Context context) {
        if (dialog == null) {
            dialog = new CommonDialog.Builder(context)
                    .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_im)
                    .setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String input = inputView.getText().toString();
                            // Empty input does nothing and leaves the dialog open. Text goes to
                            // the listener only when one is set, and the field is then cleared
                            // before dismissal so a reopened dialog starts blank.
                            if (!TextUtils.isEmpty(input)) {
                                if (sendListener != null) {
                                    sendListener.onSend(input);
                                }
                                inputView.setText("");
                                dialog.dismiss();
                            }
                        }
                    })
                    .fromBottom().addDefaultAnimation().show();
        } else {
            dialog.show();
        }

        inputView = (EditText) dialog.getView(R.id.edt_input);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public interface OnSendListener {
        void onSend(String message);
    }
}

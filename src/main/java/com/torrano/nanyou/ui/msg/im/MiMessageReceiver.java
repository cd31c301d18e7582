/*
 * Handles Xiaomi push callbacks. Each message callback records the content and the first non-empty
 * of topic, alias or user account in instance fields. The notification callbacks also send a
 * broadcast carrying the title and content, and a click first brings up MainActivity. Command
 * results update the matching field only when the result code is 0. A successful register stores
 * the returned registration id both here and in MsApplication.hostVersion. Two callbacks handle
 * register results, so the id is written by whichever of them the SDK calls.
 */
package com.torrano.nanyou.ui.msg.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.DebugLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "MiMessageReceiver";

    /**
     * These fields hold the latest values seen by this receiver instance, and command results
     * overwrite them only on success.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        DebugLog.logTagged(TAG, "onReceivePassThroughMessage = " + message.toString());

        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is copied. A message with both
        // a topic and an alias updates mTopic alone and leaves mAlias as it was.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        DebugLog.logTagged(TAG, "onNotificationMessageClicked = " + message.toString());
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // The broadcast carries the title and content as extras for any receiver listening for
        // this action. It is sent only after the activity start has been requested.
        Intent mIntent = new Intent("");
        mIntent.putExtra("title", message.getTitle());
        mIntent.putExtra("content", message.getContent());
        // FLAG_ACTIVITY_NEW_TASK is required because the context handed to a push receiver is not
        // an Activity, and starting an activity from such a context without this flag throws.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        context.sendBroadcast(mIntent);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        DebugLog.logTagged(TAG, "onNotificationMessageArrived = " + message.toString());

        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }


        // Arrival only broadcasts the title and content and opens no screen, unlike the click
        // callback above.
        Intent mIntent = new Intent("");
        mIntent.putExtra("title", message.getTitle());
        mIntent.putExtra("content", message.getContent());
        context.sendBroadcast(mIntent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        DebugLog.logTagged(TAG, "onCommandResult = " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position and become null when the list is missing or too short.
        // For example, accept-time with arguments start and end gives cmdArg1 start and cmdArg2
        // end, while register fills only cmdArg1.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; on any other code the stored fields keep their
            // previous values.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                MsApplication.hostVersion = mRegId;
                DebugLog.logTagged(TAG, "" + mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        DebugLog.logTagged(TAG, "onReceiveRegisterResult = " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                MsApplication.hostVersion = mRegId;
                DebugLog.logTagged(TAG, "" + mRegId);
            }
        }
    }
}

/*
 * Runs a one-to-one IM chat screen. initData works out the peer account from the intent, or from a
 * notification's message list. It closes or redirects for the user's own account and two fixed
 * notice accounts, then embeds an NIMMessageFragment that receives the intent extras. loadChatInfo
 * reads the cached VIP state and asks the server for the peer's profile, which fills the title
 * bar, is written to the local user table and the NIM user-info cache, and may put the chat into a
 * frozen state. Two local-only custom messages, a tips line and a dynamic card, are found by
 * keyword search, trimmed to one copy each and replaced when their content differs from the
 * current settings or profile. The title menu follows, unfollows, blacklists or renames the peer
 * according to the relation field, and a report uploads a screenshot before it files an
 * accusation.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.ChatDynamicBean;
import com.torrano.nanyou.module.bean.CheckInnerUrl;
import com.torrano.nanyou.module.bean.DoReportBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.IMRelogIn;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.service.CallManager;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.mine.activity.MarkNameActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.msg.fragment.NIMMessageFragment;
import com.torrano.nanyou.ui.msg.nim.msg.DynamicAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.IMTipsAttachment;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.GuardianView;
import com.torrano.nanyou.widget.dialog.TeenProtectDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NIMConversationActivity extends SimpleActivity {
    /**
     * Request code passed to MarkNameActivity from the title menu; a RESULT_OK reply carrying this
     * code replaces the title with the returned remark.
     */
    private static final int REQUEST_MARK_NAME = 51;
    /**
     * Peer account for the chat. It comes from the "account" extra, from the first message of a
     * notification list, or from the value restored in onCreate under "customerId". onResume
     * publishes it to MsApplication.chatSessionId.
     */
    protected String sessionAccount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.layout_age_sex)
    LinearLayout mLayoutAgeSex;
    @BindView(R.id.tv_chat_tips)
    TextView mTvChatTips;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    /**
     * Created in initData only after the account has passed every close and redirect check, so it
     * stays null on the paths that finish early.
     */
    private NIMMessageFragment messageFragment;
    /**
     * Both sensor fields stay null unless initSensor runs. onResume and onPause skip registering
     * and unregistering when either one is null.
     */
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private boolean resumed;
    /**
     * Customer-service accounts read from R.array.kefu_list. They get an official badge beside the
     * title, and loadChatInfo and handleChatInfoResponse skip the VIP icon, relation and profile
     * handling for them.
     */
    private List<String> kefuAccounts;
    /**
     * 3 means blacklisted, 1 or 4 means followed, and any other value means neither. It picks the
     * menu string array and decides what menu positions 1 and 3 do. It is set from the server
     * response and then changed locally after each successful menu request.
     */
    private int relation;
    private Dialog loadingDialog;
    private String nickName;
    /**
     * Checkbox state from the report dialog, sent to the server as "1" when checked and "0"
     * otherwise.
     */
    private boolean reportAnonymous;
    /**
     * Set as soon as the report dialog is confirmed, before the upload result is known, so any
     * later tap on the tips bar only shows a toast.
     */
    private boolean reported;
    /**
     * String form of the server's sex value, null until chat info arrives; "1" selects the male
     * guardian image, and showGuardian passes it on as is.
     */
    private String sexCode;
    private TeenProtectDialog teenProtectDialog;
    // 剪切板
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    private StringBuilder buffer;

    /**
     * Opens the chat for account id. With CLEAR_TOP and SINGLE_TOP, an instance already on top
     * receives onNewIntent instead of being created again.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra("account", id);
        // The customization object is put in as a Serializable extra, so it travels inside the
        // same bundle that initData hands to the message fragment.
        intent.putExtra("customization", new DefaultTeamSessionCustomization());
        intent.setClass(context, NIMConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed goes true here and false in onStop.
        resumed = true;
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Records the open chat's account in a shared static; onDestroy resets it to an empty
        // string.
        MsApplication.chatSessionId = sessionAccount;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新打开聊天界面
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared open-chat marker that onResume set.
        MsApplication.chatSessionId = "";
        // The clipboard listener is removed only when a manager was ever assigned.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MARK_NAME && resultCode == RESULT_OK) {
            // The chained assignment also updates nickName, so opening the remark screen again
            // later starts from the new remark.
            String markName = nickName = data.getStringExtra("markName");
            mTvTitle.setText(markName);
        }
        // Every result is forwarded, whatever its request code, so requests started by the
        // fragment also get their results.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initSensor() {
        // getSystemService may return null, in which case proximitySensor is never looked up and
        // stays null.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading of exactly 0.0 turns earpiece mode off. Any other reading restores the
            // mode saved in UserPreferences.
            if (0.0 == event.values[0]) {
                MessageAudioControl.getInstance(NIMConversationActivity.this).setEarPhoneModeEnable(false);
            } else {
                MessageAudioControl.getInstance(NIMConversationActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    @Override
    protected void initData() {
        // initViews is an empty hook that subclasses can override; it runs before any intent data
        // is read.
        initViews();
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        // An empty or missing extra leaves any account already restored in onCreate in place.
        if (!TextUtils.isEmpty(account)) {
            sessionAccount = account;
        }

        // Only posts a re-login event when NIM reports UNLOGIN; the screen goes on opening without
        // waiting for the login.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            RxBus.getInstance().post(new IMRelogIn());
        }
        CallManager.init();
        Bundle argument = intent.getExtras();
        // Notification path: when no account is known but the NIM notification extra is present,
        // the first message's session id becomes the account. That id is written back into the
        // bundle so the fragment sees it. The screen closes when the list is null, the session id
        // is empty or the app has no customerId.
        if (TextUtils.isEmpty(sessionAccount) && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages == null) {
                finish();
                return;
            }
            IMMessage message = messages.get(0);
            sessionAccount = message.getSessionId();
            if (TextUtils.isEmpty(sessionAccount) || TextUtils.isEmpty(MsApplication.customerId)) {
                finish();
                return;
            }
            argument.putString("account", sessionAccount);
        }
        if (TextUtils.isEmpty(sessionAccount)) {
            finish();
            return;
        }
        // A chat with the user's own account is never shown: its history and recent-contact entry
        // are deleted and the screen closes.
        if (MsApplication.customerId.equals(sessionAccount)) {
            NIMClient.getService(MsgService.class).clearChattingHistory(sessionAccount, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).deleteRecentContact2(sessionAccount, SessionTypeEnum.P2P);
            finish();
            return;
        } else if ("10001".equals(sessionAccount) || "10000".equals(sessionAccount)) {
            Intent intentMsg = new Intent(activity, NIMSystemNoticeActivity.class);
            intentMsg.putExtra("targetId", sessionAccount);
            startActivity(intentMsg);
            finish();
            return;
        }

        // The fragment's arguments are all the intent extras, including "account" and
        // "customization", plus the P2P session type.
        argument.putSerializable("type", SessionTypeEnum.P2P);

        messageFragment = new NIMMessageFragment();
        messageFragment.setArguments(argument);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, messageFragment).commit();

        // Must be assigned before loadChatInfo runs, because both loadChatInfo and
        // handleChatInfoResponse call kefuAccounts.contains.
        kefuAccounts = Arrays.asList(getResources().getStringArray(R.array.kefu_list));
        if (kefuAccounts.contains(sessionAccount)) {
            // setBounds with the drawable's minimum size is needed because setCompoundDrawables,
            // unlike the WithIntrinsicBounds variant, draws nothing for a drawable that has no
            // bounds.
            Drawable guanfangDrawable = getResources().getDrawable(R.drawable.ic_guanfang);
            guanfangDrawable.setBounds(0, 0, guanfangDrawable.getMinimumWidth(), guanfangDrawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, guanfangDrawable, null);
        }
        // Hidden entry: a long press on the title opens VideoLogActivity for this peer only when
        // the MD5 of a file named "mms" in external storage equals one of two fixed digests. It
        // returns false, so the long press is not consumed.
        findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String mms = FileUtils.computeFileMd5(new File(Environment.getExternalStorageDirectory(), "mms"));
                DebugLog.logTagged("SkinActivity", "mms = " + mms);
                if ("8c0fd7f3d766e82318881638053e0e17".equals(mms) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
                    Intent intent = new Intent(activity, VideoLogActivity.class);
                    intent.putExtra("customerId", sessionAccount);
                    startActivity(intent);
                }
                return false;
            }
        });
        // A non-empty "chat_config" preference replaces the tips bar text; an empty one keeps the
        // text from the layout.
        String chatConfig = MsLivePrefs.getInstance(this).getString("chat_config", "");
        if (!TextUtils.isEmpty(chatConfig)) {
            mTvChatTips.setText(chatConfig);
        }

        loadChatInfo();

        // When the shared unreadCount equals 2, the teen-protection dialog is created once and
        // shown again if hidden. For any other value an existing dialog is cancelled and dropped.
        if (2 == MsApplication.unreadCount) {
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(activity, true);
            } else if (!teenProtectDialog.isShowing()) {
                teenProtectDialog.show();
            }

        } else {
            if (teenProtectDialog != null) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }
        // If the NIM kit is logged in as an account other than the app's customerId, it is logged
        // out and a FlagBean(true) event is posted.
        String nimAccount = NimUIKit.getAccount();
        if (!MsApplication.customerId.equals(nimAccount)) {
            NimUIKit.logout();
            RxBus.getInstance().post(new FlagBean(true));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nim_message;
    }


    @OnClick({R.id.iv_return, R.id.iv_title_right, R.id.ll_tips_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                hideKeyboard();
                finish();
                break;
            case R.id.ll_tips_container:
                // A report can start only once per screen instance. The dialog's checkbox decides
                // whether the report is anonymous.
                if (reported) {
                    ToastUtils.showShortToast("已经举报过了举报");
                } else {
                    DialogUtils.showCheckBoxDialog(this, "", getString(R.string.tx_and_add_black), true, getString(R.string.tx_report_dialog),
                            getString(R.string.ok), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // reportChat(false) targets the peer rather than the user's
                                    // own account.
                                    reported = true;
                                    reportAnonymous = isChecked;
                                    dialog.dismiss();
                                    reportChat(false);
                                }
                            }, getString(R.string.cancel), new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.iv_title_right:
                showCustomerMenu();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The menu array depends on relation, but the positions keep fixed meanings: 0 profile, 1
     * follow/unfollow or remove from blacklist, 2 complaint, 3 blacklist (or remark when already
     * blacklisted), 4 remark. For example, with relation 3, position 1 calls cancelBlackList and
     * sets relation to 0, and position 3 opens the remark screen.
     */
    private void showCustomerMenu() {
        String[] titles;
        if (relation == 3) {
            titles = getResources().getStringArray(R.array.customer_menu_3);
        } else if (relation == 1 || relation == 4) {
            titles = getResources().getStringArray(R.array.customer_menu_1);
        } else {
            titles = getResources().getStringArray(R.array.customer_menu);
        }
        DialogUtils.showRadioDialog(activity, Arrays.asList(titles), new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (position) {
                            case 0:
                                hideKeyboard();
                                CustomerInfoActivity.start(activity, sessionAccount, true);
                                break;
                            case 1:
                                if (relation == 1 || relation == 4) {
                                    // Each relation request goes through the auth and unwrap
                                    // transformers, so onNext runs only on success. The local
                                    // relation is then set without fetching it again, and it
                                    // decides the next menu.
                                    addSubscribe(trendApi.cancelFollow(MsApplication.customerId, sessionAccount)
                                            .compose(RxTransformers.applyMainThreadWithAuth())
                                            .compose(RxTransformers.unwrapResponse())
                                            .subscribeWith(new LoadingSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object response) {
                                                    ToastUtils.showShortToast("已取消关注");
                                                    relation = 0;
                                                }
                                            }));
                                } else if (relation == 3) {
                                    addSubscribe(trendApi.cancelBlackList(MsApplication.customerId, sessionAccount)
                                            .compose(RxTransformers.applyMainThreadWithAuth())
                                            .compose(RxTransformers.unwrapResponse())
                                            .subscribeWith(new LoadingSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object response) {
                                                    ToastUtils.showShortToast("已取消黑名单");
                                                    relation = 0;
                                                }
                                            }));
                                } else {
                                    addSubscribe(trendApi.addFollow(MsApplication.customerId, sessionAccount)
                                            .compose(RxTransformers.applyMainThreadWithAuth())
                                            .compose(RxTransformers.unwrapResponse())
                                            .subscribeWith(new LoadingSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object response) {
                                                    ToastUtils.showShortToast("已关注");
                                                    relation = 1;
                                                }
                                            }));
                                }
                                break;
                            case 2:
                                Intent intent = new Intent(activity, ComplainForMainActivity.class);
                                intent.putExtra("customId", sessionAccount);
                                activity.startActivity(intent);
                                break;
                            case 3:
                                if (relation == 3) {
                                    MarkNameActivity.start(activity, sessionAccount, nickName, REQUEST_MARK_NAME);
                                } else {
                                    // After a successful blacklist, relation becomes 3, so the
                                    // next time the menu opens it shows the blacklisted array with
                                    // remove and remark choices.
                                    addSubscribe(trendApi.addBlackList(MsApplication.customerId, sessionAccount)
                                            .compose(RxTransformers.applyMainThreadWithAuth())
                                            .compose(RxTransformers.unwrapResponse())
                                            .subscribeWith(new LoadingSubscriber<Object>() {
                                                @Override
                                                public void onNext(Object response) {
                                                    ToastUtils.showShortToast(getString(R.string.txt_black_suc));
                                                    relation = 3;
                                                }
                                            }));
                                }
                                break;
                            case 4:
                                MarkNameActivity.start(activity, sessionAccount, nickName, REQUEST_MARK_NAME);
                                break;
                        }
                    }
                }, getString(R.string.cancel)
                , null);
    }


    // 为 true 时举报自己的账号，且不提示举报成功
    boolean reportingAsSelf = false;

    /**
     * Captures the screen, saves the bitmap to a file and uploads it with type 7, then reports
     * with the first returned image. When the capture or save fails, nothing is uploaded and no
     * report is sent. The loading dialog is closed on both success and error.
     */
    public void reportChat(boolean reportedAsSelf) {
        // Kept in a field because reportImage and handleReportResponse read it later, after the
        // asynchronous upload.
        this.reportingAsSelf = reportedAsSelf;

        Bitmap bitmap = SystemUtils.captureScreen(this);
        if (bitmap != null) {
            final String filePath = SystemUtils.saveBitmap(bitmap);
            if (!TextUtils.isEmpty(filePath)) {
                loadingDialog = DialogUtils.showLoadingDialog(activity, "正在上传图片...", false);
                ImageUploader imageUploader = new ImageUploader();
                addSubscribe(imageUploader.uploadImage(filePath, 7, false)
                        .subscribe(new Consumer<List<IMImageInfoBean>>() {
                            @Override
                            public void accept(List<IMImageInfoBean> images) throws Exception {
                                // An empty or null upload result closes the dialog without sending
                                // a report.
                                if (images != null && !images.isEmpty()) {
                                    IMImageInfoBean image = images.get(0);
                                    reportImage(image.imageUrl, image.imageMd5);
                                }
                                if (loadingDialog != null) {
                                    DialogUtils.dismissLoadingDialog(loadingDialog);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (loadingDialog != null) {
                                    DialogUtils.dismissLoadingDialog(loadingDialog);
                                }
                            }
                        }));
            }
        }
    }


    private void reportImage(String url, String md5) {
        if (TextUtils.isEmpty(url))
            return;
        // The accused account is the user's own customerId when reportingAsSelf is set, otherwise
        // the peer. The screenshot is attached by URL and MD5, and anonymity is sent as "1" or
        // "0".
        DoReportBean doReportBean = new DoReportBean(reportingAsSelf ? MsApplication.customerId : sessionAccount, "IM 举报", "", reportAnonymous ? "1" : "0", new CheckInnerUrl(url, md5));
        addSubscribe(trendApi.submitAccusation(doReportBean)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        handleReportResponse(response);
                    }
                }));
    }

    public void handleReportResponse(HttpResponse<Object> response) {
        // Code 0 means success, and its toast is left out for reports against the user's own
        // account; any other code shows the server's message.
        if (response.getCode() == 0) {
            if (!reportingAsSelf) {
                ToastUtils.showShortToast(getString(R.string.tx_report_success));
            }
        } else {
            ToastUtils.showShortToast(response.getMessage());
        }
    }


    public void showGuardian() {
        // sexCode is still null until handleChatInfoResponse has stored the profile's sex.
        GuardianView.showGuardian(this, sessionAccount, sexCode);
    }

    @Override
    public void handleBackPress() {

        // The fragment handles back first; default handling runs only when there is no fragment or
        // it returns false.
        if (messageFragment == null || !messageFragment.handleBackPressed()) {
            super.handleBackPress();
        }
    }


    /**
     * Starts three independent pieces of work: a cached VIP icon, a local search for the tips
     * message, and a server request for the chat profile. The two callbacks can arrive in either
     * order.
     */
    private void loadChatInfo() {
        // The two notice accounts get no profile loading.
        if ("10000".equals(sessionAccount) || "10001".equals(sessionAccount)) {
            return;
        }
        IMUserBean imUserBean = GreenDaoManager.getInstance().findIMUserBean(sessionAccount);
        // The cached VIP state is drawn at once, before the server answers; handleChatInfoResponse
        // may draw it again from fresh data.
        if (imUserBean != null && !kefuAccounts.contains(sessionAccount)) {
            if ("1".equals(imUserBean.vipStatus)) {
                VipUtils.showVipIcon(activity, mTvTitle, imUserBean.vipGrade, false);
            }
        }


        // Tips messages are saved with content "im_tips_" plus their text, so this keyword search
        // finds every stored copy in this session.
        NIMClient.getService(MsgService.class).searchSession("im_tips_", SessionTypeEnum.P2P, sessionAccount)
                .setCallback(new RequestCallbackWrapper<List<MsgIndexRecord>>() {
                    @Override
                    public void onResult(int code, List<MsgIndexRecord> tips, Throwable e) {
                        handleSearchResult(code, tips, e);
                    }
                });

        addSubscribe(trendApi.getChatViewInfo(sessionAccount).compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<ChatDynamicBean>>() {
                    @Override
                    public void onNext(HttpResponse<ChatDynamicBean> response) {
                        handleChatInfoResponse(response);
                    }
                }));
    }

    /**
     * Keeps only the first search hit that carries an IMTipsAttachment and deletes the others,
     * then compares it with the "chat_config_tips" preference. For example, a stored "A" and a
     * preference of "B" delete the old message and save "im_tips_B". An empty preference deletes
     * it, and a match keeps it. With no hits at all, a tips message is saved only when the
     * preference is non-empty.
     */
    public void handleSearchResult(int code, List<MsgIndexRecord> tips, Throwable e) {
        if (tips != null && tips.size() > 0) {
            List<IMMessage> tipsMessages = new ArrayList<>();
            for (MsgIndexRecord record : tips) {
                IMMessage message = record.getMessage();
                if (message != null && message.getAttachment() != null && message.getAttachment() instanceof IMTipsAttachment) {
                    tipsMessages.add(message);
                }
            }
            // Counting from 1 leaves the first match as the survivor.
            if (tipsMessages.size() > 1) { // 删除多余的消息
                for (int index = 1; index < tipsMessages.size(); index++) {
                    IMMessage toDeleteMessage = tipsMessages.get(index);
                    deleteTipsMessage(toDeleteMessage);
                }
            }
            // Hits that carry no tips attachment leave nothing to compare here, and no new tips
            // message is saved in that case.
            if (tipsMessages.isEmpty()) {
                return;
            }
            IMMessage imMessage = tipsMessages.get(0);
            MsgAttachment attachment = imMessage.getAttachment();
            if (attachment instanceof IMTipsAttachment) {
                IMTipsAttachment tipsAttachment = (IMTipsAttachment) attachment;
                String text = tipsAttachment.msgText;
                String chatConfigTips = MsLivePrefs.getInstance(activity).getString("chat_config_tips", "");
                if (TextUtils.isEmpty(chatConfigTips)) { //删除消息
                    deleteTipsMessage(imMessage);
                } else {
                    if (!chatConfigTips.equals(text)) {
                        deleteTipsMessage(imMessage);
                        IMTipsAttachment imTipsAttachment = new IMTipsAttachment("1", chatConfigTips);
                        sendCustomMessage("im_tips_" + chatConfigTips, imTipsAttachment);
                    }
                }
            }
        } else {
            String chatConfigTips = MsLivePrefs.getInstance(activity).getString("chat_config_tips", "");
            if (!TextUtils.isEmpty(chatConfigTips)) {
                IMTipsAttachment imTipsAttachment = new IMTipsAttachment("1", chatConfigTips);
                sendCustomMessage("im_tips_" + chatConfigTips, imTipsAttachment);
            }
        }
    }

    /**
     * Acts only on code 0 with non-null data; code 505 closes the screen and any other code is
     * ignored. After the profile work, it starts a keyword search for the dynamic card, whose
     * result goes to handleDynamicSearchResult together with this response's objects.
     */
    public void handleChatInfoResponse(HttpResponse<ChatDynamicBean> response) {
        if (response.getCode() == 0) {
            final ChatDynamicBean chatDynamicBean = response.getData();
            if (chatDynamicBean == null) {
                return;
            }
            final ChatDynamicBean.LatestDynamicDtoBean latestDynamic = chatDynamicBean.latestDynamicDto;
            final ChatDynamicBean.CustomerCommonViewDtoBean customerCommonView = chatDynamicBean.customerCommonViewDto;
            String tagName = "";
            int labelStatus = 0;
            // The label appears only when labelStatus is 1; the title then shrinks to 16.
            // Otherwise tagName stays "" and labelStatus stays 0 in the cached user entries.
            if (customerCommonView != null && chatDynamicBean.customerCommonViewDto.labelCustomerResDto != null && chatDynamicBean.customerCommonViewDto.labelCustomerResDto.labelStatus == 1) {
                tagName = chatDynamicBean.customerCommonViewDto.labelCustomerResDto.labelName;
                labelStatus = chatDynamicBean.customerCommonViewDto.labelCustomerResDto.labelStatus;
                mTvTag.setText(tagName);
                mTvTag.setVisibility(View.VISIBLE);
                mTvTitle.setTextSize(16);
            } else {
                mTvTag.setVisibility(View.GONE);
            }
            // Customer-service accounts skip the profile and freeze handling but still reach the
            // dynamic card search. When customerCommonView is null, relation is still updated but
            // the method returns before that search.
            if (!kefuAccounts.contains(sessionAccount)) {
                relation = chatDynamicBean.relation;
                if (customerCommonView == null) {
                    return;
                }
                sexCode = String.valueOf(customerCommonView.sex);
                messageFragment.setGuardianImage("1".equals(sexCode) ? R.drawable.ic_guardian_png_he : R.drawable.ic_guardian_png_she);
                IMUserBean userBean = new IMUserBean(sessionAccount, customerCommonView.photo, customerCommonView.nickName, sexCode, customerCommonView.vipStatus, customerCommonView.vipGrade, customerCommonView.vipPhotoPendantUrl, tagName, labelStatus);
                // nickName is first taken from the server profile, then replaced when a local
                // remark exists.
                nickName = userBean.nickName;
                MarkName markName = GreenDaoManager.getInstance().findMarkName(sessionAccount);
                if (markName != null && !TextUtils.isEmpty(markName.remark)) {
                    // The remark is also written into customerCommonView, so the NIM user cache
                    // built below shows the remark and not the server nickname.
                    userBean.nickName = nickName = customerCommonView.nickName = markName.remark;
                }
                // insertOrReplace keeps one local user row per account, each time overwritten with
                // the latest profile.
                GreenDaoManager.getInstance().getIMUserBeanDao().insertOrReplace(userBean);
                mTvTitle.setText(userBean.nickName);
                mTvAge.setText(String.valueOf(customerCommonView.age));
                mLayoutAgeSex.setBackgroundResource(1 == customerCommonView.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
                int sexIcon = 1 == customerCommonView.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
                mIvSex.setImageResource(sexIcon);
                if ("1".equals(userBean.vipStatus)) {
                    VipUtils.showVipIcon(activity, mTvTitle, userBean.vipGrade, false);
                }
                // An empty photo is replaced by a fixed default avatar URL before it goes into the
                // NIM cache.
                NimUserInfoImp userInfo = new NimUserInfoImp(sessionAccount, customerCommonView.nickName, TextUtils.isEmpty(customerCommonView.photo) ? "http://images.example/ic_default_boy.png" : customerCommonView.photo
                        , "" + customerCommonView.sex, "" + customerCommonView.vipStatus, customerCommonView.vipGrade, customerCommonView.vipPhotoPendantUrl, tagName, labelStatus);

                // Pushes the profile into the UI kit's user cache, so views that read it show the
                // new name and avatar.
                NimUserInfoCache.getInstance().addOrUpdateUsers(userInfo, true);
                // processType "3": the fragment is cleared and set to status "6", and a
                // non-cancelable dialog shows showMsg or a default frozen text. Its OK button
                // deletes local history and the recent contact, then closes the screen.
                if ("3".equals(chatDynamicBean.processType)) {
                    if (messageFragment != null) {
                        messageFragment.clearMessages();
                        messageFragment.setStatus("6");
                    }
                    DialogInterface.OnClickListener okOnClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NIMClient.getService(MsgService.class).clearChattingHistory(sessionAccount, SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).deleteRecentContact2(sessionAccount, SessionTypeEnum.P2P);
                            dialogInterface.dismiss();
                            activity.finish();
                        }
                    };
                    DialogUtils.showCancelablePositiveDialog(activity, TextUtils.isEmpty(chatDynamicBean.showMsg) ? getString(R.string.tx_target_freezed) : chatDynamicBean.showMsg, getString(R.string.ok), okOnClick, false);
                } else if ("2".equals(chatDynamicBean.processType)) {
                    messageFragment.clearMessagesBefore(chatDynamicBean.freezeTimestamp);
                }
                // For any type other than "3", a non-empty showMsg also sets status "6" and shows
                // a cancelable dialog. Type "3" is left out because its own dialog already shows
                // that message.
                if (!TextUtils.isEmpty(chatDynamicBean.showMsg) && !"3".equals(chatDynamicBean.processType)) {
                    messageFragment.setStatus("6");
                    DialogUtils.showCancelablePositiveDialog(activity, chatDynamicBean.showMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, true);
                }
            }
            //查找历史消息中是否发送过动态卡片
            NIMClient.getService(MsgService.class).searchSession("dynamicId_", SessionTypeEnum.P2P, sessionAccount)
                    .setCallback(new RequestCallbackWrapper<List<MsgIndexRecord>>() {
                        @Override
                        public void onResult(int code, List<MsgIndexRecord> tips, Throwable e) {
                            handleDynamicSearchResult(code, tips, e, chatDynamicBean, latestDynamic, customerCommonView);
                        }
                    });

        } else if (response.getCode() == 505) {
            finish();
        }
    }

    /**
     * Decides whether the stored dynamic card stays, goes or is replaced. blackRelation "5" counts
     * as blacklisted: with no hits no card is sent, and if a card exists it is deleted and nothing
     * else happens. Otherwise, the first card among the hits is kept, extra copies are deleted,
     * and a new card is sent when none is found.
     */
    public void handleDynamicSearchResult(int code, List<MsgIndexRecord> tips, Throwable e, ChatDynamicBean chatDynamicBean,
                                          ChatDynamicBean.LatestDynamicDtoBean latestDynamic,
                                          ChatDynamicBean.CustomerCommonViewDtoBean customerCommonView) {
        boolean isBlack = "5".equals(chatDynamicBean.blackRelation);//黑名单状态
        if (tips == null || tips.size() == 0) { // 没发过
            if (!isBlack) {
                sendDynamicCard(latestDynamic, customerCommonView);
            }
        } else {
            List<IMMessage> dynamicMessage = new ArrayList<>();
            for (MsgIndexRecord record : tips) {
                IMMessage message = record.getMessage();
                if (message != null && message.getAttachment() != null && message.getAttachment() instanceof DynamicAttachment) {
                    dynamicMessage.add(message);
                }
            }
            // Extra card copies are removed through deleteTipsMessage, which removes any message
            // type.
            if (dynamicMessage.size() > 1) { // 删除多余的消息
                for (int index = 1; index < dynamicMessage.size(); index++) {
                    IMMessage toDeleteMessage = dynamicMessage.get(index);
                    deleteTipsMessage(toDeleteMessage);
                }
            }
            if (isBlack && dynamicMessage.size() > 0) {//如果是黑名单，删除卡片
                deleteTipsMessage(dynamicMessage.get(0));
                return;
            }
            if (dynamicMessage.size() == 0) { // send card
                sendDynamicCard(latestDynamic, customerCommonView);
            } else {
                IMMessage tipMessage = dynamicMessage.get(0);
                if (tipMessage == null)
                    return;
                if (tipMessage.getAttachment() != null && tipMessage.getAttachment() instanceof DynamicAttachment) {
                    DynamicAttachment dyAttachment = (DynamicAttachment) tipMessage.getAttachment();
                    // A card with a dynamicId is replaced only when a latest dynamic exists and
                    // its id differs. For example, a stored id "12" with a latest id "15" deletes
                    // the card and sends the new one; with no latest dynamic the old card stays.
                    if (!TextUtils.isEmpty(dyAttachment.dynamicId)) { //有动态id的卡片
                        if (latestDynamic != null && !dyAttachment.dynamicId.equals(latestDynamic.dynamicId)) {
                            deleteTipsMessage(tipMessage);
                            sendDynamicCard(latestDynamic, customerCommonView);
                        }
                    } else {//没有动态id的卡片
                        // 先获取有没有主题，如果主题跟发过的相同，以发过的为主，不同则以现在的为主
                        String chatTheme = customerCommonView.chatTheme;
                        // A theme card (no dynamicId) gives way to a real dynamic when the latest
                        // one has an id. If the latest dynamic has no id, the card is replaced
                        // only when the current theme is non-null and different. With no dynamic
                        // at all, it needs a non-empty, different theme.
                        if (latestDynamic != null) {
                            if (!TextUtils.isEmpty(latestDynamic.dynamicId)) { //取到了动态，以动态内容为主
                                deleteTipsMessage(tipMessage);
                                sendDynamicCard(latestDynamic, customerCommonView);
                            } else {//没找到动态，则用主题
                                if (chatTheme != null && !chatTheme.equals(dyAttachment.chatThem)) {
                                    deleteTipsMessage(tipMessage);
                                    sendDynamicCard(latestDynamic, customerCommonView);
                                }
                            }
                        } else {// 动态不存在
                            if (!TextUtils.isEmpty(chatTheme) && !chatTheme.equals(dyAttachment.chatThem)) {
                                deleteTipsMessage(tipMessage);
                                sendDynamicCard(latestDynamic, customerCommonView);
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Removes the message from the SDK's stored history and from the fragment's displayed list.
     * Both steps are needed because deleting from storage alone does not change the list already
     * shown. It is used for tips messages and dynamic cards alike.
     */
    private void deleteTipsMessage(IMMessage dynamicMessage) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(dynamicMessage);
        if (messageFragment != null) {
            messageFragment.deleteMessage(dynamicMessage);
        }
    }

    /**
     * Builds one of two card kinds. A dynamic card needs a cover: the image URLs joined by
     * FormatUtils.joinWithComma, or the voice background for a voice dynamic (type 2) that has no
     * images. Without a cover no card is sent, even after the old card was deleted. A theme card
     * is built only when there is no latest dynamic and the theme is non-empty.
     */
    private void sendDynamicCard(ChatDynamicBean.LatestDynamicDtoBean latestDynamic, ChatDynamicBean.CustomerCommonViewDtoBean customerCommonView) {
        if (latestDynamic != null) {
            ChatDynamicBean.LatestDynamicDtoBean.ImgUrlBean imgUrlBean = latestDynamic.imgUrl;
            String joinedCover = "";
            if (imgUrlBean != null && imgUrlBean.imgUrls != null) {
                joinedCover = FormatUtils.joinWithComma(imgUrlBean.imgUrls);
            }
            if (TextUtils.isEmpty(joinedCover) && latestDynamic.dynamicType == 2) {//没有卡片封面，且是语音动态，用语音背景图
                joinedCover = latestDynamic.voiceBackgroudImageUrl;
            }
            if (!TextUtils.isEmpty(joinedCover)) {
                String dynamicTime = latestDynamic.createdDate;
                String dynamicMsg = latestDynamic.dynamicText;
                String dynamicId = latestDynamic.dynamicId;
                int sex = 0;
                if (customerCommonView != null)
                    sex = customerCommonView.sex;

                DynamicAttachment dynamicAttachment = new DynamicAttachment(dynamicMsg, dynamicId, dynamicTime, joinedCover, sex);
                // The content is "dynamicId_" plus the id, the same prefix that
                // handleChatInfoResponse searches for.
                sendCustomMessage("dynamicId_" + dynamicId, dynamicAttachment);
            }
        } else {
            if (customerCommonView != null) {
                String chatTheme = customerCommonView.chatTheme;
                if (!TextUtils.isEmpty(chatTheme)) {
                    DynamicAttachment dynamicAttachment = new DynamicAttachment(chatTheme, customerCommonView.sex);
                    // A theme card uses the theme itself after the prefix, so a later search still
                    // finds it.
                    sendCustomMessage("dynamicId_" + chatTheme, dynamicAttachment);
                }
            }
        }
    }

    /**
     * Builds a custom message whose content text is id, the text the keyword searches match. It
     * marks the message as already successful and leaves it out of unread counts, then saves it
     * only to local history; nothing is sent to the peer. The callback ignores every outcome,
     * including failure.
     */
    private void sendCustomMessage(String id, MsgAttachment attachment) {
        IMMessage dynamicMessage = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, id, attachment);
        dynamicMessage.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // With enableUnreadCount false, these locally made messages do not add to the session's
        // unread badge.
        config.enableUnreadCount = false;
        dynamicMessage.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(dynamicMessage, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "customerId", the same key that onCreate reads back.
        outState.putString("customerId", sessionAccount);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the account saved by onSaveInstanceState when the activity is created again;
        // initData reads it only when the intent has no non-empty "account" extra.
        if (savedInstanceState != null) {
            sessionAccount = savedInstanceState.getString("customerId");
        }
    }
}

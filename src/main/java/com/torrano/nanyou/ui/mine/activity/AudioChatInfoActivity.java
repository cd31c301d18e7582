/*
 * Edits the signed-in user's voice-chat profile: nickname, avatar, birthday, job and a recorded
 * declaration, plus a per-minute voice price and an on/off switch shown only to certified users.
 * initView checks the shared customer info and calls loadAudioInfo, which fills the views and
 * fields from the server. Picker screens hand their edits back through onActivityResult into
 * fields such as avatarPath and audioPath. Submitting runs a chain of voice upload, then avatar
 * upload, then submitProfile, and each step starts the next one only on success. Price edits and
 * switch toggles skip this chain and are saved at once through updateVoicePrice.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioInfo;
import com.torrano.nanyou.module.bean.AudioSetReq;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.trend.activity.AudioRecordForChatActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DatePickerUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;
import com.torrano.nanyou.widget.framework.entity.JobFirst;
import com.torrano.nanyou.widget.framework.entity.JobSecond;
import com.torrano.nanyou.widget.framework.entity.JobThrid;
import com.torrano.nanyou.widget.framework.picker.DatePicker;
import com.torrano.nanyou.widget.framework.picker.LinkagePicker;
import com.google.zxing.Result;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the checked-change listener so the price switch can save its state. The listener is
 * attached only at the end of a successful loadAudioInfo, so toggling before the info has loaded
 * saves nothing.
 */
public class AudioChatInfoActivity extends SimpleActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Views bound by ButterKnife from the layout returned by getLayoutId. submitProfile reads
     * nickname, job and birthday back from these TextViews, so their displayed text is what gets
     * submitted.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.info_tv_nickname)
    TextView mInfoTvNickname;
    @BindView(R.id.tv_click_photo)
    TextView mTvClickPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_friend_dec)
    TextView mTvFriendDec;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Checked means voice chat is open. The state is sent as "1" or "2" to setChatHostInfo and as
     * 1 or 2 in AudioSetReq.
     */
    @BindView(R.id.sbtn_price)
    SwitchButton mSbtnPrice;
    @BindView(R.id.view_temp)
    View mViewTemp;
    /**
     * Shown only when the user is certified; mViewTemp takes its place otherwise.
     */
    @BindView(R.id.layout_info_bozhu)
    LinearLayout mLayoutInfoBozhu;
    @BindView(R.id.tv_set_price)
    TextView mTvSetPrice;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.rl_choose_birthday)
    RelativeLayout mRlChooseBirthday;
    @BindView(R.id.rl_choose_job)
    RelativeLayout mRlChooseJob;
    @BindView(R.id.rl_friend_dec)
    RelativeLayout mRlFriendDec;
    @BindView(R.id.rl_set_price)
    RelativeLayout mRlSetPrice;

    /**
     * These codes are matched in onActivityResult to tell the picker results apart, so they must
     * stay distinct.
     */
    private static final int REQUEST_CODE_AVATAR = 22;
    private static final int REQUEST_CODE_NICKNAME = 44;
    private static final int REQUEST_CODE_AUDIO = 33;

    /**
     * Server URL of the declaration already saved. It is passed to the recorder when there is no
     * local recording, and it is submitted when no new upload exists. The server may overwrite the
     * empty default with null, which the TextUtils.isEmpty checks also accept.
     */
    private String declarationVoiceUrl = "";

    /**
     * Duration in milliseconds. It comes from the server or from the recorder's seconds times
     * 1000, and submitProfile replaces 0 with 20000 for certified users.
     */
    private int audioDuration;
    /**
     * Shared by the voice upload and the image upload, and each one replaces it. The voice upload
     * does not start while an image upload is running, which keeps the two from holding it at
     * once.
     */
    private Dialog loadingDialog;
    /**
     * Set only after a voice upload succeeds. submitProfile prefers it over declarationVoiceUrl.
     */
    private String uploadedAudioUrl;
    /**
     * Local file of a new recording. While it is non-empty, leaving the screen asks for
     * confirmation and submitting uploads the voice first. A certified submit that succeeds
     * deletes the file.
     */
    private String audioPath;
    /**
     * Local path of the newly chosen avatar. It is cleared when the server rejects the image, so
     * the next submit skips the image upload.
     */
    private String avatarPath;
    private boolean certified;
    /**
     * Written by the birthday picker. submitProfile reads the birthday from mTvBirthday through a
     * local variable of the same name, not from this field.
     */
    private String birthday;
    /**
     * Set when an uploaded image passes the server checks. submitProfile uses its url in place of
     * photoUrl.
     */
    private PhotoBean uploadedPhoto;
    /**
     * Starts as the server avatar URL. For certified users, submitProfile rejects it when it is
     * empty or ends with one of the default avatar file names.
     */
    private String photoUrl = "";
    /**
     * True while uploadImages is in flight. uploadDeclarationVoice refuses to start while it is
     * set.
     */
    private boolean uploading;
    /**
     * Price as a string, taken from the server or from the price dialog. It stays null until one
     * of those sets it, and onCheckedChanged parses it.
     */
    private String voicePrice;
    private CommonDialog priceDialog;
    private CommonDialog authDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_chat_info;
    }



    /**
     * Without customer info the screen cannot decide between the certified and ordinary layouts.
     * It therefore opens MainActivity and returns before reading the certification field.
     */
    @Override
    protected void initView() {
        mTvTitle.setText(R.string.audio_chat);
        if (MsApplication.customerInfo == null) {
            launchActivity(new Intent(mContext, MainActivity.class));
            finish();
            return;
        }
        // Only certification "1" counts as certified here. Any other value, null included, gets
        // the ordinary layout and the ordinary submit path.
        if ("1".equals(MsApplication.customerInfo.certification)) {
            mLayoutInfoBozhu.setVisibility(View.VISIBLE);
            mViewTemp.setVisibility(View.GONE);
            certified = true;
        } else {
            mLayoutInfoBozhu.setVisibility(View.GONE);
            mViewTemp.setVisibility(View.VISIBLE);
        }

        loadAudioInfo();

    }

    /**
     * Fetches the current voice profile and applies it on the main thread. Any error shows its
     * message and closes the screen, so the form is never edited without server data behind it.
     */
    private void loadAudioInfo() {
        addSubscribe(mDataManager.getMyVoiceInfo().
                compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleAudioInfo((AudioInfo) o);
                    }

                    public void handleAudioInfo(AudioInfo audioInfo) {
                        // A null body leaves the defaults in place and never attaches the switch
                        // listener.
                        if (audioInfo == null) {
                            return;
                        }
                        if (audioInfo.customerCommonVo != null) {
                            mInfoTvNickname.setText(audioInfo.customerCommonVo.nickname);
                            photoUrl = audioInfo.customerCommonVo.photoUrl;
                            // Sex "1" gets the boy placeholder; every other value, null included,
                            // gets the girl placeholder.
                            int placeholder = "1".equals(audioInfo.customerCommonVo.sex) ? R.drawable.ic_boy : R.drawable.ic_girl;
                            GlideImageLoader.loadImageWithPlaceholderRes(mContext, photoUrl, placeholder, mIvPhoto);
                            if (!TextUtils.isEmpty(audioInfo.customerCommonVo.birthday)) {
                                // The date is reformatted to yyyy-MM-dd, for example 2000-05-17.
                                // onRlChooseBirthdayClicked later splits that text on "-".
                                String newbirthday = FormatUtils.reformatDate(audioInfo.customerCommonVo.birthday, "yyyy-MM-dd");
                                mTvBirthday.setText(newbirthday);
                                mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
                            }
                            if (!TextUtils.isEmpty(audioInfo.customerCommonVo.job)) {
                                mTvJob.setText(audioInfo.customerCommonVo.job);
                                mTvJob.setTextColor(getResources().getColor(R.color.main_text_black));
                            }
                            // Assigned even when null, so a missing server value clears any
                            // earlier URL.
                            declarationVoiceUrl = audioInfo.customerCommonVo.declarationVoiceUrl;
                            if (!TextUtils.isEmpty(declarationVoiceUrl)) {
                                mTvFriendDec.setText(R.string.already_add_audio);
                            }
                        }
                        audioDuration = audioInfo.declarationVoiceDuration;
                        // setCheckedNoEvent restores the saved state without firing
                        // onCheckedChanged, so loading does not save it straight back.
                        mSbtnPrice.setCheckedNoEvent("1".equals(audioInfo.voiceOnOffStatus));
                        if (!TextUtils.isEmpty(audioInfo.voiceCollectFees)) {
                            voicePrice = audioInfo.voiceCollectFees;
                            mTvSetPrice.setText(getString(R.string.voice_price, voicePrice));
                            mTvSetPrice.setTextColor(getResources().getColor(R.color.main_text_black));
                        }

                        // While the server reports the info as under review, the user can only
                        // acknowledge it, and doing so closes the screen.
                        if (audioInfo.reviewUnder) {
                            DialogUtils.showPositiveDialog(mContext, getString(R.string.voice_info_reviewing), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                        // Attached last so the earlier restore cannot trigger a save. When
                        // onCheckedChanged falls back to reloading, this line sets the same
                        // listener again.
                        mSbtnPrice.setOnCheckedChangeListener(AudioChatInfoActivity.this);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        DialogUtils.showPositiveDialog(mContext, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }));
    }

    /**
     * Click handler for a view bound by numeric id. It leaves through confirmExit, the same path
     * the back key takes.
     */
    @OnClick(2131297109)
    public void onViewClicked() {
        confirmExit();
    }

    /**
     * Asks for confirmation only when a new recording exists, because closing would drop it
     * without uploading. Otherwise the screen closes straight away.
     */
    private void confirmExit() {
        if (!TextUtils.isEmpty(audioPath)) {
            DialogUtils.showYesNoDialog(mContext, getString(R.string.audio_finish_tips), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Consumes the back key so it goes through the same confirmation as the exit view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Opens the image selector for a single image. The chosen path comes back in onActivityResult
     * under REQUEST_CODE_AVATAR.
     */
    @OnClick(R.id.tv_click_photo)
    public void onTvClickPhotoClicked() {
        ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity
                .ImageSelectOptions(true, 1);
        ImageSelectActivity.start2(mContext, options, REQUEST_CODE_AVATAR);
    }

    /**
     * Passes the current nickname along with the audio and certification flags. The edited name
     * returns under REQUEST_CODE_NICKNAME.
     */
    @OnClick(R.id.ll_nickname)
    public void onLLnicknameClicked() {
        Intent intent = new Intent(mContext, NickNameActivity.class);
        intent.putExtra("isAudio", true);
        intent.putExtra("isBozhu", certified);
        intent.putExtra("name", mInfoTvNickname.getText().toString());
        launchActivityForResult(intent, REQUEST_CODE_NICKNAME);
    }

    /**
     * Same selector and request code as the text link, so tapping either one behaves alike.
     */
    @OnClick(R.id.iv_photo)
    public void onIvPhotoClicked() {
        ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity
                .ImageSelectOptions(true, 1);
        ImageSelectActivity.start2(mContext, options, REQUEST_CODE_AVATAR);
    }

    /**
     * Preselects the shown date, or 1999-1-1 when the text is empty. For example, "2000-05-17"
     * splits into 2000, 5 and 17.
     */
    @OnClick(R.id.rl_choose_birthday)
    public void onRlChooseBirthdayClicked() {
        DatePicker picker = DatePickerUtils.createDatePicker(mContext);
        if (TextUtils.isEmpty(mTvBirthday.getText())) {
            picker.setSelectedItem(1999, 1, 1);
        } else {
            String[] split = mTvBirthday.getText().toString().split("-");
            try {
                picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are joined with "-". That keeps the text splittable when
                // the picker is opened again.
                birthday = year + "-" + month + "-" + day;
                mTvBirthday.setText(birthday);
                mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
            }
        });
        picker.show();
    }

    /**
     * Only the second-level job name is shown, and that text is what submitProfile sends as the
     * job.
     */
    @OnClick(R.id.rl_choose_job)
    public void onRlChooseJobClicked() {
        LinkagePicker picker = DatePickerUtils.createLinkagePicker(mContext);
        picker.setOnPickListener(new LinkagePicker.OnPickListener() {

            @Override
            public void onPicked(Object first, Object second, Object third) {
                handlePicked((JobFirst) first, (JobSecond) second, (JobThrid) third);
            }

            public void handlePicked(JobFirst jobFirst, JobSecond jobSecond, JobThrid jobThrid) {
                Log.d("SkinActivity", "first = " + jobFirst.getName() + ",second = " + jobSecond.getName());
                mTvJob.setText(jobSecond.getName());
                mTvJob.setTextColor(getResources().getColor(R.color.main_text_black));
            }
        });
        picker.show();
    }
    /**
     * Debounces the recorder button by 2000 ms. For example, a click at 1000 ms followed by one at
     * 2500 ms is ignored, because the gap of 1500 is under 2000.
     */
    private long lastClickTime = 0;

    @OnClick(R.id.rl_friend_dec)
    public void onRlFriendDecClicked() {
        long temp = new Date().getTime();
        if (temp - lastClickTime < 2000) return;
        lastClickTime = temp;
        Intent intent = new Intent(mContext, AudioRecordForChatActivity.class);
        // The recorder gets the newest audio: the local recording if there is one, otherwise the
        // server URL.
        intent.putExtra("voiceUrl", TextUtils.isEmpty(audioPath) ? declarationVoiceUrl : audioPath);
        startActivityForResult(intent, REQUEST_CODE_AUDIO);
    }

    @OnClick(R.id.rl_set_price)
    public void onRlSetPriceClicked() {
        // Builds the price dialog. The OK handler validates the entered value and either saves it
        // or redirects the user.
        priceDialog = new CommonDialog.Builder(mContext).setSize((int) (SystemUtils.getScreenWidth() * 0.8), -2).setContentView(R.layout.dialog_change_price_voice)
                .setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String price = ((EditText) priceDialog.getView(R.id.edt_price)).getText().toString();
                        // Empty or non-digit input skips every check below and only closes the
                        // dialog.
                        if (!TextUtils.isEmpty(price) && TextUtils.isDigitsOnly(price)) {
                            int priceInt = Integer.parseInt(price);
                            // The valid range is 20 to 100 inclusive. A value outside it shows a
                            // toast and returns, leaving the dialog open for correction.
                            if (priceInt > 100 || priceInt < 20) {
                                ToastUtils.showShortToast("请输入20-100柚币/分钟");
                                return;
                            }
                            String authStatus = "";
                            if (MsApplication.customerInfo != null) {
                                authStatus = MsApplication.customerInfo.certification;
                            }
                            // Certification "0" gets an explanatory dialog, and the price is
                            // neither stored nor sent.
                            if ("0".equals(authStatus)) {
                                showPriceChangeTips();
                                priceDialog.dismiss();
                                return;
                            }
                            // A price above 50 needs certification when the status is empty or
                            // "2". For example, 60 with status "2" opens the auth dialog, while 60
                            // with status "1" is saved.
                            if (priceInt > 50 && (TextUtils.isEmpty(authStatus) || "2".equals(authStatus))) {
                                showAuthDialog();
                                priceDialog.dismiss();
                            } else {
                                // The local value and label are updated before the server call, so
                                // the label shows the new price even if saving fails.
                                voicePrice = String.valueOf(priceInt);
                                mTvSetPrice.setText(getString(R.string.voice_price, voicePrice));
                                updateVoicePrice(priceInt);
                            }
                        }
                        // Also reached after an invalid or empty entry, so the dialog closes in
                        // those cases too.
                        priceDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        priceDialog.dismiss();
                    }
                })
                .create();

    }

    private void showPriceChangeTips() {
        DialogUtils.showPositiveDialog(mContext, getString(R.string.tx_authing_price_change_tips), getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the certification prompt once and caches it, and later calls show the cached
     * instance. The OK button hands the current certification status to AuthActivity.
     */
    private void showAuthDialog() {
        if (authDialog == null) {
            authDialog = new CommonDialog.Builder(mContext).setSize((int) (SystemUtils.getScreenWidth() * 0.8), -2).setContentView(R.layout.dialog_toauth)
                    .setCancelable(true)
                    .setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(mContext, AuthActivity.class);
                            String authStatus = "";
                            if (MsApplication.customerInfo != null) {
                                authStatus = MsApplication.customerInfo.certification;
                            }
                            intent1.putExtra("certification", authStatus);
                            startActivity(intent1);
                            authDialog.dismiss();

                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authDialog.dismiss();
                        }
                    })
                    .create();
        } else {
            authDialog.show();
        }
    }

    /**
     * Starts the submit chain. With a new recording the voice uploads first and then continues
     * into uploadAvatar; otherwise the chain starts at uploadAvatar.
     */
    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        if (!TextUtils.isEmpty(audioPath)) {
            uploadDeclarationVoice();
        } else {
            uploadAvatar();
        }


    }

    /**
     * Uploads the avatar only when a new image was picked; otherwise the chain goes straight to
     * submitProfile.
     */
    private void uploadAvatar() {
        if (!TextUtils.isEmpty(avatarPath)) {
            ArrayList<OssUploadBean> images = new ArrayList<>();
            images.add(new OssUploadBean(avatarPath, 14));
            uploadImages(images);
        } else {
            submitProfile();
        }
    }

    /**
     * Uploads the local recording and stores its remote path, then continues the chain. An empty
     * result or an error shows a toast and stops the chain before the profile is submitted.
     */
    private void uploadDeclarationVoice() {
        if (uploading) {
            ToastUtils.showShortToast("正在上传封面,请稍后重试");
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在提交请稍后.....", false);
        List<OssUploadBean> files = new ArrayList<>();
        files.add(new OssUploadBean(audioPath, 10));
        new ImageUploader().upload(files, new UploadCallback() {
            @Override
            public void onComplete(List<OssUploadBean> result, List<OssUploadBean> fails) {
                loadingDialog.dismiss();
                if (result == null || result.size() == 0) {
                    ToastUtils.showShortToast("上传失败,请重试");
                    return;
                }
                // Only one file was queued, so the first result's ossAbsPath is the audio URL.
                uploadedAudioUrl = result.get(0).ossAbsPath;
                uploadAvatar();
            }

            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(e.getCode() + e.getDisplayMessage());
            }
        });
    }

    /**
     * Uploads the avatar on an io thread and handles the result on the main thread. The uploading
     * flag is set for the whole call and cleared on both success and error.
     */
    private void uploadImages(ArrayList<OssUploadBean> images) {
        loadingDialog = DialogUtils.showLoadingDialog(mContext, "正在上传图片...", false);
        uploading = true;
        ImageUploader uploader = new ImageUploader();
        addSubscribe(uploader.uploadImageBeans(images, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        handleImages(imImageInfoBeans);
                    }

                    public void handleImages(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        DebugLog.logTagged("SkinActivity", "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));

                        List<IMImageInfoBean> unSuccess = new ArrayList<>();
                        for (IMImageInfoBean infoBean : imImageInfoBeans) {
                            // An image passes only when no QR code was found and isCheck equals 1.
                            // Anything else goes to unSuccess.
                            if (TextUtils.isEmpty(infoBean.qrCode) && infoBean.isCheck == 1) {
                                uploadedPhoto = new PhotoBean(infoBean.imageMd5, infoBean.imageUrl);
                            } else {
                                unSuccess.add(infoBean);
                            }
                        }
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                        // submitProfile runs only when every image passed. With the single image
                        // from uploadAvatar, that means the one image passed.
                        if (unSuccess.size() == 0) {
                            submitProfile();
                        } else {
                            // Only the first failure picks the message. A QR code, or a failure
                            // that still has an imageUrl, counts as a rejected avatar and clears
                            // it. isCheck -100 and an empty imageUrl only ask the user to retry.
                            IMImageInfoBean removed = unSuccess.get(0);
                            if (!TextUtils.isEmpty(removed.qrCode)) {
                                onAvatarRemoved(removed);
                            } else if (removed.isCheck == -100) {//网络原因上传失败
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(removed.imageUrl)) {
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！imageUrl == null");
                            } else {
                                onAvatarRemoved(removed);
                            }
                        }
                        uploading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        DialogUtils.dismissLoadingDialog(loadingDialog);
                        ToastUtils.showShortToast(throwable.getMessage());
                        uploading = false;
                    }
                }));
    }

    /**
     * Validates the form and sends it to the certified or the ordinary endpoint. Both endpoints
     * close the screen after showing the server message, whether the result is success, failure or
     * error.
     */
    private void submitProfile() {
        String name = mInfoTvNickname.getText().toString();
        String job = mTvJob.getText().toString();
        String birthday = mTvBirthday.getText().toString();
        // A freshly checked upload takes priority over the URL loaded from the server.
        if (uploadedPhoto != null) {
            photoUrl = uploadedPhoto.url;
        }
        //上传资料(包括刚才只上传的图片和声音)
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenteredToast("请填写昵称!");
            return;
        }
        if (TextUtils.isEmpty(job)) {
            ToastUtils.showCenteredToast("请选择职业!");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showCenteredToast("请选择生日!");
            return;
        }
        // Certified users must also have a non-default avatar and some declaration, either already
        // saved or just uploaded.
        if (certified) {
            if (TextUtils.isEmpty(photoUrl)
                    || photoUrl.endsWith("ic_default_girl.png")
                    || photoUrl.endsWith("ic_default_boy.png")) {
                ToastUtils.showCenteredToast("请上传头像!");
                return;
            }
            if (TextUtils.isEmpty(declarationVoiceUrl) && TextUtils.isEmpty(uploadedAudioUrl)) {
                ToastUtils.showCenteredToast("请添加交友宣言!");
                return;
            }
            // When neither the server nor the recorder supplied a duration, 20000 ms is sent.
            if (audioDuration == 0) {
                audioDuration = 20 * 1000;//默认20s
            }
            boolean isVoiceOpen = mSbtnPrice.isChecked();
            // Sends the new audio URL when there is one, otherwise the saved URL. It also sends
            // the switch state as "1" or "2" and voicePrice, which may still be null.
            addSubscribe(mDataManager.setChatHostInfo(name, job, TextUtils.isEmpty(uploadedAudioUrl) ? declarationVoiceUrl : uploadedAudioUrl, audioDuration, birthday, isVoiceOpen ? "1" : "2", voicePrice, photoUrl)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((HttpResponse<Object>) o);
                        }

                        public void handleResponse(HttpResponse<Object> objectHttpResponse) {
                            DebugLog.logTagged("SkinActivity", "httpResponse = " + JSONObject.toJSONString(objectHttpResponse));
                            // The local recording is deleted only on code 0, so after a failure
                            // the file is still on disk.
                            if (objectHttpResponse.getCode() == 0) {
                                //删除语音文件
                                if (!TextUtils.isEmpty(audioPath)) {
                                    File audioFile = new File(audioPath);
                                    audioFile.delete();
                                }
                                DialogUtils.showPositiveDialog(mContext, objectHttpResponse.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                DialogUtils.showPositiveDialog(mContext, objectHttpResponse.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            DialogUtils.showPositiveDialog(mContext, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }));

        } else {
            // Ordinary users send only the name, job, birthday and avatar. Voice, price and switch
            // are not part of this request.
            addSubscribe(mDataManager.setOrdinaryVoiceInfo(name, job, birthday, photoUrl)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((HttpResponse) o);
                        }

                        public void handleResponse(HttpResponse<Object> objectHttpResponse) {
                            if (objectHttpResponse.getCode() == 0) {
                                DialogUtils.showPositiveDialog(mContext, objectHttpResponse.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                DialogUtils.showPositiveDialog(mContext, objectHttpResponse.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            DialogUtils.showPositiveDialog(mContext, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }));
        }

    }

    /**
     * Clearing avatarPath makes the next submit skip the image upload, and loading "" resets the
     * preview.
     */
    private void onAvatarRemoved(IMImageInfoBean removed) {
        avatarPath = "";
        GlideImageLoader.loadImageWithCrossFade(mContext, "", mIvPhoto);
        ToastUtils.showShortToast("头像违规已被删除，请重新选取或提交！");
    }

    /**
     * Only RESULT_OK results are handled, so cancelling any picker leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AVATAR:
                    // avatarPath is assigned before the QR check, so the check only decides
                    // whether the preview is updated.
                    avatarPath = data.getStringExtra("path");
                    Log.d("SkinActivity", "avatarPath = " + avatarPath);
                    Result qrCode = QrCodeUtils.decodeQrCode(avatarPath);
                    if (qrCode != null && !TextUtils.isEmpty(qrCode.getText())) {
                        ToastUtils.showShortToast(getString(R.string.contain_qr_code));
                    } else {
                        GlideImageLoader.loadImageWithPlaceholderRes(mContext, avatarPath, R.drawable.ic_no_choose, mIvPhoto);
                    }
                    break;

                case REQUEST_CODE_NICKNAME:
                    mInfoTvNickname.setText(data.getStringExtra("nickname"));
                    break;

                case REQUEST_CODE_AUDIO:
                    // The recorder reports seconds, for example 15, which becomes 15000 ms. A
                    // missing extra gives 0, which submitProfile later replaces with 20000 for
                    // certified users.
                    mTvFriendDec.setText(R.string.already_add_audio);
                    audioPath = data.getStringExtra("audioPath");
                    audioDuration = data.getIntExtra("mRecordTime", 0) * 1000;
                    DebugLog.logTagged("SkinActivity", "mAudioTime = " + audioDuration);

                    break;
            }
        }
    }


    /**
     * Saves the price together with the current switch state, 1 for open and 2 for closed. Only a
     * code-0 reply with a message produces a toast; other codes are silent.
     */
    private void updateVoicePrice(int price) {
        addSubscribe(mDataManager.saveVoiceSetting(new AudioSetReq(price, mSbtnPrice.isChecked() ? 1 : 2))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse<Object>) o);
                    }

                    public void handleResponse(HttpResponse<Object> objectHttpResponse) {
                        if (objectHttpResponse.getCode() == 0) {
                            if (!TextUtils.isEmpty(objectHttpResponse.getMessage())) {
                                ToastUtils.showShortToast(objectHttpResponse.getMessage());
                            }
                        }
                    }

                }));
    }

    /**
     * Re-saves the current price whenever the switch is toggled. voicePrice is parsed as a double
     * and truncated, so "30.0" becomes 30.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            updateVoicePrice((int) Double.parseDouble(voicePrice));
        } catch (Exception e) {
            loadAudioInfo();
        }
    }
}

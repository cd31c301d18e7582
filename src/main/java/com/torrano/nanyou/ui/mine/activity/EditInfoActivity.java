/*
 * Lets the signed-in user edit their profile. Current values are read from the shared
 * MsApplication.customerInfo, and the edited profile is sent back through accountService. Each
 * field has a setter that stores the value, updates its row, and calls markIfChanged against the
 * stored value, so onBack can ask before discarding edits. The setter or the picker callback that
 * calls it then runs refreshEditState, which recomputes the has* flags and enables the checkbox.
 * When type is 2, extra rows are shown and submit requires every field; submit uploads a new
 * avatar and any local album paths first, then saveProfile posts one of three request bodies and a
 * result dialog leads back to MainActivity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AnchorBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseExamineInfoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerInfoAnchor;
import com.torrano.nanyou.module.bean.CustomerInfoAuthentication;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.CustomerInfoUpdateDto;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.bean.PromptCopyBean;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.adapter.EditAlbumAdapter;
import com.torrano.nanyou.ui.mine.module.UpdateUserInfo;
import com.torrano.nanyou.util.DatePickerUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.widget.AddressPickTask;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;
import com.torrano.nanyou.widget.framework.entity.City;
import com.torrano.nanyou.widget.framework.entity.County;
import com.torrano.nanyou.widget.framework.entity.JobFirst;
import com.torrano.nanyou.widget.framework.entity.JobSecond;
import com.torrano.nanyou.widget.framework.entity.JobThrid;
import com.torrano.nanyou.widget.framework.entity.Province;
import com.torrano.nanyou.widget.framework.picker.DatePicker;
import com.torrano.nanyou.widget.framework.picker.LinkagePicker;
import com.torrano.nanyou.widget.framework.picker.OptionPicker;
import com.google.zxing.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * initData and getLayoutId are the hooks this screen overrides. mContext, accountService,
 * addSubscribe, launch and launchForResult come from the SimpleActivity base.
 */
public class EditInfoActivity extends SimpleActivity {

    @BindView(R.id.layout_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.layout_choose_pic)
    FrameLayout mLayoutChoosePic;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_apply_god)
    TextView mTvApplyGod;
    RelativeLayout rlRoot;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.info_tv_nickname)
    TextView mInfoTvNickname;
    @BindView(R.id.rl_choose_city)
    RelativeLayout mRlChooseCity;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_name_tips)
    TextView mTvNameTips;
    @BindView(R.id.edit_info_recycler)
    RecyclerView mEditInfoRecycler;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_photo_tips)
    TextView mTvPhotoTips;
    @BindView(R.id.tv_album_tips)
    TextView mTvAlbumTips;
    @BindView(R.id.ll_tobe_god)
    LinearLayout mLlTobeGod;
    public static final String TAG = "EditInfoActivity";
    /**
     * Request codes passed to launchForResult, ImageSelectActivity.start2 and TagActivity.start.
     * onActivityResult switches on them, so each value must stay distinct from the others.
     */
    private static final int REQUEST_AVATAR = 0x16;
    public static final int REQUEST_ALBUM = 0x21;
    private static final int REQUEST_NICKNAME = 0x2C;
    private static final int REQUEST_CHAT_ABILITY = 0x37;
    private static final int REQUEST_CHARACTER = 0x42;
    private static final int REQUEST_PLACES_OFTEN = 0x4D;
    private static final int REQUEST_SIGNATURE = 0x58;
    /**
     * Inserted at index 0 of the list handed to EditAlbumAdapter by setAlbum and showAlbumPhotos,
     * ahead of the real album URLs, so position 0 of the strip is never a photo.
     */
    public static final String DEFAULT_ALBUM_ITEM = "default";

    @BindView(R.id.chat_ability)
    ImageView mIvChatAbility;
    @BindView(R.id.rl_chat_ability)
    RelativeLayout mRlChatAbility;
    @BindView(R.id.rl_choose_job)
    RelativeLayout mRlChooseJob;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.tv_delete)
    TextView mEditInfoTvDelete;
    @BindView(R.id.tv_count)
    public TextView mEditInfoTvCount;
    /**
     * Disabled in bindCustomerInfo and enabled by refreshEditState only when isAllEdit holds.
     * saveProfile sends its checked state as the leniency value, 1 when checked and 0 otherwise.
     */
    @BindView(R.id.checkbox_god)
    CheckBox mCheckbox;
    @BindView(R.id.tv_tag_none)
    TextView mTvTagNone;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_choose_birthday)
    RelativeLayout mRlChooseBirthday;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.rl_emotion)
    RelativeLayout mRlEmotion;
    @BindView(R.id.tv_emotion)
    TextView mTvEmotion;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;

    /**
     * 血型
     */
    @BindView(R.id.rl_blood_type)
    RelativeLayout mRlBloodType;
    /**
     * 身高
     */
    @BindView(R.id.rl_height)
    RelativeLayout mRlHeight;
    /**
     * 体重
     */
    @BindView(R.id.rl_weight)
    RelativeLayout mRlWeight;
    /**
     * 是否接受约会
     */
    @BindView(R.id.rl_received_date)
    RelativeLayout mRlReceivedDate;
    /**
     * 常去的地方
     */
    @BindView(R.id.rl_places_often)
    RelativeLayout mRlPlacesOften;
    @BindView(R.id.tag_layout_place)
    TagFlowLayout mTagLayoutPlace;
    @BindView(R.id.tv_place_often_none)
    TextView mTvPlaceOftenNone;
    /**
     * 性格
     */
    @BindView(R.id.rl_character)
    RelativeLayout mRlCharacter;
    @BindView(R.id.tag_layout_character)
    TagFlowLayout mTagLayoutCharacter;
    @BindView(R.id.tv_character_none)
    TextView mTvCharacterNone;
    @BindView(R.id.tv_blood_type)
    TextView mTvBloodType;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_received_date)
    TextView mTvReceivedDate;
    @BindView(R.id.iv_character)
    ImageView mIvCharacter;
    @BindView(R.id.iv_place_often)
    ImageView mIvPlaceOften;
    @BindView(R.id.rl_constellation)
    RelativeLayout mRlConstellation;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    /**
     * 个性签名
     */
    @BindView(R.id.rl_signature)
    RelativeLayout mRlSignature;
    @BindView(R.id.tv_signature_none)
    TextView mTvSignatureNone;
    /**
     * 是否选择了新头像
     */
    private boolean hasNewAvatar = false;
    /**
     * Replaced by a new EditAlbumAdapter each time the album strip is redrawn by setAlbum or
     * showAlbumPhotos.
     */
    private BaseQuickAdapter<String, BaseViewHolder> albumAdapter;
    /**
     * Album sent in saveProfile. setAlbum fills it from a URL string, splitAlbumUrls cuts it down
     * to the already-uploaded http URLs, and the upload callback appends each accepted new image.
     */
    private CustomerBaseExamineInfoEntity.AlbumBean album = new CustomerBaseExamineInfoEntity.AlbumBean();
    /**
     * Avatar sent in saveProfile. setAvatar replaces it, and the upload callback writes the
     * uploaded avatar's url and md5 into it in place.
     */
    private PhotoBean currentPhoto;
    /**
     * Local path of a newly picked avatar. It is set only when the picked image shows no QR code,
     * and cleared again by handleUploadFailure when the upload is rejected.
     */
    private String avatarPath;
    private String nickname = "";
    private String birthday = "";
    /**
     * bindCustomerInfo replaces it with the stored home town, so a save keeps the user's city.
     */
    private String hometown = "广东 深圳";
    private String job = "";
    private String chatAbility = "";
    /**
     * Album entries as a single string, read with FormatUtils.splitToList. Stored photos appear as
     * http URLs and newly picked ones as local paths; splitAlbumUrls tells the two apart by the
     * http prefix.
     */
    private String albumUrls = "";
    private String character = "";
    private String placesOften = "";
    /**
     * Starts at 0, meaning not chosen. setAcceptDate overwrites it only for 是 or 否.
     */
    private int acceptDateType = 0;
    /**
     * Set to 1 through 6 by setEmotion. 0 means nothing chosen, which refreshEditState reads as
     * missing.
     */
    private int emotionIndex;
    private String height = "";
    private String weight = "";
    private String signature = "";
    /**
     * Set to 1 through 5 by setBloodType; 0 means not chosen.
     */
    private int bloodTypeIndex;
    /**
     * Set to 1 through 12 by setConstellation and sent as the constellation value in saveProfile.
     */
    private int constellationIndex;
    /**
     * Loading dialog shown while images upload. Both the success and the error callbacks dismiss
     * it.
     */
    private Dialog uploadDialog;
    /**
     * Built from the intent's imageMD5 and imageUrl extras. saveProfile sends it only in the
     * authentication request, that is, when imageUrl is non-empty.
     */
    private PhotoBean intentPhoto;
    private String imageUrl;//聊主认证时传递过来的图片
    /**
     * The value "0" selects the apply_god text in bindCustomerInfo; any other value selects
     * apply_god_boy.
     */
    private String sex;
    /**
     * Null until loadCopyWriting returns. A click on tv_apply_god does nothing while it is still
     * null.
     */
    private PromptCopyBean promptCopy;
    private boolean hasHometown;//是否设置过家乡
    private boolean lenientCheck = true;

    /**
     * Same object as MsApplication.customerInfo. Every setter compares against its fields, so it
     * must be non-null once bindCustomerInfo has passed its null check.
     */
    private CustomerInfoBean customerInfo;
    /**
     * A value of 2 selects the detailed profile: the extra rows, full validation in submit, and
     * the anchor requests in saveProfile. Any other value saves as a plain user update.
     */
    private int type;
    /**
     * 是否全部填写完毕
     */
    private boolean isAllEdit;
    private boolean isSubmitChange;//标识资料有改动
    /**
     * These flags are recomputed by refreshEditState from the current values. submit checks them
     * in a fixed order and stops at the first one that is false.
     */
    private boolean hasAcceptDate;

    private boolean hasEmotion;//情感状态
    private boolean hasBloodType;//血型
    private boolean hasHeight;//身高
    private boolean hasWeight;//体重
    private boolean hasPlacesOften;//常去的地方
    private boolean hasCharacter;
    private boolean hasAlbum;
    private boolean hasPhoto;
    private boolean hasNickname;
    private boolean hasSignature;
    private boolean hasChatAbility;
    private boolean hasJob;
    private boolean hasBirthday;


    /**
     * Reads the launch intent, then fills every row from the stored profile.
     */
    @Override
    protected void initData() {
        // The nickname's row, its name 昵称 included, opens the nickname as the nickname itself does.
        ((View) mInfoTvNickname.getParent()).setOnClickListener(v -> mInfoTvNickname.performClick());
        Intent intent = getIntent();
        // The type extra may arrive as a String or an int. A String of digits is parsed, e.g. "2"
        // gives 2, while a String with other characters leaves type at its field default of 0. A
        // non-String extra is read with getIntExtra, which gives 1 when the extra is absent.
        Serializable type = intent.getSerializableExtra("type");
        if (type instanceof String) {
            if (TextUtils.isDigitsOnly((String) type))
                this.type = Integer.parseInt((String) type);
        } else {
            this.type = intent.getIntExtra("type", 1);

        }
        imageUrl = intent.getStringExtra("imageUrl");
        String imageMD5 = intent.getStringExtra("imageMD5");
        // Built even when both extras are null; only the authentication branch of saveProfile
        // reads it.
        intentPhoto = new PhotoBean(imageMD5, imageUrl);
        // The extra rows are shown only for type 2 and hidden for every other type.
        int isVisible = this.type == 2 ? View.VISIBLE : View.GONE;
        bindCustomerInfo(isVisible);
    }


    /**
     * @param visiable type 为 2 时显示附加资料项，其他不显示
     */
    private void bindCustomerInfo(int visiable) {
        customerInfo = MsApplication.customerInfo;
        // Without a stored profile there is nothing to compare edits against, so the screen closes
        // before any setter dereferences customerInfo.
        if (customerInfo == null) {
            finish();
            return;
        }
        DebugLog.logTagged(TAG, "mCustomerInfoBean = " + customerInfo);
        sex = customerInfo.getSex();
        // Grey text marks a nickname that cannot be edited. In that case the click handler shows a
        // dialog instead of opening NickNameActivity.
        if (customerInfo.editNickName) {
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
        setPickerVisibility(visiable);
        // Runs asynchronously. The apply link stays inert, and the nickname dialog falls back to
        // its string resource, until the response arrives.
        loadCopyWriting();
        if (this.type == 2) {
            mTvTitle.setText(getString(R.string.edit_detail_title));
            mBtnSubmit.setText(getString(R.string.tx_submit_info));
        } else {
            mTvTitle.setText(getString(R.string.edit_info));
            mBtnSubmit.setText(getString(R.string.save));
        }
        // Starts disabled; refreshEditState enables it once every tracked field is filled.
        mCheckbox.setEnabled(false);
        Log.d(TAG, "sex = " + sex);
        mTvApplyGod.setText(Html.fromHtml(getString("0".equals(sex) ? R.string.apply_god : R.string.apply_god_boy)));
        mLlTobeGod.setVisibility(View.GONE);
        // Each setter receives the stored value in the same form it compares against, so
        // markIfChanged records no change while loading and isSubmitChange stays false until the
        // user actually edits something.
        setAvatar(customerInfo.photoNew);
        setNickname(customerInfo.nickNameNew);
        setBirthday(FormatUtils.reformatDate(customerInfo.birthday, "yyyy-MM-dd"));
        setJob(customerInfo.job);
        setChatAbility(customerInfo.chatTheme);
        setAlbum(customerInfo.albumNew);
        // A null signature is passed as "". markIfChanged treats an empty original and an empty
        // current as unchanged.
        bindSignature(TextUtils.isEmpty(customerInfo.signature) ? "" : customerInfo.signature, customerInfo.city, "");
        setHometown(customerInfo.city);
        setEmotion(FormatUtils.getMaritalStatus(customerInfo.emotionStatus));
        setConstellation(FormatUtils.getZodiacSign(customerInfo.constellationType));
        setBloodType(FormatUtils.getBloodType(customerInfo.bloodType));
        // A stored 0 means unset and becomes "". Otherwise a unit is appended, e.g. 170 becomes
        // "170cm"; saveProfile strips the unit again before sending.
        setHeight(customerInfo.height == 0 ? "" : customerInfo.height + "cm");
        setWeight(customerInfo.weight == 0 ? "" : customerInfo.weight + "kg");
        // A stored 1 shows 是 and any other non-zero value shows 否. setAcceptDate maps these labels
        // back to 1 and 2.
        if (customerInfo.acceptDateType == 0) {
            setAcceptDate("");
        } else {
            setAcceptDate(customerInfo.acceptDateType == 1 ? "是" : "否");
        }
        setPlacesOften(customerInfo.oftenGoArea);
        setCharacter(customerInfo.character);
        Log.d(TAG, "mCustomerInfoBean.infoNewStatus = " + customerInfo.infoNewStatus);
        // When new info is under review and certification is "1" or "0", a dialog says so. Its OK
        // button opens MainActivity but does not finish this screen.
        if ("1".equals(customerInfo.infoNewStatus) && ("1".equals(customerInfo.certification) || "0".equals(customerInfo.certification))) {
            showAuditDialog(getString(R.string.info_is_auditing), true);
        }
    }

    /**
     * 加载提示文案
     */
    private void loadCopyWriting() {
        addSubscribe(accountService.getPromptCopyWriting()
                .compose(RxTransformers.<HttpResponse<PromptCopyBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<PromptCopyBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<PromptCopyBean>() {
                    @Override
                    public void onNext(PromptCopyBean promptCopyBean) {
                        updatePromptCopy(promptCopyBean);
                    }

                    // Also copies three texts onto the shared profile. The nickname click reads
                    // nicknamePassCopyWriting from there, not from promptCopy.
                    private void updatePromptCopy(PromptCopyBean promptCopyBean) {
                        promptCopy = promptCopyBean;
                        MsApplication.customerInfo.nicknameCopyWriting = promptCopy.nicknameCopyWriting;
                        MsApplication.customerInfo.signatureCopyWriting = promptCopy.signatureCopyWriting;
                        MsApplication.customerInfo.nicknamePassCopyWriting = promptCopy.nicknamePassCopyWriting;
                    }
                }));
    }

    /**
     * 附加资料项的显示状态
     */
    private void setPickerVisibility(int visiable) {
        // The constellation and received-date rows are not in this set, so they keep the
        // visibility given in the layout.
        mTvAlbumTips.setVisibility(visiable);
        mTvPhotoTips.setVisibility(visiable);
        mRlEmotion.setVisibility(visiable);
        mRlBloodType.setVisibility(visiable);
        mRlCharacter.setVisibility(visiable);
        mRlHeight.setVisibility(visiable);
        mRlWeight.setVisibility(visiable);
        mRlPlacesOften.setVisibility(visiable);
    }

    /**
     * Shows msg with a single OK button. When isToHomePage is true, OK also starts MainActivity;
     * submit passes false so the user stays here to fill in the missing field.
     */
    private void showAuditDialog(String msg, final boolean isToHomePage) {
        DialogUtils.showPositiveDialog(mContext, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isToHomePage)
                    startActivity(new Intent(mContext, MainActivity.class));
            }
        });
    }

    /**
     * 与原值不同时标记资料有改动
     */
    private void markIfChanged(String original, String current) {
        // Empty and null originals count the same: a change is recorded only if current is
        // non-empty. Against a non-empty original any difference counts, null included. The flag
        // is only ever set to true here, so an edit that is later undone by hand still counts as a
        // change.
        if (TextUtils.isEmpty(original)) {
            if (!TextUtils.isEmpty(current)) {
                isSubmitChange = true;
            }
        } else if (!original.equals(current)) {
            isSubmitChange = true;
        }
    }

    /**
     * Stores and shows the nickname. Both the NickNameActivity result and saveProfile's
     * empty-nickname reset pass through here.
     */
    private void setNickname(String nickname) {
        markIfChanged(customerInfo.nickNameNew, nickname);
        this.nickname = nickname;
        mInfoTvNickname.setText(nickname);
        refreshEditState();
    }

    /**
     * Parses album into this.album as PhotoBeans with an empty md5, then redraws the horizontal
     * strip. It handles both the stored album and each result from the album screen.
     */
    private void setAlbum(String album) {
        markIfChanged(customerInfo.albumNew, album);
        albumUrls = album;
        // A fresh AlbumBean, so entries from an earlier call do not remain. A blank string leaves
        // it empty, which makes hasAlbum false.
        this.album = new CustomerBaseExamineInfoEntity.AlbumBean();
        if (FormatUtils.isNotBlank(albumUrls)) {
            ArrayList<String> albumList = FormatUtils.splitToList(albumUrls);
            this.album.urls.clear();
            for (String url : albumList) {
                this.album.urls.add(new PhotoBean("", url));
            }
        }
        refreshEditState();
        Log.d(TAG, "mAlbumBean = " + this.album.urls);
        // The strip's list is built separately from the raw string. splitToList may return null,
        // which is replaced by an empty list.
        List<String> albumList = FormatUtils.splitToList(album);
        if (albumList == null) albumList = new ArrayList<>();
        DebugLog.logTagged(TAG, "albumList = " + albumList);
        // The default item goes first; e.g. two URLs give [default, url1, url2].
        albumList.add(0, DEFAULT_ALBUM_ITEM);
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(mContext, R.layout.item_album, albumList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * Redraws the strip from PhotoBeans instead of a string; called after handleUploadFailure
     * trims the album. Unlike setAlbum, it neither calls markIfChanged nor touches albumUrls.
     */
    private void showAlbumPhotos(List<PhotoBean> photoes) {
        this.album = new CustomerBaseExamineInfoEntity.AlbumBean();
        // Keeps the caller's list object itself, so later changes to that list show up in
        // this.album too.
        this.album.urls = photoes;
        refreshEditState();
        Log.d(TAG, "mAlbumBean = " + this.album.urls);
        List<String> albumList = new ArrayList<>();
        for (PhotoBean photoBean : album.urls) {
            albumList.add(photoBean.url);
        }
        DebugLog.logTagged(TAG, "albumList = " + albumList);
        albumList.add(0, DEFAULT_ALBUM_ITEM);
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(mContext, R.layout.item_album, albumList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * Null becomes "", and the row shows either the tag chips or the none text.
     */
    private void setChatAbility(String chatAbility) {
        markIfChanged(customerInfo.chatTheme, chatAbility);

        this.chatAbility = !TextUtils.isEmpty(chatAbility) ? chatAbility : "";
        refreshEditState();
        ArrayList<String> chatAbilities;
        if (TextUtils.isEmpty(chatAbility)) {
            mTvTagNone.setVisibility(View.VISIBLE);
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTvTagNone.setVisibility(View.GONE);
            mTagLayout.setVisibility(View.VISIBLE);
            chatAbilities = FormatUtils.splitToList(chatAbility);
            // A new adapter is built on each call, with one inflated layout_flow_edit TextView per
            // tag.
            mTagLayout.setAdapter(new TagAdapter<String>(chatAbilities) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    return createTagView(parent, position, item);
                }
                private View createTagView(FlowLayout parent, int position, String item) {
                    TextView tag = (TextView) View.inflate(mContext, R.layout.layout_flow_edit, null);
                    tag.setText(item);
                    return tag;
                }
            });
        }
    }

    /**
     * Holds the second-level job name chosen in pickJob. Null becomes "", and the row then shows
     * please_choose in grey.
     */
    private void setJob(String job) {
        markIfChanged(customerInfo.job, job);
        this.job = !TextUtils.isEmpty(job) ? job : "";
        if (!TextUtils.isEmpty(job)) {
            mTvJob.setText(job);
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvJob.setText(getString(R.string.please_choose));
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * Empty input clears hometown to "", which makes hasHometown false, even though the field
     * starts with a default city.
     */
    private void setHometown(String city) {
        markIfChanged(customerInfo.city, city);
        this.hometown = !TextUtils.isEmpty(city) ? city : "";
        if (!TextUtils.isEmpty(city)) {
            mTvCity.setText(city);
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvCity.setText(getString(R.string.please_choose));
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * Compares against the stored birthday reformatted as yyyy-MM-dd, the same form
     * bindCustomerInfo passes in.
     */
    private void setBirthday(String birthday) {
        markIfChanged(FormatUtils.reformatDate(customerInfo.birthday, "yyyy-MM-dd"), birthday);
        this.birthday = !TextUtils.isEmpty(birthday) ? birthday : "";
        if (!TextUtils.isEmpty(birthday)) {
            mTvBirthday.setText(birthday);
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBirthday.setText(getString(R.string.please_choose));
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * Loads photo into the avatar view with ic_no_choose as the placeholder, then picks the camera
     * badge. ic_edit_photo marks a real photo; ic_update_photo marks an empty URL or a URL ending
     * in ic_default_girl.png or ic_default_boy.png. It does not clear avatarPath.
     */
    private void setAvatar(String photo) {
        markIfChanged(customerInfo.photoNew, photo);
        currentPhoto = new PhotoBean();
        currentPhoto.url = photo;
        DebugLog.logDebugTagged(TAG, "photo = " + photo);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, currentPhoto.url, R.drawable.ic_no_choose, mIvPic);
        if (!TextUtils.isEmpty(currentPhoto.url)) {
            if (currentPhoto.url.endsWith("ic_default_girl.png") ||
                    currentPhoto.url.endsWith("ic_default_boy.png")) {
                mIvCamera.setImageResource(R.drawable.ic_update_photo);
            } else {
                mIvCamera.setImageResource(R.drawable.ic_edit_photo);
            }
        } else {
            mIvCamera.setImageResource(R.drawable.ic_update_photo);
        }
    }

    @OnClick({2131297109, 2131297230, 2131298674, 2131296836, 2131298361, 2131297709, 2131297710, 2131297711, 2131297707, 2131296457})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                onBack();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.info_tv_nickname:
                // editNickName gates the editor. When it is false, the dialog text is the server's
                // nicknamePassCopyWriting if present, otherwise the cannot_edit_nickname_msg
                // string.
                if (customerInfo.editNickName) {
                    launchForResult(new Intent(mContext, NickNameActivity.class), REQUEST_NICKNAME);
                } else {
                    DialogUtils.showPositiveDialog(mContext, TextUtils.isEmpty(MsApplication.customerInfo.nicknamePassCopyWriting) ? getString(R.string.cannot_edit_nickname_msg) : MsApplication.customerInfo.nicknamePassCopyWriting, getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.layout_choose_pic:
                // The picked image comes back under REQUEST_AVATAR with a path extra.
                ImageSelectActivity.ImageSelectOptions options = new ImageSelectActivity.ImageSelectOptions(true, 1);
                ImageSelectActivity.start2(mContext, options, REQUEST_AVATAR);
                break;

            case R.id.tv_apply_god:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                if (promptCopy != null) {
                    // Sex "1" selects the boy URL and title; any other value selects the girl
                    // ones.
                    intent.putExtra("url", "1".equals(customerInfo.sex) ? promptCopy.goldBoyUrl : promptCopy.goldGirlUrl);
                    intent.putExtra("title", getString("1".equals(customerInfo.sex) ? R.string.god_boy_title : R.string.god_girl_title));
                    launch(intent);
                }
                break;

            case R.id.rl_chat_ability:
                String[] chat_ability = getResources().getStringArray(R.array.chat_ability);
                // The current tags are passed so the tag screen can preselect them. The result
                // arrives as selectedTags under REQUEST_CHAT_ABILITY.
                TagActivity.start(mContext, getString(R.string.chat_ability), chatAbility, chat_ability, 5, REQUEST_CHAT_ABILITY);
                break;
            case R.id.rl_choose_city:
                // 默认广东深圳
                pickHometown();
                break;
            case R.id.rl_choose_job:
                pickJob();
                break;
            case R.id.rl_choose_birthday:
                pickBirthday();
                break;
        }
    }

    /**
     * Validates, uploads any new images, then saves. The save happens either here or from the
     * upload callback, never both.
     */
    private void submit() {
        // 校验字段是否完整，不完整弹框提醒
        refreshEditState();
        // Only type 2 requires every field. The checks run in a fixed order, and only the first
        // missing field is reported, in a dialog that keeps the user on this screen.
        if (type == 2) {
            if (!hasPhoto) {
                showAuditDialog("请设置头像!", false);
                return;
            } else if (!hasNickname) {
                showAuditDialog("请设置昵称!", false);
                return;
            } else if (!hasAlbum) {
                showAuditDialog("请至少上传一张本人相册", false);
                return;
            } else if (!hasAcceptDate) {
                showAuditDialog("请选择是否接受约会", false);
                return;
            } else if (!hasBirthday) {
                showAuditDialog("请选择生日", false);
                return;
            } else if (!hasBloodType) {
                showAuditDialog("请选择血型", false);
                return;
            } else if (!hasCharacter) {
                showAuditDialog("请选择性格", false);
                return;
            } else if (!hasChatAbility) {
                showAuditDialog("请设置聊天能力", false);
                return;
            } else if (!hasHometown) {
                showAuditDialog("请选择家乡", false);
                return;
            } else if (!hasEmotion) {
                showAuditDialog("请选择情感", false);
                return;
            } else if (!hasHeight) {
                showAuditDialog("请选择身高", false);
                return;
            } else if (!hasWeight) {
                showAuditDialog("请选择体重", false);
                return;
            } else if (!hasPlacesOften) {
                showAuditDialog("请选择常去的场所", false);
                return;
            } else if (!hasJob) {
                showAuditDialog("请选择职业", false);
                return;
            } else if (!hasSignature) {
                showAuditDialog("请填写个性签名", false);
                return;
            }
        }
        final ArrayList<OssUploadBean> list = new ArrayList<>();
        // Upload type 1 marks the avatar and 3 marks an album image. The upload callback routes
        // its results by these same values.
        if (hasNewAvatar) {
            Log.d(TAG, "有新头像");
            list.add(new OssUploadBean(avatarPath, 1));
            Log.d(TAG, "mAvatarPath = " + avatarPath);
        }
        if (FormatUtils.isNotBlank(albumUrls)) {
            // Side effect: splitAlbumUrls resets this.album to the already-uploaded http URLs
            // only. The new local paths rejoin the album only as upload results.
            ArrayList<String> albums = splitAlbumUrls(albumUrls);
            if (albums.size() != 0) {
                Log.d(TAG, "有新相册");
                for (String s : albums) {
                    list.add(new OssUploadBean(s, 3));
                    Log.d(TAG, "path = " + s);
                }
            }
        }
        Log.d(TAG, "上传list = " + list);
        // With nothing to upload, the profile is saved at once. Otherwise saveProfile runs from
        // the upload callback, and only when no image was rejected.
        if (list.size() != 0) {
            uploadImages(list);
        } else {
            saveProfile();
        }
    }

    /**
     * Derives every has* flag from the current values and enables the checkbox only when all of
     * them hold. It changes nothing else, so callers can run it after every edit.
     */
    private void refreshEditState() {
        hasNickname = FormatUtils.isNotBlank(nickname);
        // A photo counts if there is a stored URL or a newly picked local path.
        hasPhoto = FormatUtils.isNotBlank(currentPhoto.url) || FormatUtils.isNotBlank(avatarPath);
        //未选新头像且仍为默认头像时，视为未设置头像
        if (FormatUtils.isBlank(avatarPath) && !TextUtils.isEmpty(currentPhoto.url) && (currentPhoto.url.endsWith("ic_default_girl.png") || currentPhoto.url.endsWith("ic_default_boy.png"))) {
            hasPhoto = false;
        }
        // hasAlbum depends on the PhotoBeans in album, not on albumUrls.
        hasAlbum = album.urls.size() != 0;
        hasBirthday = FormatUtils.isNotBlank(birthday);
        hasHometown = FormatUtils.isNotBlank(hometown);
        // Index fields use 0 for unset, so any option picked from the matching switch counts.
        hasEmotion = emotionIndex != 0;
        hasJob = FormatUtils.isNotBlank(job);
        hasBloodType = bloodTypeIndex != 0;
        hasHeight = FormatUtils.isNotBlank(height);
        hasWeight = FormatUtils.isNotBlank(weight);
        hasAcceptDate = acceptDateType != 0;
        hasPlacesOften = FormatUtils.isNotBlank(placesOften);
        hasCharacter = FormatUtils.isNotBlank(character);
        hasChatAbility = FormatUtils.isNotBlank(chatAbility);
        hasSignature = FormatUtils.isNotBlank(signature);
        isAllEdit = hasNickname && hasPhoto &&
                hasHometown && hasAlbum && hasEmotion
                && lenientCheck && hasBirthday && hasBloodType &&
                hasHeight && hasJob && hasWeight && hasAcceptDate &&
                hasPlacesOften && hasCharacter && hasChatAbility && hasSignature;
        Log.d(TAG, "isAllEdit = " + isAllEdit);
        mCheckbox.setEnabled(isAllEdit);
    }

    /**
     * @param albumUrls 相册地址
     * @return 返回新增相册的list
     */
    public ArrayList splitAlbumUrls(String albumUrls) {
        ArrayList<String> albumUrlsSrc = FormatUtils.splitToList(albumUrls);
        ArrayList<String> albums = new ArrayList<>();
        // Replaces this.album, dropping the PhotoBeans setAlbum built. Only entries that start
        // with http are put back into it.
        this.album = new CustomerBaseExamineInfoEntity.AlbumBean();


        for (int i = 0; i < albumUrlsSrc.size(); i++) {
            String url = albumUrlsSrc.get(i);
            // 新增的相册
            if (url.indexOf("http") != 0) {
                albums.add(url);
                continue;
            } else {
                // 已存在的相册
                this.album.urls.add(new PhotoBean("", url));
            }
        }

        Log.d(TAG, "原本存在的相册url = " + this.album.urls);
        return albums;
    }

    /**
     * Opens the province/city picker without counties, hides three province entries, and
     * preselects 广东 深圳.
     */
    private void pickHometown() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideCounty(true);
        task.setHideProvince("全国");
        task.setHideProvince("海外");
        task.setHideProvince("港澳台");
        task.setHiddenAllProvince(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShortToast("数据初始化失败");
            }
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Stored as the province, a space, then the normalized city name; setHometown then
                // shows that combined text.
                String cityS =  FormatUtils.normalizeCity(city.getAreaName());
                hometown = province.getAreaName() + " " + cityS ;
                setHometown(hometown);
                refreshEditState();
            }
        });
        task.execute("广东", "深圳");
    }

    private void pickBirthday() {
        DatePicker picker = DatePickerUtils.createDatePicker(mContext);
        //默认 1990-1-1
        if (TextUtils.isEmpty(mTvBirthday.getText())) {
            picker.setSelectedItem(1990, 1, 1);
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
                // Joined with hyphens, the same form this method later splits to preselect the
                // date.
                birthday = year + "-" + month + "-" + day;
                setBirthday(birthday);
                refreshEditState();
            }
        });
        picker.show();
    }


    private void pickJob() {
        LinkagePicker picker = DatePickerUtils.createJobPicker(mContext);
        picker.setOnPickListener(new LinkagePicker.OnPickListener() {
            @Override
            public void onPicked(Object first, Object second, Object third) {
                // Only the second-level name is stored as the job; the first level is only logged.
                JobFirst jobFirst = (JobFirst) first;
                JobSecond jobSecond = (JobSecond) second;
                JobThrid jobThrid = (JobThrid) third;
                Log.d(TAG, "first = " + jobFirst.getName() + ",second = " + jobSecond.getName());
                setJob(jobSecond.getName());
                refreshEditState();
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_AVATAR:
                String path = data.getStringExtra("path");
                Log.d(TAG, "avatarPath = " + path);
                // 判断图片是否包含二维码
                Result qrRet = QrCodeUtils.parseQrCode(path);
                // An image with a QR code is rejected with a toast, and the previous avatar stays.
                // Otherwise the local path is shown and marked for upload. setAvatar is not
                // called, so currentPhoto keeps the old URL until the upload replaces it.
                if (qrRet != null && !TextUtils.isEmpty(qrRet.getText())) {
                    ToastUtils.showShortToast(getString(R.string.contain_qr_code));
                } else {
                    avatarPath = path;
                    GlideImageLoader.loadImageWithPlaceholderRes(mContext, avatarPath, R.drawable.ic_no_choose, mIvPic);
                    hasNewAvatar = true;

                    refreshEditState();
                }
                break;
            case REQUEST_ALBUM:
                // The album screen returns the whole album string, stored and new entries
                // together, which replaces the current one.
                String album = data.getStringExtra("album");
                setAlbum(album);
                break;
            case REQUEST_NICKNAME:
                String nickname = data.getStringExtra("nickname");
                setNickname(nickname);
                break;
            case REQUEST_CHAT_ABILITY:
                String chatAbility = data.getStringExtra("selectedTags");
                setChatAbility(chatAbility);
                break;
            case REQUEST_CHARACTER:
                String character = data.getStringExtra("selectedTags");
                setCharacter(character);
                break;
            case REQUEST_PLACES_OFTEN:
                String placesOften = data.getStringExtra("selectedTags");
                setPlacesOften(placesOften);
                break;
            case REQUEST_SIGNATURE:
                String signature = data.getStringExtra("signature");
                String city = data.getStringExtra("city");
                String province = data.getStringExtra("province");
                bindSignature(signature, city, province);
                break;
        }
    }

    /**
     * Stores and shows the signature, with signature_hint in grey when it is empty.
     */
    private void bindSignature(String signature, String city, String province) {
        markIfChanged(customerInfo.signature, signature);
        this.signature = signature;
        if (!TextUtils.isEmpty(signature)) {
            mTvSignatureNone.setText(signature);
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvSignatureNone.setText(getString(R.string.signature_hint));
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
        refreshEditState();
    }

    /**
     * Same pattern as setChatAbility, but a null result stays null in character rather than
     * becoming "".
     */
    private void setCharacter(String character) {
        markIfChanged(customerInfo.character, character);
        this.character = character;
        refreshEditState();
        ArrayList<String> allCharacter;
        if (TextUtils.isEmpty(character)) {
            mTvCharacterNone.setVisibility(View.VISIBLE);
            mTagLayoutCharacter.setVisibility(View.GONE);
        } else {
            mTvCharacterNone.setVisibility(View.GONE);
            mTagLayoutCharacter.setVisibility(View.VISIBLE);
            allCharacter = FormatUtils.splitToList(character);
            mTagLayoutCharacter.setAdapter(new TagAdapter<String>(allCharacter) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    return createTagView(parent, position, item);
                }

                private View createTagView(FlowLayout parent, int position, String item) {
                    TextView tag = (TextView) View.inflate(mContext, R.layout.layout_flow_edit, null);
                    tag.setText(item);
                    return tag;
                }
            });
        }
    }

    /**
     * Same pattern as setCharacter, for the often-visited places tags.
     */
    private void setPlacesOften(String placesOften) {
        markIfChanged(customerInfo.oftenGoArea, placesOften);
        this.placesOften = placesOften;

        refreshEditState();
        ArrayList<String> allPlace;
        if (TextUtils.isEmpty(placesOften)) {
            mTvPlaceOftenNone.setVisibility(View.VISIBLE);
            mTagLayoutPlace.setVisibility(View.GONE);
        } else {
            mTvPlaceOftenNone.setVisibility(View.GONE);
            mTagLayoutPlace.setVisibility(View.VISIBLE);
            allPlace = FormatUtils.splitToList(placesOften);
            mTagLayoutPlace.setAdapter(new TagAdapter<String>(allPlace) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    return createTagView(parent, position, item);
                }

                private View createTagView(FlowLayout parent, int position, String item) {
                    TextView tag = (TextView) View.inflate(mContext, R.layout.layout_flow_edit, null);
                    tag.setText(item);
                    return tag;
                }
            });
        }
    }

    /**
     * Uploads on an io thread and handles the results on the main thread, under a loading dialog.
     */
    private void uploadImages(final ArrayList<OssUploadBean> ossUploadBeans) {
        uploadDialog = DialogUtils.showLoadingDialog(mContext, "正在上传图片...", false);
        addSubscribe(new ImageUploader()
                .uploadImageBeans(ossUploadBeans, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        DebugLog.logTagged(TAG, "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));
                        ArrayList<IMImageInfoBean> warnImageInfoBeans = new ArrayList<>();
                        // Each result is either a rejected image, collected for later, or routed
                        // by upLoadType. Type 1 overwrites currentPhoto's url and md5, and type 3
                        // appends a new PhotoBean to album.
                        for (IMImageInfoBean imInfoBean : imImageInfoBeans) {
                            PhotoBean photoBean = new PhotoBean(imInfoBean.imageMd5, imInfoBean.imageUrl);
                            //有二维码，或者状态码不是1的问题图片，定义为违规图片
                            if (!TextUtils.isEmpty(imInfoBean.qrCode) || imInfoBean.isCheck != 1) {
                                warnImageInfoBeans.add(imInfoBean);
                                continue;
                            }
                            if (imInfoBean.upLoadType == 1) {
                                currentPhoto.url = imInfoBean.imageUrl;
                                currentPhoto.md5 = imInfoBean.imageMd5;
                            } else if (imInfoBean.upLoadType == 3) {
                                album.urls.add(photoBean);
                            }
                        }
                        // The dialog is dismissed before either saving or reporting a rejection.
                        DialogUtils.dismissLoadingDialog(uploadDialog);
                        // The profile is saved only when nothing was rejected. Otherwise only the
                        // first rejected image is handled: a QR code or a plain rejection is
                        // reverted through handleUploadFailure. isCheck -100 or an empty imageUrl
                        // only shows a retry toast. Accepted images have already been applied by
                        // then; a later submit rebuilds album through splitAlbumUrls.
                        if (warnImageInfoBeans.size() == 0) {
                            saveProfile();
                        } else {
                            IMImageInfoBean warnImageInfo = warnImageInfoBeans.get(0);
                            if (!TextUtils.isEmpty(warnImageInfo.qrCode)) {
                                handleUploadFailure(warnImageInfo);
                            } else if (warnImageInfo.isCheck == -100) {
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！isCheck == -100");
                            } else if (TextUtils.isEmpty(warnImageInfo.imageUrl)) {
                                ToastUtils.showShortToast("网络原因上传失败，请重新上传！imageUrl == null");
                            } else {
                                handleUploadFailure(warnImageInfo);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a stream error nothing is saved, and the throwable's message is shown
                        // as a toast.
                        DialogUtils.dismissLoadingDialog(uploadDialog);
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Reverts one flagged upload. For the avatar, the choice is cleared and the server's photoNew
     * is shown again. For the album, every entry whose md5 equals the flagged image's md5 is
     * removed, the flagged image's path leaves albumUrls, and the strip is redrawn from what
     * remains.
     */
    private void handleUploadFailure(IMImageInfoBean warnImageInfo) {
        if (warnImageInfo.upLoadType == 1) {
            // Clearing avatarPath lets refreshEditState judge the photo from the stored URL again.
            hasNewAvatar = false;
            avatarPath = "";
            setAvatar(customerInfo.photoNew);
            ToastUtils.showShortToast("头像违规已被删除，请重新选取或提交！");
        } else if (warnImageInfo.upLoadType == 3) {
            Iterator<PhotoBean> iterator = album.urls.iterator();
            while (iterator.hasNext()) {
                PhotoBean photoBean = iterator.next();
                if (photoBean.md5.equals(warnImageInfo.imageMd5)) {
                    iterator.remove();
                }
            }
            // The flagged image was never added to the album, but its path is still in albumUrls,
            // from which the next submit uploads again.
            ArrayList<String> paths = FormatUtils.splitToList(albumUrls);
            paths.remove(warnImageInfo.imageLocalPath);
            albumUrls = FormatUtils.joinWithComma(paths);
            showAlbumPhotos(album.urls);
            ToastUtils.showShortToast("相册违规图片已被删除，请重新选取或提交！");
        }
    }

    /**
     * Builds the two shared DTOs once, then sends one of three requests, depending on type and
     * whether an imageUrl came in the intent.
     */
    private void saveProfile() {
        // An empty nickname goes back through setNickname, which refreshes the flags, and the save
        // is abandoned.
        if (TextUtils.isEmpty(nickname)) {
            setNickname("");
            ToastUtils.showShortToast("请重新设置昵称");
            return;
        }
        // Both DTOs take the fields as they are now, so album and currentPhoto must already hold
        // uploaded URLs by this point.
        CustomerBaseExamineInfoEntity baseExamineInfoDto = new CustomerBaseExamineInfoEntity(album, nickname, currentPhoto, signature);
        CustomerBaseInfoDtoEntity baseInfoDto = new CustomerBaseInfoDtoEntity(birthday, chatAbility, hometown, job);

        if (type == 2) {
            // For type 2, a nickname equal to the customer id is rejected.
            if (nickname.equals(MsApplication.customerId)) {
                ToastUtils.showShortToast("请修改昵称");
                return;
            }
            if (currentPhoto == null || TextUtils.isEmpty(currentPhoto.url)) {
                ToastUtils.showCenteredToast("头像上传失败请重新上传");
                return;
            }
            int heightS = 0, weightS = 0;
            try {
                // The unit is stripped and the rest parsed, e.g. "170cm" gives 170. If a parse
                // throws, the value not yet assigned stays 0, so a bad height leaves both at 0.
                heightS = TextUtils.isEmpty(height) ? 0 : Integer.parseInt(height.replace("cm", ""));
                weightS = TextUtils.isEmpty(weight) ? 0 : Integer.parseInt(weight.replace("kg", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            AnchorBaseInfoDtoEntity anchorInfoDto = new AnchorBaseInfoDtoEntity(0, character, emotionIndex, 70, 70, constellationIndex, weightS, acceptDateType, bloodTypeIndex, placesOften, heightS);
            // The checkbox state is sent as 1 when checked and 0 otherwise.
            int leniency = mCheckbox.isChecked() ? 1 : 0;
            // Without an imageUrl from the intent, only the anchor info is updated. With one, the
            // authentication request also carries intentPhoto.
            if (TextUtils.isEmpty(imageUrl)) {
                CustomerInfoAnchor customerInfoAnchor = new CustomerInfoAnchor(baseExamineInfoDto, baseInfoDto, anchorInfoDto, leniency);
                DebugLog.logTagged(TAG, "聊主修改资料 = " + JSONObject.toJSONString(customerInfoAnchor));
                addSubscribe(accountService.updateAnchorInfo(customerInfoAnchor)
                        .compose(RxTransformers.<HttpResponse<UpdateUserInfo>>applyMainThreadWithAuth())
                        .subscribeWith(new LoadingSubscriber<HttpResponse<UpdateUserInfo>>(mContext) {
                            @Override
                            public void onNext(HttpResponse<UpdateUserInfo> response) {
                                onUpdateResponse(response);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                            }
                        }));
            } else {
                CustomerInfoAuthentication authentication = new CustomerInfoAuthentication(baseExamineInfoDto, baseInfoDto, intentPhoto, leniency, anchorInfoDto);
                DebugLog.logTagged(TAG, "聊主认证加修改资料 = " + JSONObject.toJSONString(authentication));
                addSubscribe(accountService.updateAnchorAuthentication(authentication)
                        .compose(RxTransformers.<HttpResponse<UpdateUserInfo>>applyMainThreadWithAuth())
                        .subscribeWith(new LoadingSubscriber<HttpResponse<UpdateUserInfo>>(mContext) {
                            @Override
                            public void onNext(HttpResponse<UpdateUserInfo> response) {
                                onUpdateResponse(response);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                            }
                        }));
            }
        } else {
            // Other types send only the two shared DTOs; the type-2 fields are left out.
            CustomerInfoUpdateDto updateInfoDto = new CustomerInfoUpdateDto(baseExamineInfoDto, baseInfoDto);
            DebugLog.logTagged(TAG, "普通用户资料 = " + JSONObject.toJSONString(updateInfoDto));
            addSubscribe(accountService.updateCustomerInfo(updateInfoDto)
                    .compose(RxTransformers.<HttpResponse<UpdateUserInfo>>applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<UpdateUserInfo>>(mContext) {
                        @Override
                        public void onNext(HttpResponse<UpdateUserInfo> response) {
                            onUpdateResponse(response);
                        }
                    }));
        }
    }


    /**
     * Code 0 shows the message from the data, and any other code shows the response message.
     * Either way the dialog leads to MainActivity.
     */
    private void onUpdateResponse(HttpResponse<UpdateUserInfo> response) {
        if(response.getCode()==0) {
            showResultDialog(response.getData().msg);
        }else showResultDialog(response.getMessage());
    }

    private void showResultDialog(String msg) {
        try {
            // Appending "" turns a null message into the text null instead of passing null on.
            // Unlike showAuditDialog, OK also finishes this screen.
            DialogUtils.showPositiveDialog(mContext, msg + "", getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(e.getMessage());
        }
    }

    @OnClick({R.id.rl_received_date, R.id.rl_blood_type, R.id.rl_emotion, R.id.rl_signature, R.id.rl_character, R.id.rl_weight, R.id.rl_height, R.id.rl_places_often, R.id.rl_constellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_signature:
                Intent intent = new Intent(mContext, SignatureActivity.class);
                // The current signature is passed as content so the editor opens with it.
                intent.putExtra("content", signature);
                launchForResult(intent, REQUEST_SIGNATURE);
                break;
            case R.id.rl_received_date:
                String[] results = getResources().getStringArray(R.array.receive_date);
                OptionPicker optionPicker = DatePickerUtils.createOptionPicker(mContext, results);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setAcceptDate(s);
                        refreshEditState();
                    }
                });
                optionPicker.show();
                break;
            case R.id.rl_blood_type:
                String[] bloodTypes = getResources().getStringArray(R.array.blood_type);
                OptionPicker bloodTypesPicker = DatePickerUtils.createOptionPicker(mContext, bloodTypes);
                bloodTypesPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setBloodType(s);
                        refreshEditState();
                    }
                });
                bloodTypesPicker.show();
                break;

            case R.id.rl_emotion:
                String[] emotions = getResources().getStringArray(R.array.emotion);
                OptionPicker emotionPicker = DatePickerUtils.createOptionPicker(mContext, emotions);
                emotionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setEmotion(s);
                        refreshEditState();
                    }
                });
                emotionPicker.show();
                break;
            case R.id.rl_height:
                String[] heights = getResources().getStringArray(R.array.height);
                OptionPicker heightPicker = DatePickerUtils.createOptionPicker(mContext, heights);
                heightPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setHeight(s);
                        refreshEditState();
                    }
                });
                heightPicker.show();
                break;
            case R.id.rl_weight:
                String[] weights = getResources().getStringArray(R.array.weight);
                OptionPicker weightPicker = DatePickerUtils.createOptionPicker(mContext, weights);
                weightPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setWeight(s);
                        refreshEditState();
                    }
                });
                weightPicker.show();
                break;
            case R.id.rl_places_often:
                String[] placesOfters = getResources().getStringArray(R.array.places_often);
                TagActivity.start(mContext, getString(R.string.choose_places_often), placesOften, placesOfters, 5, REQUEST_PLACES_OFTEN);
                break;
            case R.id.rl_character:
                String[] character = getResources().getStringArray(R.array.character);
                TagActivity.start(mContext, getString(R.string.choose_character), this.character, character, 5, REQUEST_CHARACTER);
                break;
            case R.id.rl_constellation:
                String[] constes = getResources().getStringArray(R.array.constellation);
                OptionPicker constesPicker = DatePickerUtils.createOptionPicker(mContext, constes);
                constesPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String s) {
                        setConstellation(s);
                        refreshEditState();
                    }
                });
                constesPicker.show();
                break;
        }
    }

    private void setAcceptDate(String date) {
        // Compares against the stored type turned back into 是, 否 or "", the same labels
        // bindCustomerInfo passes.
        markIfChanged(customerInfo.acceptDateType == 0 ? "" : (customerInfo.acceptDateType == 1 ? "是" : "否"), date);
        // date must be non-null, because a switch on a null String throws. Any label other than 是
        // or 否, including "", leaves acceptDateType unchanged.
        switch (date) {
            case "是":
                acceptDateType = 1;
                break;
            case "否":
                acceptDateType = 2;
                break;
        }
        if (!TextUtils.isEmpty(date)) {
            mTvReceivedDate.setText(date);
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvReceivedDate.setText(getString(R.string.please_choose));
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setWeight(String weight) {
        // Compares against the stored weight with its kg unit. The picked string keeps the unit,
        // which saveProfile strips, e.g. "60kg" becomes 60.
        markIfChanged(customerInfo.weight == 0 ? "" : customerInfo.weight + "kg", weight);
        this.weight = weight;
        if (!TextUtils.isEmpty(weight)) {
            mTvWeight.setText(weight);
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvWeight.setText(getString(R.string.please_choose));
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setHeight(String height) {
        // Same as setWeight, with the cm unit.
        markIfChanged(customerInfo.height == 0 ? "" : customerInfo.height + "cm", height);
        this.height = height;
        if (!TextUtils.isEmpty(height)) {
            mTvHeight.setText(height);
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvHeight.setText(getString(R.string.please_choose));
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 血型
     */
    private void setBloodType(String bloodType) {
        markIfChanged(FormatUtils.getBloodType(customerInfo.bloodType), bloodType);
        // Maps the label to 1 through 5. An empty or unknown label leaves bloodTypeIndex as it
        // was; bloodType must be non-null for the switch.
        switch (bloodType) {
            case "A型":
                bloodTypeIndex = 1;
                break;
            case "B型":
                bloodTypeIndex = 2;
                break;
            case "O型":
                bloodTypeIndex = 3;
                break;
            case "AB型":
                bloodTypeIndex = 4;
                break;
            case "其他":
                bloodTypeIndex = 5;
                break;
        }
        if (!TextUtils.isEmpty(bloodType)) {
            mTvBloodType.setText(bloodType);
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBloodType.setText(getString(R.string.please_choose));
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setConstellation(String constellation) {
        markIfChanged(FormatUtils.getZodiacSign(customerInfo.constellationType), constellation);
        // Maps the twelve labels, in order, to 1 through 12. Any other label leaves
        // constellationIndex unchanged.
        switch (constellation) {
            case "白羊座":
                constellationIndex = 1;
                break;
            case "金牛座":
                constellationIndex = 2;
                break;
            case "双子座":
                constellationIndex = 3;
                break;
            case "巨蟹座":
                constellationIndex = 4;
                break;
            case "狮子座":
                constellationIndex = 5;
                break;
            case "处女座":
                constellationIndex = 6;
                break;
            case "天秤座":
                constellationIndex = 7;
                break;
            case "天蝎座":
                constellationIndex = 8;
                break;
            case "射手座":
                constellationIndex = 9;
                break;
            case "摩羯座":
                constellationIndex = 10;
                break;
            case "水瓶座":
                constellationIndex = 11;
                break;
            case "双鱼座":
                constellationIndex = 12;
                break;
        }
        if (!TextUtils.isEmpty(constellation)) {
            mTvConstellation.setText(constellation);
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvConstellation.setText(getString(R.string.please_choose));
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    private void setEmotion(String emotion) {
        markIfChanged(FormatUtils.getMaritalStatus(customerInfo.emotionStatus), emotion);
        // Maps the six labels to 1 through 6; any other label leaves emotionIndex unchanged, so it
        // stays 0 if nothing was ever matched.
        switch (emotion) {
            case "保密":
                emotionIndex = 1;
                break;
            case "单身":
                emotionIndex = 2;
                break;
            case "恋爱中":
                emotionIndex = 3;
                break;
            case "已婚":
                emotionIndex = 4;
                break;
            case "离异":
                emotionIndex = 5;
                break;
            case "同性":
                emotionIndex = 6;
                break;
        }
        if (!TextUtils.isEmpty(emotion)) {
            mTvEmotion.setText(emotion);
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvEmotion.setText(getString(R.string.please_choose));
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack and is consumed, so the confirm dialog can appear
        // instead of the screen closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // With a recorded change, the dialog offers exit or continue editing. Otherwise the screen
        // finishes directly.
        if (isSubmitChange) {
            DialogUtils.showYesNoDialog(mContext, getString(R.string.ensure_edit_back), getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }, getString(R.string.continue_edit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }
}

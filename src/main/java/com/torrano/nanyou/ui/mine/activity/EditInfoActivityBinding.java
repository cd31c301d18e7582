/*
 * Binds the views of an EditInfoActivity to its fields and sends their clicks to two handlers on
 * the activity. The constructor resolves every view by resource id through the Finder, casts it to
 * the field's type and, for 19 clickable views, installs a debouncing listener and keeps the view
 * in a private field. Ten of those call onClick(v) and nine call onViewClicked(v); both pass the
 * clicked view, so the activity must tell the rows apart by the view it receives. unbind nulls the
 * 53 target fields, detaches the 19 listeners and clears the target, and a second unbind throws.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

/**
 * T lets the binding accept the activity class or a subclass while still writing the fields
 * declared on EditInfoActivity.
 */
public class EditInfoActivityBinding<T extends EditInfoActivity> implements Unbinder {
  /**
   * Activity that owns the bound fields. It is non-null from construction until unbind, and unbind
   * relies on that state to reject a second call.
   */
  protected T target;

  /**
   * Each private View field below holds a view that got a click listener, so unbind can detach it
   * without reading the target's fields. Those fields may already be null at that point, and two
   * of the views have no target field at all.
   */
  private View ivReturnView;

  private View tvRightView;

  private View layoutChoosePicView;

  private View infoTvNicknameView;

  private View rlChooseBirthdayView;

  private View rlChooseCityView;

  private View rlChooseJobView;

  private View rlChatAbilityView;

  private View tvApplyGodView;

  private View btnSubmitView;

  private View rlEmotionView;

  private View rlConstellationView;

  private View rlBloodTypeView;

  private View rlCharacterView;

  private View rlHeightView;

  private View rlWeightView;

  private View rlPlacesOftenView;

  private View rlReceivedDateView;

  private View rlSignatureView;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding a view of the wrong
   * class, makes the Finder throw at that point. Fields bound before the failure stay set on the
   * target, and no listener after it is installed. The quoted strings name the field or method in
   * that error message only.
   */
  public EditInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, findRequiredView returns an untyped
    // View. castView then checks the type for the field, and the untyped reference is kept for
    // listener removal.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // Debouncing drops a click that arrives before the listener is re-enabled, so a double tap on
    // this view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed, so onClick has to branch on it to act differently for each of
        // the ten views that share this handler.
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that are fields only; these get no
    // listener and no private reference.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mIvPic and mIvCamera take no clicks themselves; the surrounding layout_choose_pic container
    // handles the click for the picture area.
    target.mIvPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvCamera = finder.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    // The field is typed FrameLayout, so the view with this id has to be a FrameLayout or one of
    // its subclasses, or castView throws.
    view = finder.findRequiredView(source, R.id.layout_choose_pic, "field 'mLayoutChoosePic' and method 'onClick'");
    target.mLayoutChoosePic = finder.castView(view, R.id.layout_choose_pic, "field 'mLayoutChoosePic'", FrameLayout.class);
    layoutChoosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_nickname, "field 'mInfoTvNickname' and method 'onClick'");
    target.mInfoTvNickname = finder.castView(view, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    infoTvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The birthday, city and job rows follow one pattern: a TextView field for the shown value,
    // then a clickable RelativeLayout row that calls onClick.
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_birthday, "field 'mRlChooseBirthday' and method 'onClick'");
    target.mRlChooseBirthday = finder.castView(view, R.id.rl_choose_birthday, "field 'mRlChooseBirthday'", RelativeLayout.class);
    rlChooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'mRlChooseCity' and method 'onClick'");
    target.mRlChooseCity = finder.castView(view, R.id.rl_choose_city, "field 'mRlChooseCity'", RelativeLayout.class);
    rlChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_job, "field 'mRlChooseJob' and method 'onClick'");
    target.mRlChooseJob = finder.castView(view, R.id.rl_choose_job, "field 'mRlChooseJob'", RelativeLayout.class);
    rlChooseJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the resource id chat_ability here; lookup uses only the id, so
    // renaming either one leaves the binding intact.
    target.mIvChatAbility = finder.findRequiredViewAsType(source, R.id.chat_ability, "field 'mIvChatAbility'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_chat_ability, "field 'mRlChatAbility' and method 'onClick'");
    target.mRlChatAbility = finder.castView(view, R.id.rl_chat_ability, "field 'mRlChatAbility'", RelativeLayout.class);
    rlChatAbilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next three ids (edit_info_recycler, tv_count, tv_delete) and layout_content map onto
    // fields whose names are spelled differently; as above, only the R.id value matters.
    target.mEditInfoRecycler = finder.findRequiredViewAsType(source, R.id.edit_info_recycler, "field 'mEditInfoRecycler'", RecyclerView.class);
    target.mEditInfoTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mEditInfoTvCount'", TextView.class);
    target.mEditInfoTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mEditInfoTvDelete'", TextView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvTagNone = finder.findRequiredViewAsType(source, R.id.tv_tag_none, "field 'mTvTagNone'", TextView.class);
    // TagFlowLayout is a widget from this project's own package, and the view at tag_layout has to
    // be an instance of it for the cast to pass.
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mTvPhotoTips = finder.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'mTvPhotoTips'", TextView.class);
    target.mTvNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    target.mTvAlbumTips = finder.findRequiredViewAsType(source, R.id.tv_album_tips, "field 'mTvAlbumTips'", TextView.class);
    // The checkbox is bound as a field with no click handler, so any reaction to its state is up
    // to the activity.
    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox_god, "field 'mCheckbox'", CheckBox.class);
    // Of the views routed to onClick, tv_apply_god and btn_submit are the last two; together with
    // the eight before them they make ten.
    view = finder.findRequiredView(source, R.id.tv_apply_god, "field 'mTvApplyGod' and method 'onClick'");
    target.mTvApplyGod = finder.castView(view, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
    tvApplyGodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTobeGod = finder.findRequiredViewAsType(source, R.id.ll_tobe_god, "field 'mLlTobeGod'", LinearLayout.class);
    // Button field for the submit control; its listener goes to the shared onClick, not to a
    // dedicated handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mIvTitle, mIvTitleRight and mRlLayout are field-only bindings with no listener.
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
    // From here, the clickable rows go to onViewClicked(v) instead of onClick(v). Nine views use
    // this second handler, again told apart by the view passed in.
    view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mRlEmotion' and method 'onViewClicked'");
    target.mRlEmotion = finder.castView(view, R.id.rl_emotion, "field 'mRlEmotion'", RelativeLayout.class);
    rlEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_constellation, "field 'mRlConstellation' and method 'onViewClicked'");
    target.mRlConstellation = finder.castView(view, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    rlConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBloodType = finder.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'mTvBloodType'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_blood_type, "field 'mRlBloodType' and method 'onViewClicked'");
    target.mRlBloodType = finder.castView(view, R.id.rl_blood_type, "field 'mRlBloodType'", RelativeLayout.class);
    rlBloodTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The character row has no TextView bound before it; its value views (tv_character_none,
    // tag_layout_character, iv_character) are bound at the end of the constructor.
    view = finder.findRequiredView(source, R.id.rl_character, "field 'mRlCharacter' and method 'onViewClicked'");
    target.mRlCharacter = finder.castView(view, R.id.rl_character, "field 'mRlCharacter'", RelativeLayout.class);
    rlCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_height, "field 'mRlHeight' and method 'onViewClicked'");
    target.mRlHeight = finder.castView(view, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'mRlWeight' and method 'onViewClicked'");
    target.mRlWeight = finder.castView(view, R.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the character row, the places-often row binds only its container here, and its value
    // views follow at the end.
    view = finder.findRequiredView(source, R.id.rl_places_often, "field 'mRlPlacesOften' and method 'onViewClicked'");
    target.mRlPlacesOften = finder.castView(view, R.id.rl_places_often, "field 'mRlPlacesOften'", RelativeLayout.class);
    rlPlacesOftenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReceivedDate = finder.findRequiredViewAsType(source, R.id.tv_received_date, "field 'mTvReceivedDate'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_received_date, "field 'mRlReceivedDate' and method 'onViewClicked'");
    target.mRlReceivedDate = finder.castView(view, R.id.rl_received_date, "field 'mRlReceivedDate'", RelativeLayout.class);
    rlReceivedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The signature row binds one value view, tv_signature_none, ahead of its clickable container.
    target.mTvSignatureNone = finder.findRequiredViewAsType(source, R.id.tv_signature_none, "field 'mTvSignatureNone'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_signature, "field 'mRlSignature' and method 'onViewClicked'");
    target.mRlSignature = finder.castView(view, R.id.rl_signature, "field 'mRlSignature'", RelativeLayout.class);
    rlSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last six bindings are field-only views for the character and places-often rows; a
    // missing id still aborts construction, after every listener has already been installed.
    target.mTvCharacterNone = finder.findRequiredViewAsType(source, R.id.tv_character_none, "field 'mTvCharacterNone'", TextView.class);
    target.mTagLayoutCharacter = finder.findRequiredViewAsType(source, R.id.tag_layout_character, "field 'mTagLayoutCharacter'", TagFlowLayout.class);
    target.mIvCharacter = finder.findRequiredViewAsType(source, R.id.iv_character, "field 'mIvCharacter'", ImageView.class);
    target.mTvPlaceOftenNone = finder.findRequiredViewAsType(source, R.id.tv_place_often_none, "field 'mTvPlaceOftenNone'", TextView.class);
    target.mTagLayoutPlace = finder.findRequiredViewAsType(source, R.id.tag_layout_place, "field 'mTagLayoutPlace'", TagFlowLayout.class);
    target.mIvPlaceOften = finder.findRequiredViewAsType(source, R.id.iv_place_often, "field 'mIvPlaceOften'", ImageView.class);
  }

  /**
   * Call once, after the constructor has completed; afterwards the activity's bound fields are
   * null and touching them throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the null check and the field writes use the same reference before
    // this.target is cleared at the end.
    T target = this.target;
    // A second unbind finds target null and throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 53 fields the constructor set are nulled here, including the 17 clickable views that
    // also have a field.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvPic = null;
    target.mIvCamera = null;
    target.mLayoutChoosePic = null;
    target.mInfoTvNickname = null;
    target.mTvBirthday = null;
    target.mRlChooseBirthday = null;
    target.mTvCity = null;
    target.mRlChooseCity = null;
    target.mTvJob = null;
    target.mRlChooseJob = null;
    target.mIvChatAbility = null;
    target.mRlChatAbility = null;
    target.mEditInfoRecycler = null;
    target.mEditInfoTvCount = null;
    target.mEditInfoTvDelete = null;
    target.mLinearLayout = null;
    target.mTvTagNone = null;
    target.mTagLayout = null;
    target.mTvPhotoTips = null;
    target.mTvNameTips = null;
    target.mTvAlbumTips = null;
    target.mCheckbox = null;
    target.mTvApplyGod = null;
    target.mLlTobeGod = null;
    target.mBtnSubmit = null;
    target.mIvTitle = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mTvEmotion = null;
    target.mRlEmotion = null;
    target.mTvConstellation = null;
    target.mRlConstellation = null;
    target.mTvBloodType = null;
    target.mRlBloodType = null;
    target.mRlCharacter = null;
    target.mTvHeight = null;
    target.mRlHeight = null;
    target.mTvWeight = null;
    target.mRlWeight = null;
    target.mRlPlacesOften = null;
    target.mTvReceivedDate = null;
    target.mRlReceivedDate = null;
    target.mTvSignatureNone = null;
    target.mRlSignature = null;
    target.mTvCharacterNone = null;
    target.mTagLayoutCharacter = null;
    target.mIvCharacter = null;
    target.mTvPlaceOftenNone = null;
    target.mTagLayoutPlace = null;
    target.mIvPlaceOften = null;

    // The listeners are removed through the private references, not the target's fields, because
    // those fields were nulled just above; ivReturnView and tvRightView are detached first in the
    // same way as the rest.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    // Each removal comes before its reference is nulled; reversing a pair would throw a
    // NullPointerException.
    layoutChoosePicView.setOnClickListener(null);
    layoutChoosePicView = null;
    infoTvNicknameView.setOnClickListener(null);
    infoTvNicknameView = null;
    rlChooseBirthdayView.setOnClickListener(null);
    rlChooseBirthdayView = null;
    rlChooseCityView.setOnClickListener(null);
    rlChooseCityView = null;
    rlChooseJobView.setOnClickListener(null);
    rlChooseJobView = null;
    rlChatAbilityView.setOnClickListener(null);
    rlChatAbilityView = null;
    tvApplyGodView.setOnClickListener(null);
    tvApplyGodView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    // The nine views from rlEmotionView onward are the ones wired to onViewClicked; clearing them
    // ends every path into that handler.
    rlEmotionView.setOnClickListener(null);
    rlEmotionView = null;
    rlConstellationView.setOnClickListener(null);
    rlConstellationView = null;
    rlBloodTypeView.setOnClickListener(null);
    rlBloodTypeView = null;
    rlCharacterView.setOnClickListener(null);
    rlCharacterView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    rlPlacesOftenView.setOnClickListener(null);
    rlPlacesOftenView = null;
    rlReceivedDateView.setOnClickListener(null);
    rlReceivedDateView = null;
    rlSignatureView.setOnClickListener(null);
    rlSignatureView = null;

    // Clearing the target last marks the binding as used, so a later unbind fails at the null
    // check instead of touching views that are already detached.
    this.target = null;
  }
}

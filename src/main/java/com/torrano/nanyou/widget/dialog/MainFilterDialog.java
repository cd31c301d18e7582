/*
 * Builds and shows a filter dialog, anchored at the bottom of the screen, for location, sex and
 * following, and reports the chosen filter to a FilterListener. Callers configure a Builder
 * through chained setters, which also record the opening values. create then inflates the layout,
 * binds the views with ButterKnife and checks the buttons that match the configured state. Clicks
 * on the option buttons update the builder's working province, city, sex and follow values, or
 * call back into the listener to locate or to pick a city. Confirming reads the checked city
 * button, passes the selection and a changed flag to the listener, and dismisses the dialog.
 */
package com.torrano.nanyou.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.ToastUtils;

/**
 * 弹出筛选城市、性别和关注的对话框
 */
public class MainFilterDialog extends Dialog {

    public MainFilterDialog(Context context) {
        super(context);
    }

    /**
     * Builder passes its dialog style through this constructor.
     */
    public MainFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * location and chooseCity receive the builder itself. getCurrentProvince is read on each
     * confirm and supplies the province for location and single-city selections.
     */
    public interface FilterListener {

        void location(Builder builder);

        void chooseCity(Builder builder);

        /**
         * hasChanged compares the confirmed selection with the values passed to setSelectCity,
         * setSex and setIsFollow; the exact rule for each city button is in ensure.
         */
        void ensure(String province, String city, Integer sex, boolean isFollow, boolean hasChanged);

        String getCurrentProvince();
    }

    /**
     * Holds both the configuration and the live selection. ButterKnife fills its view fields only
     * when create runs, so onViewClicked, ensure and onCheckedChanged rely on create having come
     * first.
     */
    public static class Builder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.btn_national)
        RadioButton mBtnNational;
        /**
         * Public, unlike the other bound views, so code outside this package can reach these two
         * buttons.
         */
        @BindView(R.id.btn_location)
        public RadioButton mBtnLocation;
        @BindView(R.id.btn_choose_city)
        public RadioButton mBtnChooseCity;
        @BindView(R.id.btn_boy)
        RadioButton mBtnBoy;
        @BindView(R.id.btn_girl)
        RadioButton mBtnGirl;
        @BindView(R.id.btn_sex_all)
        RadioButton mBtnSexAll;
        @BindView(R.id.rg_city)
        RadioGroup mRgCity;
        @BindView(R.id.rg_sex)
        RadioGroup mRgSex;
        @BindView(R.id.btn_follow_all)
        RadioButton mBtnFollowAll;
        @BindView(R.id.btn_follow_mine)
        RadioButton mBtnFollowMine;
        @BindView(R.id.rg_follow)
        RadioGroup mRgFollow;
        @BindView(R.id.layout_follow)
        LinearLayout mLayoutFollow;
        private Context mContext;
        private FilterListener mFilterListener;
        private MainFilterDialog mDialog;
        /**
         * Working selection, changed by clicks; when both are empty, create checks the national
         * button.
         */
        private String mProvince = "";
        private String mCity = "";
        /**
         * Opening values, set by the setters and not changed afterwards; ensure compares against
         * them to compute hasChanged.
         */
        private String mFistCity = "";
        private String mFistProvince = "";
        /**
         * null selects the all button, 0 the girl button and 1 the boy button, both in create and
         * in onViewClicked.
         */
        private Integer sex;
        private Integer mFirstSex;
        /**
         * Whether fine location permission was granted; read once in create and false until then.
         */
        private boolean mCheckSelfPermission;
        /**
         * Chooses which city button shows the opening selection in create; isAllProvince also
         * makes ensure report the choose-city text as a province.
         */
        private boolean isLocation;
        private boolean isAllProvince;
        private boolean mIsFollow = false;
        private boolean mFirstFollow = false;
        /**
         * isShowFollow shows or hides the follow section; sameCityPerson hides the national and
         * choose-city buttons for a customer whose sex is "0".
         */
        private boolean isShowFollow;
        private boolean sameCityPerson;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call builds a new dialog and rebinds the views, replacing mDialog.
         */
        public MainFilterDialog show() {
            MainFilterDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public MainFilterDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            mDialog = new MainFilterDialog(mContext, R.style.dialog_bottom_full);
            // These window settings make the dialog full width, as tall as its content, anchored
            // at the bottom and without decor padding.
            Window window = mDialog.getWindow();
            View layout = window.getDecorView();
            layout.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View layoutView = inflater.inflate(R.layout.dialog_main_filter, null);
            mDialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before any bound field is used below, because mLayoutFollow and the buttons
            // are null until then.
            initView(layoutView);

            mLayoutFollow.setVisibility(isShowFollow ? View.VISIBLE : View.GONE);
            mDialog.setCancelable(true);
            mDialog.setContentView(layoutView);

            if (mContext == null) {
                return mDialog;
            }
            // Read after binding so the result can gate the listeners attached below and the click
            // guards in onViewClicked.
            mCheckSelfPermission =
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;

            // Example: after setSelectCity("P", "C") with isLocation and isAllProvince false, the
            // choose-city button is labelled "C" and checked; with isAllProvince true it shows "P"
            // instead. When both strings are empty, the national button is checked whatever the
            // flags.
            if (TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mProvince)) {
                mBtnNational.setChecked(true);
            } else if (isLocation) {
                mBtnLocation.setText(mCity);
                mBtnLocation.setChecked(true);
            } else if (isAllProvince) {
                mBtnChooseCity.setText(mProvince);
                mBtnChooseCity.setChecked(true);
            } else {
                mBtnChooseCity.setText(mCity);
                mBtnChooseCity.setChecked(true);
            }
            // For a customer whose sex is "0" and who lacks location permission, the city group is
            // cleared and the city buttons get onCheckedChanged. The setChecked calls above run
            // before these listeners exist, so they show no tip.
            if (MsApplication.customerInfo != null
                    && "0".equals(MsApplication.customerInfo.sex)) {
                if (sameCityPerson) {
                    mBtnNational.setVisibility(View.GONE);
                    mBtnChooseCity.setVisibility(View.GONE);
                }
                if (!mCheckSelfPermission) {
                    // With no city button checked, ensure falls to its default branch and neither
                    // reports nor dismisses.
                    mRgCity.clearCheck();
                    mBtnNational.setOnCheckedChangeListener(this);
                    mBtnChooseCity.setOnCheckedChangeListener(this);
                    mBtnLocation.setOnCheckedChangeListener(this);
                }
            }
            if (mIsFollow) {
                mBtnFollowMine.setChecked(true);
            } else {
                mBtnFollowAll.setChecked(true);
            }
            // A sex other than null, 0 or 1 leaves every sex button unchecked.
            if (sex == null) {
                mBtnSexAll.setChecked(true);
            } else if (sex == 0) {
                mBtnGirl.setChecked(true);
            } else if (sex == 1) {
                mBtnBoy.setChecked(true);
            }

            return mDialog;
        }

        /**
         * Binds this builder's annotated fields and its click handler to the inflated layout.
         */
        private void initView(View layoutView) {
            ButterKnife.bind(this, layoutView);
        }

        @OnClick({R.id.btn_national, R.id.btn_location, R.id.btn_choose_city, R.id.btn_boy,
                R.id.btn_girl,
                R.id.btn_sex_all, R.id.tv_cancel, R.id.tv_ensure, R.id.btn_follow_all,
                R.id.btn_follow_mine})
        public void onViewClicked(View view) {
            // Option clicks only change the working state; the listener's ensure is called only
            // when the ensure label is clicked.
            switch (view.getId()) {
                case R.id.btn_national:
                    // The same guard opens each city case. For a customer whose sex is "0",
                    // without location permission and not in same-city mode, the click is ignored,
                    // in line with the uncheck done by onCheckedChanged.
                    if (MsApplication.customerInfo != null && !mCheckSelfPermission
                            && !sameCityPerson
                            && "0".equals(MsApplication.customerInfo.sex)) {
                        return;
                    }
                    mProvince = "";
                    mCity = "";
                    break;
                case R.id.btn_location:
                    if (MsApplication.customerInfo != null && !mCheckSelfPermission
                            && !sameCityPerson
                            && "0".equals(MsApplication.customerInfo.sex)) {
                        return;
                    }
                    // The placeholder label means no location is known yet, so the host is asked
                    // to locate. Otherwise the shown city becomes mCity, and mProvince keeps its
                    // old value.
                    String location = mBtnLocation.getText().toString();
                    if ("定位".equals(location)) {
                        if (mFilterListener != null) {
                            mFilterListener.location(this);
                        }
                    } else {
                        mCity = location;
                    }
                    break;
                case R.id.btn_choose_city:
                    if (MsApplication.customerInfo != null && !mCheckSelfPermission
                            && !sameCityPerson
                            && "0".equals(MsApplication.customerInfo.sex)) {
                        return;
                    }
                    // The previous choice is cleared before the host picks a new city.
                    mProvince = "";
                    mCity = "";
                    if (mFilterListener != null) {
                        mFilterListener.chooseCity(this);
                    }
                    break;
                case R.id.btn_boy:
                    sex = 1;
                    break;
                case R.id.btn_girl:
                    sex = 0;
                    break;
                //全部
                case R.id.btn_sex_all:
                    sex = null;
                    break;
                case R.id.btn_follow_all:
                    mIsFollow = false;
                    break;
                case R.id.btn_follow_mine:
                    mIsFollow = true;
                    break;
                // Dismisses without notifying the listener.
                case R.id.tv_cancel:
                    mDialog.dismiss();
                    break;
                case R.id.tv_ensure:
                    ensure();
                    break;
            }
        }

        /**
         * Does nothing without a listener or with no city button checked. On the placeholder the
         * dialog stays open. mIsFollow counts as a change when it differs from the value given to
         * setIsFollow.
         */
        private void ensure() {
            if (mFilterListener != null) {
                // The checked city button and its label decide what is reported, not mProvince or
                // mCity.
                int checkedId = mRgCity.getCheckedRadioButtonId();
                String currentProvince = mFilterListener.getCurrentProvince();
                switch (checkedId) {
                    case R.id.btn_national:
                        if (mFilterListener != null) {
                            // Example: when the dialog was opened with setSelectCity("P", "C"),
                            // confirming national reports hasChanged true because an opening value
                            // was non-empty. When it was opened with both strings empty and sex
                            // and follow are unchanged, it reports false.
                            mFilterListener
                                    .ensure("", "",
                                            sex, mIsFollow, !TextUtils.isEmpty(mFistCity)
                                                                    || !TextUtils.isEmpty(mFistProvince)
                                                                    || mFirstSex != sex
                                                                    || mIsFollow != mFirstFollow);
                        }
                        mDialog.dismiss();
                        break;
                    case R.id.btn_location:
                        String location1 = mBtnLocation.getText().toString();
                        if (location1.equals("定位")) {
                            ToastUtils.showLongToast("请选择城市!");
                        } else {
                            if (mFilterListener != null) {
                                // The province comes from the host's getCurrentProvince, not from
                                // mProvince. It is compared with the opening province.
                                mFilterListener
                                        .ensure(currentProvince,
                                                location1, sex, mIsFollow,
                                                !mFistCity.equals(location1) ||
                                                        !mFistProvince.equals(currentProvince)
                                                        || mFirstSex != sex
                                                        || mIsFollow != mFirstFollow);
                            }
                            mDialog.dismiss();
                        }
                        break;
                    case R.id.btn_choose_city:
                        String city = mBtnChooseCity.getText().toString();
                        // The choose-city placeholder label is handled like the location
                        // placeholder.
                        if (city.equals("选择城市")) {
                            ToastUtils.showLongToast("请选择城市!");
                        } else {
                            if (mFilterListener != null) {
                                // In all-province mode the button text is the province and the
                                // city is reported empty; only the province is compared for
                                // hasChanged.
                                if (isAllProvince) {
                                    mFilterListener
                                            .ensure(city, "", sex, mIsFollow,
                                                    !mFistProvince.equals(city) ||
                                                            mFirstSex != sex
                                                            || mIsFollow != mFirstFollow);
                                } else {
                                    // Otherwise the province comes from the host and only the city
                                    // text is compared, so a change of province alone does not
                                    // count.
                                    mFilterListener
                                            .ensure(currentProvince, city,
                                                    sex, mIsFollow,
                                                    !mFistCity.equals(city) || mFirstSex != sex ||
                                                            mIsFollow != mFirstFollow);
                                }
                            }
                            mDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Without a listener, locating, picking a city and confirming do nothing.
         */
        public Builder setFilterListener(FilterListener filterListener) {
            this.mFilterListener = filterListener;
            return this;
        }

        /**
         * Empty or null arguments are stored as empty strings, so ensure can call equals on the
         * opening values without a null check.
         */
        public Builder setSelectCity(String mProvince, String mCity) {
            this.mProvince = TextUtils.isEmpty(mProvince) ? "" : mProvince;
            this.mCity = TextUtils.isEmpty(mCity) ? "" : mCity;
            this.mFistCity = TextUtils.isEmpty(mCity) ? "" : mCity;
            this.mFistProvince = TextUtils.isEmpty(mProvince) ? "" : mProvince;
            return this;
        }

        /**
         * Stores the same value as both the working and the opening sex, so sex starts out
         * unchanged.
         */
        public Builder setSex(Integer sex) {
            this.sex = sex;
            this.mFirstSex = sex;
            return this;
        }

        public Builder setIsLocation(boolean isLocation) {
            this.isLocation = isLocation;
            return this;
        }

        public Builder setIsAllProvince(boolean isAllProvince) {
            this.isAllProvince = isAllProvince;
            return this;
        }

        public Builder setIsFollow(boolean isFollow) {
            this.mIsFollow = isFollow;
            this.mFirstFollow = isFollow;
            return this;
        }

        public Builder setIsShowFollow(boolean showFollow) {
            this.isShowFollow = showFollow;
            return this;
        }

        public Builder setSameCityPerson(boolean isSetSameCityPerson) {
            this.sameCityPerson = isSetSameCityPerson;
            return this;
        }

        /**
         * Registered by create only in the restricted case. Unchecking inside the callback undoes
         * the user's check and shows a tip, so the city group cannot gain a selection. The nested
         * callback caused by setChecked(false) has isChecked false and does nothing.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                compoundButton.setChecked(false);
                ToastUtils.showCenteredToast(mContext.getString(R.string.home_location_tips));
            }
        }
    }
}

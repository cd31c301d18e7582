package com.torrano.nanyou.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.util.MsLivePrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Root of the app's activities: the context aliases, the repository fields (all the one ApiService),
 * the subscriptions disposed on destroy and the small helpers the screens share.
 */
public abstract class SkinActivity extends AppCompatActivity {
    public SkinActivity mContext, context, activity, mActivity, _mActivity;
    public ApiService trendApi, chatApi, accountService, dataManager, mDataManager, apiService,
            mApiService, apiHelper, mApiHelper, cashApi, mApi, mAccountService;
    public MsLivePrefs preferencesHelper;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected boolean swipeBackEnabled = true, hasBackButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = context = activity = mActivity = _mActivity = this;
        trendApi = chatApi = accountService = dataManager = mDataManager = apiService = mApiService
                = apiHelper = mApiHelper = cashApi = mApi = mAccountService = MsApplication.getAppComponent().getApiService();
        preferencesHelper = MsApplication.getSharedPrefs();
        super.onCreate(savedInstanceState);
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void startPage(Intent intent) {
        startActivity(intent);
    }

    public void navigate(Intent intent) {
        startActivity(intent);
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showSoftInput(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    public void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public void showSoftKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public void focusInput(EditText editText) {
        showSoftInput(editText);
    }

    public void initInputView(EditText editText) {
        showSoftInput(editText);
    }

    public void setupSearchInput(EditText editText) {
        showSoftInput(editText);
    }

    public void showLoading(boolean show) {
    }

    public void hideLoading() {
    }

    public void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setLightStatusBar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setHasBackButton(boolean hasBackButton) {
        this.hasBackButton = hasBackButton;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void loadFragments(int containerId, int showPosition, Fragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    public void switchFragment(Fragment from, Fragment to) {
        getSupportFragmentManager().beginTransaction().hide(from).show(to).commit();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void goBack() {
        handleBackPress();
    }

    public void handleBackPress() {
        super.onBackPressed();
    }

    protected void onDestroyed() {
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.dispose();
        onDestroyed();
        super.onDestroy();
    }
}

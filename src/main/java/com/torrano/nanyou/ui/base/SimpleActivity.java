package com.torrano.nanyou.ui.base;

import android.os.Bundle;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.component.ActivityComponent;
import com.torrano.nanyou.di.component.DaggerActivityComponent;
import com.torrano.nanyou.di.module.ActivityModule;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, runs the injection hooks and then the init hooks. The
 * subclasses name the same hook in several ways; each default hands on to the next name, so a
 * subclass that overrides one of them runs once: initEventAndData → initView → initData → initViews.
 */
public abstract class SimpleActivity extends SkinActivity {
    protected Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnBinder = ButterKnife.bind(this);
        initInject();
        initInjector();
        inject();
        injectDependencies();
        setupInjection();
        setupComponent();
        onInjected();
        initTitle();
        initEventAndData();
        initListener();
        initListeners();
        setListener();
    }

    void onInjected() {
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayout();
    }

    protected int getLayout() {
        return 0;
    }

    public ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder().setAppComponent(MsApplication.getAppComponent())
                .setActivityModule(new ActivityModule(this)).build();
    }

    public ActivityComponent getComponent() {
        return getActivityComponent();
    }

    protected void initInject() {
    }

    protected void initInjector() {
    }

    protected void inject() {
    }

    protected void injectDependencies() {
    }

    protected void setupInjection() {
    }

    protected void setupComponent() {
    }

    protected void initTitle() {
    }

    protected void initEventAndData() {
        initView();
    }

    protected void initView() {
        initData();
    }

    protected void initData() {
        initViews();
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}

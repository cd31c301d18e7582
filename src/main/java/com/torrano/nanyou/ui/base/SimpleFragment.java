package com.torrano.nanyou.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.component.DaggerFragmentComponent;
import com.torrano.nanyou.di.component.FragmentComponent;
import com.torrano.nanyou.di.module.FragmentModule;
import com.torrano.nanyou.module.http.ApiService;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment counterpart of SimpleActivity: inflates the layout, binds, injects, then runs
 * initEventAndData → initView → initData → initViews and the lazy hooks (each page checks itself
 * whether it is the current one).
 */
public abstract class SimpleFragment extends SupportFragment {
    public FragmentActivity mContext, context, mActivity, activity;
    public ApiService trendApi, chatApi, accountService, dataManager, mDataManager, apiService;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected Unbinder mUnBinder;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mContext = context = mActivity = activity = (FragmentActivity) ctx;
        trendApi = chatApi = accountService = dataManager = mDataManager = apiService = MsApplication.getAppComponent().getApiService();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        initInject();
        initInjector();
        inject();
        injectComponent();
        onInjected();
        if (!isHidden()) {
            initOnce();
        }
    }

    /** A root fragment loaded hidden behind a tab builds its content the first time it is shown. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            initOnce();
        }
    }

    private void initOnce() {
        if (initialized) {
            return;
        }
        initialized = true;
        initEventAndData();
        lazyLoad();
        lazyInit();
        onLazyLoad();
    }

    private boolean initialized;

    void onInjected() {
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    public FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder().fragmentModule(new FragmentModule(this))
                .appComponent(MsApplication.getAppComponent()).build();
    }

    public FragmentComponent getComponent() {
        return getFragmentComponent();
    }

    protected void initInject() {
    }

    protected void initInjector() {
    }

    protected void inject() {
    }

    protected void injectComponent() {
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

    protected void lazyLoad() {
        loadData();
    }

    protected void lazyInit() {
    }

    protected void onLazyLoad() {
    }

    public void loadData() {
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void startFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().hide(this)
                .add(((View) getView().getParent()).getId(), fragment).addToBackStack(null).commit();
    }

    public void exitPage() {
        getParentFragmentManager().popBackStack();
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onNewBundle(Bundle args) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.dispose();
        super.onDestroy();
    }
}

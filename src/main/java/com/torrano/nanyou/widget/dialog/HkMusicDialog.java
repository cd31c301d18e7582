/*
 * Shows a centered dialog that lists music-wall entries; the nested Builder builds it and keeps
 * its state. create inflates the layout, binds the views, sets up a RecyclerView adapter over
 * wallMusicList and asks the listener for data. The caller then passes results to setData, which
 * splits them into the current customer's own songs and everyone else's. The shown list puts own
 * songs first, cut to three when there are more than three, then a blank row, then the others.
 * Tapping a row of item type 2 toggles between the short and full own-song list.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.SearchMusicPrintActivity;
import com.torrano.nanyou.ui.main.adapter.HkWallMusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * des : 音乐墙列表对话框
 */
public class HkMusicDialog extends Dialog {

    /**
     * The Builder that created this dialog. setData and setPlayPos forward to it and do nothing
     * when it is null.
     */
    public Builder mBuilder;

    public HkMusicDialog(@NonNull Context context, HkMusicDialog.Builder builder, int themeResId) {
        super(context, themeResId);
        mBuilder = builder;
    }


    /**
     * Holds the views, adapter and list state for one dialog. create must run before setData,
     * because setData uses mAdapter, which is built only in setView.
     */
    public static class Builder {
        public static final String TAG = "Builder";

        @BindView(R.id.iv_close)
        ImageView mIvClose;
        @BindView(R.id.rcv_list)
        RecyclerView mWallRecycler;

        /**
         * Stays true, because nothing in the Builder changes it.
         */
        private boolean cancelable = true;
        private SkinActivity context;
        private HkMusicDialog mDialog;
        IMusicListener mMusicListener;
        private HkWallMusicAdapter mAdapter;
        /**
         * The rows the adapter shows. The adapter is built over this same list, so the list is
         * changed in place and never reassigned.
         */
        public List<HkMusicPlayBean> wallMusicList = new ArrayList<>();
        /**
         * Entries whose customerId equals MsApplication.customerId, in input order.
         */
        public List<HkMusicPlayBean> selfList = new ArrayList<>();
        /**
         * All entries not owned by the current customer, in input order. They always follow the
         * own-song rows.
         */
        public List<HkMusicPlayBean> mOtherList = new ArrayList<>();

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setLister(IMusicListener lister) {
            mMusicListener = lister;
            return this;
        }

        public HkMusicDialog show() {
            HkMusicDialog dialog = create();
            dialog.show();
            return dialog;
        }


        /**
         * Each call builds a new dialog, then inflates and binds the views again, replacing the
         * mDialog and mAdapter held by this builder.
         */
        public HkMusicDialog create() {
            mDialog = new HkMusicDialog(context, this, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(view);

            return mDialog;
        }

        private View mEmptyView;

        /**
         * Views must be bound before mEmptyView is inflated, because its parent comes from
         * mWallRecycler. requestMusic is called last, after the adapter is attached, so a setData
         * that comes back from it finds mAdapter already set.
         */
        private View setView() {
            View view = View.inflate(context, R.layout.dialog_hk_wall_music, null);
            ButterKnife.bind(this, view);

            mEmptyView = context.getLayoutInflater().inflate(R.layout.layout_list_empty,
                    (ViewGroup) mWallRecycler.getParent(), false);
            // Tapping the empty view asks the listener for the list again.
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMusicListener != null) {
                        mMusicListener.requestMusic();
                    }
                }
            });

            mAdapter = new HkWallMusicAdapter(wallMusicList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HkMusicPlayBean bean = (HkMusicPlayBean)adapter.getItem(position);
                    // Only rows of item type 2 toggle. Which way they toggle depends on the
                    // adapter's current expanded flag.
                    if (bean != null && bean.getItemType() == 2) {
                        if (mAdapter.getExpanded()) {
                            closeSelf();
                        } else {
                            expandSelf();
                        }
                    }
                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    HkMusicPlayBean bean = (HkMusicPlayBean) adapter.getItem(position);
                    // The status label asks the listener to move the song to the top. The singer
                    // name opens that customer's profile.
                    if (view.getId() == R.id.tv_song_status) {
                        if (mMusicListener != null) {
                            mMusicListener.toTopMusic(bean);
                        }
                    } else if (view.getId() == R.id.tv_singer_name) {
                        CustomerInfoActivity.start(context, bean.customerId + "", false);
                    }
                }
            });
            mWallRecycler.setItemAnimator(null);
            mWallRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            if (mMusicListener != null) {
                mMusicListener.requestMusic();
            }
            return view;
        }

        /**
         * Rebuilds every list from scratch. Example: four own songs and two others while collapsed
         * give own1, own2, own3, blank, other1, other2, which is 6 rows. While expanded they give
         * all four own songs, blank, other1, other2, which is 7 rows.
         */
        public void setData(List<HkMusicPlayBean> data) {
            selfList.clear();
            wallMusicList.clear();
            mOtherList.clear();
            if (data != null && data.size() > 0) {
                // The first input entry is marked as playing whoever owns it. The flag is set on
                // the caller's bean object.
                data.get(0).isPlaying = true;
                for (HkMusicPlayBean musicPlayBean : data) {
                    // MsApplication.customerId must be non-null here, since equals is called on
                    // it.
                    if (MsApplication.customerId.equals(musicPlayBean.customerId)) {
                        selfList.add(musicPlayBean);
                    } else {
                        mOtherList.add(musicPlayBean);
                    }
                }

                if (mAdapter.getExpanded()) {
                    wallMusicList.addAll(selfList);
                    if (selfList.size() > 0) {
                        wallMusicList.add(new HkMusicPlayBean());
                    }
                } else {
                    // More than three own songs shows only the first three. One to three shows all
                    // of them. With none, no blank row is added.
                    if (selfList.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            wallMusicList.add(selfList.get(i));
                        }
                        wallMusicList.add(new HkMusicPlayBean());
                    } else if (selfList.size() > 0){
                        wallMusicList.addAll(selfList);
                        wallMusicList.add(new HkMusicPlayBean());
                    }
                }
                wallMusicList.addAll(mOtherList);

                mAdapter.notifyDataSetChanged();
            } else {
                // On null or empty input the lists are already cleared, the empty view is set and
                // the adapter is told the rows changed.
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.notifyDataSetChanged();
            }


        }


        /**
         * Assumes the collapsed layout, where the first three rows are own songs. Removing index 0
         * three times and inserting the full selfList at 0 gives all own songs, the blank row,
         * then the others. With three or fewer own songs every row is already shown, so only the
         * flag changes.
         */
        private void expandSelf() {
            mAdapter.setExpanded(true);

            if (selfList.size() > 3) {
                wallMusicList.remove(0);
                wallMusicList.remove(0);
                wallMusicList.remove(0);
                wallMusicList.addAll(0, selfList);
            }

            mAdapter.notifyDataSetChanged();
        }

        /**
         * Rebuilds the rows rather than removing them: three own songs, a blank row, then the
         * others. Example: five own songs and two others go from 8 rows to 6.
         */
        private void closeSelf() {
            mAdapter.setExpanded(false);

            if (selfList.size() > 3) {
                wallMusicList.clear();
                for (int i= 0; i < 3; i++) {
                    wallMusicList.add(selfList.get(i));
                }
                wallMusicList.add(new HkMusicPlayBean());
                wallMusicList.addAll(mOtherList);
            }

            mAdapter.notifyDataSetChanged();
        }

        /**
         * The binding calls this for both header views. Close dismisses the dialog held in
         * mDialog.
         */
        @OnClick({R.id.iv_close, R.id.fl_search})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
                case R.id.fl_search:
                    SearchMusicPrintActivity.start(context);
                    break;
            }
        }

        /**
         * Does nothing before create has built the adapter. Otherwise it passes the position
         * string to the adapter as the playing marker.
         */
        public void setPlayPos(String position) {
            if (mAdapter != null) {
                mAdapter.setPlayingTip(position);
            }
        }
    }

    public void setData(List<HkMusicPlayBean> data) {
        if (mBuilder != null) {
            mBuilder.setData(data);
        }
    }

    public void setPlayPos(String position) {
        if (mBuilder != null) {
            mBuilder.setPlayPos(position);
        }
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * requestMusic is called when the list is built and when the empty view is tapped. toTopMusic
     * receives the bean whose status label was tapped.
     */
    public interface IMusicListener {

        void toTopMusic(HkMusicPlayBean bean);
        void requestMusic();
    }
}

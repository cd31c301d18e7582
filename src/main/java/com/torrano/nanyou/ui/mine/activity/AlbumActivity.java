/*
 * Lets the user arrange album photos and returns them to the caller as one comma-joined string.
 * initData turns the incoming "album" extra into albumList. The 4-column grid adapter, the drag
 * callback and every click handler share that list and edit it in place. A "default" entry stands
 * for the add tile and is appended while fewer than eight entries exist. Tapping the tile starts
 * the image picker, and the picked file is checked for a QR code before it takes the tile's place;
 * saving drops the tile and sends the rest back with RESULT_OK.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.ItemAlbumDragCallback;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.QrCodeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des 我的相册
 */

public class AlbumActivity extends SimpleActivity {

    public static final String TAG = "AlbumActivity";
    /**
     * Request code for the image picker; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1000;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.notice_recycler)
    RecyclerView mNoticeRecycler;
    @BindView(R.id.pic_recycler)
    RecyclerView mPicRecycler;


    private ItemTouchHelper itemTouchHelper;
    private ItemAlbumDragCallback dragCallback;
    /**
     * Photo paths plus the trailing "default" add entry; the adapter and the drag callback hold
     * this same instance, so every change here shows up in both.
     */
    private ArrayList<String> albumList;
    /**
     * The raw "album" extra as received; it is used only to build albumList.
     */
    private String albumKey;
    private AlbumAdapter albumAdapter;
    private Dialog dialog;

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.my_album));
        mTvRight.setText(getString(R.string.save));

        albumKey = getIntent().getStringExtra("album");

        // The two upload rules shown above the grid, one per row in item_tv.
        List<String> stringList = new ArrayList<>();
        stringList.add("1.请上传本人照片,勿上传色情图片；");
        stringList.add("2.禁止上传色情、性感暴露照片（包含但不限于：禁止上传睡衣/内衣/背心/抹胸/丝袜/露乳沟等暴露照片）；");

        mNoticeRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter noticeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tv, stringList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                setItemText(helper, item);
            }

            protected void setItemText(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }
        };
        mNoticeRecycler.setAdapter(noticeAdapter);

        // A null result from splitting becomes an empty list, so an empty album shows just the add
        // tile.
        albumList = FormatUtils.splitToList(albumKey);
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        // The add tile is appended only when there is room: 3 photos become [p1, p2, p3, default],
        // while 8 photos get no tile.
        if (albumList.size() < 8) {
            albumList.add("default");
        }

        DebugLog.logTagged(TAG, "mAlbumList = " + albumList);
        mPicRecycler.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        albumAdapter = new AlbumAdapter(R.layout.item_album, albumList);
        mPicRecycler.setAdapter(albumAdapter);
        // The callback gets the same list the adapter shows, so any change it makes to the order
        // is what save and the click handlers later read.
        dragCallback = new ItemAlbumDragCallback(albumAdapter, albumList);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mPicRecycler);
    }

    /**
     * Removes the entry at position and restores the add tile if the list was full. Removing one
     * of eight photos leaves seven with a photo at index 6, so "default" is appended. Removing one
     * of seven photos plus the tile leaves the tile already at index 6, so nothing is added. The
     * adapter is then rebound to the list.
     */
    private void removeAlbumItem(int position) {
        albumList.remove(position);

        if(albumList.size() == 7 && !albumList.get(6).equals("default")) {
            albumList.add("default");
        }

        albumAdapter.setNewData(albumList);
    }

    /**
     * The add tile is removed from a copy, so albumList is untouched. Because the tile sits at the
     * end, the given position still points at the same photo in the copy.
     */
    private void openPhotoPreview(int position) {
        ArrayList<String> imgUrls = new ArrayList<>(albumList);
        imgUrls.remove("default");
        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
        config.setUrls(imgUrls)
                .setSelectMode(false)
                .setPosition(position)
                .setShowBar(false);
        PhotoActivity.start(mContext, config);
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // Joins the photos with commas and no trailing comma: [a, b, default] gives "a,b",
                // and an album with no photos gives an empty string.
                StringBuffer keys = new StringBuffer();
                List<String> datas = new ArrayList<>(albumList);
                datas.remove("default");
                for (int i = 0; i < datas.size(); i++) {
                    if(i != datas.size() - 1) {
                        keys.append(datas.get(i));
                        keys.append(",");
                    } else {
                        keys.append(datas.get(i));
                    }
                }
                DebugLog.logTagged(TAG, "keys = " + keys);

                Intent intent = new Intent();
                // Returned under the same "album" key it was read from, so the caller can pass it
                // back in next time.
                intent.putExtra("album", keys.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            String path = data.getStringExtra("path");
            DebugLog.logTagged(TAG, "path = " + path);
            // A photo containing a readable QR code is refused with a toast, and the list is left
            // unchanged.
            Result result = QrCodeUtils.parseQrCode(path);

            if(result == null || TextUtils.isEmpty(result.getText())) {
                // Replaces the trailing add tile with the new path; picking starts only from the
                // tile, so the last entry is the tile here. [a, default] becomes [a, path] and
                // then [a, path, default]; seven photos plus the tile become eight photos with no
                // tile.
                albumList.remove(albumList.size() - 1);
                albumList.add(path);
                DebugLog.logDebugTagged(TAG, "size = " + albumList.size());

                if(albumList.size() < 8) {
                    albumList.add("default");
                }

                albumAdapter.setNewData(albumList);
            } else {
                ToastUtils.showShortToast(getString(R.string.contain_qr_code));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pic;
    }

    /**
     * Binds each albumList entry to item_album, drawing the add icon for "default" and loading the
     * photo from its path otherwise.
     */
    public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final String item) {
            ImageView imageView = helper.getView(R.id.item_album_iv);
            ImageView deleteView = helper.getView(R.id.item_album_delete);
            // The add overlay is visible only on the add tile; the delete icon is hidden there and
            // shown on photos.
            helper.setGone(R.id.item_album_add, item.equals("default"));

            if(item.equals("default")) {
                imageView.setImageResource(R.drawable.ic_add_iv);
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                String path = ImageUrlHelper.nullToEmpty(item);
                GlideImageLoader.loadImageWithCrossFade(mContext, path, imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up by value when clicked, not by the bound position,
                    // because removals and drags can shift positions after this holder was bound.
                    final String data = albumList.get(albumList.indexOf(item));
                    if (data.equals("default")) {
                        ImageSelectActivity.ImageSelectOptions options
                                = new ImageSelectActivity.ImageSelectOptions(true, 1);
                        // The picked path comes back in onActivityResult under
                        // REQUEST_CODE_PICK_IMAGE.
                        ImageSelectActivity.start2(AlbumActivity.this, options, REQUEST_CODE_PICK_IMAGE);
                    } else {
                        openPhotoPreview(albumList.indexOf(item));
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guard for the add tile, whose delete icon is hidden anyway.
                    if(item.equals("default")) return;
                    removeAlbumItem(albumList.indexOf(item));
                }
            });
        }

        /**
         * Shows a dialog with the choices from R.array.radio: choice 0 removes the entry at
         * position and choice 1 previews it.
         */
        private void showAlbumOptions(final int position) {
            String[] array = getResources().getStringArray(R.array.radio);
            DialogUtils.showRadioDialog(mContext, Arrays.asList(array), new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int which) {
                    switch (which) {
                        case 0:
                            removeAlbumItem(position);
                            break;
                        case 1:
                            openPhotoPreview(position);
                            break;
                    }
                }
            }, "取消", null);
        }
    }

}

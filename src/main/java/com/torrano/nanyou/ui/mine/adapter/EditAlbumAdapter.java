/*
 * Shows album thumbnails in which the string "default" marks an add-photo slot instead of a URL.
 * Each bind refreshes the photo count shown by an EditInfoActivity host. It then wires a click
 * that either launches AlbumActivity with the current photos or opens PhotoActivity to preview
 * them. albums is the same list handed to the superclass as data, so later changes to the adapter
 * data show up here.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.mine.activity.AlbumActivity;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.PhotoActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EditAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;
    private List albums;

    public EditAlbumAdapter(Context context, int layoutResId, List<String> b) {
        super(layoutResId, b);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        albums = b;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final int position = helper.getAdapterPosition();
        int size = albums.size();
        // "default" marks the add-photo slot
        int currentEditCount = (size == 8 && !albums.get(7).equals("default")) ? 8 : size - 1;
        if (activity instanceof EditInfoActivity) {
            ((EditInfoActivity) activity).mEditInfoTvCount.setText(activity.getString(R.string.album_count, currentEditCount));
        }
        ImageView mIvAlbum = (ImageView) helper.getView(R.id.item_album_iv);
        ImageView mIvDelete = (ImageView) helper.getView(R.id.item_album_delete);
        helper.setGone(R.id.item_album_add, item.equals("default"));
        if (item.equals("default")) {
            mIvAlbum.setImageResource(R.drawable.ic_add_iv);
            mIvDelete.setVisibility(View.GONE);
        } else {
            mIvDelete.setVisibility(View.GONE);
            GlideImageLoader.loadImageWithCrossFade(activity, item, mIvAlbum);
        }
        mIvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time and used when the click later arrives.
                if (albums.get(position).equals("default")) {
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    ArrayList arrayList = new ArrayList(albums);
                    arrayList.remove("default");
                    intent.putExtra("album", FormatUtils.joinWithComma(arrayList));
                    // The photos, minus the first "default" entry, go comma-joined under "album".
                    // The result returns to the host activity with request code 33.
                    activity.startActivityForResult(intent, 33);
                } else {
                    // The preview index is one below the adapter position, so the item at position
                    // 2 opens at index 1 of the list without "default".
                    openPhotoPreview(position - 1);
                }
            }
        });

    }

    private void openPhotoPreview(int position) {
        // The copy leaves albums untouched while "default" is dropped for the preview list.
        ArrayList arrayList = new ArrayList(albums);
        arrayList.remove("default");
        PhotoActivity.PhotoConfig photoConfig = new PhotoActivity.PhotoConfig();
        photoConfig.setUrls(arrayList).setSelectMode(false).setPosition(position).setShowBar(false);
        PhotoActivity.start(activity, photoConfig);
    }

}

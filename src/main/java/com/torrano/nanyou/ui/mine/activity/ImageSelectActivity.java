/*
 * Lets the user pick device images, grouped by folder, in single-select or multi-select mode, with
 * optional UCrop cropping and camera capture. start2 passes a crop flag and a maximum count.
 * initData reads them, sets up both lists and checks storage permission before loadAlbums starts
 * AlbumLoadTask, which queries MediaStore on a worker thread and fills mFolderImages and mFolders
 * before setupAdapters binds them. Taps lead to the camera, cropper, preview or
 * SelectPhotoActivity, and their results return through onActivityResult. Multi-select returns the
 * mSelectedImages list under "album"; single-select returns one file under "path".
 */
package com.torrano.nanyou.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.AppConstants;
import com.torrano.nanyou.module.bean.ImageSelectBean;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.ImageFolder;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImageSelectActivity extends SimpleActivity {
    /**
     * Placeholder path for the camera tile. queryImages inserts the literal "camera" at index 0 of
     * every folder list, and setupAdapters uses this key when no folder exists, so grid position 0
     * is always this tile.
     */
    public static final String CAMERA_KEY = "camera";
    public static final int REQUEST_CODE_DEFAULT = 88;        //默认请求码
    public static final String TAG = "ImageSelectActivity";
    /**
     * These request codes are dispatched in onActivityResult; the crop result instead arrives
     * under UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_PHOTO_EDIT = 1001;
    private static final int REQUEST_CAPTURE_PHOTO = 1002;
    private static final int REQUEST_SELECT_PHOTO = 99;
    /**
     * Created in loadAlbums if absent. It is also named in onLoadFinished's fallback folder.
     */
    private static final String IMAGE_SAVE_DIR = AppConstants.EXTERNAL_STORAGE_PATH + "/msLive/kw_img";

    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.rv_folder)
    RecyclerView mRvFolder;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private Dialog mDialog;
    private BaseQuickAdapter<ImageFolder, BaseViewHolder> mFolderAdapter;

    /**
     * 目录的动画些设置
     **/
    private TranslateAnimation mShowAnimation;
    private TranslateAnimation mHideAnimation;
    /** adapter对象, file用于存放图片路径, folderName存放目录名 **/
    private ImageSelectActivity.ImageSelectAdapter mImageAdapter;
    /**
     * Keyed by the directory's own name, not its full path, so same-named directories in different
     * places share one list. Each list starts with the camera placeholder, followed by image
     * paths, newest first.
     */
    public HashMap<String, List<String>> mFolderImages = new HashMap<>();//获取所有图片的文件夹
    /**
     * Kept in the order folders first appear in the newest-first query, so the folder holding the
     * most recently modified image is index 0 and is shown first.
     */
    public List<ImageFolder> mFolders = new ArrayList<>();//每个文件夹封装
    /**
     * Index into mFolders for the folder shown in the grid. The folder adapter also reads it to
     * highlight the matching row.
     */
    private int mCurrentFolderIndex = 0;

    private Dialog mLoadingDialog;
    /**
     * Set by createFileProviderUri or createFileUri just before the camera is launched, and read
     * when REQUEST_CAPTURE_PHOTO returns. Being static, it is shared by all instances and is not
     * cleared after use.
     */
    private static String capturedImagePath;

    /**
     * Maximum number of images; a value of 1 switches the screen to single-select mode.
     */
    private int mSelectNum;
    /**
     * Grid position of the tile whose SelectPhotoActivity result is pending. The
     * REQUEST_SELECT_PHOTO branch uses it to update that bean.
     */
    private int mClickedPosition;
    private boolean mSingleSelect;
    /**
     * 已选择的图片
     **/
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    /**
     * Overwritten in initData. Bundle.getBoolean yields false when the extra is absent, so true
     * survives only if reading the extras throws.
     */
    private boolean mNeedCrop = true;//是否需要裁剪

    /**
     * Caller-side options; start2 copies both fields into the extras that initData reads back.
     */
    public static class ImageSelectOptions {
        public ImageSelectOptions(boolean isNeedCrop, int selectNum) {
            this.isNeedCrop = isNeedCrop;
            this.selectNum = selectNum;
        }

        public boolean isNeedCrop;//是否需要裁剪图片

        public int selectNum;//单选还是多选
    }

    /**
     * @param options 是否需要裁剪图片及可选数量
     */
    public static void start2(Activity activity, ImageSelectOptions options, int requestCode) {
        // The extra keys "isNeedCrop" and "selectNum" must match the ones read in initData.
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("isNeedCrop", options.isNeedCrop);
        intent.putExtra("selectNum", options.selectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_select;
    }

    @Override
    protected void initData() {
        // getExtras can be null. The resulting exception is caught, leaving crop on, mSelectNum 0
        // and mSingleSelect false, which means multi-select mode.
        Bundle dataBundle = getIntent().getExtras();
        try {
            mNeedCrop = dataBundle.getBoolean("isNeedCrop");
            // Defaults to 1, and therefore single-select, when the key is missing but other extras
            // exist.
            mSelectNum = dataBundle.getInt("selectNum", 1);
            if (mSelectNum == 1) {
                mSingleSelect = true;
            } else {
                mSingleSelect = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "done" button exists only in multi-select mode; single-select returns as soon as one
        // image is cropped or previewed.
        if (!mSingleSelect) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setTextColor(getResources().getColor(R.color.main_text_black));
        }

        /** GridView作初始化 **/
        mRvImg.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        // Gives each tile a 1 px left gap and a 3 px bottom gap, removing the left gap in the
        // first of the four columns. Position 5 is column 1 and gets left 1; position 8 is column
        // 0 and gets left 0.
        mRvImg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 1;
                outRect.bottom = 3;
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = 0;
                }
            }
        });

        mRvFolder.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        /** 初始化文件夹列表的动画 **/
        mShowAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // The show animation slides the folder list down from one full height of its own above
        // into place, over 500 ms.
        mShowAnimation.setDuration(500);

        mHideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);
        // The reverse of the show animation, moving the list up by its own height. Visibility is
        // set to GONE right after the animation starts.
        mHideAnimation.setDuration(500);

        /** 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
         * 完成图片的扫描
         * 6.0的要请求权限
         */
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both storage permissions are requested under code 10005. onRequestPermissionsResult
            // checks only the first grant result, the read permission, before calling loadAlbums.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10005);
        } else {
            loadAlbums();
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_back, R.id.iv_select, R.id.tv_title})
    public void onClick(View view) {
        // The arrow icon and the title both toggle the folder list.
        switch (view.getId()) {
            case R.id.tv_right://返回触发事件
                returnSelectedImages();
                break;

            case R.id.tv_back://退出触发事件
                finish();
                break;

            case R.id.iv_select:
            case R.id.tv_title://标题处触发事件
                toggleFolderList();
                break;
        }
    }

    /**
     * 返回选择的图片路径
     * 如果从图片列表页退出，返回list
     */
    private void returnSelectedImages() {
        // With nothing chosen, the activity finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        if (mSelectedImages == null || mSelectedImages.size() == 0) {
            finish();
            return;
        }
        Intent intent = new Intent();
        if (mSingleSelect) {
            // The ArrayList is stored through the Serializable overload of putExtra.
            intent.putExtra("album", mSelectedImages);
        } else {
            intent.putExtra("album", mSelectedImages);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载相册
     */
    private void loadAlbums() {
        // The save directory is created before the mount check, so it is attempted even when
        // storage is unavailable.
        File file = new File(IMAGE_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // This dialog is dismissed in onLoadFinished, whatever the query result.
        mLoadingDialog = DialogUtils.showLoadingDialog(mActivity, "正在加载中...", true);
        // The three null parameters reach queryImages but are not read there.
        new AlbumLoadTask().execute(null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }

    /**
     * 扫描完成后，为GridView添加数据源
     */
    private void setupAdapters() {

        /** 没有图片时默认添加一个相机项 **/
        List<ImageSelectBean> imgList = new ArrayList<>();
        List<String> mImgPathList;
        // On the first bind nothing is selected yet, so every bean starts unselected. With no
        // folders, the grid holds only the camera tile.
        if (mFolders.size() != 0) {
            mImgPathList = mFolderImages.get(mFolders.get(mCurrentFolderIndex).folderName);
            for (String path : mImgPathList) {
                ImageSelectBean bean = new ImageSelectBean(path, false);
                imgList.add(bean);
            }
        } else {
            ImageSelectBean bean = new ImageSelectBean(CAMERA_KEY, false);
            imgList.add(bean);
        }

        mImageAdapter = new ImageSelectAdapter(imgList);
        // If the grid view is no longer bound by the time the scan completes, the activity closes
        // instead of binding.
        if (mRvImg == null) {
            finish();
            return;
        }
        mRvImg.setAdapter(mImageAdapter);
        if (mFolders != null && mFolders.size() > 0) {
            mTvTitle.setText(mFolders.get(mCurrentFolderIndex).folderName);
        }

        /** 初始化展示文件夹的RecycleView */
        mFolderAdapter = new BaseQuickAdapter<ImageFolder, BaseViewHolder>(R.layout.item_folder_select, mFolders) {
            @Override
            protected void convert(BaseViewHolder helper, ImageFolder item) {
                helper.setText(R.id.tv_folder_name, item.folderName);
                // The count includes the camera placeholder, so 1 is subtracted. A folder with 3
                // photos stores 4 entries and shows "(3)".
                helper.setText(R.id.tv_count, "(" + (item.count - 1) + ")");
                ImageView image = helper.getView(R.id.iv_first_img);
                GlideImageLoader.loadImageWithDefaultPlaceholder(mContext, item.firstImagePath, image, 80);
                // Highlights the row at mCurrentFolderIndex. Re-setting the data on a folder click
                // re-runs this for each row.
                if (mCurrentFolderIndex == helper.getAdapterPosition()) {
                    helper.convertView.setBackgroundColor(Color.parseColor("#e8e8e8"));
                } else {
                    helper.convertView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        };
        mFolderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is updated before setNewData so that rebinding moves the highlight to
                // the tapped row.
                mCurrentFolderIndex = position;
                mFolderAdapter.setNewData(mFolders);
                /** 更新mImgList的数据，再次刷新UI */
                List<ImageSelectBean> imgList = new ArrayList<>();
                List<String> mImgPathList;
                if (mFolders.size() != 0) {
                    mImgPathList = mFolderImages.get(mFolders.get(mCurrentFolderIndex).folderName);
                    for (String path : mImgPathList) {
                        // Beans are rebuilt from mSelectedImages, so selections made in one folder
                        // stay ticked when the user returns to it.
                        ImageSelectBean bean = new ImageSelectBean(path, mSelectedImages.contains(path));
                        imgList.add(bean);
                    }
                } else {
                    ImageSelectBean bean = new ImageSelectBean(CAMERA_KEY, false);
                    imgList.add(bean);
                }
                mImageAdapter.setNewData(imgList);
                // Closes the list, which also writes the new folder name into the title.
                toggleFolderList();
            }
        });
        mRvFolder.setAdapter(mFolderAdapter);
    }

    /**
     * 跳转图片选择页
     */
    private void openSelectPhoto(String img, boolean isSelect) {
        Intent intent = new Intent(mActivity, SelectPhotoActivity.class);
        intent.putExtra("img", img);
        intent.putExtra("isSelect", isSelect);
        // isCanSelect becomes false once the selected count has reached mSelectNum. For example,
        // with 9 of 9 selected it is false.
        if (mSelectedImages.size() >= mSelectNum) {
            intent.putExtra("isCanSelect", false);
        } else {
            intent.putExtra("isCanSelect", true);
        }
        // The result comes back as REQUEST_SELECT_PHOTO with the "img" and "isSelect" extras,
        // applied to mClickedPosition.
        mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    /**
     * 跳转预览页
     */
    private void openPhotoPreview(String img) {
        // The preview gets a one-item list at position 0 in select mode. Its "img" result is
        // forwarded as "path" under REQUEST_PHOTO_EDIT.
        ArrayList<String> list = new ArrayList<>();
        list.add(img);
        PhotoActivity.PhotoConfig config = new PhotoActivity.PhotoConfig();
        config.setUrls(list)
                .setSelectMode(true)
                .setPosition(0);
        PhotoActivity.startForResult(mActivity, config, REQUEST_PHOTO_EDIT);
    }

    /**
     * 跳转裁剪页
     */
    private void startCrop(String cropImg) {
        Uri sourceUri = Uri.fromFile(new File(cropImg));
        // Every crop writes to the same cache file. The UCrop.REQUEST_CROP branch copies it to a
        // timestamped name before returning it.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);
        // A 16:16 ratio forces a square crop, and the output is capped at 1280 by 1280 pixels.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start(mActivity);
    }

    /**
     * 展开/收起文件夹列表
     */
    private void toggleFolderList() {
        // The visible state decides the direction. Hiding also restores the title to the current
        // folder's name, since a folder click may have changed mCurrentFolderIndex.
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(mHideAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.ic_down_arrow_grey);
            if (mFolders.size() != 0) {
                mTvTitle.setText(mFolders.get(mCurrentFolderIndex).folderName);
            }
        } else {
            mRvFolder.startAnimation(mShowAnimation);
            mRvFolder.setVisibility(View.VISIBLE);
            mIvSelect.setImageResource(R.drawable.ic_up_arrow_grey);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super. Back either closes an open folder list or
        // finishes the activity through onBackFolderList.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackFolderList();
        }
        return false;
    }

    /**
     * Same hide path as toggleFolderList, but with a different arrow drawable. When the list is
     * already hidden, the activity finishes.
     */
    private void onBackFolderList() {
        if (mRvFolder.getVisibility() == View.VISIBLE) {
            mRvFolder.startAnimation(mHideAnimation);
            mRvFolder.setVisibility(View.GONE);
            mIvSelect.setImageResource(R.drawable.dropdown_arrow_icon);
            if (mFolders.size() != 0) {
                mTvTitle.setText(mFolders.get(mCurrentFolderIndex).folderName);
            }
        } else {
            finish();
        }
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断版本是否在7.0以上
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = createFileProviderUri();
        } else {
            uri = createFileUri();
        }
        // A null Uri means the Pictures subdirectory could not be created.
        if (uri == null) {
            Toast.makeText(this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
    }

    /**
     * 创建路径URI
     */
    public Uri createFileProviderUri() {
        File albumF = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");
        if (!albumF.exists() && !albumF.mkdirs()) {
            return null;
        }
        // The name has one-second resolution, "IMG_" + yyyyMMdd_HHmmss + ".jpg", so two captures
        // within the same second target the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        capturedImagePath = albumF.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        File file = new File(capturedImagePath);
        // getUriForFile throws unless a provider with the authority packageName + ".FileProvider"
        // covers this path.
        Uri fileUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".FileProvider",
                file);
        return fileUri;
    }

    /**
     * 7.0 以下版本创建文件URI
     */
    public Uri createFileUri() {
        File albumF = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "相册名字");
        if (!albumF.exists() && !albumF.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        capturedImagePath = albumF.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // Before N, a plain file Uri is passed to the camera app.
        return Uri.fromFile(new File(capturedImagePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs only for RESULT_OK, so a cancelled camera, crop or picker leaves
        // the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput returns the destination Uri set in startCrop, that is the
                    // fixed cache file.
                    final Uri resultUri = UCrop.getOutput(data);
                    String rPath = FileUtils.getExternalRootDir();
                    rPath = rPath + "msLive/crop_img";
                    File rFile = new File(rPath);
                    if (!rFile.exists()) {
                        rFile.mkdirs();
                    }
                    // 文件名加上时间戳，避免重名
                    String fi = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
                    File cFile = new File(rPath, fi);
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    FileChannel inputChannel = null;
                    FileChannel outputChannel = null;
                    try {
                        inputStream = new FileInputStream(new File(resultUri.getPath()));
                        outputStream = new FileOutputStream(cFile);

                        inputChannel = inputStream.getChannel();
                        outputChannel = outputStream.getChannel();
                        // transferTo copies the whole cropped file in one call.
                        inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                        // The result is set and the activity finishes only after the copy
                        // succeeds. If any step throws, the trace is printed and the screen stays
                        // open.
                        Intent intent = new Intent();
                        intent.putExtra("path", cFile.getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The channels and streams close in reverse order of opening, with null
                        // checks because any open may have failed. A close error is only printed.
                        try {
                            if (outputChannel != null) {
                                outputChannel.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (inputChannel != null) {
                                inputChannel.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
                    break;

                case REQUEST_PHOTO_EDIT://预览返回
                    Intent intent = new Intent();
                    // The preview's "img" extra is passed back under "path", the same key the crop
                    // branch uses.
                    intent.putExtra("path", data.getStringExtra("img"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                case REQUEST_SELECT_PHOTO://选择返回
                    boolean isSelect = data.getBooleanExtra("isSelect", false);
                    String path = data.getStringExtra("img");
                    // mClickedPosition indexes the current adapter data and was recorded when the
                    // tile was tapped.
                    mImageAdapter.getData().get(mClickedPosition).isSelect = isSelect;
                    if (isSelect) {
                        // The contains checks keep the list free of duplicates and make removal a
                        // no-op for absent paths.
                        if (!mSelectedImages.contains(path)) {
                            mSelectedImages.add(path);
                        }
                    } else {
                        if (mSelectedImages.contains(path)) {
                            mSelectedImages.remove(path);
                        }
                    }
                    mImageAdapter.notifyDataSetChanged();
                    if (mSelectedImages.size() == 0) {
                        mTvRight.setText("完成");
                    } else {
                        // The label shows the count against the limit, so 2 chosen out of 9 reads
                        // "完成(2/9)".
                        mTvRight.setText("完成" + "(" + mSelectedImages.size() + "/" + mSelectNum + ")");
                    }
                    break;

                case REQUEST_CAPTURE_PHOTO://拍摄返回
                    Log.d(TAG, "fileName = " + capturedImagePath);
                    // An empty path means no capture file name was prepared, so the activity just
                    // closes.
                    if (TextUtils.isEmpty(capturedImagePath)) {
                        finish();
                        return;
                    }
                    File file = new File(capturedImagePath);
                    // Both routes end with a single "path" result: through the crop branch, or
                    // through REQUEST_PHOTO_EDIT.
                    if (mNeedCrop) {//需要裁剪
                        startCrop(file.getAbsolutePath());
                    } else {//不需要裁剪
                        openPhotoPreview(file.getAbsolutePath());
                    }
                    break;
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 申请权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10005 comes from initData's storage request and 10001 from the camera-tile tap. Each
        // retries its action only if the first permission was granted.
        switch (requestCode) {
            case 10005://存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAlbums();
                }
                break;
            case 10001://相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the image grid. Tile 0 of each folder list is the camera placeholder, and the other
     * tiles are image paths.
     */
    class ImageSelectAdapter extends BaseQuickAdapter<ImageSelectBean, BaseViewHolder> {

        ImageSelectAdapter(@Nullable List<ImageSelectBean> data) {
            super(R.layout.item_image_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageSelectBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ImageSelectBean item) {
            // The position comes from the holder, and the click listeners capture it when bound.
            // The layout branches below compare it with 0.
            int position = holder.getAdapterPosition();
            ImageView mFile = holder.getView(R.id.iv_image);
            ImageView mAlbum = holder.getView(R.id.checkbox_select_album);
            ImageView mRectangle = holder.getView(R.id.iv_sel_bg);//方块
            // The camera label is visible only on the first tile and gone on all others.
            holder.setGone(R.id.tv_camera, position == 0);
            bindClickListeners(position, mFile, mAlbum, mRectangle, item);
            if (mSingleSelect) {
                bindSingleItem(holder, item, mFile, mAlbum);
            } else {
                bindMultiItem(holder, item, position, mFile, mAlbum);
            }
        }

        private void bindClickListeners(final int position, ImageView mFile, final ImageView mAlbum, final ImageView mRectangle, final ImageSelectBean item) {
            mFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 is the camera tile in every folder, because queryImages puts the
                    // placeholder first.
                    if (position == 0) {
                        // Without camera permission, request code 10001 is used, and
                        // onRequestPermissionsResult opens the camera once it is granted.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ImageSelectActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    10001);
                        } else {
                            // In multi-select, a full selection blocks the camera, since the
                            // capture would add one more image.
                            if (!mSingleSelect && mSelectedImages.size() >= mSelectNum) {
                                ToastUtils.showShortToast("不能再选择照片啦！");
                                return;
                            }
                            openCamera();
                        }
                    } else {
                        if (mSingleSelect) {//单选
                            // Single-select skips the selection list entirely; the tapped image
                            // goes straight to cropping or preview.
                            if (mNeedCrop) {//需要裁剪
                                startCrop(item.imgPath);
                            } else {//不需要裁剪
                                openPhotoPreview(item.imgPath);
                            }
                        } else {//多选
                            // Multi-select opens the detail page with the tile's current state.
                            // The position is stored for the REQUEST_SELECT_PHOTO result.
                            openSelectPhoto(item.imgPath, item.isSelect);//跳转图片预览页
                            mClickedPosition = position;
                        }
                    }
                }
            });
            // The checkbox reacts only in multi-select mode; in single-select it is hidden and has
            // no listener.
            if (!mSingleSelect) {
                mAlbum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position > 0) {
                            // Holds the selection state before this tap, which drives the icon and
                            // overlay updates below.
                            boolean repeatVideo = item.isSelect;
                            int currentSize = mSelectedImages.size();//实时数量

                            // Below the limit, the tap toggles: an unselected image is added and a
                            // selected one removed, with views updated in place instead of through
                            // a notify.
                            if (currentSize < mSelectNum) {//拍摄照片数量还不超过最大数量时，点击文件可选出来
                                if (!repeatVideo && !mSelectedImages.contains(item.imgPath)) {
                                    mSelectedImages.add(item.imgPath);//添加到选择的list
                                    item.isSelect = true;
                                }
                                if (repeatVideo && mSelectedImages.contains(item.imgPath)) {
                                    mSelectedImages.remove(item.imgPath);
                                    item.isSelect = false;
                                }
                                mAlbum.setImageResource(repeatVideo ? R.drawable.no_choosed_icon : R.drawable.choosed_icon);
                                mRectangle.setVisibility(repeatVideo ? View.GONE : View.VISIBLE);
                            } else {
                                if (!repeatVideo) {
                                    ToastUtils.showShortToast("最多可选" + mSelectNum + "张");
                                } else {
                                    if (repeatVideo && mSelectedImages.contains(item.imgPath)) {
                                        mAlbum.setImageResource(R.drawable.no_choosed_icon);
                                        mRectangle.setVisibility(View.GONE);
                                        mSelectedImages.remove(item.imgPath);//去执行删除操作
                                        item.isSelect = false;
                                    }
                                }
                            }
                            // The label falls back to plain "完成" when nothing is selected;
                            // otherwise it shows count and limit.
                            if (mSelectedImages.size() == 0) {
                                mTvRight.setText("完成");
                            } else {
                                mTvRight.setText("完成" + "(" + mSelectedImages.size() + "/" + mSelectNum + ")");
                            }
                            DebugLog.logDebugTagged(TAG, "mAlbum.size = " + mSelectedImages.size());
                            DebugLog.logDebugTagged(TAG, "mAlbum = " + mSelectedImages);
                        }
                    }
                });
            }
        }

        private void bindSingleItem(BaseViewHolder holder, ImageSelectBean item, ImageView mFile, ImageView mAlbum) {
            holder.setVisible(R.id.checkbox_select_album, false);
            // The camera tile is recognised here by its path, not its position; the multi-select
            // binder below uses position 0 instead.
            if (CAMERA_KEY.equals(item.imgPath)) {
                mFile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mFile.setBackgroundColor(Color.parseColor("#f6f6f6"));
                Glide.with(mContext).load(R.drawable.ic_choose_camera).into(mFile);
            } else {
                mFile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mFile.setBackgroundColor(Color.TRANSPARENT);
                GlideImageLoader.loadImageWithDefaultPlaceholder(mContext, item.imgPath, mFile, 180);
            }
        }

        private void bindMultiItem(BaseViewHolder holder, ImageSelectBean item, int position, ImageView mFile, ImageView mAlbum) {
            // The camera tile hides both the checkbox and the selected overlay.
            if (position == 0) {
                holder.setVisible(R.id.checkbox_select_album, false);
                holder.setVisible(R.id.iv_sel_bg, false);
                mFile.setScaleType(ImageView.ScaleType.CENTER);
                mFile.setBackgroundColor(Color.parseColor("#f6f6f6"));
                Glide.with(mContext).load(R.drawable.ic_choose_camera).into(mFile);
            } else {
                holder.setVisible(R.id.checkbox_select_album, true);
                mFile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mFile.setBackgroundColor(Color.TRANSPARENT);
                // The icon and overlay mirror item.isSelect, which the checkbox handler and the
                // REQUEST_SELECT_PHOTO result keep up to date.
                mAlbum.setImageResource(item.isSelect ? R.drawable.choosed_icon : R.drawable.no_choosed_icon);
                holder.setVisible(R.id.iv_sel_bg, item.isSelect);//显示选中后的背景
                GlideImageLoader.loadImageWithDefaultPlaceholder(mContext, item.imgPath, mFile, 180);
            }
        }
    }

    /**
     * 完善相册数据
     */
    class AlbumLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and fills mFolderImages and mFolders directly. AsyncTask
            // makes those writes visible to onPostExecute on the main thread.
            return queryImages(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, where views may be touched.
            onLoadFinished(s);
        }

        /**
         * 查询数据库
         */
        protected String queryImages(String... params) {

            // "fail" is returned only when the query gives no cursor; otherwise the result is
            // "ok", even if no rows matched.
            String state = "fail";
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = mActivity.getContentResolver();

            //只查询jpeg和png的图片
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + " in (?,?) ",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

            // A null cursor leaves both collections empty, and onLoadFinished then skips
            // setupAdapters.
            if (mCursor == null) {
                return state;
            }
            /*加载图片，存入不同的文件夹，然后封装到文件夹实体中*/
            while (mCursor.moveToNext()) {
                // Each row has its own try, so one unreadable row is skipped without ending the
                // scan.
                try {
                    //获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if (!TextUtils.isEmpty(path)) {
                        //获取该图片的目录路径名
                        File parentFile = new File(path).getParentFile();
                        if (parentFile != null) {
                            // dirPath is the last directory name, used as the grouping key, while
                            // dir is the full directory path used for the exclusion check.
                            String dirPath = parentFile.getName();
                            String dir = path.substring(0, path.lastIndexOf("/"));
                            //不扫描原图文件夹
                            if (dir.equals(AppConstants.EXTERNAL_STORAGE_PATH + "/msLive/original_img") || dir.equals(AppConstants.EXTERNAL_STORAGE_PATH + "/msLive/print")) {
                                continue;
                            }
                            /*如果mFolderImages包含此目录，则将该图片添加到这个目录下的list中，否则新建*/
                            if (mFolderImages.containsKey(dirPath)) {
                                List<String> childList = mFolderImages.get(dirPath);//更新文件夹数据
                                childList.add(path);
                            } else {
                                List<String> childList = new ArrayList<>();
                                // The first path of each new folder is the camera placeholder,
                                // which keeps the camera tile at position 0.
                                childList.add("camera");//每个文件夹第一个插入一个自定义的图片路径
                                childList.add(path);
                                mFolderImages.put(dirPath, childList);
                                //封装文件夹数据
                                ImageFolder imageFolder = new ImageFolder();
                                imageFolder.folderName = dirPath;
                                // Because rows arrive newest first, the first image seen for a
                                // folder is its most recently modified one, and it becomes the
                                // folder thumbnail.
                                imageFolder.firstImagePath = path;
                                mFolders.add(imageFolder);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (ImageFolder folder : mFolders) {//封装出现次数
                // The count includes the camera placeholder; the folder adapter subtracts 1 when
                // it displays it.
                folder.count = mFolderImages.get(folder.folderName).size();
            }
            mCursor.close();
            return "ok";//加载成功
        }

        /*加载完成后返回*/
        protected void onLoadFinished(String s) {
            // The loading dialog is dismissed before the result is checked, so it also closes when
            // the scan fails.
            super.onPostExecute(s);
            //加载完成
            DialogUtils.dismissLoadingDialog(mLoadingDialog);
            if ("ok".equals(s)) {
                if (mFolderImages == null) {
                    String dirPath = IMAGE_SAVE_DIR.substring(IMAGE_SAVE_DIR.lastIndexOf("/") + 1);
                    List<String> childList = new ArrayList<>();
                    childList.add("");
                    mFolderImages.put(IMAGE_SAVE_DIR, childList);
                    //封装文件夹数据
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.firstImagePath = "";
                    imageFolder.folderName = dirPath;
                    imageFolder.count = 0;
                    mFolders.add(imageFolder);
                }
                // With an empty scan, setupAdapters shows only the camera tile and leaves the
                // title unchanged.
                setupAdapters();//布局展示图片
            }
        }
    }
}

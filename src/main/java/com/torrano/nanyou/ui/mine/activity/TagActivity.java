/*
 * Tag picker showing every tag from the "tags" array in a TagFlowLayout. Selection is limited to
 * maxNum. initData first turns the comma-joined "currentTags" string into a set of positions in
 * that array. It then builds an adapter over allTags, preselects those positions and attaches it.
 * On save, the selected positions are mapped back to tag strings, joined with commas and returned
 * as "selectedTags". The static start method packs the extras under exactly the keys initData
 * reads.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @des 标签界面
 */

public class TagActivity extends SimpleActivity {


    public static final String LOG_TAG = "TagActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    /**
     * Comma-separated tags already chosen, as passed by the caller. It may be null or empty.
     */
    private String currentTags;
    private String[] tags;
    private String title;
    /**
     * Maximum selectable tags, defaulting to 5 when the extra is missing.
     */
    private int maxNum;
    private TagAdapter<String> adapter;
    private List<String> selectedTags;
    /**
     * List view of the tags array. Positions in it are what the flow layout reports as selected.
     */
    private List<String> allTags;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        currentTags = intent.getStringExtra("currentTags");
        tags = intent.getStringArrayExtra("tags");
        title = intent.getStringExtra("title");
        maxNum = intent.getIntExtra("maxNum", 5);

        // Must run before the adapter is built, because it assigns allTags, which the adapter and
        // saveSelectedTags both read.
        Set<Integer> set = getSelectedPositions();

        mFlowLayout.setMaxSelectCount(maxNum);

        // Each tag is shown as a TextView inflated from layout_flow with the tag string as its
        // text.
        adapter = new TagAdapter<String>(allTags) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {

                return createTagView(parent, position, o);
            }

            private View createTagView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) View.inflate(context, R.layout.layout_flow, null);
                tv.setText(o);
                return tv;
            }


        };
        // Preselects the positions of the tags already chosen.
        adapter.setSelectedList(set);

        mFlowLayout.setAdapter(adapter);

        mTvRight.setText(getString(R.string.save));
        mTvTitle.setText(title);


    }

    /**
     * Launches the picker for a result. The extra keys here must match the ones initData reads.
     */
    public static void start(Activity activity, String title, String currentTags, String[] tags, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, TagActivity.class);
        intent.putExtra("currentTags", currentTags);
        intent.putExtra("title", title);
        intent.putExtra("tags", tags);
        intent.putExtra("maxNum", maxNum);
        activity.startActivityForResult(intent, requestCode);

    }

    @NonNull
    private Set<Integer> getSelectedPositions() {
        // Arrays.asList gives a fixed-size list backed by the tags array, so positions match the
        // array exactly.
        allTags = Arrays.asList(tags);
        Set<Integer> set = new HashSet<>();


        // With no current tags the set stays empty and nothing is preselected.
        if (!TextUtils.isEmpty(currentTags)) {
            selectedTags = FormatUtils.splitToList(currentTags);

            for (String selectedTag : selectedTags) {
                // A current tag missing from the array gives indexOf -1. For example "a,x" against
                // ["a","b"] yields {0, -1}.
                set.add(allTags.indexOf(selectedTag));
            }

            DebugLog.logDebugTagged(LOG_TAG, "mSelectedTags = " + selectedTags);
        }
        return set;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_ability;
    }

    @Override
    protected void initListener() {

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                DebugLog.logDebugTagged(LOG_TAG, "selectPosSet = " + selectPosSet);
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:

                saveSelectedTags();

                break;
        }
    }

    private void saveSelectedTags() {
        Set<Integer> selectedList = mFlowLayout.getSelectedList();
        // Drops the -1 placeholder that unknown current tags can leave, since allTags.get(-1)
        // would throw.
        selectedList.remove(-1);
        DebugLog.logTagged(LOG_TAG, "selectedList = " + selectedList);
        StringBuilder sb = new StringBuilder();

        for (Integer i : selectedList) {
            DebugLog.logTagged(LOG_TAG, "i = " + allTags.get(i));

            sb.append(allTags.get(i));
            sb.append(",");
        }

        // Removes the trailing comma. "a,b," of length 4 gives substring(0,3) = "a,b". With no
        // selection the length is 0, len is -1, it is clamped to 0, and the result is "".
        int len = sb.length() - 1;
        String selectedTags = sb.substring(0, len < 0 ? 0 : len);


        Intent intent = new Intent();
        intent.putExtra("selectedTags", selectedTags);
        setResult(RESULT_OK, intent);
        finish();

    }
}

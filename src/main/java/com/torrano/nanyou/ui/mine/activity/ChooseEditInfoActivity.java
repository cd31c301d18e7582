/*
 * Lets the user choose between normal and detailed profile editing with two radio buttons, storing
 * the choice in editType. On "next" it opens EditInfoActivity with that value as the "type" extra.
 * Detailed editing is gated on MsApplication.customerInfo.certification: when that check fails,
 * the user is sent to AuthActivity instead.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.FormatUtils;

public class ChooseEditInfoActivity extends SimpleActivity {


    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_edit_normal)
    RadioButton mRbEditNormal;
    @BindView(R.id.rb_edit_detail)
    RadioButton mRbEditDetail;

    /**
     * These values are sent as the "type" extra to EditInfoActivity.
     */
    public static final int NORMAL_TYPE = 1;
    public static final int DETAIL_TYPE = 2;

    /**
     * Starts at NORMAL_TYPE to match the radio button checked in initData, and changes only when a
     * radio button is clicked.
     */
    private int editType = NORMAL_TYPE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_edit;
    }

    @Override
    protected void initData() {
        mRbEditNormal.setChecked(true);
        mTvTitle.setText(getString(R.string.edit_info));
    }


    @OnClick({R.id.rb_edit_detail, R.id.rb_edit_normal, R.id.bt_next, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_edit_detail:
                editType = DETAIL_TYPE;

                break;
            case R.id.rb_edit_normal:
                editType = NORMAL_TYPE;

                break;
            case R.id.bt_next:
                if (editType == DETAIL_TYPE) {
                    String certification = MsApplication.customerInfo.certification;
                    String infoNewStatus = MsApplication.customerInfo.infoNewStatus;
                    Log.d("SkinActivity", "certification = " + certification);
                    // Certification that is blank per FormatUtils.isBlank, or equal to "2", opens
                    // AuthActivity and skips the edit screen. Any other value, and every
                    // normal-mode tap, continues to EditInfoActivity.
                    if (FormatUtils.isBlank(certification) || "2".equals(certification)) {
                        launchActivity(new Intent(context, AuthActivity.class));
                        return;
                    }
                }
                Intent intent = new Intent(context, EditInfoActivity.class);
                intent.putExtra("type", editType);
                launchActivity(intent);
                break;
            case R.id.iv_return:
                finish();
                break;
            default:
                break;
        }
    }
}

package com.torrano.nanyou.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.module.bean.DialogOrderDetailBean;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.VipProductBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.module.bean.VideoTopicBean;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.HkWallActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.adapter.FoodAdapter;
import com.torrano.nanyou.ui.mine.adapter.VipAdapter;
import com.torrano.nanyou.ui.order.module.BankItem;
import com.torrano.nanyou.ui.setting.activity.AboutActivity;
import com.torrano.nanyou.ui.share.adapter.ShareAdapter;
import com.torrano.nanyou.ui.share.module.ShareListBean;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.widget.dialog.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Each dialog the app creates, built with the arguments its callers pass, on a screen of the app for
 * a logged-in user: it shows with its layout inflated. Not created anywhere in the app, so left out:
 * ChooseAddressDialog, ChooseUrlDialog, PayDialog, ShareSearchDialog.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DialogsShowTest {
    private final Class<? extends Activity> host;
    private final Function<Activity, Dialog> build;
    private final int index;

    public DialogsShowTest(String name, Class<? extends Activity> host, Function<Activity, Dialog> build, int index) {
        this.host = host;
        this.build = build;
        this.index = index;
    }

    private static void add(List<Object[]> out, String name, Function<Activity, Dialog> build) {
        add(out, name, AboutActivity.class, build);
    }

    private static void add(List<Object[]> out, String name, Class<? extends Activity> host, Function<Activity, Dialog> build) {
        out.add(new Object[] {name, host, build, out.size()});
    }

    @Parameters(name = "{0}")
    public static List<Object[]> dialogs() {
        List<Object[]> out = new ArrayList<>();
        add(out, "BindPhoneDialog", a -> DialogUtils.showBindPhoneDialog((SkinActivity) a, true, "绑定手机号", null));
        add(out, "ChooseBankDialog", a -> DialogUtils.showChooseBankDialog(a,
                new BaseQuickAdapter<BankItem, BaseViewHolder>(R.layout.item_bank, new ArrayList<>()) {
                    @Override protected void convert(BaseViewHolder helper, BankItem item) { }
                }, null));
        add(out, "ChooseVipDialog", a -> DialogUtils.showChooseVipDialog(a, new VipAdapter(new ArrayList<VipProductBean.VipProductListBean>())));
        add(out, "CompletePhoneDialog", a -> DialogUtils.showCompletePhoneDialog((SkinActivity) a, null));
        add(out, "CustomAgreementDialog", MainActivity.class, a -> DialogUtils.showAgreementDialog((MainActivity) a, "用户协议"));
        add(out, "CustomDialog", a -> DialogUtils.showYesNoDialog(a, "余额不足", "去充值", null, "取消", null));
        add(out, "DialogCalendar", a -> DialogUtils.showCalendarDialog(a, list -> { }, "2099-12-31",
                new ArrayList<>(), new ArrayList<>()));
        add(out, "GuardianDialog", a -> DialogUtils.showGuardianDialog(a, "http://127.0.0.1/g.png", "10", "1", null, null));
        add(out, "HkMusicDialog", a -> new HkMusicDialog.Builder((SkinActivity) a).setLister(new HkMusicDialog.IMusicListener() {
            @Override public void toTopMusic(HkMusicPlayBean bean) { }
            @Override public void requestMusic() { }
        }).show());
        add(out, "HkTopicDialog", a -> new HkTopicDialog.Builder((SkinActivity) a).setTopicData(new ArrayList<>())
                .setLister(new HkTopicDialog.HKTopicListener() {
                    @Override public void selectTopic(VideoTopicBean bean) { }
                    @Override public void refresh() { }
                }).show());
        add(out, "HkTrendAitDialog", a -> DialogUtils.showHkTrendAitDialog((SkinActivity) a));
        add(out, "HkWallChoosePersonDialog", a -> DialogUtils.showHkWallChoosePersonDialog((SkinActivity) a, HkWallActivity.LET_IT_WALL_TYPE));
        add(out, "HkWallRankDialog", a -> DialogUtils.showHkWallRankDialog((SkinActivity) a));
        add(out, "HomeBannerDialog", a -> {
            InitBean.HomePopUpConfigBean.PopUpImagesBean image = new InitBean.HomePopUpConfigBean.PopUpImagesBean();
            image.imageUrl = "http://127.0.0.1/b.png";
            return DialogUtils.showHomeBannerDialog(a, null, Collections.singletonList(image));
        });
        add(out, "LiveTipsDialog", a -> DialogUtils.showLiveTipsDialog(a, null, "请文明聊天"));
        add(out, "MainFilterDialog", a -> DialogUtils.showMainFilterDialog(a, null, "全国", "", null, false, false, true, false, true));
        add(out, "OrderDetailDialog", a -> {
            DialogOrderDetailBean bean = new DialogOrderDetailBean();
            bean.description = "d";
            bean.billTypeText = "充值";
            bean.createTime = 0L;
            return DialogUtils.showOrderDetailDialog(a, bean);
        });
        add(out, "PendantDialog", a -> {
            ChoiceListBean choice = new ChoiceListBean();
            choice.price = "10";
            return DialogUtils.showPendantDialog((SkinActivity) a, choice);
        });
        add(out, "PendantXufeiDialog", a -> DialogUtils.showPendantXufeiDialog((SkinActivity) a,
                new BaseQuickAdapter<ChoiceListBean, BaseViewHolder>(R.layout.item_pendant_xufei, new ArrayList<>()) {
                    @Override protected void convert(BaseViewHolder helper, ChoiceListBean item) { }
                }));
        add(out, "PermissionDialog", a -> DialogUtils.showPermissionDialog(a, null));
        add(out, "PetProsBuyDialog", a -> DialogUtils.showPetProsBuyDialog(a, "狗粮", "10.0", null));
        add(out, "PetProsDialog", a -> DialogUtils.showPetProsDialogByAdapter(a, new FoodAdapter(new ArrayList<>()), null));
        add(out, "PetProsDialog dresses", a -> DialogUtils.showPetProsDialogByList(a, new ArrayList<DressBean>(), null));
        add(out, "PkConfirmDialog", a -> DialogUtils.showPkConfirmDialog(a, "挑战", "提示", null, null));
        add(out, "RadioDialog", a -> DialogUtils.showRadioDialogAtPosition(a, Arrays.asList("a", "b"), 0, null, "确定", null));
        add(out, "RankDialog", a -> DialogUtils.showRankDialog(a, "奖励排行", R.id.tv_rank_all, null, null));
        add(out, "ReleaseKeyWordDynamicDialog", a -> DialogUtils.showReleaseKeyWordDialog((SkinActivity) a, "k"));
        add(out, "ShareDialog", a -> DialogUtils.showShareDialogDefault(a,
                new ShareAdapter(a, R.layout.item_share, new ArrayList<ShareListBean>()), null));
        add(out, "TeenProtectDialog", a -> DialogUtils.showTeenProtectDialog(a, false));
        add(out, "WishDialog", a -> {
            WishGiftBean wish = new WishGiftBean();
            wish.wishTell = "w";
            wish.giftDto = wish.new WishGiftDot();
            wish.giftDto.giftName = "g";
            wish.giftDto.giftPrice = "10";
            return DialogUtils.showWishDialog(a, null, wish, "心愿", "帮TA实现", true);
        });
        return out;
    }

    @Test
    public void shows() throws Exception {
        String me = StartPathTest.register(String.format("13916%06d", index), "abc123");
        MsApplication.updateCustomerInfo(MsApplication.getAppComponent().getApiService().findCustomerInfo(me).blockingFirst().getData());
        Activity activity = Robolectric.buildActivity(host).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = build.apply(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}

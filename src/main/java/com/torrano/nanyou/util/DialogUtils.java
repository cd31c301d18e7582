/*
 * Static helpers that build, configure and show the app's dialogs, so screens can open one with a
 * single call. Most show methods create a new builder for one dialog type, apply the arguments in
 * a fixed chain and return the shown dialog. The CustomDialog variants share private factory
 * methods that set the message (and sometimes the title) before buttons and cancelability are
 * added. Progress and loading dialogs have matching dismiss helpers that ignore null or hidden
 * dialogs. No state is kept between calls, so callers must hold the returned instance to dismiss
 * it later.
 */
package com.torrano.nanyou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.module.bean.DialogOrderDetailBean;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.widget.dialog.BindPhoneDialog;
import com.torrano.nanyou.widget.dialog.ChooseBankDialog;
import com.torrano.nanyou.widget.dialog.ChooseUrlDialog;
import com.torrano.nanyou.widget.dialog.ChooseVipDialog;
import com.torrano.nanyou.widget.dialog.CompletePhoneDialog;
import com.torrano.nanyou.widget.dialog.CustomAgreementDialog;
import com.torrano.nanyou.widget.dialog.CustomDialog;
import com.torrano.nanyou.widget.dialog.DialogCalendar;
import com.torrano.nanyou.widget.dialog.GuardianDialog;
import com.torrano.nanyou.widget.dialog.HkTrendAitDialog;
import com.torrano.nanyou.widget.dialog.HkWallChoosePersonDialog;
import com.torrano.nanyou.widget.dialog.HkWallRankDialog;
import com.torrano.nanyou.widget.dialog.HomeBannerDialog;
import com.torrano.nanyou.widget.dialog.LiveTipsDialog;
import com.torrano.nanyou.widget.dialog.MainFilterDialog;
import com.torrano.nanyou.widget.dialog.OrderDetailDialog;
import com.torrano.nanyou.widget.dialog.PayDialog;
import com.torrano.nanyou.widget.dialog.PendantDialog;
import com.torrano.nanyou.widget.dialog.PendantXufeiDialog;
import com.torrano.nanyou.widget.dialog.PermissionDialog;
import com.torrano.nanyou.widget.dialog.PetProsBuyDialog;
import com.torrano.nanyou.widget.dialog.PetProsDialog;
import com.torrano.nanyou.widget.dialog.PkConfirmDialog;
import com.torrano.nanyou.widget.dialog.RadioDialog;
import com.torrano.nanyou.widget.dialog.RankDialog;
import com.torrano.nanyou.widget.dialog.ReleaseKeyWordDynamicDialog;
import com.torrano.nanyou.widget.dialog.ShareDialog;
import com.torrano.nanyou.widget.dialog.ShareSearchDialog;
import com.torrano.nanyou.widget.dialog.TeenProtectDialog;
import com.torrano.nanyou.widget.dialog.WishDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogUtils {

    /**
     * Builds a message dialog with one button and makes it non-cancelable. It returns whatever the
     * builder's show() gives back. ok is converted with toString(), so a null ok throws
     * NullPointerException before anything is shown, while message is passed through unconverted.
     */
    public static CustomDialog showPositiveDialog(Context context, CharSequence message, CharSequence ok, DialogInterface.OnClickListener callback) {
        CustomDialog.Builder builder = createMessageBuilder(context, message);
        builder.setPositiveButton(ok.toString(), callback);
        return builder.setCancelable(false).show();
    }

    /**
     * Same single-button dialog as showPositiveDialog, but the caller chooses cancelability. It is
     * shown through create().show() and returns nothing, so the caller gets no reference to
     * dismiss it later.
     */
    public static void showCancelablePositiveDialog(Context context, CharSequence message, CharSequence ok, DialogInterface.OnClickListener callback, boolean cancelable) {
        CustomDialog.Builder builder = createMessageBuilder(context, message);
        builder.setPositiveButton(ok.toString(), callback);
        builder.setCancelable(cancelable).create().show();
    }

    /**
     * Title, message and ok are all converted with toString(), so a null in any of them throws
     * before the dialog is built. The dialog is created and shown in separate steps so that the
     * created instance can be returned.
     */
    public static CustomDialog showTitledPositiveDialog(Context context, CharSequence title, CharSequence message, CharSequence ok, DialogInterface.OnClickListener callback, boolean cancelable) {
        CustomDialog.Builder builder = createTitledBuilder(context, title, message);
        builder.setPositiveButton(ok.toString(), callback);
        CustomDialog dialog = builder.setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    /**
     * Resolves both resource ids through context.getText and then delegates, so the result is
     * non-cancelable. An invalid id throws Resources.NotFoundException before any dialog exists.
     */
    public static void showResPositiveDialog(Context context, int message, int ok, DialogInterface.OnClickListener callback) {
        showPositiveDialog(context, context.getText(message), context.getText(ok), callback);
    }

    /**
     * Resource-id form of showCancelablePositiveDialog. Both texts are resolved first, and
     * cancelability passes through unchanged.
     */
    public static void showResCancelableDialog(Context context, int message, int ok, DialogInterface.OnClickListener callback, boolean cancelable) {
        showCancelablePositiveDialog(context, context.getText(message), context.getText(ok), callback, cancelable);
    }


    /**
     * Unlike the other resource variants, these ids are not resolved with getText here. They go
     * straight to the builder's int overloads for message and buttons, and the dialog is
     * non-cancelable.
     */
    public static void showResYesNoDialog(Context context, int message, int yes, DialogInterface.OnClickListener yesCallback,
                                          int no, DialogInterface.OnClickListener noCallback) {
        CustomDialog.Builder builder = createResBuilder(context, message);
        builder.setPositiveButton(yes, yesCallback);
        builder.setNegativeButton(no, noCallback);
        builder.setCancelable(false).show();
    }

    /**
     * Two-button, non-cancelable message dialog. yes labels the positive button and no the
     * negative one, and each is converted with toString(), so neither label may be null.
     */
    public static CustomDialog showYesNoDialog(Context context, CharSequence message, CharSequence yes, DialogInterface.OnClickListener yesCallback,
                                               CharSequence no, DialogInterface.OnClickListener noCallback) {
        CustomDialog.Builder builder = createMessageBuilder(context, message);
        builder.setPositiveButton(yes.toString(), yesCallback);
        builder.setNegativeButton(no.toString(), noCallback);
        return builder.setCancelable(false).show();
    }

    /**
     * Same as showYesNoDialog, except the caller decides whether back presses and outside taps can
     * close it.
     */
    public static CustomDialog showCancelableYesNoDialog(Context context, CharSequence message, CharSequence yes, DialogInterface.OnClickListener yesCallback,
                                                         CharSequence no, DialogInterface.OnClickListener noCallback, boolean cancelable) {
        CustomDialog.Builder builder = createMessageBuilder(context, message);
        builder.setPositiveButton(yes.toString(), yesCallback);
        builder.setNegativeButton(no.toString(), noCallback);
        return builder.setCancelable(cancelable).show();
    }

    /**
     * The title is applied only when it is non-empty, so null or "" gives an untitled dialog.
     * message, yes and no must be non-null because toString() is called on them, and message loses
     * any text styling in that conversion. Both buttons take OnMultiChoiceClickListener callbacks,
     * and the checkbox is labelled checkBoxString and starts in the checkBox state.
     */
    public static CustomDialog showCheckBoxDialog(Context context, CharSequence title, String checkBoxString, boolean checkBox,
                                                  CharSequence message, CharSequence yes, DialogInterface.OnMultiChoiceClickListener yesCallback,
                                                  CharSequence no, DialogInterface.OnMultiChoiceClickListener noCallback) {
        CustomDialog.Builder builder = createMessageBuilder(context, message.toString());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title.toString());
        }
        builder.setCheckBox(checkBox, checkBoxString);
        builder.setPositiveButton(yes.toString(), yesCallback);
        builder.setNegativeButton(no.toString(), noCallback);
        return builder.setCancelable(false).show();
    }

    /**
     * The message comes from R.string.guardian_tips and the buttons from R.string.yes and
     * R.string.no, so callers cannot change them. The arguments map as follows: url goes to
     * setUrl, time to setSex and name to setPrice. The dialog is non-cancelable.
     */
    public static GuardianDialog showGuardianDialog(Context context, String url, String name, String time,
                                                    DialogInterface.OnClickListener yesCallback, DialogInterface.OnClickListener noCallback) {
        GuardianDialog.Builder builder = createGuardianBuilder(context, context.getString(R.string.guardian_tips));
        builder.setPositiveButton(context.getString(R.string.yes), yesCallback);
        builder.setNegativeButton(context.getString(R.string.no), noCallback);
        builder.setUrl(url);
        builder.setSex(time);
        builder.setPrice(name);
        return builder.setCancelable(false).show();
    }

    /**
     * tips may be null or empty, and then it becomes "". title, message, yes and no must all be
     * non-null because each is converted with toString(). The dialog is non-cancelable.
     */
    public static CustomDialog showTipsDialog(Context context, CharSequence title, CharSequence message, CharSequence tips,
                                              CharSequence yes, DialogInterface.OnClickListener yesCallback,
                                              CharSequence no, DialogInterface.OnClickListener noCallback) {
        CustomDialog.Builder builder = createMessageBuilder(context, message.toString());
        builder.setPositiveButton(yes.toString(), yesCallback);
        builder.setTitle(title.toString());
        builder.setTips(TextUtils.isEmpty(tips) ? "" : tips.toString());
        builder.setNegativeButton(no.toString(), noCallback);
        return builder.setCancelable(false).show();
    }

    /**
     * Same as showTipsDialog without the tips line: a title, a message converted to String, and
     * two buttons, non-cancelable.
     */
    public static CustomDialog showTitleYesNoDialog(Context context, CharSequence title, CharSequence message, CharSequence yes, DialogInterface.OnClickListener yesCallback,
                                                    CharSequence no, DialogInterface.OnClickListener noCallback) {
        CustomDialog.Builder builder = createMessageBuilder(context, message.toString());
        builder.setPositiveButton(yes.toString(), yesCallback);
        builder.setTitle(title.toString());
        builder.setNegativeButton(no.toString(), noCallback);
        return builder.setCancelable(false).show();
    }

    /**
     * Shared start for most CharSequence dialogs; it only sets the message and passes the
     * CharSequence unchanged. Callers that pass message.toString() have already dropped any spans
     * before it gets here. Buttons, title and cancelability are added by the caller afterwards.
     */
    private static CustomDialog.Builder createMessageBuilder(Context context, CharSequence message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        return builder;
    }

    /**
     * Converts the message to String before setting it, so a null message throws here.
     */
    private static GuardianDialog.Builder createGuardianBuilder(Context context, CharSequence message) {
        GuardianDialog.Builder builder = new GuardianDialog.Builder(context);
        builder.setMessage(message.toString());
        return builder;
    }

    /**
     * Unlike createMessageBuilder, it converts both title and message with toString(), which drops
     * any spans and rejects null.
     */
    private static CustomDialog.Builder createTitledBuilder(Context context, CharSequence title, CharSequence message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message.toString());
        builder.setTitle(title.toString());
        return builder;
    }

    /**
     * Passes the message resource id to the builder's int overload, leaving resolution to
     * CustomDialog.
     */
    private static CustomDialog.Builder createResBuilder(Context context, int message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        return builder;
    }

    /**
     * Returns an unshown platform AlertDialog.Builder for the caller to add buttons and show. The
     * int named icon is given to setTitle(int), so it must be a string resource id.
     */
    public static AlertDialog.Builder createAlertBuilder(Context context, int icon, int message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(icon);
        return builder;
    }

    /**
     * Looks up a field named mShowing declared on the dialog's direct superclass only, makes it
     * accessible and writes the given value. If that superclass does not declare the field, or
     * access fails, the exception is caught and printed. The dialog is then left untouched, so the
     * call has no visible effect.
     */
    public static void setShowing(DialogInterface dialog, boolean mShowing) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 通过反射设置父类的mShowing字段
            field.set(dialog, mShowing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-choice list dialog. data fills the list, listener receives item clicks through
     * BaseQuickAdapter.OnItemClickListener, and text and clickListener set its one button.
     */
    public static RadioDialog showRadioDialog(Context context, List<String> data, BaseQuickAdapter.OnItemClickListener listener,
                                              String text, DialogInterface.OnClickListener clickListener) {
        RadioDialog.Builder builder = new RadioDialog.Builder(context);
        builder.setData(data);
        builder.setOnCheckListener(listener);
        builder.setButton(text, clickListener);
        return builder.show();
    }

    /**
     * Same chain as showRadioDialog with setPosition(position) added before the listener is
     * attached; that position is the only difference.
     */
    public static RadioDialog showRadioDialogAtPosition(Context context, List<String> data, int position, BaseQuickAdapter.OnItemClickListener listener,
                                                        String text, DialogInterface.OnClickListener clickListener) {
        RadioDialog.Builder builder = new RadioDialog.Builder(context);
        builder.setData(data);
        builder.setPosition(position);
        builder.setOnCheckListener(listener);
        builder.setButton(text, clickListener);
        return builder.show();
    }

    /**
     * 显示普通比例样式的进度框
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String msg) {
        // Sets up a horizontal, determinate bar running from 0 to 100 that the user cannot cancel.
        // The caller advances it with setProgress (for example, setProgress(50) fills half) and
        // closes it with dismissProgressDialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Does nothing when the dialog is null or not showing, so it can be called more than once or
     * before the dialog exists.
     */
    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * context must be an Activity, because any other Context throws ClassCastException at the
     * cast. The Dialog object is created on the calling thread, but inflation and show() run
     * inside runOnUiThread. That block runs at once on the main thread and is otherwise posted, so
     * from a background thread the returned dialog may not be showing yet. A dismissLoadingDialog
     * call made before the posted block runs then finds it hidden and does nothing.
     */
    public static Dialog showLoadingDialog(final Context context, final String msg, final boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.DialogLoading);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // v is inflated without a parent. The view found as dialog_view, not v itself,
                // becomes the dialog's content at setContentView below.
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
                GifImageView gifImageView = (GifImageView) v.findViewById(R.id.iv_loading);
                TextView msgLayout = (TextView) v.findViewById(R.id.tv_progress_msg);
                try {
                    // Decodes the raw GIF, sets it to loop 65535 times and starts it if it is not
                    // already playing. Any exception, such as a missing resource or unreadable GIF
                    // data, falls back to the static ic_loading drawable, so the dialog still
                    // shows.
                    InputStream inputStream = context.getResources().openRawResource(R.raw.ic_loading);
                    GifDrawable gifDrawable = new GifDrawable(inputStream);
                    gifDrawable.setLoopCount(65535);
                    gifImageView.setImageDrawable(gifDrawable);
                    if (gifDrawable.isPlaying() == false) {
                        gifDrawable.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gifImageView.setImageResource(R.drawable.ic_loading);
                }

                // Text, cancelability and content are all set before show() inside the same
                // UI-thread block.
                msgLayout.setText(msg);
                dialog.setCancelable(cancelable);
                dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
        });
        return dialog;
    }

    /**
     * Follows the same rule as dismissProgressDialog: a null or hidden dialog is ignored.
     */
    public static void dismissLoadingDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * weChatRemarks is passed twice, once to the builder constructor and once to show(), so both
     * receive the same value.
     */
    public static PayDialog showPayDialog(Context context, String weChatRemarks, PayDialog.PayDialogListener listener) {
        return new PayDialog.Builder(context, weChatRemarks).setPayDialogListener(listener).show(weChatRemarks);
    }

    /**
     * The arguments map as follows: id goes to setTitle, currentId to setCurrentId, clickListener
     * to setButton and listener to setClickListener.
     */
    public static RankDialog showRankDialog(Context context, String id, int currentId, View.OnClickListener listener,
                                            View.OnClickListener clickListener) {
        return new RankDialog.Builder(context).setCurrentId(currentId).setButton(clickListener).setTitle(id).setClickListener(listener).show();
    }

    /**
     * isTv is forwarded to needTv, listener goes to setButton, and the adapter is attached last
     * through setAdapter.
     */
    public static ShareDialog showShareDialog(Context context, BaseQuickAdapter adapter,
                                              View.OnClickListener listener, boolean isTv) {
        return new ShareDialog.Builder(context).setButton(listener).needTv(isTv).setAdapter(adapter).show();
    }

    /**
     * Shortcut for showShareDialog with isTv set to false.
     */
    public static ShareDialog showShareDialogDefault(Context context, BaseQuickAdapter adapter,
                                                     View.OnClickListener listener) {
        return showShareDialog(context, adapter, listener, false);
    }

    public static ChooseBankDialog showChooseBankDialog(Context context, BaseQuickAdapter adapter,
                                                        View.OnClickListener listener) {
        return new ChooseBankDialog.Builder(context).setAdapter(adapter).setButton(listener).show();
    }

    public static ChooseVipDialog showChooseVipDialog(Context context, BaseQuickAdapter adapter) {
        return new ChooseVipDialog.Builder(context).setAdapter(adapter).show();
    }

    public static ChooseUrlDialog showChooseUrlDialog(Context context) {
        return new ChooseUrlDialog.Builder(context).show();
    }

    public static PermissionDialog showPermissionDialog(Context context,
                                                        DialogInterface.OnClickListener callback) {
        return new PermissionDialog.Builder(context).setPositiveButton(callback).show();
    }

    /**
     * The popup image list is passed to initBanner after the positive-button callback is set.
     */
    public static HomeBannerDialog showHomeBannerDialog(Context context,
                                                        DialogInterface.OnClickListener callback,
                                                        List<InitBean.HomePopUpConfigBean.PopUpImagesBean> list) {
        return new HomeBannerDialog.Builder(context).setPositiveButton(callback).initBanner(list).show();
    }

    /**
     * msg is passed to initBanner, the same builder method name that HomeBannerDialog uses for its
     * image list.
     */
    public static LiveTipsDialog showLiveTipsDialog(Context context,
                                                    DialogInterface.OnClickListener callback,
                                                    String msg) {
        return new LiveTipsDialog.Builder(context).setPositiveButton(callback).initBanner(msg).show();
    }

    /**
     * The arguments map as follows: type goes to wishTitle, btnState to setBtnState and title to
     * setBtnText. The parameter named title therefore sets the button text.
     */
    public static WishDialog showWishDialog(Context context,
                                            DialogInterface.OnClickListener callback,
                                            WishGiftBean wishGiftBean,
                                            String type,
                                            String title, boolean btnState) {
        return new WishDialog.Builder(context).setPositiveButton(callback).initWishBean(wishGiftBean).wishTitle(type).setBtnState(btnState).setBtnText(title).show();
    }

    /**
     * This and the next three helpers take a SkinActivity rather than a plain Context, so only
     * such activities can open these dialogs.
     */
    public static HkWallRankDialog showHkWallRankDialog(SkinActivity context) {
        return new HkWallRankDialog.Builder(context).show();
    }

    public static HkWallChoosePersonDialog showHkWallChoosePersonDialog(SkinActivity context, int type) {
        return new HkWallChoosePersonDialog.Builder(context).setType(type).show();
    }

    public static HkTrendAitDialog showHkTrendAitDialog(SkinActivity context) {
        return new HkTrendAitDialog.Builder(context).show();
    }

    public static ShareSearchDialog showShareSearchDialog(SkinActivity context) {
        return new ShareSearchDialog.Builder(context).show();
    }

    public static CompletePhoneDialog showCompletePhoneDialog(SkinActivity context,
                                                              DialogInterface.OnClickListener callback) {
        return new CompletePhoneDialog.Builder(context).setPositiveButton(callback).show();
    }

    public static PkConfirmDialog showPkConfirmDialog(Context context,
                                                      String content, String tips,
                                                      DialogInterface.OnClickListener clickPositive,
                                                      DialogInterface.OnClickListener clickNegative) {
        return new PkConfirmDialog.Builder(context).setTips(tips).setContent(content).setNegListener(clickNegative)
                .setPosListener(clickPositive).show();
    }

    /**
     * Cancelability is explicitly set to true here, and bean is handed to setData before showing.
     */
    public static OrderDetailDialog showOrderDetailDialog(Context context, DialogOrderDetailBean bean) {
        return new OrderDetailDialog.Builder(context).setData(bean).setCancelable(true).show();
    }

    /**
     * Leaves setShowTopic at the builder's default; showReleaseKeyWordDialogWithTopic is the same
     * chain with that flag set.
     */
    public static ReleaseKeyWordDynamicDialog showReleaseKeyWordDialog(SkinActivity context, String type) {
        return new ReleaseKeyWordDynamicDialog.Builder(context).setContent(type).show();
    }

    public static ReleaseKeyWordDynamicDialog showReleaseKeyWordDialogWithTopic(SkinActivity context, String type, boolean hasTopic) {
        return new ReleaseKeyWordDynamicDialog.Builder(context).setContent(type).setShowTopic(hasTopic).show();
    }

    /**
     * The arguments map as follows: title goes to setLastDate, normalDateList to setDisableDate
     * and selectList to setCurrentDate.
     */
    public static DialogCalendar showCalendarDialog(Context context, DialogCalendar.CalendarListener listener, String title,
                                                    List<String> normalDateList, List<String> selectList) {
        return new DialogCalendar.Builder(context).setLastDate(title).setDisableDate(normalDateList)
                .setCurrentDate(selectList).setCalendarListener(listener).show();
    }

    /**
     * The arguments map as follows: isSee goes to setSameCityPerson, isShowAll to setIsAllProvince
     * and isLocation to setIsLocation. sex is a nullable Integer passed unchanged, so null reaches
     * setSex.
     */
    public static MainFilterDialog showMainFilterDialog(Context context, MainFilterDialog.FilterListener listener,
                                                        String province, String city, Integer sex, boolean isSee, boolean isLocation,
                                                        boolean isShowAll, boolean isFollow, boolean isShowFollow) {
        return new MainFilterDialog.Builder(context).setFilterListener(listener).setSelectCity(province, city)
                .setIsLocation(isLocation).setSameCityPerson(isSee).setIsAllProvince(isShowAll)
                .setIsFollow(isFollow).setIsShowFollow(isShowFollow).setSex(sex).show();
    }

    /**
     * isShow is forwarded to setIsOpenTeenProtect.
     */
    public static TeenProtectDialog showTeenProtectDialog(Context context, boolean isShow) {
        return new TeenProtectDialog.Builder(context).setIsOpenTeenProtect(isShow).show();
    }

    public static PendantDialog showPendantDialog(SkinActivity context, ChoiceListBean bean) {
        return new PendantDialog.Builder(context).setData(bean).show();
    }

    public static PendantXufeiDialog showPendantXufeiDialog(SkinActivity context, BaseQuickAdapter adapter) {
        return new PendantXufeiDialog.Builder(context).setAdapter(adapter).show();
    }

    /**
     * isBind goes to setCancel and msg to setContent before the positive callback is attached.
     */
    public static BindPhoneDialog showBindPhoneDialog(SkinActivity context, boolean isBind, String msg,
                                                      DialogInterface.OnClickListener callback) {
        return new BindPhoneDialog.Builder(context).setCancel(isBind).setContent(msg).setPositiveButton(callback).show();
    }

    /**
     * Requires a MainActivity specifically, and the message stays a CharSequence.
     */
    public static CustomAgreementDialog showAgreementDialog(MainActivity context,
                                                            CharSequence message) {
        return new CustomAgreementDialog.Builder(context).setMessage(message).show();
    }

    /**
     * One of two entry points to PetProsDialog: this one feeds a DressBean list, while
     * showPetProsDialogByAdapter hands over a prepared adapter. Both register the same
     * IBuyListener type.
     */
    public static PetProsDialog showPetProsDialogByList(Context context, List<DressBean> list, PetProsDialog.IBuyListener listener) {
        return new PetProsDialog.Builder(context).setDressList(list).setBuyCallback(listener).show();
    }

    public static PetProsDialog showPetProsDialogByAdapter(Context context, BaseQuickAdapter adapter, PetProsDialog.IBuyListener listener) {
        return new PetProsDialog.Builder(context).setAdapter(adapter).setBuyCallback(listener).show();
    }

    /**
     * prosName and price stay CharSequence, and callback is given to setBuyCallback.
     */
    public static PetProsBuyDialog showPetProsBuyDialog(Context context, CharSequence prosName, CharSequence price
            , DialogInterface.OnClickListener callback) {
        return new PetProsBuyDialog.Builder(context).setProsName(prosName).setProsPrice(price).setBuyCallback(callback).show();
    }
}

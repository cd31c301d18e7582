package com.torrano.nanyou.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SystemUtils {

    /** 余额不足 */
    public static final int CODE_NO_BALANCE = 5001;

    /**
     * SHA-1 of the maker's signing certificate. This project does not hold it, so no build signed
     * here matches.
     */
    private static final String MAKER_CERT_SHA1 = "";

    private static String appId;

    public static void handleErrorCode(final Context context, int code, String msg) {
        if (code == CODE_NO_BALANCE) {
            showPrompt(context, TextUtils.isEmpty(msg) ? "余额不足" : msg, "去充值", () -> openRechargePage(context));
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    public static void openRechargePage(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void showSoftInput2(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Fields of the object (by their JSON names) as request parameters; null fields are left out. */
    public static Map<String, String> objectToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(object).getAsJsonObject().entrySet()) {
            map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return map;
    }

    public static String md5(String text) {
        return digest("MD5", text.getBytes());
    }

    public static String getHashedFileName(String url) {
        return md5(url);
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** True only when the app is signed with the maker's certificate. */
    public static boolean checkSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                String sha1 = digest("SHA1", signature.toByteArray());
                if (!sha1.isEmpty() && sha1.equalsIgnoreCase(MAKER_CERT_SHA1)) return true;
            }
        } catch (Exception e) {
            DebugLog.logPretty(e.toString());
        }
        return false;
    }

    public static void clearAppData(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    public static boolean isCode38(String giftId) {
        return "38".equals(giftId);
    }

    public static boolean isDebugEnabled() {
        return MsApplication.isDebugEnabled;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceInfo() {
        return " brand " + Build.BRAND + " model " + Build.MODEL + " android " + Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")" : agent;
    }

    /** Reads the device app id kept on external storage, making one the first time. */
    public static void loadAppId() {
        File file = new File(FileUtils.getExternalStoragePath(), ".nanyou_app_id");
        byte[] bytes = file.exists() ? FileUtils.readFileBytes(file.getAbsolutePath()) : null;
        appId = bytes == null ? "" : new String(bytes).trim();
        if (appId.isEmpty()) {
            appId = UUID.randomUUID().toString().replace("-", "");
            FileUtils.writeStringToFile(appId, file.getAbsolutePath(), false);
        }
        MsApplication.deviceAppId = appId;
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) loadAppId();
        return appId;
    }

    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) MsApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception e) {
            DebugLog.logPretty(e.toString());
        }
        return "";
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MsApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "wifi", "2g", "3g", "4g", "5g", "none" or "unknown". */
    public static String getNetworkGeneration(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            default:
                return "3g";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static PackageInfo getPackageArchiveInfo2(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /** Asks the user to turn notifications on when they are off; with always, also when they are on. */
    public static void promptNotificationPermission(final Context context, boolean always) {
        if (!always && NotificationManagerCompat.from(context).areNotificationsEnabled()) return;
        showPrompt(context, "开启通知，及时收到消息和来电提醒", "去设置", () -> openAppDetailSettings(context));
    }

    /** A prompt that 取消, its action's button and back each close. */
    private static void showPrompt(Context context, String message, String yes, Runnable onYes) {
        DialogUtils.showCancelableYesNoDialog(context, message, yes, (dialog, which) -> {
            dialog.dismiss();
            onYes.run();
        }, "取消", (dialog, which) -> dialog.dismiss(), true);
    }

    public static boolean isServiceRunning(Context context, String className) {
        List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return decor.getWidth() > 0 && decor.getHeight() > 0 ? captureView(decor) : null;
    }

    /** The two images side by side. */
    public static Bitmap mergeBitmaps(Bitmap left, Bitmap right) {
        Bitmap merged = Bitmap.createBitmap(left.getWidth() + right.getWidth(), Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return merged;
    }

    /** Saves as dir/name and returns the path, or null if it could not be written. */
    public static String saveBitmapAs(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.logPretty(e.toString());
            return null;
        }
    }

    public static String saveBitmapWithTimestamp(Bitmap bitmap, String dir, String name) {
        return saveBitmapAs(bitmap, dir, name + "_" + System.currentTimeMillis() + ".jpg");
    }

    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmapAs(bitmap, FileUtils.getInternalCacheDir(), System.currentTimeMillis() + ".jpg");
    }
}

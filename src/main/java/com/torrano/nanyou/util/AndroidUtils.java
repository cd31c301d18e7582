/*
 * Static helpers that read resources, display metrics, package info and runtime memory through the
 * application-wide context from MsApplication, and adjust activity windows and views. Every
 * resource and metric lookup goes through getResources2, so these helpers work only once that
 * context is available.
 */
package com.torrano.nanyou.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.jaeger.library.StatusBarUtil;

public class AndroidUtils {

	public static Context getAppContext() {
		return MsApplication.getContext();
	}

	public static Resources getResources2() {
		return getAppContext().getResources();
	}

	public static String getString3(int id) {
		return getResources2().getString(id);
	}

	public static String[] getStringArray2(int id) {
		return getResources2().getStringArray(id);
	}

	public static int getColor2(int id) {
		return getResources2().getColor(id);
	}

	public static String getPackageName2() {
		return getAppContext().getPackageName();
	}

	/**
	 * dp转像素px
	 * 
	 * @param dp
	 * @return
	 */
	public static float dpToPx(float dp) {
		// DisplayMetrics.density为逻辑密度，它提供了运行程序的设备屏幕的显示密度。
		return (int) (dp * getResources2().getDisplayMetrics().density + 0.5f);
	}

	/** 设置全屏Flag */
	public static void setFullScreen(Activity activity) {
		// requestWindowFeature must run before the activity sets its content view, so this method
		// belongs early in onCreate.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * + 0.5f:四舍五入
	 */
	public static float pxToDp(int pix) {
		float density = getResources2().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative input to the nearest whole dp, e.g.
		// 45 px at density 2.0 gives 22.5 + 0.5 = 23; the result is then widened back to float.
		return (int) (pix / density + 0.5f);
	}

	public static float getScreenWidth() {
		return getResources2().getDisplayMetrics().widthPixels;
	}

	public static float getScreenDensityDpi() {
		return getResources2().getDisplayMetrics().densityDpi;
	}

	/** 获取软件版本名称 */
	public static String getVersionName() {
		PackageManager manager = getAppContext().getPackageManager();
		String versionName = "";
		try {
			// Flag 0 asks for no extra package details, only the basic info that carries
			// versionName.
			versionName = manager.getPackageInfo(getPackageName2(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup fails, the stack trace is printed and "" is returned rather than
		// null.
		return versionName;
	}

	/**
	 * + 0.5f:（四舍五入）
	 *
	 * @param spValue
	 * @return
	 */
	public static int pxToSp(float spValue) {
		float fontScale = getResources2().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting, so the result follows it, e.g. 30
		// px at scaledDensity 3.0 gives 10 sp.
		return (int) (spValue / fontScale + 0.5f);
	}

	public static int spToPx(float spValue) {
		float fontScale = getResources2().getDisplayMetrics().scaledDensity;
		// Same rounding as dpToPx, e.g. 14 sp at scaledDensity 2.75 gives 38.5 + 0.5 = 39 px.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 获取Runtime的可用内存 1M == 1024*1024B == 2^10 * 2^10 B == 2^20B 容量的对应值都是如此
	 * 
	 * @return M
	 */
	public static long getAvailableMemoryMb() {
		long total = Runtime.getRuntime().totalMemory();
		long totalMb = total / 1024 / 1024;
		long free = Runtime.getRuntime().freeMemory();
		long freeMb = free / 1024 / 1024;
		// Used heap is total minus free, each truncated to whole MB first; the result is the
		// headroom left before maxMemory, e.g. max 256, total 64, free 20 gives 256 - 44 = 212.
		long usedMb = totalMb - freeMb;
		long maxMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;
		return maxMb - usedMb;
	}

	/** 设置View可见性 */
	public static void setVisibility2(int visibility, View... views) {
		// Every element must be non-null; a null one throws partway through, leaving the earlier
		// views already changed.
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(visibility);
		}
	}

	/**
	 * 动态设置系统 状态栏字体颜色
	 * 
	 * @param activity
	 * @param dark true 设置为黑色为主，false为白色为主
	 */
	public static void setStatusBarDark(Activity activity, boolean dark) {
		// The comparison is strictly greater than M, so on API 23 itself nothing changes.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			if (dark) {
				// setSystemUiVisibility replaces all system UI flags, so fullscreen or navigation
				// flags set earlier are cleared here and in the else branch; the light flag makes
				// status bar icons dark, and the bar is then painted white.
				activity.getWindow().getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				StatusBarUtil.setColorNoTranslucent(activity, getResources2()
						.getColor(R.color.normal_white));
			} else {
				activity.getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}
	
}

/*
 * Static shortcuts that show toasts through the application context, so callers need no Activity.
 * Every method except showToast(Context, CharSequence) stays silent while the shared static flag
 * enabled is false.
 */
package com.torrano.nanyou.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.torrano.nanyou.app.MsApplication;

public class ToastUtils {

	/**
	 * Public and mutable, so any code can switch toasts off for the whole process until it is set
	 * back to true.
	 */
	public static boolean enabled = true;

	/**
	 * 隐藏默认构造方法，预防实例化操作
	 */
	private ToastUtils() {
		// Throwing here also blocks instantiation through reflection, not only through ordinary
		// code.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showShortToast(CharSequence message) {
		if (enabled) {
			Toast.makeText(MsApplication.getContext(), message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 在中间位置显示Toast
	 * 
	 * @param message
	 */
	public static void showCenteredToast(CharSequence message) {
		if (enabled) {
			Toast toast = Toast.makeText(MsApplication.getContext(),
					message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showToast(Context context, CharSequence message) {
		// Ignores enabled and only checks that context is non-null; the toast is still built from
		// the application context, not the one passed in.
		if (context != null) {
			Toast.makeText(MsApplication.getContext(), message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showShortToast(int message) {
		if (enabled) {
			// message is a string resource id here, resolved by Toast.makeText, so an unknown id
			// throws Resources.NotFoundException.
			Toast.makeText(MsApplication.getContext(), message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showLongToast(CharSequence message) {
		if (enabled) {
			Toast.makeText(MsApplication.getContext(), message,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showLongToast(int message) {
		if (enabled) {
			Toast.makeText(MsApplication.getContext(), message,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showToast(CharSequence message, int duration) {
		if (enabled) {
			// duration is passed straight through and is normally Toast.LENGTH_SHORT or
			// Toast.LENGTH_LONG.
			Toast.makeText(MsApplication.getContext(), message, duration)
					.show();
		}
	}

	/**
	 * 简化Toast.makeText的使用
	 * 
	 * @param message
	 */
	public static void showToast(int message, int duration) {
		if (enabled) {
			Toast.makeText(MsApplication.getContext(), message, duration)
					.show();
		}
	}
}

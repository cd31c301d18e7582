/*
 * Shows a Snackbar with the given text attached to parentView, with one helper for the long
 * duration and one for the short.
 */
package com.torrano.nanyou.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar提示框
 */
public class SnackbarUtils {

    public static void showLongSnackbar(View parentView, String msg) {
        Snackbar.make(parentView, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showShortSnackbar(View parentView, String msg) {
        Snackbar.make(parentView, msg, Snackbar.LENGTH_SHORT).show();
    }
}

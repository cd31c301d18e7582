package com.torrano.nanyou.app;

import android.os.Environment;

public class AppConstants {
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}

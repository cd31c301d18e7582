// Stand-in for the FaceUnity demo module: constants.
package com.faceunity.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final long NANO_IN_ONE_MILLI_SECOND = 1000000L;
    public static String cameraFilePath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
}

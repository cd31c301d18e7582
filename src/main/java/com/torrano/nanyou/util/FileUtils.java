/*
 * Static helpers for app storage on Android. They resolve per-app directories, measure and format
 * file sizes, copy, write and read files, properties and bundled assets, and build and prune
 * day-stamped log and database paths. Directory getters go through getAppSubDir, which prefers the
 * app folder under external storage when it is mounted, else the internal cache, and falls back to
 * the files dir when the folder cannot be created. Most methods catch their own exceptions and
 * signal failure through the return value (false, null or an empty string), so callers must check
 * results rather than expect throws. The only shared inputs are MsApplication's context and
 * customerId.
 */
package com.torrano.nanyou.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.util.IOUtils;
import com.torrano.nanyou.app.MsApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FileUtils {

    /**
     * Unit selectors for formatSizeWithUnit; any other value makes it return an empty string.
     */
    public static final int UNIT_B = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;
    private static final String TAG = "FILEUTILS";
    /**
     * Path relative to the external storage root, built from AndroidUtils.getPackageName2();
     * getExternalRootDir prefixes it with the storage root.
     */
    public static final String APP_DATA_DIR = "Android/data/" + AndroidUtils.getPackageName2();
    public static final String DOWNLOAD_DIR_NAME = "download";
    public static final String CACHE_DIR_NAME = "cache";
    public static final String AUDIO_DYNAMIC_DIR_NAME = "audio_dynamic";
    public static final String ICON_DIR_NAME = "icon";


    /**
     * Sums a directory recursively or takes one file's length, then prints it in the requested
     * unit. For example, 1536 bytes with UNIT_KB gives "1.5KB". On any failure the size stays 0,
     * so the result reads as zero rather than an error.
     */
    public static String getSizeTextWithUnit(String path, int unit) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                // getDirLength throws if listFiles returns null. The catch below then leaves
                // blockSize at 0, dropping any partial sum.
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSizeWithUnit(blockSize, unit);
    }

    /**
     * The returned path ends with a separator. The mkdirs result is ignored, so the directory may
     * not exist after the call.
     */
    public static File getExternalDir(String name) {
        File result = new File(getExternalStoragePath() + File.separator + name + File.separator);
        result.mkdirs();
        return result;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Same measuring as getSizeTextWithUnit, but formatSize picks the unit from the magnitude.
     */
    public static String getSizeText(String path) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize);
    }

    /**
     * For a missing path this creates an empty file and reports 0, so measuring has the side
     * effect of creating files. createNewFile fails if the parent directory is missing; that
     * exception reaches the caller's catch.
     */
    private static long getFileLength(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            // The file length is read directly from the file.
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            // The stream opened above is not read. The size comes from File.length().
            size = f.length();
            IOUtils.close(fis);
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Depth-first sum of every regular file's length under f. Directory entries themselves add
     * nothing.
     */
    private static long getDirLength(File f) throws Exception {
        long size = 0;
        // listFiles returns null when f is not a readable directory. Indexing it then throws a
        // NullPointerException, which propagates to the caller.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * Chooses the largest unit below the size using 1024-based thresholds. 1536 gives "1.50KB" and
     * 512 gives "512.00B". Values under 1 unit never occur because of the thresholds. The decimal
     * separator follows the device's default locale.
     */
    private static String formatSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because "#.00" would print 0 as ".00".
        if (fileS == 0)
            return "0B";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Unlike formatSize, the unit is fixed by the caller. The text is parsed back through Double,
     * which trims trailing zeros. Example: 1048576 bytes with UNIT_MB formats as "1.00", parses to
     * 1.0 and returns "1.0MB".
     */
    private static String formatSizeWithUnit(long fileS, int unit) {
        // Locale.US forces '.' as the decimal point so Double.valueOf can parse the formatted text
        // in any device locale.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String fileSizeString = "";
        switch (unit) {
            case UNIT_B:
                // Double.toString switches to exponent notation from 10^7 upward, so large byte
                // counts print like "2.0E10B".
                fileSizeString = Double.valueOf(df.format((double) fileS)) + "B";
                break;
            case UNIT_KB:
                fileSizeString = Double.valueOf(df.format((double) fileS / 1024)) + "KB";
                break;
            case UNIT_MB:
                fileSizeString = Double.valueOf(df.format((double) fileS / 1048576)) + "MB";
                break;
            case UNIT_GB:
                fileSizeString = Double.valueOf(df.format((double) fileS / 1073741824)) + "GB";
                break;
            // An unknown unit leaves the empty string as the result.
            default:
                break;
        }
        return fileSizeString;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static String getDownloadDir() {
        return getAppSubDir(DOWNLOAD_DIR_NAME);
    }

    public static String getCacheDir2() {
        return getAppSubDir(CACHE_DIR_NAME);
    }

    public static String getAudioDynamicDir() {
        return getAppSubDir(AUDIO_DYNAMIC_DIR_NAME);
    }
    public static String getIconDir() {
        return getAppSubDir(ICON_DIR_NAME);
    }

    /**
     * Builds base + name + separator, where the base is external app data when mounted, else the
     * internal cache dir. Both bases already end with a separator. If that directory can neither
     * be found nor created, it falls back to filesDir/name. The fallback is returned without a
     * trailing separator, so callers should join paths with new File rather than string
     * concatenation.
     */
    public static String getAppSubDir(String name) {
        StringBuilder sb = new StringBuilder();
        if (isExternalStorageMounted()) {
            sb.append(getExternalRootDir());
        } else {
            sb.append(getInternalCacheDir());
        }
        sb.append(name);
        sb.append(File.separator);
        String result = sb.toString();
        // mkdirs creates the whole chain, including the Android/data package folder on external
        // storage.
        if (ensureDirExists(result)) {
            return result;
        }
        File dir = new File(MsApplication.getContext().getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getApkDir() {
        return getAppSubDir("apk");
    }
    /**
     * getAppSubDir has already tried to create the directory, so this mkdirs only acts if it
     * vanished in between.
     */
    public static String getMusicDir() {
        String path = getAppSubDir("music");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
    public static String getAniDir() {
        String path = getAppSubDir("ani");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Always points at external storage, without checking the mount state. The result ends with a
     * separator.
     */
    public static String getExternalRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DATA_DIR + File.separator;
    }

    /**
     * Uses the external root directly, unlike getAppSubDir, so there is no internal fallback. The
     * returned path has no trailing separator.
     */
    public static String getVideoDir() {
        File file = new File(getExternalRootDir(), "video");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getDanmuDir() {
        File file = new File(getExternalRootDir(), "danmu");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns null when the context has no cache dir. Otherwise the path ends with "/".
     */
    public static String getInternalCacheDir() {
        File root = AndroidUtils.getAppContext().getCacheDir();
        if (root == null) return null;
        return root.getAbsolutePath() + "/";
    }

    /**
     * True if the path is already a directory or mkdirs succeeds. An existing regular file at that
     * path makes mkdirs fail and return false.
     */
    public static boolean ensureDirExists(String dir) {
        File f = new File(dir);
        if (f.exists() && f.isDirectory())
            return true;
        return f.mkdirs();
    }

    public static boolean copyFileByPath(String srcPath, String dstPath, boolean deleteSrc) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        return copyFile(src, dst, deleteSrc);
    }

    /**
     * Copies in 1 KB chunks, overwriting dst, and returns true only when the whole copy finished.
     * The source is deleted only after a successful copy, so a failed move keeps the original.
     * Directories and missing sources return false before any stream is opened.
     */
    public static boolean copyFile(File src, File dst, boolean deleteSrc) {
        if (!src.exists()) return false;
        if (!src.isFile()) return false;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte bytes[] = new byte[1024];
            int c;
            while ((c = in.read(bytes)) > 0) {
                out.write(bytes, 0, c);
                // Flushing after each chunk pushes data to the file as it goes.
                out.flush();
            }
            // The delete result is ignored, so true can be returned even if the source remains.
            if (deleteSrc) src.delete();
            return true;
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(out);
            IOUtils.close(in);
        }
        return false;
    }

    /**
     * Requires the path to exist already. A writable but absent file reports false.
     */
    public static boolean canWriteFile(String path) {
        try {
            if (FormatUtils.isBlank(path)) return false;
            File f = new File(path);
            return f.exists() && f.canWrite();
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        }
        return false;
    }

    /**
     * exec with an argument array runs chmod directly without a shell. The method does not wait
     * for the process or check its exit code, so the mode change may not have happened when it
     * returns.
     */
    public static void chmod(String path, String model) {
        try {
            String[] cmd = {"chmod", model, path};
            Runtime.getRuntime().exec(cmd);
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        }
    }

    /**
     * Takes ownership of in and closes it in every case. With overwrite false and an existing
     * file, nothing is written and false is returned. Parent directories are created first. A path
     * with no parent makes new File(null) throw, which is caught and gives false.
     */
    public static boolean writeStreamToFile(InputStream in, String path, boolean overwrite) {
        boolean result = false;
        File f = new File(path);
        FileOutputStream out = null;
        try {
            if (overwrite && f.exists()) {
                f.delete();
            }
            if (!f.exists() && in != null) {
                File dir = new File(f.getParent());
                dir.mkdirs();
                byte[] buf = new byte[1024];
                int n = 0;
                out = new FileOutputStream(f);
                // Copies until end of stream. A partially written file stays on disk if a read or
                // write fails mid-way.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                result = true;
            }
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(out);
            IOUtils.close(in);
        }
        return result;
    }

    /**
     * In append mode the bytes go after the current end. Otherwise the file is deleted and
     * recreated empty, so the seek below lands at offset 0.
     */
    public static boolean writeBytesToFile(byte[] bytes, String filePath, boolean append) {
        RandomAccessFile file = null;
        boolean result = false;
        File f = new File(filePath);
        try {
            if (f.exists()) {
                if (!append) {
                    f.delete();
                    f.createNewFile();
                }
            } else {
                f.createNewFile();
            }
            // A file that could not be created also reports canWrite false, which returns here
            // before opening it.
            if (!f.canWrite()) return false;
            file = new RandomAccessFile(f, "rw");
            file.seek(file.length());
            file.write(bytes);
            result = true;
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(file);
        }
        return result;
    }

    public static boolean writeStringToFile(String str, String filePath, boolean append) {
        // getBytes uses the platform default charset, so readers must decode with the same one.
        return writeBytesToFile(str.getBytes(), filePath, append);
    }

    /**
     * Read-modify-write of a whole properties file: existing entries are loaded, one key is set
     * and everything is written back. Blank key or file path is ignored silently. A null value
     * makes Properties throw, which is caught, so nothing is written.
     */
    public static void writeProperty(String proFile, String key, String value, String comments) {
        if (FormatUtils.isBlank(key) || FormatUtils.isBlank(proFile))
            return;
        File file = new File(proFile);
        FileInputStream fis = null;
        FileOutputStream out = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties p = new Properties();
            p.load(fis);
            p.setProperty(key, value);
            // Opening the output truncates the file, which is why the load above must finish
            // first.
            out = new FileOutputStream(file);
            // Properties.store also writes a timestamp comment line, so the file changes on every
            // call even when the value is unchanged.
            p.store(out, comments);
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(fis);
            IOUtils.close(out);
        }
    }

    /**
     * A blank key or path gives null, not defaultValue. A missing key gives defaultValue. An I/O
     * failure gives null. A missing file is created empty, so a first read leaves an empty file
     * behind.
     */
    public static String readProperty(String proFile, String key, String defaultValue) {
        if (FormatUtils.isBlank(key) || FormatUtils.isBlank(proFile))
            return null;
        File file = new File(proFile);
        FileInputStream fis = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties p = new Properties();
            p.load(fis);
            return p.getProperty(key, defaultValue);
        } catch (IOException ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(fis);
        }
        return null;
    }

    /**
     * With append true, existing entries are loaded and the given items override matching keys.
     * With append false, the file is rewritten with only these items. A null or empty map leaves
     * the file untouched.
     */
    public static void writeProperties(String proFile, Map<String, String> items, boolean append, String comments) {
        if (items == null || items.size() == 0 || FormatUtils.isBlank(proFile))
            return;
        File file = new File(proFile);
        FileInputStream fis = null;
        FileOutputStream out = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            Properties p = new Properties();
            if (append) {
                fis = new FileInputStream(file);
                p.load(fis);
            }
            p.putAll(items);
            out = new FileOutputStream(file);
            p.store(out, comments);
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(fis);
            IOUtils.close(out);
        }
    }

    /**
     * Loads every entry into a new HashMap. It returns null for a blank path or on failure, and an
     * empty map for a newly created file.
     */
    public static Map<String, String> readProperties(String proFile, String defaultFilePath) {
        if (FormatUtils.isBlank(proFile)) return null;
        File file = new File(proFile);
        FileInputStream fis = null;
        Map<String, String> result = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            Properties p = new Properties();
            p.load(fis);
            // The raw cast works because Properties is a Map of Object to Object whose entries
            // here come from load and are all strings.
            result = new HashMap<String, String>((Map)p);
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
        } finally {
            IOUtils.close(fis);
        }
        return result;
    }

    /**
     * Copies in 1 KB chunks, overwriting dst. The source is deleted only after the streams are
     * closed and no exception occurred. The parent directory of dst must already exist, or opening
     * the output fails and false is returned.
     */
    public static boolean copyFileStreams(String srcPath, String dstPath, boolean deleteSrc) {
        File src = new File(srcPath);
        if (!src.exists()) return false;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File dst = new File(dstPath);
            dst.exists();
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int n = 0;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (Exception ex) {
            DebugLog.logPretty(ex.toString());
            return false;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
        if (deleteSrc) {
            src.delete();
        }
        return true;
    }

    /**
     * Creates dstDir if needed, then joins dir and file name with "/".
     */
    public static boolean copyFileToDir(String srcPath, String dstDir, String fileName, boolean deleteSrc) {
        File dir = new File(dstDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return copyFileStreams(srcPath, dstDir + "/" + fileName, deleteSrc);
    }

    /**
     * Reads a UTF-8 asset line by line but joins the lines without any separator, so "a\nb" comes
     * back as "ab". On an I/O error, whatever text was read so far is returned.
     */
    public static String readAssetText(Context context, String assetFile) {
        String data = new String();
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(assetFile), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                data += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(inputReader);
        }
        return data;
    }

    /**
     * 复制assets下的所有文件和目录
     */
    public static void copyAssetsDir(Context context, String assetsFilePath, String copyTarget) throws IOException {
        // copyTarget itself must already exist. Subdirectories below it are created in the catch
        // branch as recursion reaches them.
        for (String fileName : context.getAssets().list(assetsFilePath)) {
            String oulFileName = copyTarget + File.separator + fileName;
            String inFileName = assetsFilePath + File.separator + fileName;
            // An empty asset path means the assets root, whose entries are opened by bare name
            // without a leading separator.
            if (assetsFilePath.equals("")) {
                inFileName = fileName;
            }
            Log.e("tag", "========= assets: " + assetsFilePath + "  filename: " + fileName  + " infile: " + inFileName + " outFile: " + oulFileName);
            InputStream assetsIs = null;
            FileOutputStream oulOs = null;
            try {
                // opening a directory fails, so it is created and copied recursively below
                assetsIs = context.getAssets().open(inFileName);
                oulOs = new FileOutputStream(oulFileName);
                copyAndClose(assetsIs, oulOs);

            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(assetsIs);
                closeQuietly(oulOs);
                File fileDir = new File(oulFileName);
                fileDir.mkdir();
                copyAssetsDir(context, inFileName, oulFileName);
            }

        }
    }

    /**
     * Errors are only printed. A missing asset yields no output file, and a failure mid-copy can
     * leave a partial one.
     */
    public static void copyAssetFile(Context context, String assetsFile, String oulFile) {
        InputStream assetsIs = null;
        FileOutputStream oulOs = null;
        try {
            assetsIs = context.getAssets().open(assetsFile);
            oulOs = new FileOutputStream(oulFile);
            copyAndClose(assetsIs, oulOs);

        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(assetsIs);
            closeQuietly(oulOs);

        }
    }

    private static void closeQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams are closed only when the copy succeeds. On an exception they stay open, and callers
     * close them in their catch blocks, as copyAssetsDir and copyAssetFile do.
     */
    private static void copyAndClose(InputStream input, OutputStream output) throws IOException {
        copyStreamData(input, output);
        closeQuietly(input);
        closeQuietly(output);
    }

    /**
     * Copies in 2 KB chunks until end of stream. It neither flushes nor closes; copyAndClose
     * handles closing.
     */
    private static void copyStreamData(InputStream input, OutputStream output) throws IOException {
        int write_size = -1;
        byte[] buffer = new byte[2048];
        while (-1 != (write_size = input.read(buffer)))
        {
            output.write(buffer, 0, write_size);
        }

    }

    /**
     * 判断文件是否已经存在
     */
    public static boolean fileExists(String file_url) {

        // A null path makes the File constructor throw; that is caught and reported as false.
        try {
            File file = new File(file_url);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }


    /**
     * 生成新文件名
     */
    public static String encodeFileName(String orgname) {
        // URL-encodes only the base name and keeps the directory prefix and extension, for example
        // "dir/my file.mp3" becomes "dir/my+file.mp3". The one-argument URLEncoder.encode uses the
        // platform default charset. A name without a dot, or with its last dot before the last
        // "/", makes substring throw and returns "".
        try {
            String newname = orgname.substring(0, orgname.lastIndexOf("/") + 1)
                    + URLEncoder.encode(orgname.substring(orgname.lastIndexOf("/") + 1, orgname.lastIndexOf(".")));
            newname = newname + orgname.substring(orgname.lastIndexOf("."));
            return newname;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取文件名后缀
     */
    public static String getFileExtension(String filename) {
        // Returns the extension with its leading dot, for example ".mp3" for "a/b.mp3". A dot
        // inside a directory name, as in "a.b/c", gives "". A name with no dot and no separators
        // has all three indexes at -1, passes the check, and substring(-1) throws, giving "" as
        // well.
        try {
            int lastDotPos = filename.lastIndexOf(".");
            int lastWinPos = filename.lastIndexOf("\\");
            int lastLinPos = filename.lastIndexOf("/");
            //linux中文件名是允许用点（.）的，这里一刀切了，有可能有错啊
            if (lastDotPos >= lastWinPos && lastDotPos >= lastLinPos) {
                return filename.substring(lastDotPos);
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentTimeString() {
        return System.currentTimeMillis() + "";
    }

    public static String getFileNameWithoutExt(String filename) {
        try {
            // Only "/" counts as a separator here. "/x/song.mp3" gives "song", and a name with no
            // dot throws and gives "".
            return filename.substring(filename.lastIndexOf("/") + 1, filename.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With ext true, it returns everything after the last "/", so a name without any slash comes
     * back whole.
     */
    public static String getFileName(String filename, boolean ext) {
        try {
            if (ext) {
                return filename.substring(filename.lastIndexOf("/") + 1);
            } else {
                return getFileNameWithoutExt(filename);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Buffers the whole file in memory and returns null if it cannot be opened or read.
     */
    public static byte[] readFileBytes(String file_path) {
        byte[] bytes = null;
        try {
            File file = new File(file_path);
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];
            int count = 0;
            while ((count = in.read(buff)) != -1) {
                bout.write(buff, 0, count);
            }
            in.close();
            bout.close();
            bytes = bout.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Null or "file" schemes use the URI path as is. "content" URIs are resolved by querying the
     * media DATA column. Any other scheme, an empty cursor or a missing column gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested, so providers without that column return null here
            // or a cursor without it, which the index check below catches.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on
     * non-empty directories. A path that does not exist is ignored. Individual delete failures are
     * not reported.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()){
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
            } else {
                for (File file : files) {
                    deleteRecursively(file);
                }
                dir.delete();
            }
        }
    }

    public static String getTodayLogPath() {
        // Name is customerId followed by today's date as yyyyMMdd and "_log.txt", under the
        // external root. The deleteExpiredFiles and getLogPathDaysAgo names must keep the same
        // pattern.
        return new File(FileUtils.getExternalRootDir(), MsApplication.customerId + FormatUtils.formatNow("yyyyMMdd") + "_log.txt").getAbsolutePath();
    }
    public static String getTodayDbPath() {
        return new File(FileUtils.getApkDir(), MsApplication.customerId + FormatUtils.formatNow("yyyyMMdd") + "_app.db").getAbsolutePath();
    }
    /**
     * Steps back num whole 24-hour periods from now and formats that moment in the default time
     * zone, so num 0 is today and num 1 is yesterday.
     */
    public static String getLogPathDaysAgo(int num) {
        Date date = new Date(new Date().getTime() - 1000L * 60 * 60 * 24 * num);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String name = format.format(date);
        return new File(FileUtils.getExternalRootDir(),MsApplication.customerId + name + "_log.txt").getAbsolutePath();
    }
    public static String getDbPathDaysAgo(int num) {
        Date date = new Date(new Date().getTime() - 1000L * 60 * 60 * 24 * num);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String name = format.format(date);
        return new File(FileUtils.getApkDir(), MsApplication.customerId + name + "_app.db").getAbsolutePath();
    }

    /**
     * Removes only the db, log and crash files named for the day exactly two days back. Files from
     * earlier days that were missed are left in place. The crash name has no customerId, matching
     * getCrashDbPath.
     */
    public static void deleteExpiredFiles() {
        //删除两天前的文件
        Date date = new Date(new Date().getTime() - 1000 * 60 * 60 * 24 * 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String name = format.format(date);
        File file = new File(FileUtils.getApkDir(), MsApplication.customerId + name + "_app.db");
        File file2 = new File(FileUtils.getExternalRootDir(),MsApplication.customerId + name + "_log.txt");
        File file3 = new File(FileUtils.getApkDir(), name + "crash_app.db");
        if (file.exists()) {
            file.delete();
        }
        if (file2.exists()) {
            file2.delete();
        }
        if (file3.exists()) {
            file3.delete();
        }

    }

    /**
     * Names the file with the current millisecond time under the cache subdirectory and returns
     * its absolute path, or "" if writing fails.
     */
    public static String writeTempLog(String content) {
        try {
            File file = new File(getCacheDir2(), new Date().getTime() + ".log");
            FileWriter writer = new FileWriter(file);
            writer.write(content);
            writer.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An empty or null path gives "" without touching the disk.
     */
    public static String getFileMd5(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        return computeFileMd5(new File(filePath));
    }
    /**
     * MD5生成
     */
    public static String computeFileMd5(File file) {
        // Memory-maps the whole file read-only and digests it in one update. Any failure,
        // including a file too large to map, gives "".
        if (file == null || !file.exists()) return "";
        MappedByteBuffer byteBuffer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest =MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            // BigInteger drops leading zeros, so a digest whose first hex digits are 0 yields
            // fewer than 32 characters, and callers comparing against padded hashes must account
            // for that.
            BigInteger bi = new BigInteger(1, messageDigest. digest());
            return bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            IOUtils.close(in);
        }

    }

    /**
     * Uses the same date-prefixed "crash_app.db" name that deleteExpiredFiles removes two days
     * later.
     */
    public static String getCrashDbPath() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String name = format.format(date);
        return new File(FileUtils.getApkDir(),  name + "crash_app.db").getAbsolutePath();
    }

    /**
     * Returns a new empty temp.txt in the audio_dynamic directory when it is absent. If it already
     * exists, or creating it fails, it writes a fresh timestamped log containing "11" in the cache
     * directory and returns that file instead.
     */
    public static File getTempFile() {
        File file = new File(getAudioDynamicDir(), "temp.txt");
        if (file.exists()) {
            String path = writeTempLog("11");
            return new File(path);
        } else {
            try {
                file.createNewFile();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                String path = writeTempLog("11");
                return new File(path);
            }
        }

    }
}

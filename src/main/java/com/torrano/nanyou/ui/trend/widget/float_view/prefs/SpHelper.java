/*
 * Wraps one private SharedPreferences file, named by getFileName, with static helpers to write,
 * read, remove, clear, test and list entries. Every method reopens the file through the passed
 * Context, so callers hold no instance. Writes go through apply, which updates memory at once and
 * saves to disk in the background. Reads pick their typed getter from the default value's class,
 * so a value must be read back with a default of the type it was written as.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 数据存储类
 */
public class SpHelper {

    /**
     * 存方法 可以存string 数字 boolean，其他类型按toString存储
     *
     * @param key   key
     * @param value value
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).edit();

        // The value's runtime class picks the typed setter, and a Double or any other type falls
        // to toString. So put(ctx, k, 3.5d) stores the String "3.5", which must then be read with
        // a String default.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // The value must be non-null here, since toString is called on it.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 取方法
     *
     * @param key          传入key获取
     * @param defaultValue 传入默认值 可以是string 数字 boolean
     * @return 存储的值，不存在时为默认值；默认值类型不支持时为null
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);

        // If the stored type differs from the default's type, the getter throws
        // ClassCastException, for example when a key stored as Integer is read with a Long
        // default.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }

    }

    /**
     * 移除指定的key
     *
     * @param key key
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).edit();

        editor.remove(key);
        editor.apply();
    }


    /**
     * 清空存储
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).edit();

        editor.clear();
        editor.apply();
    }


    /**
     * 查询某个key是否已经存在
     *
     * @param key key
     * @return 是否存在
     */
    public static boolean contains2(Context context, String key) {
        return context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @return 所有数据
     */
    public static Map<String, ?> getAll2(Context context) {
        return context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).getAll();
    }

    /**
     * 文件名
     *
     * @return 文件名
     */
    private static String getFileName() {
        return "fojing_sp";
    }
}

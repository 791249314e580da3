/*
 * Stores and reads app settings in one private SharedPreferences file. Each method picks the typed
 * setter or getter from the runtime class of the value, or of the default in get. A value is read
 * back correctly only with a default of the type it was stored as.
 */
package com.cynelio.baogui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，所有数据保存在同一个文件中
 */
public class SPUtil {
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据，按值的类型调用对应的方法，其它类型保存其文字
     */
    public static void putAndApply(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is stored as text: a Double 1.5 becomes "1.5" and
            // null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory copy at once and writes to disk later, so a following get in
        // the same process already sees the value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取出对应的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached for a String, a null or any other default; if the key holds a non-string value,
        // SharedPreferences throws ClassCastException.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}

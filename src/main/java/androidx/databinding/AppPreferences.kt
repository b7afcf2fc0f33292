package androidx.databinding

import android.content.Context

/**
 * The app's settings store: SharedPreferences "app_share_data", read and written by the type of
 * the value.
 */
object AppPreferences {
    private const val PREFS = "app_share_data"

    /** Reads key by the type of defaultValue; another type gives null. */
    @JvmStatic
    fun get(context: Context, key: String, defaultValue: Any?): Any? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            else -> null
        }
    }

    /** Writes value under key by its type; any other value is stored as its text. */
    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}

package app.listeners

import android.content.SharedPreferences
import android.util.Log
import kotlin.jvm.internal.Intrinsics

/**
 * 常用扩展函数
 */
//StringBuilder
fun String.toStringBuilder(): StringBuilder {
	return StringBuilder().append(this)
}

/**
 * "abc".plusLong(12) gives "abc12".
 */
fun String.plusLong(long: Long): String {
	return this + long
}

//SharePref
object CommonUtils {
	fun getBoolean(defaultValue: Boolean, sp: SharedPreferences, key: String): Boolean {
		// defaultValue is returned when key is absent: getBoolean(false, sp, "k") gives false.
		return sp.getBoolean(key, defaultValue)
	}
}

//Common
fun <T> Iterable<T>.checkedIterator(
		key: String, method: (T) -> Unit, tag: String): Iterator<*> {
	// The method argument is only null-checked, never invoked.
	Intrinsics.checkNotNullParameter(this, key)
	Intrinsics.checkNotNullParameter(method, tag)
	return iterator()
}

//Log Error
fun String.logError(throwable: Throwable, TAG: String) {
	// Message and throwable are joined without a separator, and no stack trace is logged.
	Log.e(TAG, "$this$throwable")
}

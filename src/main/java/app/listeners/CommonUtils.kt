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
fun Boolean.getBoolean(sp: SharedPreferences, key: String): Boolean {
	// The receiver is the default: false.getBoolean(sp, "k") returns false when "k" is absent.
	return sp.getBoolean(key, this)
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

package survey.util

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

/** The fragment's Parcelable argument under [key]; throws if it is missing. */
inline fun <reified T : Parcelable> Fragment.requireArgument(key: String): T =
    requireNotNull(BundleCompat.getParcelable(requireArguments(), key, T::class.java)) { "Missing argument $key" }

/** This text, or [default] when it is null or empty. */
fun String?.valueOr(default: String): String = if (isNullOrEmpty()) default else this

package extensions

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.extensions.toReaderInfo as readerInfo
import app.extensions.firstAction as promoFirstAction
import app.extensions.titleText as promoTitleText
import app.reader.theme.ReaderTheme
import com.solvirel.api.models.Promo
import com.solvirel.api.models.PromoLabel
import com.solvirel.api.models.TypedLabel
import document.model.Document2
import survey.util.requireArgument
import survey.util.valueOr

/** The fragment's Parcelable argument under [key]; throws if it is missing. */
inline fun <reified T : Parcelable> Fragment.getArgument(key: String): T = requireArgument(key)

/** The fragment's Parcelable argument under [key], or null. */
fun Fragment.getParcelableArgument(key: String): Parcelable? =
    arguments?.let { BundleCompat.getParcelable(it, key, Parcelable::class.java) }

/** This text, or [default] when it is null or empty. */
fun String?.orDefault(default: String): String = valueOr(default)

/** The survey's string helpers. */
typealias StringUtils = survey.util.StringUtils

fun Promo.titleText(): PromoLabel? = promoTitleText

fun Promo.firstAction(): TypedLabel? = promoFirstAction

fun Document2.toReaderInfo(): ReaderTheme = readerInfo()

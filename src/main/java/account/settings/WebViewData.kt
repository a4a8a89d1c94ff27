/*
 * Holds the three required strings and the optional credentials for the payment web view, and
 * makes them Parcelable so they can travel in a Bundle. writeToParcel and createFromParcel must
 * keep the same field order.
 */
package account.settings

import android.os.Parcel
import android.os.Parcelable

data class WebViewData(val authUrl: String, val authPostData: String, val pageUrl: String, val authUsername: String?, val authPassword: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(authUrl)
            writeString(authPostData)
            writeString(pageUrl)
            writeString(authUsername)
            writeString(authPassword)
        }
    }

    class WebViewDataCreator : Parcelable.Creator<WebViewData> {
        override fun createFromParcel(parcel: Parcel): WebViewData {
            // The !! on the first three reads throws if null was read, which keeps the non-null
            // fields non-null.
            return WebViewData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<WebViewData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<WebViewData> = WebViewDataCreator()
    }
}

package menu

import android.os.Bundle

/** A bus event that carries its arguments in a Bundle (DocumentAboutPresenter.OpenMenuEvent). */
interface BundleEvent {
    fun getBundle(): Bundle
}

package app.gartevo

import android.view.View
import app.reader.theme.ReaderColors
import com.solvirel.app.audiobooks.armadillo.MetadataViewModel
import document.model.Document2

/**
 * The reader's end-of-reading banner as its presenter drives it: shown for the next title in a
 * series, or for the end of a title that has none.
 */
interface GarteVoView {
    fun bind(readerColors: ReaderColors)

    fun hide()

    fun show()

    fun setUpBanner(doc: Document2, nextDoc: MetadataViewModel.NextDocumentViewModel?, listener: View.OnClickListener?)

    fun setupNonSeriesOrLastInSeriesAudiobook()

    fun setupNonSeriesOrLastInSeriesBook()

    fun setupSeriesAudiobook(position: Int, foreignId: Int, title: String?)

    fun setupSeriesBook(position: Int, foreignId: Int, title: String?)
}

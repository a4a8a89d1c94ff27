package mapping

import app.model.ShareQuoteEntity
import com.solvirel.api.models.ShareQuote
import javax.inject.Inject

/**
 * Maps the share-quote response of the API (the uploaded quote image) to its entity.
 */
class ShareQuoteMapper @Inject constructor() {
    fun map(quote: ShareQuote): ShareQuoteEntity = ShareQuoteEntity(quote.imageUrl, quote.quoteId)
}

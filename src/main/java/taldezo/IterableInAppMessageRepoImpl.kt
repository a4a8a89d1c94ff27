/*
 * Reads Iterable in-app messages through IterableSync and splits them by the message_type key in
 * their custom payload into promo drawers and preference feedback drawers. Gson parses promo
 * drawers from JSON into PromoDrawer objects, while feedback drawers are only counted and cleared.
 * Every read fetches the full list again. As a side effect, messages that lack a type or fail to
 * parse are passed to saveMessage.
 */
package taldezo

import app.push.IterableSync
import com.google.gson.Gson
import com.iterable.iterableapi.IterableInAppMessage
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.dataia.iterable.InAppMessageRepo.InAppPromo
import logging.Logger2

class IterableInAppMessageRepoImpl(
  private val iterableDataRepo: IterableSync,
  private val logger: Logger2,
  private val gson: Gson,
) : InAppMessageRepo {
  companion object {}

  /**
   * Only feedback drawers count here; promo drawers do not.
   */
  override fun hasMessages() = getFeedbackDrawers().isNotEmpty()

  /**
   * Only the first promo drawer whose payload campaign matches is saved. If none matches, nothing
   * happens.
   */
  override fun markShown(campaign: String) {
    getPromoDrawers()
      .find { it.customPayload.getString("campaign") == campaign }
      ?.let { iterableDataRepo.saveMessage(it) }
  }

  override fun clearMessages() {
    getFeedbackDrawers().forEach {
      iterableDataRepo.saveMessage(it)
    }
  }

  override fun fetchMessages(): List<InAppPromo.PromoDrawer> =
    getPromoDrawers().mapNotNull { parsePromoDrawer(it) }

  private fun getPromoDrawers(): List<IterableInAppMessage> =
    filterByType(iterableDataRepo.getMessages2(), "promo_drawer")

  private fun getFeedbackDrawers(): List<IterableInAppMessage> =
    filterByType(iterableDataRepo.getMessages2(), "preference_feedback_educational_drawer")

  // Messages without a message type are removed from the repo
  private fun filterByType(list: List<IterableInAppMessage>, type: String) =
    list.filter {
      // Because filtering has this side effect, each call to hasMessages, markShown, clearMessages
      // or fetchMessages passes untyped messages to saveMessage.
      if (it.hasMessageType()) {
        it.getMessageType() == type
      } else {
        logger.logWarning("InAppMessageRepoImpl", "InAppMessage missing message_type - ${it.customPayload}")
        iterableDataRepo.saveMessage(it)
        false
      }
    }

  private fun parsePromoDrawer(item: IterableInAppMessage) = try {
    gson.fromJson(item.customPayload.toString(), InAppPromo.PromoDrawer::class.java).apply {
      // The timestamp is the message's creation time in epoch milliseconds, and it overrides any
      // value parsed from the payload.
      timestamp = item.createdAt.time
      rebuildDrawer(this)
    }
  } catch (t: Throwable) {
    logger.logException("InAppMessageRepoImpl", "Unable to parse promo drawer: ${item.customPayload} - ${t.message}", t)
    iterableDataRepo.saveMessage(item)
    null
  }

  // Builds a copy of the drawer; the copy is not kept
  private fun rebuildDrawer(drawer: InAppPromo.PromoDrawer) {
    InAppPromo.PromoDrawer(
      headline = drawer.headline,
      subheadline = drawer.subheadline,
      docIds = drawer.docIds,
      ctaText = drawer.ctaText,
      deeplink = drawer.deeplink,
      contentType = drawer.contentType,
      layoutType = drawer.layoutType,
      editorialHeader = drawer.editorialHeader,
      blurbTitle = drawer.blurbTitle,
      blurb = drawer.blurb,
      campaign = drawer.campaign
    )
  }

  private fun IterableInAppMessage.hasMessageType() = customPayload.has("message_type")

  private fun IterableInAppMessage.getMessageType() = customPayload.getString("message_type")
}

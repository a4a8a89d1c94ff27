/*
 * Turns a list of document ids into one navigation step and reports whether it happened. It
 * rejects an empty list. It fetches each id's promotion through the repository and requires them
 * all to share one `rights` value. If that value matches the repository's navigation target, or is
 * null, it uses the site navigator; otherwise it uses the crosslink navigator. The boolean each
 * navigator returns becomes `DocIdsFound` or `DocIdsEmpty`.
 */
package app.addtolist

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger2
import app.model.Referrer
import app.model.ReferrerSource
import com.solvirel.domain.entities.NavigationDestinations
import inputs.DocIdsUseCase
import inputs.DocIdsUseCase.DocIdsInput
import inputs.DocIdsUseCase.DocIdsResult

/**
 * Specific use case to navigate to the [NavigationDestinations.AddDocumentsToUserCollection] page/view/fragment.
 *
 * Fails if the documents provided do not all belong to the same brand. If their brand is not the current brand,
 * navigates to the book page of the first document in that brand instead.
 */
class AddToListUseCaseImpl(
  private val dataGateway: AppRepository,
  private val siteNavigator: NavigationController,
  private val crosslinkNavigator: NavigationHandler,
  deviceLogger: Logger2,
) : BaseUseCase<DocIdsInput, DocIdsResult>(deviceLogger), DocIdsUseCase {

  /**
   * Serves both as the log tag and as the use case's `name`.
   */
  private val tag = "CaseToNavigateAddToListImpl"

  override suspend fun execute(input: DocIdsInput): DocIdsResult = addDocumentsToList(input)
  override val name: String get() = tag
  override val fallback: DocIdsResult.DocIdsEmpty = DocIdsResult.DocIdsEmpty


  suspend fun addDocumentsToList(input: DocIdsInput): DocIdsResult {
    if (input.docIds.isEmpty()) {
      logger.log(tag, "Failure to navigate to add to list page, no doc ids provided")
      return DocIdsResult.DocIdsEmpty
    }
    // Makes one repository call per id, in input order, so a duplicate id is fetched twice.
    val docs = input.docIds.map { dataGateway.fetchPromotion(it) }
    // `first()` cannot throw here because an empty list returned above.
    val brand = docs.first().rights
    if (docs.any { it.rights != brand }) {
      logger.log(tag, "Failure to navigate to add to list page, can't add docs from different brands to the same " +
          "list")
      return DocIdsResult.DocIdsEmpty
    }
    // A null `rights` stays in-site. For example, docs with rights [null, null] pass the brand
    // check and open the add-to-collection page.
    val navigated = if (brand == dataGateway.getNavigationTarget() || brand == null) {
      siteNavigator.navigateTo(NavigationDestinations.AddDocumentsToUserCollection(input.docIds))
    } else {
      // Only the first id reaches the book page; the remaining ids are not passed on.
      val bookPage =
        NavigationDestinations.BookPage(input.docIds.first(), false, false, ReferrerSource.REFERRER_CROSSLINK_BOOK_PAGE.value)
      crosslinkNavigator.navigate(bookPage, brand, Referrer.BOOK_PAGE)
    }
    return if (navigated) DocIdsResult.DocIdsFound
    else {
      logger.log(tag, "Failure to navigate to add to list page")
      DocIdsResult.DocIdsEmpty
    }
  }
}

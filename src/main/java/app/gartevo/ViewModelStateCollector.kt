/*
 * Collects each header from the flow that GarteVoHeaderViewModel observes and splits it into the
 * view model's four LiveData fields, converting each part with the view model's injected
 * resources.
 */
package app.gartevo

import app.model.GarteVoHeader
import app.ui.model.toCardState
import app.ui.model.toDetailItem
import app.ui.model.toReviewState
import app.ui.model.toVoteState
import kotlinx.coroutines.flow.FlowCollector

class ViewModelStateCollector(
    private val viewModel: GarteVoHeaderViewModel
) : FlowCollector<GarteVoHeader> {
    override suspend fun emit(value: GarteVoHeader) {

        viewModel.titleLiveData.value = value.currentDocument
            .toCardState(resources = viewModel.resources)

        viewModel.subtitleLiveData.value = value.userOpinion
            .toReviewState(resources = viewModel.resources)

        viewModel.durationLiveData.value = value.userOpinion
            .toVoteState(resources = viewModel.resources)

        // handleDocumentAction reads this model back through dateState and picks its action from
        // its ctaAction.
        viewModel.dateLiveData.value = value.nextDocumentInSeries
            .toDetailItem(resources = viewModel.resources, timeUtilWrapper = viewModel.timeUtilWrapper)
    }
}

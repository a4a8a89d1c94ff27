/*
 * Declares a launcher contract that takes document ids and reports only whether ids were found or
 * the list was empty.
 */
package inputs

import app.base.Launcher

interface DocIdsUseCase : Launcher<DocIdsUseCase.DocIdsInput, DocIdsUseCase.DocIdsResult> {

    data class DocIdsInput(val docIds: List<Int>)

    sealed class DocIdsResult {
        object DocIdsFound : DocIdsResult()
        object DocIdsEmpty : DocIdsResult()
    }
}

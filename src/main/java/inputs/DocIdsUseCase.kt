package inputs

import app.base.Launcher

interface DocIdsUseCase : Launcher<In, DocRes> {

    data class In(val docIds: List<Int>)

    /**
     * Reports only whether ids were found, not which ones.
     */
    sealed class DocRes {
        object DocIdsFound : DocRes()
        object DocIdsEmpty : DocRes()
    }
}

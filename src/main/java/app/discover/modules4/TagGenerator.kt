package app.discover.modules4

// Hands out a fresh key on every call, so each created view model gets its own store entry.
class TagGenerator(private val tag: String) {
    private var counter = 0

    /**
     * First call yields "<tag>-0", then "<tag>-1"; counting is per instance.
     */
    fun nextTag(): String {
        return "$tag-${counter++}"
    }
}

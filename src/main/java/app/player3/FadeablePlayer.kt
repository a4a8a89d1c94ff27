package app.player3

/** A player whose volume may be faded; a fade steps down only while it plays. */
interface FadeablePlayer {
    fun isPlaying(): Boolean
}

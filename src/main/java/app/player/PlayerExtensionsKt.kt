package app.player

import F6.i1_2
import F6.k0_2
import F6.q_2

import H6.D_2
import H6.G_2
import H6.e_2
import H6.f_2

import app.time.units.Duration2
import app.time.units.milliseconds

import android.content.Context

fun createPlayer(context: Context, attributes: e_2, loadControl: k0_2)
		= q_2.b_2(context, createRenderersFactory(context))
	.l(loadControl)
	.f().apply {
	    e(attributes, true)
    }

/**
 * Every player built here gets exactly one renderer from this factory.
 */
fun createRenderersFactory(context: Context)
: i1_2 =
    i1_2 { eventHandler, _, audioRendererEventListener, _, _ ->
	    arrayOf(
		    G_2(context, Y6.p_2.a,
			    eventHandler,
			    audioRendererEventListener,
			    D_2.f_2()
				    .h(f_2.c(context))
				    .i(D_2.h_2())
				    .k(false)
				    .j(true)
				    .l(0)
				    .g()
		    )
	    )
    }

fun q_2.getCurrentPositionTime(): Duration2 = currentPosition.milliseconds

// -9223372036854775807L marks an unset time. Checks the current manifest for a set time value;
// without a manifest, whether the timeline has content.
fun q_2.isLive(): Boolean {
	// Any manifest type other than the two checked is never treated as live.
	return when (val manifest = J0()) {
		is com.google.android.exoplayer2.source.hls.a_2 -> manifest.b.u != -9223372036854775807L
		is m7.c_2 -> manifest.b != -9223372036854775807L
		else -> manifest == null && !v().v()
	}
}

/**
 * Maps the unset sentinel to null so callers never take it for a real length.
 */
fun q_2.getDurationOrNull() = if (duration == -9223372036854775807L) null else duration.milliseconds

package com.solvirel.app.audiobooks.armadillo

import androidx.media.session.MediaButtonReceiver

/**
 * Receives the media buttons of the audiobook notification and hands them to the playback
 * service's media session. SolvirelApp disables it while the v3 player is on.
 */
class ArmadilloMediaButtonReceiver : MediaButtonReceiver()

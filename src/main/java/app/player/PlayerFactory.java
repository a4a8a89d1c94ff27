/*
 * Creates a PlayerControl for a given Audiobook.
 */
package app.player;

import app.playback.Audiobook;

public interface PlayerFactory {

    PlayerControl createPlayer(Audiobook audiobook);
}

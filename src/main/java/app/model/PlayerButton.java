/*
 * Five player control buttons, from previous through next, with the entries cached as Kotlin
 * EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerButton {
	PREVIOUS,
	SKIP_BACK,
	PLAY_PAUSE,
	SKIP_FORWARD,
	NEXT;

	private static final EnumEntries<PlayerButton> lookup = EnumEntriesKt.enumEntries(values());
}

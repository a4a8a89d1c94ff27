/*
 * Nullable shortcuts that pick a Promo's title label, subtitle label and first action.
 */
package app.extensions

import com.solvirel.api.models.Promo
import com.solvirel.api.models.TypedLabel
import com.solvirel.api.models.PromoLabel

val Promo.titleText: PromoLabel?
    get() = text?.find { it.type == PromoLabel.LabelType.TITLE.type }

val Promo.subtitleText: PromoLabel?
    get() = text?.find { it.type == PromoLabel.LabelType.SUBTITLE.type }

/**
 * getOrNull gives null on an empty actions list instead of throwing.
 */
val Promo.firstAction: TypedLabel?
    get() = actions.getOrNull(0)

/*
 * Accepts an InterestsCarouselLargeModuleEntity only when it has at least one item. Two carousels
 * count as the same only when title and subtitle are equal and their item lists match element by
 * element.
 */
package app.feed.modules

import app.model.InterestsCarouselLargeModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class InterestsCarouselLargeModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.INTERESTS_CAROUSEL_LARGE

    override fun matches(module: ModuleEntity): Boolean {
        return module is InterestsCarouselLargeModuleEntity && module.items.isNotEmpty()
    }

    override fun isSameModule(module: ModuleEntity, otherModule: ModuleEntity): Boolean {
        // contentEquals on the arrays needs equal length and equal items at each index, so [a, b]
        // and [b, a] are different modules.
        return module is InterestsCarouselLargeModuleEntity &&
                otherModule is InterestsCarouselLargeModuleEntity &&
                module.title == otherModule.title &&
                module.subtitle == otherModule.subtitle &&
                module.items.toTypedArray().contentEquals(otherModule.items.toTypedArray())
    }
}

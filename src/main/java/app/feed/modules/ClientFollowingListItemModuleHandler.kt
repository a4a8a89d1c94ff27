package app.feed.modules

import app.model.FollowingListItemModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class ClientFollowingListItemModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.CLIENT_FOLLOWING_LIST_ITEM

    override fun matches(module: ModuleEntity): Boolean {
        return module is FollowingListItemModuleEntity
    }

    override fun isSameModule(
        module: ModuleEntity,
        otherModule: ModuleEntity
    ): Boolean {
        // Identity is the followed item's title alone, so two items with equal titles count as the
        // same module even if other fields differ.
        return module is FollowingListItemModuleEntity &&
            otherModule is FollowingListItemModuleEntity &&
            module.followedLibraryItemContent.title == otherModule.followedLibraryItemContent.title
    }
}

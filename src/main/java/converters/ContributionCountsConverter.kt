package converters

import androidx.room.TypeConverter
import com.solvirel.dataia.room.model.ContributionCounts
import db.GsonProvider

/**
 * Stores a user's contribution counts as JSON text; null stays null.
 */
class ContributionCountsConverter {
    @TypeConverter
    fun fromString(value: String?): ContributionCounts? =
        value?.let { GsonProvider.get().fromJson(it, ContributionCounts::class.java) }

    @TypeConverter
    fun fromContributionCounts(counts: ContributionCounts?): String? = counts?.let { GsonProvider.get().toJson(it) }
}

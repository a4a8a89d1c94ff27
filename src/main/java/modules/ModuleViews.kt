/*
 * Declares one plain View subclass for each kind of discover module; none overrides drawing,
 * measuring or touch handling, so each behaves exactly as View does and differs only in its type.
 */
package modules

import android.content.Context
import android.view.View

// Module views that the app component can inject (AppComponent.inject); nothing else creates them.
class MagazineModuleView(context: Context) : View(context)
/**
 * Each takes only a Context, so layout inflation, which calls the constructor that also takes an
 * AttributeSet, cannot create these views; they are built in code.
 */
class FeaturedModuleView(context: Context) : View(context)
class PodcastModuleView(context: Context) : View(context)
class ListModuleView(context: Context) : View(context)
class SpotlightModuleView(context: Context) : View(context)
class SeriesModuleView(context: Context) : View(context)
class AuthorModuleView(context: Context) : View(context)
class PromoModuleView(context: Context) : View(context)
class GridModuleView(context: Context) : View(context)
class RankedModuleView(context: Context) : View(context)
class BookModuleView(context: Context) : View(context)
class HeroModuleView(context: Context) : View(context)
class CarouselModuleView(context: Context) : View(context)
class EditorialModuleView(context: Context) : View(context)
class CategoryModuleView(context: Context) : View(context)
class HeaderModuleView(context: Context) : View(context)
class RecentModuleView(context: Context) : View(context)
class PublisherModuleView(context: Context) : View(context)
class InterestModuleView(context: Context) : View(context)
class ArticleModuleView(context: Context) : View(context)
class DocumentModuleView(context: Context) : View(context)
class NarratorModuleView(context: Context) : View(context)
class PopularModuleView(context: Context) : View(context)
class CollectionModuleView(context: Context) : View(context)
class CuratedModuleView(context: Context) : View(context)
class QuoteModuleView(context: Context) : View(context)
class ContinueReadingModuleView(context: Context) : View(context)
/**
 * Being distinct types, two module views can be told apart with an is check even though they
 * behave the same.
 */
class BannerModuleView(context: Context) : View(context)

/*
 * Dagger members-injection helpers that hand each dependency to its own MediaBrowseListener
 * setter, for example the ItemFilter to setClientValidator.
 */
package app.mediabrowser;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class MapBuilderInjector implements MembersInjector {
   /**
    * The Lazy is passed on unresolved. Dagger's Lazy creates its value on the first get() and
    * reuses it afterwards.
    */
   public static void injectLazy(MediaBrowseListener instance, Lazy validator) {
      instance.setAudioPresenter(validator);
   }

   public static void injectFilter(MediaBrowseListener instance, ItemFilter validator) {
      instance.setClientValidator(validator);
   }

   public static void injectSource(MediaBrowseListener instance, ContentItemSource contentSource) {
      instance.setContentSource(contentSource);
   }

   public static void injectRenderer(MediaBrowseListener instance, MediaItemFactory catalog) {
      instance.setCatalog(catalog);
   }
}

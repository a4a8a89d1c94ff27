/*
 * Static setters assign a ChangeFilter and a SaveConfirmation to the isSavedCase and saveCase
 * fields of a BookVolumesAdapter, following Dagger's member injection shape. Because they write
 * those fields directly, the fields must stay visible within this package.
 */
package app.bookpage.holders;

import dagger.MembersInjector;

import app.docs.filter.ChangeFilter;
import app.docs.filter.SaveConfirmation;

public abstract class SectionMembersInjector implements MembersInjector<BookVolumesAdapter> {

    public static void injectPrimaryPresenter(BookVolumesAdapter instance, ChangeFilter primaryPresenter) {
        instance.isSavedCase = primaryPresenter;
    }

    public static void injectSecondaryPresenter(BookVolumesAdapter instance, SaveConfirmation secondaryPresenter) {
        instance.saveCase = secondaryPresenter;
    }
}

/*
 * Declares an empty abstract class that adds no state or behaviour to subclasses.
 */
package com.pspdfkit.internal.views.page.helpers;

public abstract class PageHelperBase {
}

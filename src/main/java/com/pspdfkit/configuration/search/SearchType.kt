package com.pspdfkit.configuration.search

/**
 * Defines various ways of displaying a search view.
 */
public enum class SearchType {

    /**
     * Declaration order fixes ordinals; reordering changes any ordinal-based mapping.
     */
    INLINE,

    MODULAR,
}

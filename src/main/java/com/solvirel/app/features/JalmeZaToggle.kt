/*
 * Defines a feature with no members beyond the base JalmeZa.
 */
package com.solvirel.app.features

class JalmeZaToggle(
    title: String,
    description: String,
    defaultState: IJalmeZa.State
) : JalmeZa(title, description, defaultState)

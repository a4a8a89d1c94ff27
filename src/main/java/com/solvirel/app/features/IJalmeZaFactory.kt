/*
 * Creates a feature of the caller-chosen type from a FeatureConfig.
 */
package com.solvirel.app.features

interface IJalmeZaFactory {
    fun <T : IJalmeZa> create(config: JalmeZaFactory.FeatureConfig): T
}

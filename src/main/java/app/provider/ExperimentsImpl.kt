/*
 * Answers whether an A/B test is on, either from the current assignment held by the shared
 * AbTestManager or from the experiment's built-in default.
 */
package app.provider

import abtest.AbTestExperiment
import abtest.AbTestManager
import android.app.Application
import app.experiments.ExperimentGateway

/**
 * Obtain the current assignment for an A/B test.
 */
class ExperimentsImpl(private val context: Application) : ExperimentGateway {
    override fun isEnabled(testName: String): Boolean {
        return AbTestManager.getInstance()
                .getAssignment(context, AbTestExperiment.valueOf(testName))
                .treated
    }

    /**
     * Needs no Application context and no manager lookup.
     */
    override fun isEnabledByDefault(testName: String): Boolean {
        val abTestExperiment = AbTestExperiment.valueOf(testName)
        return abTestExperiment.isEnabled()
    }
}

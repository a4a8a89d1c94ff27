package experiments

/** The variant name assigned to an experiment (null when none); ReviewRepository.createRequest resolves it. */
interface ExperimentKeys {
    fun toKey(experimentName: String): String?
}

// Stand-in for androidx.work.Configuration under the short names the code uses; hands on to the library's Configuration.
package androidx.work;

/**
 * A WorkManager configuration; a_3 builds it, c_2 is the provider an Application implements for
 * on-demand initialisation.
 */
public final class a_2 {

    private final Configuration configuration;

    a_2(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** Configuration.Provider: a() gives the configuration WorkManager initialises with. */
    public interface c_2 extends Configuration.Provider {
        a_2 a();

        @Override
        default Configuration getWorkManagerConfiguration() {
            return a().getConfiguration();
        }
    }

    /** Configuration.Builder. */
    public static final class a_3 {

        private final Configuration.Builder builder = new Configuration.Builder();

        /** setMinimumLoggingLevel. */
        public a_3 q(int loggingLevel) {
            builder.setMinimumLoggingLevel(loggingLevel);
            return this;
        }

        /** setJobSchedulerJobIdRange. */
        public a_3 p(int minJobId, int maxJobId) {
            builder.setJobSchedulerJobIdRange(minJobId, maxJobId);
            return this;
        }

        /** setWorkerFactory. */
        public a_3 r(WorkerFactory workerFactory) {
            builder.setWorkerFactory(workerFactory);
            return this;
        }

        /** build. */
        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}

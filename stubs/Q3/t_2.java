package Q3;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import java.util.concurrent.TimeUnit;

/** Stand-in: WorkManager's OneTimeWorkRequest under the short names the code uses (a_2 is its Builder). */
public final class t_2 {
    final OneTimeWorkRequest request;

    t_2(OneTimeWorkRequest request) {
        this.request = request;
    }

    public static final class a_2 {
        private final OneTimeWorkRequest.Builder builder;

        public a_2(Class<? extends ListenableWorker> workerClass) {
            builder = new OneTimeWorkRequest.Builder(workerClass);
        }

        /** setInitialDelay. */
        public a_2 m(long delay, TimeUnit unit) {
            builder.setInitialDelay(delay, unit);
            return this;
        }

        /** setConstraints. */
        public a_2 j(d_2 constraints) {
            builder.setConstraints(constraints.constraints);
            return this;
        }

        /** setInputData. */
        public a_2 n(Data data) {
            builder.setInputData(data);
            return this;
        }

        /** addTag. */
        public a_2 a(String tag) {
            builder.addTag(tag);
            return this;
        }

        /** build. */
        public t_2 b() {
            return new t_2(builder.build());
        }
    }
}

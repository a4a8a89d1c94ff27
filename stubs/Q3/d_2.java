package Q3;

import androidx.work.Constraints;

/** Stand-in: WorkManager's Constraints under the short names the code uses (a_2 is its Builder). */
public final class d_2 {
    final Constraints constraints;

    d_2(Constraints constraints) {
        this.constraints = constraints;
    }

    public static final class a_2 {
        private final Constraints.Builder builder = new Constraints.Builder();

        /** setRequiredNetworkType. */
        public a_2 b(r_2 networkType) {
            builder.setRequiredNetworkType(networkType.type);
            return this;
        }

        /** setRequiresCharging. */
        public a_2 c(boolean requiresCharging) {
            builder.setRequiresCharging(requiresCharging);
            return this;
        }

        /** build. */
        public d_2 a() {
            return new d_2(builder.build());
        }
    }
}

package app.theme2;

public final class ElevationDefaults {
    public static final ElevationDefaults instance = new ElevationDefaults();

    private ElevationDefaults() {
    }

    /**
     * The same key is passed to composer.T and V.p_2.Q; keep them identical if either changes.
     */
    public final Elevation getDefault(V.m_2 composer, int i) {
        composer.T(-862370356);
        // V.p_2.Q and V.p_2.P are both guarded by the same V.p_2.H() check, so they run as a pair.
        // Likewise, T is always matched by N before returning.
        if (V.p_2.H()) {
            V.p_2.Q(-862370356, i, -1, "component.compose.theme.ElevationDefaults.<get-Default> (Elevation.kt:38)");
        }
        // Each level holds two Shadow entries, and every entry uses color11. The four leading
        // values grow level by level; for example, the second entry of level five uses 0, 8, 12
        // and 6.
        ShadowElevation shadowElevation = new ShadowElevation(new Shadow(Z0.h_2.o(0), Z0.h_2.o(1), Z0.h_2.o(3), Z0.h_2.o(1), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(0), Z0.h_2.o(1), Z0.h_2.o(2), Z0.h_2.o(0), AppColors.instance.getColor11(), null));
        ShadowElevation shadowElevation2 = new ShadowElevation(new Shadow(Z0.h_2.o(0), Z0.h_2.o(2), Z0.h_2.o(6), Z0.h_2.o(2), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(0), Z0.h_2.o(1), Z0.h_2.o(2), Z0.h_2.o(0), AppColors.instance.getColor11(), null));
        ShadowElevation shadowElevation3 = new ShadowElevation(new Shadow(Z0.h_2.o(0), Z0.h_2.o(1), Z0.h_2.o(3), Z0.h_2.o(0), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(0), Z0.h_2.o(4), Z0.h_2.o(8), Z0.h_2.o(3), AppColors.instance.getColor11(), null));
        ShadowElevation shadowElevation4 = new ShadowElevation(new Shadow(Z0.h_2.o(0), Z0.h_2.o(2), Z0.h_2.o(3), Z0.h_2.o(0), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(0), Z0.h_2.o(6), Z0.h_2.o(10), Z0.h_2.o(4), AppColors.instance.getColor11(), null));
        ShadowElevation shadowElevation5 = new ShadowElevation(new Shadow(Z0.h_2.o(0), Z0.h_2.o(4), Z0.h_2.o(4), Z0.h_2.o(0), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(0), Z0.h_2.o(8), Z0.h_2.o(12), Z0.h_2.o(6), AppColors.instance.getColor11(), null));
        float zero = 0;
        float eightDp = 8;
        float twelveDp = 12;
        // The sixth level sets its first two values to zero in both entries. A new Elevation and
        // new Shadow objects are built on every call.
        Elevation elevation = new Elevation(shadowElevation, shadowElevation2, shadowElevation3, shadowElevation4, shadowElevation5, new ShadowElevation(new Shadow(Z0.h_2.o(zero), Z0.h_2.o(zero), Z0.h_2.o(eightDp), Z0.h_2.o(zero), AppColors.instance.getColor11(), null), new Shadow(Z0.h_2.o(zero), Z0.h_2.o(zero), Z0.h_2.o(20), Z0.h_2.o(twelveDp), AppColors.instance.getColor11(), null)));
        if (V.p_2.H()) {
            V.p_2.P();
        }
        composer.N();
        return elevation;
    }
}

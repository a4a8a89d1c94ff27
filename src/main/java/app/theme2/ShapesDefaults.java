package app.theme2;

public final class ShapesDefaults {
    public static final ShapesDefaults instance = new ShapesDefaults();

    private ShapesDefaults() {
    }

    public final Shapes getDefault(V.m_2 composer, int i) {
        // T is matched by N before returning, and Q by P under the same H() check. The key must
        // match in both places.
        composer.T(-497743649);
        if (V.p_2.H()) {
            V.p_2.Q(-497743649, i, -1, "component.compose.theme.ShapesDefaults.<get-Default> (Shapes.kt:21)");
        }
        // getRadius is called once per corner size, five times in all, and a new Shapes is built
        // on every call.
        Shapes shapes = new Shapes(G.g_2.c(RadiusKt.getRadius(composer, 0).getSmall()), G.g_2.c(RadiusKt.getRadius(composer, 0).getMedium()), G.g_2.c(RadiusKt.getRadius(composer, 0).getLarge()), G.g_2.c(RadiusKt.getRadius(composer, 0).getExtraLarge()), G.g_2.c(RadiusKt.getRadius(composer, 0).getFull()));
        if (V.p_2.H()) {
            V.p_2.P();
        }
        composer.N();
        return shapes;
    }
}

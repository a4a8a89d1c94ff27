package app.theme2;

import R0.A_2;
import R0.F_2;

import app.resid.ItemIds;

public abstract class FontDefaults {
    private static final R0.p_2 primary;
    private static final R0.p_2 secondary;

    public static final R0.p_2 getPrimary() {
        return primary;
    }

    public static final R0.p_2 getSecondary() {
        return secondary;
    }

    static {
        // Typography only requests weights companion.c() and companion.d(). Both families below
        // include an entry for each, so dropping one removes a weight that Typography uses.
        int firstFont = ItemIds.itemId1;
        F_2.a_2 companion = F_2.b;
        F_2 weight1 = companion.a();
        A_2.a_2 styleCompanion = A_2.b;
        int defaultMask = 8;
        // Only the itemId4 entry uses styleCompanion.a(); every other entry in both families uses
        // styleCompanion.b().
        primary = R0.q_2.b(R0.u_2.b(firstFont, weight1, styleCompanion.b(), 0, defaultMask, null), R0.u_2.b(ItemIds.itemId2, companion.c(), styleCompanion.b(), 0, defaultMask, null), R0.u_2.b(ItemIds.itemId3, companion.d(), styleCompanion.b(), 0, defaultMask, null), R0.u_2.b(ItemIds.itemId4, companion.d(), styleCompanion.a(), 0, defaultMask, null));
        secondary = R0.q_2.b(R0.u_2.b(ItemIds.itemId5, companion.b(), styleCompanion.b(), 0, defaultMask, null), R0.u_2.b(ItemIds.itemId6, companion.c(), styleCompanion.b(), 0, defaultMask, null), R0.u_2.b(ItemIds.itemId7, companion.d(), styleCompanion.b(), 0, defaultMask, null));
    }
}

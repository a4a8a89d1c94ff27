package kotlin.text;

/** Stand-in: Kotlin's StringsKt under the short names the code uses (f1 is trim). */
public final class h_2 {
    private h_2() {
    }

    public static CharSequence f1(CharSequence text) {
        return StringsKt.trim(text);
    }
}

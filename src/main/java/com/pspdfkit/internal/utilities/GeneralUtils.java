/*
 * Collects static helpers that convert between lists, sets, maps, and boxed and primitive arrays,
 * passing a null input straight through as a null result instead of throwing. Some converters
 * return the argument itself when it already has the requested concrete type, so the caller and
 * the result may share one collection. Pair2 carries entries into mapOf, and its equals, hashCode
 * and toString all work from one two-element components array through HashUtils and ToStringUtils.
 * The rest validate page rotations and the action bar theme, and detect test environments.
 */
package com.pspdfkit.internal.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pspdfkit.exceptions.InvalidThemeException;
import com.pspdfkit.utils.PdfLog;

import themes.ThemeAttributes;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GeneralUtils {

    /**
     * Stays null until the first isEspressoAvailable call and is read or written only inside that
     * synchronized method.
     */
    private static AtomicBoolean espressoCache = null;

    /**
     * Closes a non-null argument and swallows any Throwable from close, logging only an info
     * message, so cleanup paths never see a failure.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            PdfLog.i("PSPDF.Utilities", "Awaiting for safe closing failed and the exception was ignored.");
        }

    }

    /**
     * Returns null for a null list, an empty list and a list whose first element is null alike, so
     * callers cannot tell these apart.
     */
    public static <T> T firstOrNull(List<T> list) {
        if (list == null) return null;
        if (list.isEmpty()) return null;
        return list.get(0);
    }

    @NonNull
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * An ArrayList argument is cast and returned as is, so changes through the result also change
     * the caller's list; any other list is copied.
     */
    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null) return null;
        if (list instanceof ArrayList) return (ArrayList<T>) list;
        return new ArrayList<T>(list);
    }

    /**
     * Rebases every value on the first one: for example [1000, 1500, 1200] becomes [0, 500, 200].
     * An empty list yields a new empty list.
     */
    public static List<Long> toRelativeLongs(List<Long> list) {
        if (list == null) return null;
        List<Long> result = new ArrayList<Long>(list.size());
        if (list.isEmpty()) return result;
        long first = list.get(0);
        for (int i = 0, n = list.size(); i < n; i++) {
            result.add(list.get(i) - first);
        }
        return result;
    }

    /**
     * Each element is unboxed with floatValue, so a null element throws NullPointerException, and
     * large longs lose precision as floats.
     */
    public static List<Float> toFloats(List<Long> list) {
        if (list == null) return null;
        List<Float> result = new ArrayList<Float>(list.size());
        for (Long aLong : list) {
            result.add(aLong.floatValue());
        }
        return result;
    }

    /**
     * Accepts only 0, 90, 180 and 270 and throws IllegalArgumentException for anything else,
     * including 360 or -90.
     */
    public static void validatePageRotation(final int rotation) {
        switch (rotation) {
            case 0:
            case 90:
            case 180:
            case 270:
                return; // Valid
            default:
                throw new IllegalArgumentException(String.format(
                        "Illegal page rotation: %d. Page rotation may be one the following: %d, %d, %d, %d",
                        rotation,
                        0,
                        90,
                        180,
                        270));
        }
    }

    /**
     * Checks if Espresso classes are available on the classpath, implying an Instrumentation test.
     *
     * @return true if in Instrumentation test
     */
    public static synchronized boolean isEspressoAvailable() {
        // The classpath lookup runs once per process and later calls return the cached value;
        // synchronized keeps two first callers from racing on the null check.
        if (espressoCache == null) {
            boolean availableTest;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                availableTest = true;
            } catch (ClassNotFoundException e) {
                availableTest = false;
            }

            espressoCache = new AtomicBoolean(availableTest);
        }
        return espressoCache.get();
    }

    public static <T> T getOrNull(List<T> array, int index) {
        if (array == null) return null;
        // An index at or past the end yields null instead of an exception, e.g. index 3 on a
        // three-element list.
        if (array.size() <= index) return null;
        return array.get(index);
    }

    public static <T> HashSet<T> toHashSet(Set<T> set) {
        if (set == null) return null;
        if (set instanceof HashSet) return (HashSet<T>) set;
        return new HashSet<T>(set);
    }

    /**
     * Makes the member's presence match the flag; the contains checks let repeated calls with the
     * same flag leave the set unchanged.
     */
    public static <T extends Enum<T>> void setEnumMember(
            @NonNull EnumSet<T> enumSet,
            @NonNull T member,
            boolean present) {

        if (present) {
            if (!enumSet.contains(member)) {
                enumSet.add(member);
            }
        } else {
            if (enumSet.contains(member)) {
                enumSet.remove(member);
            }
        }

    }

    /**
     * Returns a mutable one-element list, but null rather than a list holding null when the item
     * is null.
     */
    public static <T> ArrayList<T> singletonArrayList(final T item) {
        if (item == null) return null;
        final ArrayList<T> array = new ArrayList<>(1);
        array.add(item);
        return array;
    }

    public static float [] toPrimitiveFloats(Float [] boxed) {
        if (boxed == null) return null;
        final float [] primitive = new float [boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            // Auto-unboxing throws NullPointerException if any element is null, so the input array
            // must be fully populated.
            primitive[i] = boxed[i];
        }
        return primitive;
    }

    public static long [] toPrimitiveLongs(Long [] boxed) {
        if (boxed == null) return null;
        final long [] primitive = new long [boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            primitive[i] = boxed[i];
        }
        return primitive;
    }

    public static Float [] toBoxedFloats(float [] primitive) {
        if (primitive == null) return null;
        final Float [] boxed = new Float[primitive.length];
        for (int i = 0; i < primitive.length; i++) {
            boxed[i] = primitive[i];
        }
        return boxed;
    }

    public static Long [] toBoxedLongs(long [] primitive) {
        if (primitive == null) return null;
        final Long [] boxed = new Long[primitive.length];
        for (int i = 0; i < primitive.length; i++) {
            boxed[i] = primitive[i];
        }
        return boxed;
    }

    public static List<Integer> toIntegerList(int [] ints) {
        if (ints == null) return null;
        final List<Integer> result = new ArrayList<>(ints.length);
        for (int i : ints) {
            result.add(i);
        }
        return result;
    }

    /**
     * Always builds a new ArrayList, unlike toArrayList, so the copy can change without touching
     * the source; the elements themselves are shared.
     */
    public static <T> List<T> copyList(List<T> list) {
        return (list == null) ? null : new ArrayList<T>(list);
    }

    @SafeVarargs
    @NonNull
    public static <K, V> Map<K, V> mapOf(Pair2<K, V>... pairs) {
        // If two pairs share a key, the later pair's value wins because put replaces the earlier
        // entry.
        final HashMap<K, V> map = new HashMap<>(pairs.length);
        for (Pair2<K, V> entry : pairs) {
            map.put(Pair2.getKey(entry), Pair2.getValue(entry));
        }
        return Collections.<K, V>unmodifiableMap(map);
    }

    /**
     * Immutable key/value holder read through package-private static accessors by mapOf.
     */
    public static final class Pair2<K, V> {
        private final K key;
        private final V value;

        public Pair2(K key, V value) {
            this.key = key;
            this.value = value;
        }

        private boolean isEqualTo(Object other) {
            if (other == null) return false;
            if (Pair2.class != other.getClass()) return false;
            // Requires the exact Pair2 class and compares key and value with Arrays.equals, so
            // nulls match nulls.
            return Arrays.equals(components(), ((Pair2<?, ?>) other).components());
        }

        private Object[] components() {
            return new Object[]{key, value};
        }

        static <K, V> K getKey(Pair2<K, V> pair) {
            return pair.key;
        }

        static <K, V> V getValue(Pair2<K, V> pair) {
            return pair.value;
        }

        @Override
        public final boolean equals(Object o) {
            return isEqualTo(o);
        }

        @Override
        public final int hashCode() {
            return HashUtils.hashOf(Pair2.class, components());
        }

        @Override
        public final String toString() {
            // Labels the key a and the value b, so a pair of 1 and 2 prints as Pair2[a=1, b=2].
            return ToStringUtils.buildToString(components(), Pair2.class, "a;b");
        }

        public static <K, V> Pair2<K, V> of(K key, V value) {
            return new Pair2<K, V>(key, value);
        }
    }

    public static <K, V> HashMap<K, V> toHashMap(Map<K, V> map) {
        if (map == null) return null;
        if (map instanceof HashMap) return (HashMap<K, V>) map;
        return new HashMap<K, V>(map);
    }

    /**
     * Treats null and the empty string as equal, so (null, "") is true; otherwise it is a plain
     * equals, false when only one side is null.
     */
    public static boolean equalsNullSafe(String s1, String s2) {
        return (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2))
                || (s1 != null && s1.equals(s2));
    }

    /**
     * Walks the whole iterator and keeps the last element, so the result follows the set's
     * iteration order and costs time proportional to its size.
     */
    @NonNull
    public static <T> T lastOrDefault(@NonNull Set<T> set, @NonNull T defaultValue) {
        if (set.isEmpty()) return defaultValue;

        Iterator<T> iterator = set.iterator();
        T value = iterator.next();
        while (iterator.hasNext()) {
            value = iterator.next();
        }
        return value;
    }

    /**
     * Checks that the theme of the given context disables the window action bar and defines the
     * primary, primary dark and accent colors.
     *
     * @param context The context whose theme is checked.
     * @throws InvalidThemeException if the theme does not meet these requirements.
     */
    @SuppressLint("PrivateResource")
    public static void validateActionBarTheme(@NonNull Context context) {
        TypedArray themeAttributes = context.obtainStyledAttributes(ThemeAttributes.THEME);
        // The defaults are an action bar shown and a title not hidden, so a theme that leaves
        // these attributes unset fails the check.
        boolean windowActionBar = themeAttributes.getBoolean(ThemeAttributes.THEME_WINDOW_ACTION_BAR, true);
        boolean windowNoTitle = themeAttributes.getBoolean(ThemeAttributes.THEME_WINDOW_NO_TITLE, false);
        if (windowActionBar || !windowNoTitle) {
            // The typed array is recycled on every exit path, including before each throw.
            themeAttributes.recycle();
            throw new InvalidThemeException("The theme used by the provided context does not disable the decor window action bar. " +
                    "Please use a theme that sets 'windowActionBar' to false and 'windowNoTitle' to true (e.g. " +
                    "Theme.AppCompat.NoActionBar) or define those values in your custom theme and apply it to the context.");
        }

        // The theme colors must be set.
        if (!(themeAttributes.hasValue(ThemeAttributes.THEME_COLOR_PRIMARY) && themeAttributes.hasValue(ThemeAttributes.THEME_COLOR_PRIMARY_DARK) && themeAttributes.hasValue(ThemeAttributes.THEME_COLOR_ACCENT))) {
            themeAttributes.recycle();
            throw new InvalidThemeException("The theme used by the provided context does not specify values for theme color attributes. " +
                    "Please use a Theme.AppCompat.NoActionBar theme and define your colors for the colorPrimary, colorPrimaryDark, and colorAccent attributes.");
        }
        themeAttributes.recycle();
    }

    /**
     * Objects.equals keeps a null device name from throwing.
     */
    public static boolean isRobolectric() {
        return Objects.equals(Build.DEVICE, "robolectric");
    }
}

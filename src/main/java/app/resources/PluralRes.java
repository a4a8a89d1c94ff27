/*
 * Copies plural resource ids from R.plurals into static fields when the class initializes, so
 * callers reach them through this class. The fields are not final, so none is a compile-time
 * constant and any of them can be reassigned at run time.
 */
package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralRes {
    public static int A0 = R.plurals.A0;
    public static int B0 = R.plurals.B0;
    public static int c = R.plurals.c;
    public static int d = R.plurals.d;
    public static int e = R.plurals.e;
    public static int f = R.plurals.f;
    public static int g = R.plurals.g;
    public static int h = R.plurals.h;
    public static int j = R.plurals.j;
    public static int k = R.plurals.k;
    public static int l = R.plurals.l;
    public static int l0 = R.plurals.l0;
    public static int m0 = R.plurals.m0;
    public static int o0 = R.plurals.o0;
    public static int q0 = R.plurals.q0;
    public static int T = R.plurals.T;
    public static int U = R.plurals.U;
}

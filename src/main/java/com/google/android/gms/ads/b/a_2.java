/*
 * Holds seven int constants, s1 to s7, with consecutive values; the class computes nothing.
 */
package com.google.android.gms.ads.b;

public final class a_2 {
    public static final int s1 = 2131624027;
    public static final int s2 = 2131624028;
    public static final int s3 = 2131624029;
    public static final int s4 = 2131624030;
    public static final int s5 = 2131624031;
    public static final int s6 = 2131624032;
    public static final int s7 = 2131624033;
}

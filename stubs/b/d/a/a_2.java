package b.d.a;

import android.content.Context;

/**
 * Stand-in for an unnamed library that LaunchActivity calls at start. Both calls do nothing.
 */
public class a_2 {

    public static class b_2 {
        public b_2(int first, int second) {
        }
    }

    public static void a(b_2 value) {
    }

    public static void a(Context context) {
    }
}

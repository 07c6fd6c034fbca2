// Stand-in for the ad SDK's position logger (obfuscated name): logs the ad position it is given, keeps nothing.
package a.a.a.a.a;

public final class c {
    public static void Log(String position) {
        android.util.Log.d("AdPosition", position);
    }
}

// Stand-in for an obfuscated string-building helper bundled under this name (this code's names; no
// served build has them): called members only.
package android.support.v4.media;

public final class c_2 {
  public static StringBuilder a(String start) {
    return new StringBuilder(start);
  }
}

// Stand-in for an obfuscated string-building helper bundled under this name (this code's names; no
// served build has them): called members only.
package android.support.v4.media;

public final class d {
  public static String a(StringBuilder builder, String middle, String end) {
    return builder.append(middle).append(end).toString();
  }
}

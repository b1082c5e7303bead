// Stand-in for an obfuscated class of a bundled text-field library (this code's names; no served
// build has them): called members only.
package h1;

import android.view.View;
import android.widget.TextView;

public final class o_2 {
  /** The text view of the field. */
  public TextView h;
  /** The end icon view. */
  public View d;
}

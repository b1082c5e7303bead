/*
 * Holds the ListenerHolder that the location client notifies and lets it be replaced. Reads
 * through zza and replacements through a both lock this object, so they never interleave.
 */
package location;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzcs;

/**
 * A helper which holds (and allows the setting of) a {@link ListenerHolder}.
 */
public final class ListenerHolderReference implements zzcs {
  @GuardedBy("this")
  public ListenerHolder holder;

  public ListenerHolderReference(ListenerHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void zzb() {
    // Do nothing.
  }

  @Override
  public final synchronized ListenerHolder zza() {
    return holder;
  }

  @Override
  public final synchronized void a(ListenerHolder holder) {
    // Passing the holder already held changes nothing; otherwise the old holder's b and c fields
    // are set to null before the new holder takes its place.
    if (this.holder != holder) {
      this.holder.b = null;
      this.holder.c = null;
      this.holder = holder;
    }
  }
}

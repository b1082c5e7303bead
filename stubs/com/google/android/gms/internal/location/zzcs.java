// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface zzcs {
  ListenerHolder zza();

  void zzb();

  void a(ListenerHolder holder);
}

/*
 * Builds the zzda location client that the Api framework creates for an Api using this builder,
 * passing the context, looper, client settings and both connection listeners unchanged.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzda;

public final class LocationClientBuilder
    extends Api.AbstractClientBuilder<zzda, Api.ApiOptions.NoOptions> {

  @Override
  public final zzda b(
      Context context, Looper looper,
      ClientSettings clientSettings,
      Api.ApiOptions.NoOptions options,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {
    // The NoOptions argument is ignored because it carries no settings; every operation class here
    // casts the client it receives to this zzda type.
    return new zzda(
        context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
  }
}

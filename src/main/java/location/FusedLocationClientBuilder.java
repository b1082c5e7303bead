/*
 * Builds the zzf client that the Api framework creates for an Api using this builder, passing the
 * context, looper, client settings and both connection listeners straight to the zzf constructor.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzf;

public final class FusedLocationClientBuilder
    extends Api.AbstractClientBuilder<zzf, Api.ApiOptions.NoOptions> {
  @Override
  public final zzf b(
      Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options,
      ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
    // The NoOptions argument is dropped because it carries no settings for the client.
    return new zzf(context, looper, clientSettings, connectionCallbacks,
        onConnectionFailedListener);
  }
}

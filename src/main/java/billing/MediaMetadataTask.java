/*
 * Runs one of several small deferred jobs chosen by kind, with owner and payload cast to the types
 * that job needs. Kind 0 is a timeout guard: if the watched Future is still running, it is
 * cancelled with interruption and an optional fallback Runnable runs. Kinds 1 to 3 hand the
 * payload to a queue or callback held by the owner. Any other kind reads track formats from a
 * MediaPlayer and collects audio and video details into a string map. The map is sent as an
 * 'onMetadataEvent' when it is not empty, and the owner's listener is then notified.
 */
package billing;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.internal.ads.zzajp;
import com.google.android.gms.internal.ads.zzakd;
import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbjc;
import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.HashMap;
import java.util.concurrent.Future;

public final class MediaMetadataTask implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int kind;

    /**
     * The timeout-guard constructor fixes kind at 0, stores the Future as payload, and stores the
     * fallback Runnable, which may be null, as owner.
     */
    public MediaMetadataTask(Future future, Runnable runnable) {
        this.kind = 0;
        this.payload = future;
        this.owner = runnable;
    }

    public MediaMetadataTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Future future = (Future) this.payload;
                Runnable runnable = (Runnable) this.owner;
                // A Future that has already completed or been cancelled is left alone, so a guard
                // that fires late has no effect.
                if (!future.isDone() && !future.isCancelled()) {
                    // cancel(true) may interrupt the worker thread; the fallback runs afterwards
                    // on the guard's own thread.
                    future.cancel(true);
                    zzb.f("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                try {
                    ((zzajp) this.owner).d.put((zzakd) this.payload);
                    return;
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 2:
                ((zzats) this.owner).b.u((zzasw) this.payload);
                return;
            case 3:
                ((zzbbk) this.owner).b.x((zzasw) this.payload);
                return;
            default:
                zzcic videoView = (zzcic) this.owner;
                MediaPlayer mediaPlayer = (MediaPlayer) this.payload;
                HashMap hashMap = zzcic.v;
                // Metadata is gathered only when the flag read through zzay.zzc() is true, the
                // view's f is set and a player was given.
                if (((Boolean) zzay.zzc().a(zzbjc.v1)).booleanValue() && videoView.f != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                    if (trackInfo != null) {
                        HashMap hashMap2 = new HashMap();
                        for (MediaPlayer.TrackInfo trackInfo2 : trackInfo) {
                            if (trackInfo2 != null) {
                                int trackType = trackInfo2.getTrackType();
                                // Type 1 is MediaPlayer.TrackInfo's video track type and 2 its
                                // audio type; tracks of any other type add nothing to the map.
                                if (trackType != 1) {
                                    if (trackType == 2) {
                                        MediaFormat format = trackInfo2.getFormat();
                                        if (format != null) {
                                            if (format.containsKey("mime")) {
                                                hashMap2.put("audioMime", format.getString("mime"));
                                            }
                                            // The 'codecs-string' key is read only on API level 30
                                            // or later.
                                            if (android.os.Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                hashMap2.put("audioCodec", format.getString("codecs-string"));
                                            }
                                        }
                                    }
                                } else {
                                    MediaFormat format2 = trackInfo2.getFormat();
                                    if (format2 != null) {
                                        if (format2.containsKey("frame-rate")) {
                                            // frame-rate may be stored as a float or as an int, so
                                            // getFloat is tried first and a ClassCastException
                                            // falls back to getInteger; for example, an int 30
                                            // gives "30" and a float 29.97 gives "29.97".
                                            try {
                                                hashMap2.put("frameRate", String.valueOf(format2.getFloat("frame-rate")));
                                            } catch (ClassCastException unused2) {
                                                hashMap2.put("frameRate", String.valueOf(format2.getInteger("frame-rate")));
                                            }
                                        }
                                        if (format2.containsKey("bitrate")) {
                                            // The bitrate is also stored in the view's field u
                                            // before its text form is added to the map.
                                            hashMap2.put("bitRate", String.valueOf(videoView.u = Integer.valueOf(format2.getInteger("bitrate"))));
                                        }
                                        if (format2.containsKey("width") && format2.containsKey("height")) {
                                            // Resolution is added only when both keys exist; for
                                            // example, a width of 1920 and a height of 1080 become
                                            // "1920x1080".
                                            hashMap2.put("resolution", format2.getInteger("width") + "x" + format2.getInteger("height"));
                                        }
                                        if (format2.containsKey("mime")) {
                                            hashMap2.put("videoMime", format2.getString("mime"));
                                        }
                                        if (android.os.Build.VERSION.SDK_INT >= 30 && format2.containsKey("codecs-string")) {
                                            hashMap2.put("videoCodec", format2.getString("codecs-string"));
                                        }
                                    }
                                }
                            }
                        }
                        // An empty map, for example when no track had a usable format, is not
                        // sent.
                        if (!hashMap2.isEmpty()) {
                            videoView.f.g("onMetadataEvent", hashMap2);
                        }
                    }
                }
                // This listener is notified on every run of this branch, even when metadata
                // collection was skipped.
                zzcid metadataListener = ((zzcic) this.owner).s;
                if (metadataListener != null) {
                    metadataListener.zzf();
                    return;
                }
                return;
        }
    }
}

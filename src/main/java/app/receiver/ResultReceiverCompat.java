/*
 * Carries a result callback across a Parcel as a binder. The reading side rebuilds it from the
 * parcel, and its send forwards to that binder. Writing an instance that has no receiver creates a
 * LocalReceiver whose send runs this object's onReceiveResult. The receiver field is the only
 * state and is filled on first write if still empty.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultReceiverCompat implements Parcelable {
	public static final Creator<ResultReceiverCompat> CREATOR = new Creator<ResultReceiverCompat>() {
		@Override
		public ResultReceiverCompat createFromParcel(Parcel source) {
			return new ResultReceiverCompat(source);
		}

		@Override
		public ResultReceiverCompat[] newArray(int size) {
			return new ResultReceiverCompat[size];
		}
	};

	public IResultReceiver receiver;

	public ResultReceiverCompat(Parcel in) {
		IBinder binder = in.readStrongBinder();
		IResultReceiver remote;
		// A null binder leaves receiver null, which makes send a no-op.
		if(binder == null) {
			remote = null;
		} else {
			// Use the local implementation when the binder lives in this process
			IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
			// queryLocalInterface yields the in-process object when there is one, so same-process
			// calls skip the proxy.
			remote = local instanceof IResultReceiver ? (IResultReceiver) local : IResultReceiver.Stub.asInterface(binder);
		}
		this.receiver = remote;
	}

	/**
	 * Does nothing here; subclasses override it to handle results that arrive through
	 * LocalReceiver.
	 */
	public void onReceiveResult(int resultCode, Bundle resultData) {}

	public final void send(int resultCode, Bundle resultData) {
		if(receiver != null) {
			try {
				// RemoteException is swallowed, so a result sent to a dead remote process is
				// dropped silently.
				receiver.send(resultCode, resultData);
			} catch(RemoteException ignored) {}
		}
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(@NonNull Parcel dest, int flags) {
		// The lock makes concurrent writes share one lazily created LocalReceiver instead of each
		// creating its own.
		synchronized(this) {
			if(receiver == null)
				receiver = new LocalReceiver();
			dest.writeStrongBinder(receiver.asBinder());
		}
	}

	public final class LocalReceiver extends IResultReceiver.Stub {
		@Override
		public final void send(int resultCode, Bundle resultData) {
			ResultReceiverCompat.this.onReceiveResult(resultCode, resultData);
		}
	}
}

// Stand-in for the consent SDK's debug settings. The debug geography only applies to test
// devices, and none is registered here.
package consent;

import android.content.Context;

public final class ConsentDebugSettings {
    public final int debugGeography;

    ConsentDebugSettings(Builder builder) {
        debugGeography = builder.debugGeography;
    }

    public static final class Builder {
        public int debugGeography;

        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}

// Stand-in for the consent SDK's request parameters under its readable name.
package consent;

public final class ConsentRequestParameters extends x1.d {
    public final ConsentDebugSettings debugSettings;

    public ConsentRequestParameters(Builder builder) {
        debugSettings = builder.debugSettings;
    }

    public static final class Builder {
        public ConsentDebugSettings debugSettings;
    }
}

// Stand-in for the Play Core instance provider: hands out the one instance it holds.
package core;

public final class InstanceProvider {
    private final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}

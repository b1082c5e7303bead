// Stand-in for the Play in-app update options: the flow type asked for.
package update;

public final class UpdateOptions {
    public final int type;

    private UpdateOptions(int type) {
        this.type = type;
    }

    public static UpdateOptions forType(int type) {
        return new UpdateOptions(type);
    }
}

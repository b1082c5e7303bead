// Stand-in for the Play in-app update install state listener.
package state;

public interface StateUpdateListener {
    void onStateUpdate(Object state);
}

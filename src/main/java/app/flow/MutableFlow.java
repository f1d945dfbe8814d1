/*
 * Combines the state and shared flow views with a collector and adds a setter for the current
 * value.
 */
package app.flow;

public interface MutableFlow<T> extends StateFlow<T>, SharedFlow<T>, FlowCollector {
    void setValue(T value);
}

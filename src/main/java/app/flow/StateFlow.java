/*
 * Marks a shared flow as a state flow; it declares no members of its own.
 */
package app.flow;

public interface StateFlow<T> extends SharedFlow<T> {
}

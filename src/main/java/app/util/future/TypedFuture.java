/*
 * Declares no members beyond those inherited from Future<V>.
 */
package app.util.future;

import java.util.concurrent.Future;

public interface TypedFuture<V> extends Future<V>
{}

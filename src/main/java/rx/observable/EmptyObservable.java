/*
 * On each subscription it gives the observer a no-op disposable and then emits Boolean.FALSE once.
 * It makes no other call on the observer.
 */
package rx.observable;

import disposables.NoOpDisposable;

import reactive.AsyncSource;
import reactive.SourceObserver;

public final class EmptyObservable extends AsyncSource {

	@Override
	public final void subscribeActual(SourceObserver observer) {
		observer.onSubscribe(NoOpDisposable.INSTANCE);
		observer.onValue(Boolean.FALSE);
	}
}

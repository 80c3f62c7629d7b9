/*
 * Wraps an upstream source and picks how to subscribe from its variant. Variants 0 and 1 route
 * through a ForwardingObserver built with codes 20 and 21, and any other variant maps values
 * through arg.
 */
package rx.observable;

import observers.ForwardingObserver;

import operators.MappingObserver;

import reactive.AsyncSource;
import reactive.SourceObserver;

import sources.WrappedSource;

import transforms.ValueTransform;

public final class ObservableWrapper extends AsyncSource {

	public final int variant;
	public final AsyncSource upstream;
	public final Object arg;

	public ObservableWrapper(AsyncSource source, Object obj, int i) {
		this.variant = i;
		this.upstream = source;
		this.arg = obj;
	}

	@Override
	public final void subscribeActual(SourceObserver observer) {
		switch (this.variant) {
			case 0:
				ForwardingObserver forwardingObserver = new ForwardingObserver(this, false, observer, 20);
				((WrappedSource) this.upstream).subscribe(forwardingObserver);
				return;
			case 1:
				ForwardingObserver forwardingObserver2 = new ForwardingObserver(this, false, observer, 21);
				this.upstream.subscribe(forwardingObserver2);
				return;
			default:
				// Any variant other than 0 or 1 requires arg to be a ValueTransform, which is
				// applied to each upstream value.
				MappingObserver mappingObserver = new MappingObserver(observer, 3, (ValueTransform) this.arg);
				this.upstream.subscribe(mappingObserver);
				return;
		}
	}
}

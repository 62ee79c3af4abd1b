/*
 * Emits the element at a zero-based index of the source to a SingleObserver and disposes the
 * source once that element arrives. fuseToObservable returns an observable form of the same
 * operator.
 */
package com.pelveno.internal.internal;

public final class ObservableElementAtSingle extends ObservableBase implements FuseableOperator {
	final long index;
	final SourceObservable source;

	public ObservableElementAtSingle(SourceObservable source, long index) {
		super();
		this.source = source;
		this.index = index;
	}

	@Override
	public void subscribeActual(SingleObserver t) {
		source.subscribe(new ElementAtObserver(t, index));
	}

	@Override
	public Observable2 fuseToObservable() {
		return RxPlugins.onAssembly(new ElementAtObservable(source, index, null, false));
	}

	static final class ElementAtObserver implements Observer, Disposable {
		final SingleObserver downstream;

		final long index;

		Disposable upstream;

		/**
		 * Number of elements seen so far before the target; each onNext compares it with index.
		 */
		long count;

		boolean done;

		ElementAtObserver(SingleObserver downstream, long index) {
			this.downstream = downstream;
			this.index = index;
		}

    @Override
		public void dispose() {
			upstream.dispose();
		}

		@Override
		public void onSubscribe(Disposable d) {
			if (DisposableHelper.validate(upstream, d)) {
				upstream = d;

				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(Object t) {
			if (done) {
				return;
			}

			long c = count;
			// With index 2, elements a and b raise count to 1 and then 2, and c is passed to
			// onSuccess. Upstream is disposed first, so no further elements arrive.
			if (c == index) {
				done = true;
				upstream.dispose();
				downstream.onSuccess(t);
				return;
			}

			this.count = c + 1;
		}

		@Override
		public void onError(Throwable t) {
			// After a success or an earlier terminal event, a late error is sent to
			// RxPlugins.onError instead of downstream.
			if (done) {
				RxPlugins.onError(t);
				return;
			}
			done = true;
			downstream.onError(t);
		}

		@Override
		public void onComplete() {
			if (!done) {
				done = true;
				downstream.onComplete();
			}
		}
	}
}

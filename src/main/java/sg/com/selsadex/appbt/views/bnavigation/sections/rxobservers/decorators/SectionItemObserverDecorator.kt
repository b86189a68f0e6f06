/*
 * Base decorator that forwards onNext, onError, onSubscribe, dispose and isDisposed straight to
 * the wrapped observer; subclasses override what they change and call super.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.decorators

import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.SectionItemObserver

open class SectionItemObserverDecorator(private val wrappee: SectionItemObserver) :
	SectionItemObserver {
	override fun onNext(t: List<SectionItem>) {
		wrappee.onNext(t)
	}

	override fun onError(e: Throwable) {
		wrappee.onError(e)
	}

	override fun dispose() {
		wrappee.dispose()
	}

	override fun isDisposed(): Boolean {
		return wrappee.isDisposed()
	}

	override fun onSubscribe(d: Disposable) {
		wrappee.onSubscribe(d)
	}

	override fun onComplete() {
		// Completion is not forwarded as onComplete; it disposes the wrapped observer instead.
		this.dispose()
	}
}

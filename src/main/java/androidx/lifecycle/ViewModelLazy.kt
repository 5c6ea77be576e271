/*
 * Lazily obtains a view model from a ViewModelProvider built from the store, factory and extras
 * producers, and caches it. After the first access completes, later reads return the cached
 * instance without calling any producer.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    @JvmField val viewModelClass: KClass<VM>,
    @JvmField val storeProducer: Function0<ViewModelStore>,
    @JvmField val factoryProducer: Function0<ViewModelProvider.Factory>,
    @JvmField val extrasProducer: Function0<CreationExtras>
) : Lazy<VM> {
    @JvmField
    var cached: VM? = null

    override fun isInitialized(): Boolean {
        return cached != null
    }

    override val value: VM
        get() {
            var viewModel = cached

            if (viewModel == null) {
                // The factory producer runs before the store producer, and extras are produced
                // last, inside the provider call.
                val factory = factoryProducer()
                val store = storeProducer()
                viewModel = ViewModelProvider(store, factory, extrasProducer()).get(viewModelClass.java)
                cached = viewModel
            }

            return viewModel
        }
}

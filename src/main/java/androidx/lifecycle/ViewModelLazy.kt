package androidx.lifecycle

import com.google.common.reflect.x_2
import extras.ViewModelExtras
import kotlin.reflect.KClass
import mapping.DurationUtils

class ViewModelLazy<VM : ViewModel>(
    @JvmField val viewModelClass: KClass<VM>,
    @JvmField val storeProducer: Function0<ViewModelStore>,
    @JvmField val factoryProducer: Function0<l0_2>,
    @JvmField val extrasProducer: Function0<ViewModelExtras>
) : Lazy<VM> {
    @JvmField
    var cached: VM? = null

    /**
     * Becomes true only after the first read of value.
     */
    override fun isInitialized(): Boolean {
        return cached != null
    }

    override val value: VM
        get() {
            var viewModel = cached

            // The producers run only on the first read; later reads return the cached instance and
            // never touch the store or factory again.
            if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                viewModel = x_2(store, factory, extrasProducer()).u(DurationUtils.javaClassOf(viewModelClass))
                cached = viewModel
            }

            return viewModel
        }
}

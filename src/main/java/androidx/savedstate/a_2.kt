package androidx.savedstate

import android.os.Bundle
import app.dispatch.DelegateHost

class a_2 : SavedStateRegistry.SavedStateProvider {
    // 0: provider of the classes to restore, 1: provider for a DelegateHost
    @JvmField
    val a: Int

    // the set of class names for mode 0, the DelegateHost for mode 1
    @JvmField
    val b: Any

    constructor(registry: SavedStateRegistry) {
        a = 0
        b = LinkedHashSet<String>()
        // Registers under the restarter key, so the registry calls saveState() whenever it saves.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(host: DelegateHost) {
        a = 1
        b = host
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle = when (a) {
        0 -> {
            val bundle = Bundle()
            // Copies into a new ArrayList so later changes to the set don't alter the saved
            // bundle, and keeps the set's insertion order.
            bundle.putStringArrayList("classes_to_restore", ArrayList(b as LinkedHashSet<String>))
            bundle
        }

        else -> {
            // Mode 1 always returns an empty bundle; the delegate's result is discarded.
            val bundle = Bundle()
            (b as DelegateHost).getDelegate()
            bundle
        }
    }
}

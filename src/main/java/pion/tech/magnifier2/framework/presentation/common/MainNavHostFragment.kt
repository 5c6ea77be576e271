/*
 * Navigation host that, after super.onAttach injects AppFragmentFactory, puts it on
 * childFragmentManager so graph destinations receive their constructor dependencies.
 */
package pion.tech.magnifier2.framework.presentation.common

import android.content.Context
import javax.inject.Inject

class MainNavHostFragment : HiltNavHostFragment() {
    @Inject
    lateinit var fragmentFactory: AppFragmentFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        childFragmentManager.fragmentFactory = fragmentFactory
    }
}

/*
 * Reads the result screen's navigation arguments from a Bundle into a typed idTextScanned value.
 */
package pion.tech.magnifier2.framework.presentation.resultscantext

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResultScanFragmentArgs(
  val idTextScanned: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResultScanFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ResultScanFragmentArgs::class.java.classLoader
      val __idTextScanned : Long
      // If the key is absent, the id is 0L, which ResultScanFlowCollector treats as no scan to
      // load.
      if (bundle.containsKey("idTextScanned")) {
        __idTextScanned = bundle.getLong("idTextScanned")
      } else {
        __idTextScanned = 0L
      }
      return ResultScanFragmentArgs(__idTextScanned)
    }
  }
}

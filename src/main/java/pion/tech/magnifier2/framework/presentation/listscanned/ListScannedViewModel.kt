/*
 * Holds the scanned-text list for the list screen and refreshes it from TextScannedDAO on the IO
 * dispatcher.
 */
package pion.tech.magnifier2.framework.presentation.listscanned

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pion.tech.magnifier2.database.daointerface.TextScannedDAO
import pion.tech.magnifier2.database.entities.TextScanned

class ListScannedViewModel constructor(val textScannedDAO: TextScannedDAO) : ViewModel() {

    /**
     * Null until the first successful load, so observers can tell "not loaded yet" from an empty
     * list.
     */
    val listScannedText = MutableStateFlow<List<TextScanned>?>(null)
    var hasLoaded: Boolean = false

    fun deleteScannedText(textScanned: TextScanned) {
        viewModelScope.launch(Dispatchers.IO) {
            textScannedDAO.delete(textScanned)
            // The reload starts only after the delete returns, so the refreshed list reflects the
            // deletion.
            getAllListScannedText()
        }
    }

    fun getAllListScannedText() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result from the DAO leaves the previous list in place.
            textScannedDAO.getAllTextScanned()?.let {
                listScannedText.value = it
            }
        }

    }
}

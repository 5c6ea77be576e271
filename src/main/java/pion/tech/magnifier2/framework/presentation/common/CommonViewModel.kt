/*
 * Holds no state of its own and is built through an injectable constructor.
 */
package pion.tech.magnifier2.framework.presentation.common

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class CommonViewModel @Inject constructor() : ViewModel()

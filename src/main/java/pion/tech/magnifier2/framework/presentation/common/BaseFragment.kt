package pion.tech.magnifier2.framework.presentation.common

import android.view.LayoutInflater

// Creates a view binding from the given inflater.
typealias BindingFactory<VB> = (LayoutInflater) -> VB

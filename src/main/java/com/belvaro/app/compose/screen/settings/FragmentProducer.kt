package com.belvaro.app.compose.screen.settings

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the ViewModelStoreOwner for view model resolution.
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call, so view models resolved through it share the
     * fragment's own store.
     */
    override fun invoke(): Fragment = fragment
}

/*
 * Base fragment that shows a subclass's MainContent composable in a ComposeView. Once the view
 * exists, it calls the init and observe hooks in that order, and both do nothing unless
 * overridden.
 */
package com.torveto.androidclient.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

abstract class BaseComposeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view, not the fragment, so fragments on the back
            // stack free it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                MainContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        observe()
    }

    open fun init() {}

    @Composable
    abstract fun MainContent()

    open fun observe() {}
}

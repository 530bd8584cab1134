/*
 * Activity base that builds the Compose UI in onCreate from the subclass's MainContent, so
 * subclasses supply only that function rather than calling setContent.
 */
package com.torveto.androidclient.compose.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.torveto.androidclient.compose.theme.UICTheme

/**
 * Compose基类
 * 以UICTheme包裹子类提供的内容
 */
abstract class BaseComposeActivity : FragmentActivity() {

    /**
     * Runs again on each activity recreation, rebuilding the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UICTheme { MainContent() }
        }
    }

    /**
     * 子类通过此方法提供“内容”Composable
     */
    @Composable
    abstract fun MainContent()
}

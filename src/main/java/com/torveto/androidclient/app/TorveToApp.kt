/*
 * Application class that, when the process starts, stores itself and a process-wide coroutine
 * scope in companion fields. It then initializes the HTTP and key-value helpers with the
 * application context.
 */
package com.torveto.androidclient.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torveto.androidclient.http.OkHttpHelper
import com.torveto.androidclient.utils.KVUtil
import kotlinx.coroutines.CoroutineScope

class TorveToApp: Application() {
    override fun onCreate() {
        super.onCreate()
        mContext = this
        _application = this
        // Coroutines launched in this scope outlive any single screen.
        globalScope = ProcessLifecycleOwner.get().lifecycleScope
        OkHttpHelper.init(applicationContext)
        KVUtil.init(applicationContext)
    }

    companion object {
        private var _application: Application? = null
        @JvmStatic
        lateinit var globalScope: CoroutineScope
        private var mContext: Context? = null

        /**
         * Throws a NullPointerException if read before onCreate has stored the context.
         */
        val context: Context
            get() = mContext!!

        fun getApp(): Application {
            if (_application == null) {
                _application = TorveToApp()
            }
            return _application!!
        }
    }
}

/*
 * Shows the group-editing layout and closes the screen through goBack, whose View parameter
 * matches the signature Android layouts use for onClick handlers.
 */
package com.torveto.androidclient.ui.group

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torveto.androidclient.R

class EditGroupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.editgroup_activity)
    }

    fun goBack(view: View) {
        finish()
    }
}

/*
 * Holds a status string, with factories for "normal" and "busy" and flags derived from it.
 */
package com.torveto.androidclient.bean

data class Status(val status: String?) {

    companion object {
        fun normal(): Status {
            return Status(
                "normal"
            )
        }

        fun busy(): Status {
            return Status(
                "busy"
            )
        }
    }

    /**
     * Any status other than "busy", including null, gets the second label.
     */
    val statusStr: String
        get() = if (status == "busy") {
            "勿扰"
        } else {
            "工作中"
        }

    val isBusy: Boolean
        get() = status == "busy"

    /**
     * A null or unknown status makes both isBusy and isNormal false.
     */
    val isNormal: Boolean
        get() = status == "normal"
}

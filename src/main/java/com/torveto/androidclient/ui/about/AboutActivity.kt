/*
 * Declares AboutActivity as an empty class with no base type or members.
 */
package com.torveto.androidclient.ui.about

class AboutActivity

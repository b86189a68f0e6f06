/*
 * Supplies a fragment's arguments bundle on invoke; when it is null, calls ErrorThrower.fail
 * naming the fragment, then returns null.
 */
package com.valtalia.enews.reader

import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.ErrorThrower

class ArticlesNavArgs(private val fragment: Fragment) : () -> Bundle? {
    override fun invoke() = fragment.arguments ?: run {
        ErrorThrower.fail("Fragment ", fragment, " has null arguments")
        null
    }
}

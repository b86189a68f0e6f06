package sg.com.selsadex.appbt.views.bnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A screen's view: builds its view hierarchy. */
interface BaseView {
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
}

package unnamed

import androidx.activity.ComponentActivity

/** The screen whose view models DialogViewModelProvider resolves (its store, default extras and Koin scope). */
typealias ViewModelOwner = ComponentActivity

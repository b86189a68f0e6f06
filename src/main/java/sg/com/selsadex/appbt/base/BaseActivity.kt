package sg.com.selsadex.appbt.base

import androidx.appcompat.app.AppCompatActivity

/** The app's screens other than the launcher; their views come from Koin (`getKoinScope()`). */
abstract class BaseActivity : AppCompatActivity()

package sg.com.selsadex.appbt.views.bnavigation

import androidx.appcompat.app.AppCompatActivity

/** The launcher: bottom navigation over the app's screens. */
class MainActivity : AppCompatActivity()

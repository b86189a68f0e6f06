package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.databinding.ActivityEpaperDetailBinding

/** The e-paper reader of one issue (publication code and date). */
class EpaperDetailActivity : BaseActivity() {
    companion object {
        const val KEY_PUBLICATION = "publication"
        const val KEY_DATE = "date"

        fun launch(context: Context, publication: String, date: String) {
            context.startActivity(
                Intent(context, EpaperDetailActivity::class.java).putExtra(KEY_PUBLICATION, publication).putExtra(KEY_DATE, date)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEpaperDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
    }
}

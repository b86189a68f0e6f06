package buttondata

import java.util.Locale
import model.EPaperCoverButtonData

/** The cover button's texts for [locale] (the e-paper's texts are English). */
fun defaultEPaperCoverButtonData(locale: Locale = Locale.ENGLISH) =
    EPaperCoverButtonData(text = "Read", wideText = "Read e-paper")

package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.errors

/** A search of the issue needs at least three characters. */
class PdfSearchLengthError : Exception("Search needs at least 3 characters")

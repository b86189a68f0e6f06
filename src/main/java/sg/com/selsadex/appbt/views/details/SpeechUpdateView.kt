package sg.com.selsadex.appbt.views.details

/** The article screen part that shows the listen (text-to-speech) state. */
interface SpeechUpdateView

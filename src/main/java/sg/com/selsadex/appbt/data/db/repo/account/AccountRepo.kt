/*
 * Declares a string-keyed settings store. It has typed save overloads, getters that return a
 * caller-supplied default when nothing is stored, and an enum of preference key strings.
 */
package sg.com.selsadex.appbt.data.db.repo.account

interface AccountRepo{


    fun save(key:String,state:Boolean)

    fun save(key:String,value:Float)

    fun save(key:String,value:String)



    fun getFloatValue(key:String,defaultValue:Float): Float

    fun getStringValue(key:String,default:String):String

    fun getToggleValue(key:String, defaultValue: Boolean = false): Boolean

    /**
     * Pass an entry's key property, not its enum name, to save and the getters, because the stored
     * key is the string in brackets.
     */
    enum class SettingKeys constructor(val key:String){
        TOGGLE_NOTIFICATION("notification_settings"),
        TOGGLE_APPEARANCE("appearance_settings"),
        VALUE_APPEARANCE("appearance_size"),
        TOGGLE_AUTO_DOWNLOAD("auto_download"),
        TOGGLE_SHINMIN_AUTO_DOWNLOAD("auto_download_shinmin"),
        VALUE_TEXT_TO_SPEECH("text_to_speech_settings"),
        LANGUAGE_CODE("language_code"),
        REGION_CODE("region_code")
    }
}

package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_

/** Delete mode of the cover drawer, and "delete every downloaded issue". */
enum class DeleteActions { DELETE_MODE_ON, DELETE_MODE_OFF, DELETE_ALL }

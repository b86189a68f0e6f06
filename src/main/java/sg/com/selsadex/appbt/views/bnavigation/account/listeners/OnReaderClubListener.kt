package sg.com.selsadex.appbt.views.bnavigation.account.listeners

/** The reader club row's listener (SettingsView.setOnReaderClubListener); its callers call no member. */
interface OnReaderClubListener

package sg.com.selsadex.appbt.domains.enums

/** The screen type that HomeView.changeScreenState takes; no caller shows its values. */
enum class ActivityType

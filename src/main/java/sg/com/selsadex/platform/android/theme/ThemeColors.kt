package sg.com.selsadex.platform.android.theme

/** The light/dark colour holder of the apps' themes; one class, shared with the Flutter host's theme. */
typealias ThemeColors = com.selsadex.flutter.flutter_sph_mobile.ui.theme.color.ThemeColors

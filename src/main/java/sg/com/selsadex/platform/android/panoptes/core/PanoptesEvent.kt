/*
 * Public catalogue of trackable events, grouped by screen, video, audio, e-commerce and homepage
 * use. Each constant serves as a key into Ruleset.eventRuleset. It reaches a service only when
 * that entry's eventNames lists the service and the service is also in eventDestinations.
 */
package sg.com.selsadex.platform.android.panoptes.core

enum class PanoptesEvent : Event {
    /**
     * ScreenView and VirtualScreenView are the only events that
     * Ruleset.canDispatchScreenViewSessionUpdate accepts, so renaming or replacing them stops
     * session updates.
     */
    ScreenView,
    AutoRefreshScreenView,
    ElementView,
    VirtualScreenView,
    CustomAction,
    ScrollDepth,
    Search,
    Push,
    UserLoggedIn,
    UserLoggedOut,
    ComscoreView,
    ChartbeatView,
    ArticleEmbeddedUrlClick,

    /*
    * Video Events
    * */
    VideoStart,
    VideoPlay,
    VideoPause,
    VideoClose,
    VideoSeek,
    VideoShare,
    VideoProgress,
    VideoComplete,
    VideoImpression,
    VideoClick,
    VideoMute,
    VideoUnmute,
    VideoRewind,
    VideoForward,
    VideoClickSpeed,
    VideoOrientationChange,
    VideoReplay,
    VideoSkipNext,
    VideoSkipPrevious,
    VideoFullscreen,
    VideoExitFullscreen,
    VideoCustomEvent,
    VideoError,

    /*
    * Audio Events
    * */
    AudioLoad,
    AudioPlay,
    AudioStart,
    AudioPause,
    AudioProgress,
    AudioComplete,
    AudioPlayerDrag,
    AudioRewind,
    AudioForward,
    AudioClick,
    AudioClose,
    AudioResume,
    AudioClickSpeed,
    AudioReplay,
    AudioError,
    AudioQueueAdd,
    AudioQueueRemove,
    AudioPlayerExpand,
    AudioPlayerCollapse,
    AudioSkipNext,
    AudioSkipPrevious,
    AudioPlaylistClick,
    AudioCustomEvent,
    AudioTimer,
    RadioPlay,
    RadioPause,

    /*
    * E-commerce Events
    * */
    PurchaseViewItemList,
    PurchaseSelectItem,
    PurchaseBeginCheckout,
    PurchaseSuccess,
    PurchaseFail,

    /* Tabbed Home Page Event*/
    HomepageTab,
}

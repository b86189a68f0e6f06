package sg.com.selsadex.platform.android.panoptes.core

import sg.com.selsadex.platform.android.panoptes.core.payload.ClickAction
import sg.com.selsadex.platform.android.panoptes.core.payload.ClickCategory
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import sg.com.selsadex.platform.android.panoptes.dispatcher.MoEngageEventDispatcher
import sg.com.selsadex.platform.android.panoptes.dispatcher.SingularEventDispatcher

/** @suppress */
val standardRuleSet = Ruleset(
    generalPayloadKeyRuleset = mapOf(
        PanoptesPayloadKey.Gfk.UserSubscriptionType.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Gfk }.toSet()
        ),
        PanoptesPayloadKey.Neuron.MySPHUserId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Neuron }.toSet()
        ),
        PanoptesPayloadKey.MoEngage.Email.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.MoEngage }.toSet()
        ),
        PanoptesPayloadKey.Chartbeat.CustomViewId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Chartbeat }.toSet()
        ),
        PanoptesPayloadKey.Chartbeat.CustomViewTitle.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Chartbeat }.toSet()
        ),
        PanoptesPayloadKey.Chartbeat.CustomSection.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Chartbeat }.toSet()
        ),
        PanoptesPayloadKey.Chartbeat.CustomArticleAuthors.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Chartbeat }.toSet()
        ),
        InternalPayloadKey.LinkedVisitorId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.toSet()
        ),
        InternalPayloadKey.LotameId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.toSet()
        ),
        InternalPayloadKey.PseudoUserId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Neuron }.toSet()
        ),
        InternalPayloadKey.Suid.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.GoogleAnalytics || it == AnalyticsServiceType.Neuron }.toSet()
        ),
        PanoptesPayloadKey.Singular.ProductId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Singular }.toSet()
        ),
        PanoptesPayloadKey.Singular.EntryPoint.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Singular }.toSet()
        ),
        PanoptesPayloadKey.Singular.Chapter1.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Singular }.toSet()
        ),
        PanoptesPayloadKey.Singular.Chapter2.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.Singular }.toSet()
        ),
        PanoptesPayloadKey.GoogleAnalytics.TransactionId.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.GoogleAnalytics || it == AnalyticsServiceType.MoEngage }.toSet()
        ),
        PanoptesPayloadKey.GoogleAnalytics.Currency.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.GoogleAnalytics || it == AnalyticsServiceType.MoEngage }.toSet()
        ),
        PanoptesPayloadKey.GoogleAnalytics.Value.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.GoogleAnalytics || it == AnalyticsServiceType.MoEngage }.toSet()
        ),
        PanoptesPayloadKey.GoogleAnalytics.Items.value to PayloadKeyRuleset(
            excludeFrom = AnalyticsServiceType.entries.filterNot { it == AnalyticsServiceType.GoogleAnalytics || it == AnalyticsServiceType.MoEngage }.toSet()
        )
    ),
    eventRuleset = mapOf(
        PanoptesEvent.ScreenView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "screen_view",
                AnalyticsServiceType.Neuron to "ScreenLoad",
                AnalyticsServiceType.Gfk to "default",
                AnalyticsServiceType.Lotame to "lotame_track_page_event_name",
                AnalyticsServiceType.Chartbeat to "chartbeat_page_view_event_name",
                AnalyticsServiceType.Singular to "sng_content_view_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.ScreenView.eventName,
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.ClickLabel.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                )
            ),
            staticPayload = mapOf(
                AnalyticsServiceType.GoogleAnalytics to mapOf(
                    InternalPayloadKey.IsVirtualPageView.value to "false"
                )
            )
        ),
        PanoptesEvent.AutoRefreshScreenView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "screen_view"
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.ClickLabel.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                )
            ),
            staticPayload = mapOf(
                AnalyticsServiceType.GoogleAnalytics to mapOf(
                    InternalPayloadKey.IsVirtualPageView.value to "auto-refresh"
                )
            )
        ),
        PanoptesEvent.ElementView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "screen_view",
                AnalyticsServiceType.Neuron to "ScreenLoad"
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.ClickLabel.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                )
            )
        ),
        PanoptesEvent.VirtualScreenView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "screen_view",
                AnalyticsServiceType.Neuron to "VirtualScreenLoad",
                AnalyticsServiceType.Chartbeat to "chartbeat_page_view_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.ScreenView.eventName
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.ClickLabel.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                )
            ),
            staticPayload = mapOf(
                AnalyticsServiceType.GoogleAnalytics to mapOf(
                    InternalPayloadKey.IsVirtualPageView.value to "true"
                )
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.GoogleAnalytics to setOf(InternalPayloadKey.Pagination.value),
                AnalyticsServiceType.Neuron to setOf(InternalPayloadKey.Pagination.value)
            )
        ),
        PanoptesEvent.ChartbeatView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Chartbeat to "chartbeat_view_event_name"
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Chartbeat to setOf(
                    PanoptesPayloadKey.Chartbeat.CustomViewId.value,
                    PanoptesPayloadKey.Chartbeat.CustomViewTitle.value,
                    PanoptesPayloadKey.Chartbeat.CustomSection.value,
                    PanoptesPayloadKey.Chartbeat.CustomArticleAuthors.value
                )
            )
        ),
        PanoptesEvent.CustomAction to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "custom_app_event",
                AnalyticsServiceType.Neuron to "CustomAction",
                AnalyticsServiceType.Singular to "sng_custom_action_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.CustomAction.eventName
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.ScreenNameGA3.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                ),
                InternalPayloadKey.ScreenNameGA4.value to PayloadKeyRuleset(
                    excludeFrom = AnalyticsServiceType.entries.toSet()
                )
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Neuron to setOf(
                    InternalPayloadKey.ClickCategory.value,
                    InternalPayloadKey.ClickAction.value
                ),
                AnalyticsServiceType.Singular to setOf(
                    InternalPayloadKey.Level2SiteName.value,
                    InternalPayloadKey.ClickCategory.value,
                    InternalPayloadKey.ClickLabel.value,
                    InternalPayloadKey.ClickAction.value
                )
            )
        ),
        PanoptesEvent.Push to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "campaign_details",
                AnalyticsServiceType.Neuron to "CustomAction",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.CampaignDetails.eventName
            )
        ),
        PanoptesEvent.Search to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "search",
                AnalyticsServiceType.Neuron to "CustomAction",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.Search.eventName
            ),
            eventPayloadKeyRuleset = mapOf(
                InternalPayloadKey.SearchTermGA3.value to PayloadKeyRuleset(
                    customNames = AnalyticsServiceType.entries.associateWith { InternalPayloadKey.SearchTermGA4.value }.toMap()
                )
            )
        ),
        PanoptesEvent.ScrollDepth to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "app_scroll_depth",
                AnalyticsServiceType.Neuron to "ScrollDepth"
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.GoogleAnalytics to setOf(InternalPayloadKey.ScrollDepthPercentage.value),
                AnalyticsServiceType.Neuron to setOf(InternalPayloadKey.ScrollDepthPercentage.value)
            )
        ),
        PanoptesEvent.UserLoggedIn to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Neuron to "neuron_user_logged_in_event_name",
                AnalyticsServiceType.Singular to "sng_login_event_name",
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Neuron to setOf(PanoptesPayloadKey.Neuron.MySPHUserId.value),
                AnalyticsServiceType.Singular to setOf(InternalPayloadKey.VisitorCategory.value)
            )
        ),
        PanoptesEvent.UserLoggedOut to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Neuron to "neuron_user_logged_out_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.UserLoggedOut.eventName
            )
        ),
        PanoptesEvent.ComscoreView to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Comscore to "comscore_view_event_name"
            )
        ),
        PanoptesEvent.ArticleEmbeddedUrlClick to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Neuron to "CustomAction"
            ),
            staticPayload = mapOf(
                AnalyticsServiceType.Neuron to mapOf(
                    InternalPayloadKey.ClickCategory.value to ClickCategory.Link.value,
                    InternalPayloadKey.ClickAction.value to ClickAction.Click.value
                )
            )
        ),
        PanoptesEvent.VideoStart to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_start",
                AnalyticsServiceType.Singular to "sng_videoplay_session_start_event_name"
            )
        ),
        PanoptesEvent.VideoPlay to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_resume",
                AnalyticsServiceType.Singular to "sng_videoplay_session_start_event_name"
            )
        ),
        PanoptesEvent.VideoPause to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_pause",
                AnalyticsServiceType.Singular to "sng_videoplay_session_end_event_name"
            )
        ),
        PanoptesEvent.VideoClose to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_close",
                AnalyticsServiceType.Singular to "sng_videoplay_session_end_event_name"
            )
        ),
        PanoptesEvent.VideoSeek to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_seek"
            )
        ),
        PanoptesEvent.VideoShare to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_share")
        ),
        PanoptesEvent.VideoProgress to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_progress")
        ),
        PanoptesEvent.VideoComplete to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "video_complete",
                AnalyticsServiceType.Singular to "sng_videoplay_session_end_event_name"
            )
        ),
        PanoptesEvent.VideoImpression to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_impression")
        ),
        PanoptesEvent.VideoClick to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_click")
        ),
        PanoptesEvent.VideoMute to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_mute")
        ),
        PanoptesEvent.VideoUnmute to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_unmute")
        ),
        PanoptesEvent.VideoRewind to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_rewind")
        ),
        PanoptesEvent.VideoForward to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_forward")
        ),
        PanoptesEvent.VideoClickSpeed to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_click_speed")
        ),
        PanoptesEvent.VideoOrientationChange to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_orientation_change")
        ),
        PanoptesEvent.VideoReplay to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_replay")
        ),
        PanoptesEvent.VideoSkipNext to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_skip_next")
        ),
        PanoptesEvent.VideoSkipPrevious to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_skip_previous")
        ),
        PanoptesEvent.VideoFullscreen to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_fullscreen")
        ),
        PanoptesEvent.VideoExitFullscreen to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_exit_fullscreen")
        ),
        PanoptesEvent.VideoCustomEvent to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_custom_event")
        ),
        PanoptesEvent.VideoError to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "video_error")
        ),
        PanoptesEvent.AudioLoad to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_load")
        ),
        PanoptesEvent.AudioPlay to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_resume",
                AnalyticsServiceType.Singular to "sng_audioplay_session_start_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioPlay.eventName
            )
        ),
        PanoptesEvent.AudioStart to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_start",
                AnalyticsServiceType.Singular to "sng_audioplay_session_start_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioStart.eventName
            )
        ),
        PanoptesEvent.AudioPause to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_pause",
                AnalyticsServiceType.Singular to "sng_audioplay_session_end_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioPause.eventName
            )
        ),
        PanoptesEvent.AudioProgress to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_progress",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioProgress.eventName
            )
        ),
        PanoptesEvent.AudioComplete to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_complete",
                AnalyticsServiceType.Singular to "sng_audioplay_session_end_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioComplete.eventName
            )
        ),
        PanoptesEvent.AudioPlayerDrag to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_player_drag",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioPlayerDrag.eventName
            )
        ),
        PanoptesEvent.AudioRewind to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_rewind")
        ),
        PanoptesEvent.AudioForward to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_forward")
        ),
        PanoptesEvent.AudioClick to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_click")
        ),
        PanoptesEvent.AudioClose to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_close",
                AnalyticsServiceType.Singular to "sng_audioplay_session_end_event_name",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.AudioClose.eventName
            )
        ),
        PanoptesEvent.AudioClickSpeed to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_click_speed")
        ),
        PanoptesEvent.AudioResume to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_resume",
                AnalyticsServiceType.Singular to "sng_audioplay_session_start_event_name"
            )
        ),
        PanoptesEvent.AudioReplay to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "audio_replay",
                AnalyticsServiceType.Singular to "sng_audioplay_session_start_event_name"
            )
        ),
        PanoptesEvent.AudioError to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_error")
        ),
        PanoptesEvent.AudioQueueAdd to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_queue_add")
        ),
        PanoptesEvent.AudioQueueRemove to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_queue_remove")
        ),
        PanoptesEvent.AudioPlayerExpand to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_player_expand")
        ),
        PanoptesEvent.AudioPlayerCollapse to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_player_collapse")
        ),
        PanoptesEvent.AudioSkipNext to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_skip_next")
        ),
        PanoptesEvent.AudioSkipPrevious to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_skip_previous")
        ),
        PanoptesEvent.AudioPlaylistClick to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_playlist_click")
        ),
        PanoptesEvent.AudioCustomEvent to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_custom_event")
        ),
        PanoptesEvent.AudioTimer to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "audio_timer")
        ),
        PanoptesEvent.RadioPlay to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "radio_play")
        ),
        PanoptesEvent.RadioPause to EventRuleset(
            eventNames = mapOf(AnalyticsServiceType.GoogleAnalytics to "radio_pause")
        ),
        PanoptesEvent.PurchaseViewItemList to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "view_item_list",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.PurchaseViewItemList.eventName
            )
        ),
        PanoptesEvent.PurchaseSelectItem to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "select_item",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.PurchaseSelectItem.eventName
            )
        ),
        PanoptesEvent.PurchaseBeginCheckout to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "begin_checkout",
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.PurchaseBeginCheckout.eventName
            )
        ),
        PanoptesEvent.PurchaseSuccess to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "purchase",
                AnalyticsServiceType.Singular to SingularEventDispatcher.Creator.CustomEvents.PurchaseSuccess.eventName,
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.PurchaseSuccess.eventName
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Singular to setOf(
                    PanoptesPayloadKey.Singular.ProductId.value,
                    InternalPayloadKey.TransactionType.value
                ),
                AnalyticsServiceType.GoogleAnalytics to setOf(
                    PanoptesPayloadKey.GoogleAnalytics.TransactionId.value,
                    PanoptesPayloadKey.GoogleAnalytics.Currency.value,
                    PanoptesPayloadKey.GoogleAnalytics.Value.value,
                    PanoptesPayloadKey.GoogleAnalytics.Items.value,
                    InternalPayloadKey.TransactionType.value
                ),
                AnalyticsServiceType.MoEngage to setOf(
                    PanoptesPayloadKey.GoogleAnalytics.TransactionId.value,
                    PanoptesPayloadKey.GoogleAnalytics.Currency.value,
                    PanoptesPayloadKey.GoogleAnalytics.Value.value,
                    PanoptesPayloadKey.GoogleAnalytics.Items.value,
                    InternalPayloadKey.TransactionType.value
                )
            )
        ),
        PanoptesEvent.PurchaseFail to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.GoogleAnalytics to "purchase_failed",
                AnalyticsServiceType.Singular to SingularEventDispatcher.Creator.CustomEvents.PurchaseFail.eventName,
                AnalyticsServiceType.MoEngage to MoEngageEventDispatcher.Event.PurchaseFail.eventName
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Singular to setOf(PanoptesPayloadKey.Singular.ProductId.value),
                AnalyticsServiceType.GoogleAnalytics to setOf(
                    PanoptesPayloadKey.GoogleAnalytics.Currency.value,
                    PanoptesPayloadKey.GoogleAnalytics.Value.value
                ),
                AnalyticsServiceType.MoEngage to setOf(
                    PanoptesPayloadKey.GoogleAnalytics.Currency.value,
                    PanoptesPayloadKey.GoogleAnalytics.Value.value
                )
            )
        ),
        PanoptesEvent.HomepageTab to EventRuleset(
            eventNames = mapOf(
                AnalyticsServiceType.Singular to SingularEventDispatcher.Creator.CustomEvents.ChapterTab.eventName
            ),
            expectedPayloadKeys = mapOf(
                AnalyticsServiceType.Singular to setOf(PanoptesPayloadKey.Singular.Chapter1.value)
            )
        )
    )
)

/*
 * Converts an analytics event into a flat JSON object of string values, and maps each EventType to
 * the event name string sent for it. toJson reads the event's getters under fixed keys, drops null
 * and empty values while keeping key order, and serializes the rest with a Gson instance passed
 * through GsonInstrumentation. eventName is a plain lookup. The two static methods share no state
 * and can be called in any order.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import sg.com.selsadex.platform.android.epaper.events.EventType;

public abstract class EventSerializer {

	/**
	 * Returns an empty string on any failure; otherwise an object with only the non-empty fields.
	 * For example, an event whose issueName is "Today" and action is "open", with everything else
	 * null, gives {"issueName":"Today","action":"open"}.
	 */
	public static final String toJson(EventData event) {
		try {
			// The keys follow a fixed order that the output keeps. value and extraInfo are turned
			// into strings here because the map holds Strings, while a null from either stays null
			// so the filter below removes it.
			Map< String, String > eventMap = kotlin.collections.MapsKt.mapOf( new Pair[] { kotlin.TuplesKt.to( "sourceEventClassName",
					event.getSourceEventClassName() ), kotlin.TuplesKt.to( "publicationName", event.getPublicationName() ),
				kotlin.TuplesKt.to( "issueName", event.getIssueName() ), kotlin.TuplesKt.to( "issueZone",
				event.getIssueZone() ), kotlin.TuplesKt.to( "issueEdition", event.getIssueEdition() ), kotlin.TuplesKt.to(
				"issuePubDate", event.getIssuePubDate() ), kotlin.TuplesKt.to( "issueUrl", event.getIssueUrl() ),
				kotlin.TuplesKt.to( "issueId", event.getIssueId() ), kotlin.TuplesKt.to( "issueDirectory",
					event.getIssueDirectory() ), kotlin.TuplesKt.to( "pageSection", event.getPageSection() ),
				kotlin.TuplesKt.to( "pageLayoutDesk", event.getPageLayoutDesk() ), kotlin.TuplesKt.to( "pageId",
					event.getPageId() ), kotlin.TuplesKt.to( "pageNumber", event.getPageNumber() ),
				kotlin.TuplesKt.to( "pageName", event.getPageName() ), kotlin.TuplesKt.to( "articleTitle",
					event.getArticleTitle() ), kotlin.TuplesKt.to( "articleId", event.getArticleId() ),
				kotlin.TuplesKt.to( "name", event.getName() ), kotlin.TuplesKt.to( "onlineUrl",
					event.getOnlineUrl() ), kotlin.TuplesKt.to( "articleByline", event.getArticleByline() ),
				kotlin.TuplesKt.to( "imageCount", event.getImageCount() ), kotlin.TuplesKt.to( "timeSpent",
					event.getTimeSpent() ), kotlin.TuplesKt.to( "html", event.getHtml() ),
				kotlin.TuplesKt.to( "context", event.getContext() ), kotlin.TuplesKt.to( "action", event.getAction() ),
				kotlin.TuplesKt.to( "value", event.getValue() != null ? String.valueOf( event.getValue() ) : null ),
				kotlin.TuplesKt.to( "label", event.getLabel() ), kotlin.TuplesKt.to( "timeStamp",
					event.getTimeStamp() ), kotlin.TuplesKt.to( "orientation", event.getOrientation() ),
				kotlin.TuplesKt.to( "platform", event.getPlatform() ), kotlin.TuplesKt.to( "extraInfo",
					event.getExtraInfo() != null ? event.getExtraInfo().toString() : null ), kotlin.TuplesKt.to( "date",
					event.getDate() ), kotlin.TuplesKt.to( "contentType", event.getContentType() ),
				kotlin.TuplesKt.to( "contentCategory", event.getContentCategory() ), kotlin.TuplesKt.to( "clickLabel",
					event.getClickLabel() ), kotlin.TuplesKt.to( "clickTitle", event.getClickTitle() ),
				kotlin.TuplesKt.to( "fileSize", event.getFileSize() ), kotlin.TuplesKt.to( "downloadDuration",
					event.getDownloadDuration() ), kotlin.TuplesKt.to( "downloadFileName", event.getDownloadFileName() ) } );
			// Kotlin's mapOf preserves insertion order, and this LinkedHashMap keeps that order,
			// so the JSON fields appear in the order listed above.
			Map< String, String > mutableMap = new LinkedHashMap<>();
			Iterator iterator = eventMap.entrySet().iterator();
			while( iterator.hasNext() ) {
				Map.Entry< String, String > entry = (Map.Entry) ( iterator.next() );
				// The cast throws ClassCastException if a getter returned a non-String, which the
				// catch below turns into an empty result for the whole event.
				String value = (String) entry.getValue();
				// Null and empty values are both skipped, so a field set to "" produces no key at
				// all rather than an empty property.
				if( value != null && value.length() != 0 ) {
					mutableMap.put( entry.getKey(), entry.getValue() );
				}
			}
			// HTML escaping is turned off so characters such as <, >, & and = in html or URL
			// values are written literally rather than as unicode escapes.
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			String json;
			if( gson == null ) {
				json = gson.toJson( mutableMap );
			} else {
				json = GsonInstrumentation.toJson( gson, mutableMap );
			}
			return json;
		} catch( Exception e ) {
			return "";
		}
	}

	/**
	 * Each handled constant maps to one fixed name; a null type makes the switch throw
	 * NullPointerException rather than reach the default.
	 */
	public static final String eventName(EventType type) {
		String name;
		switch( type ) {
		case UNKNOWN:
			name = "unknown";
			break;
		case ARTICLE:
			name = "articleScreenView";
			break;
		case EPAPER_COVER_SCREEN_SCREENVIEW:
			name = "epaperCoverScreenView";
			break;
		case ONBOARDING_SCREENVIEW:
			name = "onboardingScreenView";
			break;
		case PAGE:
			name = "pageScreenView";
			break;
		case ARTICLE_CLICKED:
			name = "articleClickEvent";
			break;
		case ARTICLE_SHARE_BUTTON_CLICKED:
			name = "articleShareButtonClickEvent";
			break;
		case ARTICLE_TEXT_SIZE_CHANGE:
			name = "articleTextSizeChangeClickEvent";
			break;
		case CALENDAR_DATE_SELECTED:
			name = "calendarDateClickEvent";
			break;
		case COVER_BUTTON_CLICKED:
			name = "coverButtonClickEvent";
			break;
		case CROP_BACK_BUTTON_CLICKED:
			name = "cropBackButtonClickEvent";
			break;
		case CROP_COMPLETE:
			name = "cropCompleteClickEvent";
			break;
		case EPAPER_COVER_CLICKED:
			name = "epaperCoverClickEvent";
			break;
		case FULLSCREEN_MODE_OFF_BUTTON_CLICKED:
			name = "fullscreenModeOffButtonClickEvent";
			break;
		case FULLSCREEN_MODE_ON_BUTTON_CLICKED:
			name = "fullscreenModeOnButtonClickEvent";
			break;
		case ONBOARDING_BUTTON_CLICKED:
			name = "onboardingButtonClickEvent";
			break;
		case PAGE_CROP_BUTTON_CLICKED:
			name = "pageCropButtonClickEvent";
			break;
		case PAGE_SCRUBBER_BUTTON_CLICKED:
			name = "pageScrubberButtonClickEvent";
			break;
		case SECTION_NAVIGATION:
			name = "sectionNavigationClickEvent";
			break;
		case PROGRESSIVE_DOWNLOAD_DURATION:
			name = "progressiveDownloadDuration";
			break;
		case MANUAL_DOWNLOAD_DURATION:
			name = "manualDownloadDuration";
			break;
		case DOWNLOAD:
			name = "download";
			break;
		case ISSUE:
			name = "issue";
			break;
		case SECTION:
			name = "section";
			break;
		// This click constant maps to a name ending in Clicked rather than ClickEvent, so names
		// cannot be derived from constant names by one rule.
		case CROP_SHARE_BUTTON_CLICKED:
			name = "cropShareButtonClicked";
			break;
		case PAGE_SWIPE:
			name = "pageSwipe";
			break;
		case TILE_VIEW_OPEN_DOWNLOADED_ISSUE:
			name = "tileViewOpenDownloadedIssue";
			break;
		case TILE_VIEW_DOWNLOAD_ISSUE:
			name = "tileViewDownloadIssue";
			break;
		case TILE_VIEW_CANCEL_DOWNLOAD:
			name = "tileViewCancelDownload";
			break;
		case SCRUBBER_VIEW_PAGE_CLICKED:
			name = "scrubberViewPageClicked";
			break;
		case CALENDAR_BUTTON_CLICKED:
			name = "calendarButtonClickEvent";
			break;
		case TILE_VIEW_BUTTON_CLICKED:
			name = "tileViewButtonClickEvent";
			break;
		case OVERVIEW_PAGE_CLICKED:
			name = "overviewPageClickEvent";
			break;
		case ARTICLE_LIST_SCREENVIEW:
			name = "articleListScreenView";
			break;
		case BOTTOM_MENU_PAGE_VIEW_CLICKED:
			name = "bottomMenuPageViewClickEvent";
			break;
		case BOTTOM_MENU_ARTICLE_LIST_CLICKED:
			name = "bottomMenuArticleListClickEvent";
			break;
		case BOTTOM_MENU_OVERVIEW_CLICKED:
			name = "bottomMenuOverviewClickEvent";
			break;
		case ARTICLE_LIST_CELL_CLICKED:
			name = "articleListCellClickEvent";
			break;
		case INTERSTITIAL_PAGE_VIEW:
			name = "interstitialPageView";
			break;
		// A constant without its own case returns null, so every new EventType constant needs a
		// case above.
		default:
			return null;
		}
		return name;
	}
}

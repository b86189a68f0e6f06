/*
 * Turns reader events into EventMessage objects. mapEvent picks a mapper by the event's runtime
 * type. Each mapper builds an EventData through one of the from* builders (issue events build it
 * inline) and passes it through enrichWithContext, which adds view context, action name, the
 * event's name, device info and a copy of the event's property map. The mapper then switches on
 * the action to choose an EventType and to overlay content type, category and click label with
 * EventDataKt.copyMasked. A value at a copyMasked position lands only if its mask bit is clear.
 * Every method is static and nothing is held between calls.
 */
package unnamed;

import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import sg.com.selsadex.platform.android.epaper.events.ClickLabel;
import sg.com.selsadex.platform.android.epaper.events.ContentCategory;
import sg.com.selsadex.platform.android.epaper.events.ContentType;
import sg.com.selsadex.platform.android.epaper.events.EventType;
import sg.com.selsadex.platform.android.epaper.events.ViewContext;

/*
 * EventData is copied through copyMasked:
 * the two trailing int bitmasks mark which of the 38 fields keep their current value.
 */
public abstract class EventMapper {
   /**
    * Used only by mapActionEvent, for events that carry no publication or issue data. Its result
    * is always passed through enrichWithContext before being wrapped, which adds the view context,
    * name, device info and properties that this builder leaves empty.
    */
   public static final EventData fromBaseEvent(EmbedKitEvent event) {
      // Only field 1 (class simple name) and field 24 (action name) are written. Every other
      // field keeps the EventData default.
      return new EventData(event.getClass().getSimpleName(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, event.getAction().name(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null);
   }

   /**
    * Reads the event context and the issue info without any null checks, so a PageEvent must
    * supply both. The publication name is lower-cased with Locale.ROOT, so the stored value does
    * not depend on the device's default locale.
    */
   public static final EventData fromPageEvent(PageEvent event) {
      // Fields 1 to 14 carry the class name,
      // publication and issue data, fields 15 to 23 stay at their defaults, and field 24 holds the
      // action name.
      return new EventData(event.getClass().getSimpleName(),
            event.getEventContext().getPublicationName().toLowerCase(Locale.ROOT),
            event.getEventContext().getIssueName(), event.getEventContext().getZone(),
            event.getEventContext().getEdition(), event.getEventContext().getIssueDate(),
            event.getEventContext().getBasePath(), event.getEventContext().getIssueId(),
            event.getEventContext().getIssuePath(),
            event.getIssueInfo().getSectionName(), event.getIssueInfo().getLayoutDesk(),
            event.getIssueInfo().getPageId(), event.getIssueInfo().getPageNumber(),
            event.getIssueInfo().getName(),
            null, null, null, null, null, null, null, null, null,
            event.getAction().name(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null);
   }

   /**
    * Extends the fromPageEvent layout with article fields 15 to 22, read straight from the
    * ArticleEvent. Field 20 holds the article's own page number, separate from the issue-info page
    * number in field 13. mapArticleEvent always enriches the result before overlaying content
    * fields.
    */
   public static final EventData fromArticleEvent(ArticleEvent event) {
      // Fields 1 to 22 and field 24 are written; field 23 keeps its default.
      return new EventData(event.getClass().getSimpleName(),
            event.getEventContext().getPublicationName().toLowerCase(Locale.ROOT),
            event.getEventContext().getIssueName(), event.getEventContext().getZone(),
            event.getEventContext().getEdition(), event.getEventContext().getIssueDate(),
            event.getEventContext().getBasePath(), event.getEventContext().getIssueId(),
            event.getEventContext().getIssuePath(),
            event.getIssueInfo().getSectionName(), event.getIssueInfo().getLayoutDesk(),
            event.getIssueInfo().getPageId(), event.getIssueInfo().getPageNumber(),
            event.getIssueInfo().getName(),
            event.getArticleTitle(), event.getArticleId(),
            event.getSection(), event.getSubsection(),
            event.getAuthor(), event.getPageNumber(),
            event.getUrl(), event.getKeywords(),
            null, event.getAction().name(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null);
   }

   /**
    * Called only from mapSectionEvent. Like fromPageEvent, it dereferences the event context and
    * issue info directly, so both must be non-null on the AnalyticsEvent.
    */
   public static final EventData fromSectionEvent(AnalyticsEvent event) {
      // Same layout as fromPageEvent: publication and issue fields plus the action name,
      // and no article fields.
      return new EventData(event.getClass().getSimpleName(),
            event.getEventContext().getPublicationName().toLowerCase(Locale.ROOT),
            event.getEventContext().getIssueName(), event.getEventContext().getZone(),
            event.getEventContext().getEdition(), event.getEventContext().getIssueDate(),
            event.getEventContext().getBasePath(), event.getEventContext().getIssueId(),
            event.getEventContext().getIssuePath(),
            event.getIssueInfo().getSectionName(), event.getIssueInfo().getLayoutDesk(),
            event.getIssueInfo().getPageId(), event.getIssueInfo().getPageNumber(),
            event.getIssueInfo().getName(),
            null, null, null, null, null, null, null, null, null,
            event.getAction().name(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null);
   }

   /**
    * The instanceof tests run in the order PageEvent, ArticleEvent, AnalyticsEvent, IssueEvent, so
    * an object that passes more than one test is handled by the first match. Anything that passes
    * none, including a plain EmbedKitEvent, falls through to mapActionEvent.
    */
   public static final EventMessage mapEvent(EmbedKitEvent event) {
      if(event instanceof PageEvent) {
         return mapPageEvent((PageEvent)event);
      } else if(event instanceof ArticleEvent) {
         return mapArticleEvent((ArticleEvent)event);
      } else if(event instanceof AnalyticsEvent) {
         return mapSectionEvent((AnalyticsEvent)event);
      } else {
         return event instanceof IssueEvent?mapIssueEvent((IssueEvent)event):mapActionEvent(event);
      }
   }

   /**
    * Handles events with no page, article, section or issue data, so every payload starts from
    * fromBaseEvent. Six actions get a specific EventType. All but the crop share click also get
    * content type and category, and all but the share click and the article list get a click
    * label.
    */
   public static final EventMessage mapActionEvent(EmbedKitEvent event) {
      CCIEventActionEnum action = event.getAction();
      if(action != null) {
         switch(action) {
         case CCIEventActionEmbedKitCropComplete:
            // In the copyMasked calls of this file, Integer.MAX_VALUE clears only bit 31, so
            // field 32 (content type) is written and fields 1 to 31 are kept. The second mask 60
            // (0b111100) writes fields 33 and 34, content category and click label, and keeps 35
            // to 38. Mask 62 (0b111110) writes only content category and leaves the click label as
            // it was.
            return new EventMessage(EventType.CROP_COMPLETE, EventDataKt.copyMasked(enrichWithContext(fromBaseEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.CROP_COMPLETE.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitCropShareButtonClick:
            // No copyMasked here, so content type, category and click label are set by neither
            // fromBaseEvent nor enrichWithContext and go out as they were built.
            return new EventMessage(EventType.CROP_SHARE_BUTTON_CLICKED, enrichWithContext(fromBaseEvent(event), event));
         case CCIEventActionEmbedKitCropBackButtonClick:
            // Unlike the other crop and fullscreen actions in this switch, the back click is
            // tagged PDF_ARTICLE rather than PDF_LISTING.
            return new EventMessage(EventType.CROP_BACK_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromBaseEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.CROP_BACK_BUTTON_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitPagesFullscreenModeOnButtonClick:
            return new EventMessage(EventType.FULLSCREEN_MODE_ON_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromBaseEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.FULLSCREEN_ON_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitPagesFullscreenModeOffButtonClick:
            return new EventMessage(EventType.FULLSCREEN_MODE_OFF_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromBaseEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.FULLSCREEN_OFF_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         // A screen view rather than a click, so mask 62 is used and no click label is written.
         case CCIEventActionEmbedKitShowArticleList:
            return new EventMessage(EventType.ARTICLE_LIST_SCREENVIEW, EventDataKt.copyMasked(enrichWithContext(fromBaseEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         default:
            break;
         }
      }
      // Every action not listed above goes out with EventMessage's default type.
      return new EventMessage(EventType.UNKNOWN, enrichWithContext(fromBaseEvent(event), event));
   }

   /**
    * Every branch starts from fromArticleEvent plus enrichWithContext and then overlays fields by
    * action. Content type is PDF_ARTICLE for the text size, share and view actions and for
    * unmatched actions, but PDF_LISTING for the list cell click and the page article click.
    * Category is PREMIUM in every branch.
    */
   public static final EventMessage mapArticleEvent(ArticleEvent event) {
      CCIEventActionEnum action = event.getAction();
      if(action != null) {
         switch(action) {
         case CCIEventActionEmbedKitArticleListCellClick:
            return new EventMessage(EventType.ARTICLE_LIST_CELL_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromArticleEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.ARTICLE_LIST_CELL_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitArticleTextSizeChange: {
            EventData article = enrichWithContext(fromArticleEvent(event), event);
            float fontSize = event.getFontSize();
            // The int cast truncates toward zero before formatting. For example, a font size of
            // 112.7 gives the label "112%", while field 25 keeps the exact float 112.7.
            String fontSizeLabel = (int)event.getFontSize() + "%";
            // Mask 2097151999 is Integer.MAX_VALUE minus 2^25 and 2^24 (50331648). Besides bit 31,
            // it therefore clears bits 24 and 25, which writes field 25 (the raw font size) and
            // field 26 (its percent label). Mask 60 again writes category and click label.
            return new EventMessage(EventType.ARTICLE_TEXT_SIZE_CHANGE, EventDataKt.copyMasked(article,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, fontSize, fontSizeLabel, null, null, null, null,
                  null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.ARTICLE_CHANGE_FONT_SIZE_BUTTON_CLICK.getValue(), null, null, null, null, 2097151999, 60, null));
         }
         case CCIEventActionEmbedKitArticleShareButtonClick:
            return new EventMessage(EventType.ARTICLE_SHARE_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromArticleEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.ARTICLE_SHARE_BUTTON_CLICK.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitArticleView:
            return new EventMessage(EventType.ARTICLE, EventDataKt.copyMasked(enrichWithContext(fromArticleEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         case CCIEventActionEmbedKitPageArticleClick:
            // Mask 2147479551 is Integer.MAX_VALUE minus 4096, which clears bit 12 as well as bit
            // 31. Field 13, filled by fromArticleEvent from the issue info's page number, is
            // therefore replaced by the fixed string "1". The click label is the ARTICLE_CLICKED
            // value with the article id appended, and string concatenation turns a null id into
            // the text null.
            return new EventMessage(EventType.ARTICLE_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromArticleEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, "1", null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.ARTICLE_CLICKED.getValue() + event.getArticleId(), null, null, null, null, 2147479551, 60, null));
         default:
            break;
         }
      }
      // Unmatched article actions are still sent, typed UNKNOWN, with article content type and
      // premium category. Mask 62 keeps whatever click label the payload already had.
      return new EventMessage(EventType.UNKNOWN, EventDataKt.copyMasked(enrichWithContext(fromArticleEvent(event), event),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
            null, null, null, null, null, Integer.MAX_VALUE, 62, null));
   }

   /**
    * Page events are tagged PDF_LISTING and PREMIUM in every branch, whether or not the action
    * matches. Views and swipes (page view, interstitial view, swipe and scrubber page click) use
    * mask 62 and carry no click label, while the crop, scrubber button and overview clicks use 60
    * and add one.
    */
   public static final EventMessage mapPageEvent(PageEvent event) {
      CCIEventActionEnum action = event.getAction();
      if(action != null) {
         switch(action) {
         case CCIEventActionEmbedKitPagesCropButtonClick:
            return new EventMessage(EventType.PAGE_CROP_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.CROP_BUTTON_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitPagesInterstitialPageView:
            return new EventMessage(EventType.INTERSTITIAL_PAGE_VIEW, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         case CCIEventActionEmbedKitPagesPageView:
            return new EventMessage(EventType.PAGE, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         case CCIEventActionEmbedKitPageSwipe:
            return new EventMessage(EventType.PAGE_SWIPE, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         case CCIEventActionEventKitScrubberViewPageClicked:
            return new EventMessage(EventType.SCRUBBER_VIEW_PAGE_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  null, null, null, null, null, Integer.MAX_VALUE, 62, null));
         case CCIEventActionEmbedKitPagesScrubberButtonClick:
            return new EventMessage(EventType.PAGE_SCRUBBER_BUTTON_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.PAGES_SCRUBBER_BUTTON_CLICK.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         case CCIEventActionEmbedKitIssueOverviewPageClick:
            return new EventMessage(EventType.OVERVIEW_PAGE_CLICKED, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, null, null, null, null, null, null, null, null, null,
                  null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
                  ClickLabel.OVERVIEW_PAGE_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
         default:
            break;
         }
      }
      // Unmatched page actions go out as UNKNOWN but still carry listing content type and premium
      // category.
      return new EventMessage(EventType.UNKNOWN, EventDataKt.copyMasked(enrichWithContext(fromPageEvent(event), event),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
            null, null, null, null, null, Integer.MAX_VALUE, 62, null));
   }

   /**
    * Only the section-navigation action gets an overlay. Every other action produces a SECTION
    * message whose payload is just the enriched fromSectionEvent result, with no content type,
    * category or click label written.
    */
   public static final EventMessage mapSectionEvent(AnalyticsEvent event) {
      if(event.getAction() == CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation) {
         EventType type = EventType.SECTION_NAVIGATION;
         EventData article = enrichWithContext(fromSectionEvent(event), event);
         String clickLabel;
         // Intrinsics.areEqual is a null-safe equality test, so only an exact match with the
         // page-view value selects SECTION_NAVIGATION. A null or any other context picks the
         // article-list label.
         if(Intrinsics.areEqual(article.getContext(), ViewContext.PAGE_VIEW.getValue())) {
            clickLabel = ClickLabel.SECTION_NAVIGATION.getValue();
         } else {
            clickLabel = ClickLabel.ARTICLE_LIST_SECTION_NAVIGATION.getValue();
         }

         return new EventMessage(type, EventDataKt.copyMasked(article,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               clickLabel, null, null, null, null, Integer.MAX_VALUE, 60, null));
      } else {
         return new EventMessage(EventType.SECTION, enrichWithContext(fromSectionEvent(event), event));
      }
   }

   /**
    * Unlike the other mappers, this one builds the payload inline, wraps it in an ISSUE message
    * first and only then inspects the action. Each recognised action derives a new message with
    * message.copy, replacing the type and, except for the crop share click, overlaying the
    * payload.
    */
   public static final EventMessage mapIssueEvent(IssueEvent event) {
      // missing issue details are reported as empty strings
      IssueInfo issue = event.getIssueInfo();
      // getIssueInfo is re-read before each of the five fields. Each local becomes "" when either
      // the issue info or that getter returns null. The locals are then placed in fields 10 to 14
      // in the same getter order that fromPageEvent uses.
      String issueName = issue != null ? issue.getLayoutDesk() : null;
      if(issueName == null) {
         issueName = "";
      }

      issue = event.getIssueInfo();
      String issueDate = issue != null ? issue.getPageId() : null;
      if(issueDate == null) {
         issueDate = "";
      }

      issue = event.getIssueInfo();
      String issueVersion = issue != null ? issue.getName() : null;
      if(issueVersion == null) {
         issueVersion = "";
      }

      issue = event.getIssueInfo();
      String issueNumber = issue != null ? issue.getPageNumber() : null;
      if(issueNumber == null) {
         issueNumber = "";
      }

      issue = event.getIssueInfo();
      String issueId = issue != null ? issue.getSectionName() : null;
      if(issueId == null) {
         issueId = "";
      }

      EventType type = EventType.ISSUE;
      // Same layout as fromPageEvent. Here the issue fields come from the locals above,
      // so a missing issue is written as empty strings rather than left at the defaults. Only the
      // issue is null-checked; the publication is dereferenced directly.
      EventData article = enrichWithContext(new EventData(event.getClass().getSimpleName(),
            event.getEventContext().getPublicationName().toLowerCase(Locale.ROOT),
            event.getEventContext().getIssueName(), event.getEventContext().getZone(),
            event.getEventContext().getEdition(), event.getEventContext().getIssueDate(),
            event.getEventContext().getBasePath(), event.getEventContext().getIssueId(),
            event.getEventContext().getIssuePath(),
            issueId, issueName, issueDate, issueNumber, issueVersion,
            null, null, null, null, null, null, null, null, null,
            event.getAction().name(),
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null), event);
      // Built once. The switch either returns it unchanged or uses its payload as the base for
      // copy, so every branch shares the same enriched issue payload.
      EventMessage message = new EventMessage(type, article);

      CCIEventActionEnum action = event.getAction();
      if(action == null) {
         return message;
      }
      switch(action) {
      case CCIEventActionEmbedKitCropComplete:
         // Applies the same overlay as the matching case in mapActionEvent, but to the issue
         // payload, so the publication and issue fields travel with it.
         return message.copy(EventType.CROP_COMPLETE, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.CROP_COMPLETE.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      case CCIEventActionEmbedKitCropShareButtonClick:
         return message.copy(EventType.CROP_SHARE_BUTTON_CLICKED, message.getPayload());
      case CCIEventActionEmbedKitCropBackButtonClick:
         return message.copy(EventType.CROP_BACK_BUTTON_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_ARTICLE.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.CROP_BACK_BUTTON_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      case CCIEventActionEmbedKitPagesFullscreenModeOnButtonClick:
         return message.copy(EventType.FULLSCREEN_MODE_ON_BUTTON_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.FULLSCREEN_ON_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      case CCIEventActionEmbedKitPagesFullscreenModeOffButtonClick:
         return message.copy(EventType.FULLSCREEN_MODE_OFF_BUTTON_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.FULLSCREEN_OFF_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      // The three bottom-menu actions appear only in this switch, not in mapActionEvent. They get
      // their specific types only when the event is an IssueEvent.
      case CCIEventActionEmbedKitBottomMenuPageViewClick:
         return message.copy(EventType.BOTTOM_MENU_PAGE_VIEW_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.BOTTOM_MENU_PAGE_VIEW_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      case CCIEventActionEmbedKitBottomMenuArticleListClick:
         return message.copy(EventType.BOTTOM_MENU_ARTICLE_LIST_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.BOTTOM_MENU_ARTICLE_LIST_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      case CCIEventActionEmbedKitBottomMenuOverviewClick:
         return message.copy(EventType.BOTTOM_MENU_OVERVIEW_CLICKED, EventDataKt.copyMasked(message.getPayload(),
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null,
               null, ContentType.PDF_LISTING.getValue(), ContentCategory.PREMIUM.getValue(),
               ClickLabel.BOTTOM_MENU_OVERVIEW_CLICKED.getValue(), null, null, null, null, Integer.MAX_VALUE, 60, null));
      // Any other action, including ones mapActionEvent recognises such as the article list, keeps
      // type ISSUE and has no content type, category or click label written.
      default:
         return message;
      }
   }

   /**
    * The shared step every mapper in this class runs before choosing a type. It copies event-level
    * data onto the payload built by a from* builder and returns copyMasked's result, leaving
    * content type, category and click label for the caller.
    */
   public static final EventData enrichWithContext(EventData articleEvent, EmbedKitEvent event) {
      CCIEventContextEnum context = event.getContext();
      String viewContext;
      // Only three event contexts map to a view-context string. Any other context, or null, leaves
      // viewContext null, and that null is still written because field 23's mask bit is clear.
      if(context == CCIEventContextEnum.CCIEventContextEmbedKitPageView) {
         viewContext = ViewContext.PAGE_VIEW.getValue();
      } else if(context == CCIEventContextEnum.CCIEventContextEmbedKitArticleView) {
         viewContext = ViewContext.ARTICLE_VIEW.getValue();
      } else if(context == CCIEventContextEnum.CCIEventContextEmbedKitArticleListView) {
         viewContext = ViewContext.ARTICLE_LIST_VIEW.getValue();
      } else {
         viewContext = null;
      }

      // Writes field 24 again with the same action name the builders already set, so a payload
      // from any source ends up with it.
      String actionName = event.getAction().name();
      String value = event.getName();
      // The reader's events carry no time stamp or orientation; the device goes out as the platform.
      String sourceName = null;
      // Fields 27 and 28 are overwritten with these nulls rather than kept, because their mask
      // bits 26 and 27 are clear.
      String sourceType = null;
      String sourceId = event.getDeviceInfo();

      // copy the event properties into an insertion-ordered map
      Iterable entries = (Iterable) event.getData().entrySet();
      // Sizes the map so that it holds every entry without rehashing. For 30 entries, mapCapacity
      // gives 30 / 0.75 + 1 = 41. For 5 entries it gives 7, which coerceAtLeast raises to 16.
      int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16);
      // A LinkedHashMap keeps the iteration order of the event's data. The map is newly built, so
      // later changes to the event's map do not reach the payload, although the value objects
      // themselves are shared.
      Map properties = new LinkedHashMap<>(capacity);
      for(Map.Entry entry : (Iterable<Map.Entry>) entries) {
         // Each entry passes through a Kotlin Pair before insertion. The keys come from a Map's
         // entry set and are therefore distinct, so put never replaces an earlier entry.
         Pair pair = TuplesKt.to(entry.getKey(), entry.getValue());
         properties.put(pair.getFirst(), pair.getSecond());
      }

      // Mask -1052770305 is the complement of 1052770304, so every bit is set except bits 22, 23,
      // 25, 26, 27, 28 and 29. Fields 23, 24, 26, 27, 28, 29 and 30 are written (view context,
      // action name, the event's name, the two nulls, device info and properties), and field 25
      // and all others are kept. Mask 63 has all six low bits set, so fields 33 to 38 stay as they
      // were.
      return EventDataKt.copyMasked(articleEvent,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, viewContext, actionName, null, value, sourceName, sourceType, sourceId, properties,
            null, null, null, null, null, null, null, null, -1052770305, 63, null);
   }
}

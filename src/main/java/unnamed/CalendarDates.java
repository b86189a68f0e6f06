/*
 * Draws a calendar grid of weekCount rows of seven day cells and turns a tap on a highlighted day
 * into two callbacks. DatesContent fills in omitted arguments, finds the opening Sunday with
 * findWeekStart and lists every shown day with buildDays. It then calls CalendarDayContent once
 * per week with that whole list, and each row reads its own seven days from it. Per cell,
 * highlightedDates and currentDate choose the background, whether the cell is clickable, and the
 * text colour. A tap runs selectDate, dateClickLambda and onDateSelected, which calls onClick and
 * then passes an EventMessage to onEventClicked; both content functions register a lambda that
 * re-enters through CalendarDay or Dates.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import sg.com.selsadex.platform.android.commonutil.datetime.CalendarExtensionsKt;
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern;
import sg.com.selsadex.platform.android.epaper.data.common.Orientation;
import sg.com.selsadex.platform.android.epaper.events.ClickLabel;
import sg.com.selsadex.platform.android.epaper.events.ContentCategory;
import sg.com.selsadex.platform.android.epaper.events.ContentType;
import sg.com.selsadex.platform.android.epaper.events.EventType;

public abstract class CalendarDates {
    /**
     * Re-entry point that CalendarDayContent registers with its restart scope. It forwards the
     * same arguments, passing changed with bit 0 set through k7c.a and changed1 through k7c.a
     * unchanged, and always returns m8f.a.
     */
    public static m8f CalendarDay(final int weekIdx, final zme textStyle, final j86 highlightedDates, final long selectedDayColor, final long todayColor, final long weekendColor, final long borderColor, final Calendar currentDate, final j86 orderedDaysOfCurrentWeek, final s85 calendarDate, final androidx.compose.ui.b modifier, final int changed, final int changed1, final int defaults, final qt1 composer, final int force) {
        CalendarDayContent(weekIdx, textStyle, highlightedDates, selectedDayColor, todayColor, weekendColor, borderColor, currentDate, orderedDaysOfCurrentWeek, calendarDate, modifier, composer, k7c.a(changed | 0x1), k7c.a(changed1), defaults);
        return m8f.a;
    }

    /**
     * Body of the per-week date-click lambda built in DatesContent. It binds the resolved onClick
     * and onEventClicked handlers and the Context to the tapped date, then delegates to
     * onDateSelected.
     */
    public static m8f dateClickLambda(final s85 onClick, final s85 onEventClicked, final Context context, final Calendar date) {
        return onDateSelected(onClick, onEventClicked, context, date);
    }

    /**
     * Body of the default onEventClicked handler that DatesContent remembers when that argument is
     * omitted; it ends in defaultOnEventClicked, which ignores the event.
     */
    public static m8f eventClickLambda(final EventMessage event) {
        return defaultOnEventClicked(event);
    }

    /**
     * Re-entry point that DatesContent registers with its restart scope. It passes back the
     * modifier, anchor date, style, colours and handlers already resolved on the earlier run, with
     * bit 0 of changed set through k7c.a.
     */
    public static m8f Dates(final int weekCount, final j86 highlightedDates, final Calendar currentDate, final androidx.compose.ui.b modifier, final Calendar marqueeCurrentDate, final zme textStyle, final DatesColors colors, final s85 onClick, final s85 onEventClicked, final int changed, final int defaults, final qt1 composer, final int force) {
        DatesContent(weekCount, highlightedDates, currentDate, modifier, marqueeCurrentDate, textStyle, colors, onClick, onEventClicked, composer, k7c.a(changed | 0x1), defaults);
        return m8f.a;
    }

    /**
     * Body of the default onClick handler remembered by DatesContent; defaultOnClick ignores the
     * date.
     */
    public static m8f clickLambda(final Calendar date) {
        return defaultOnClick(date);
    }

    /**
     * Emits one row of seven day cells for week weekIdx. orderedDaysOfCurrentWeek holds every
     * shown day, not only this week's, so it must have at least 7 * (weekIdx + 1) entries.
     * calendarDate receives the tapped date. selectedDayColor fills the highlighted current date's
     * cell, and the other three colours feed getTextColorBasedOnDate. Only modifier may be
     * omitted, which is flagged by bit 0x400 of defaults.
     */
    public static final void CalendarDayContent(final int weekIdx, final zme textStyle, final j86 highlightedDates, final long selectedDayColor, final long todayColor, final long weekendColor, final long borderColor, final Calendar currentDate, final j86 orderedDaysOfCurrentWeek, final s85 calendarDate, final androidx.compose.ui.b modifier, final qt1 composer, final int changed, final int changed1, final int defaults) {
        int dirty = changed;
        qt1 restartComposer = composer.A(-539426028);
        // dirty packs one 3-bit slot per parameter, starting at bit 1: weekIdx uses 0x6, textStyle
        // 0x30, and so on up to calendarDate in 0x30000000. A slot already set in changed is kept.
        // Otherwise the composer comparison writes 4 when it returns true and 2 when it returns
        // false, shifted into that slot.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.x(weekIdx) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.s(textStyle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.P(highlightedDates) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.y(selectedDayColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.y(todayColor) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= restartComposer.y(weekendColor) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= restartComposer.y(borderColor) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.P(currentDate) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= restartComposer.P(orderedDaysOfCurrentWeek) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= restartComposer.P(calendarDate) ? 536870912 : 268435456;
        }
        // modifier is the eleventh parameter, so its slot lives in dirty1; when modifier is
        // omitted that slot is forced to 6 and no comparison is made.
        int defaultModifier = defaults & 0x400;
        int dirty1;
        if (defaultModifier != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (restartComposer.s(modifier) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        androidx.compose.ui.b actualModifier;
        // The mask keeps bit 0 plus the 2 bit of each of the ten slots, and 306783378 is that mask
        // with bit 0 cleared. The first argument is therefore false only when every slot in dirty
        // has its 2 bit set, bit 0 is clear, and dirty1's low two bits equal 2. In that case the
        // else branch calls n() and keeps the incoming modifier instead of emitting the row.
        if (restartComposer.f((dirty & 0x12492493) != 306783378 || (dirty1 & 3) != 2, dirty & 1)) {
            if (defaultModifier != 0) {
                actualModifier = androidx.compose.ui.b.a;
            } else {
                actualModifier = modifier;
            }
            if (wt1.j()) {
                wt1.m(-539426028, dirty, dirty1, "sg.com.selsadex.platform.android.epaper.ui.component.CalendarDay (Dates.kt:179)");
            }
            // Emits the row node. Q(nodeConstructor) runs when z() is true and h() runs otherwise;
            // both paths then write rowPolicy, the local map, the key hash and the materialized
            // modifier through the updater. The j() after the loop closes this node.
            fj8 rowPolicy = rqc.b(h00.a.e(), re.a.l(), restartComposer, 6);
            int compositeKeyHash = Long.hashCode(ys1.b(restartComposer, 0));
            cv1 localMap = restartComposer.g();
            androidx.compose.ui.b rowModifier = ComposedModifierKt.e(restartComposer, actualModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.s0;
            q85 nodeConstructor = nodeFactory.b();
            if (restartComposer.B() == null) {
                ys1.d();
            }
            restartComposer.k();
            if (restartComposer.z()) {
                restartComposer.Q(nodeConstructor);
            } else {
                restartComposer.h();
            }
            qt1 rowUpdater = xbf.b(restartComposer);
            xbf.e(rowUpdater, rowPolicy, nodeFactory.d());
            xbf.e(rowUpdater, localMap, nodeFactory.f());
            xbf.e(rowUpdater, compositeKeyHash, nodeFactory.c());
            xbf.d(rowUpdater, nodeFactory.a());
            xbf.e(rowUpdater, rowModifier, nodeFactory.e());
            vqc rowScope = vqc.a;
            // The group opened here is closed by the q() after the loop. Every t(key) in this
            // function must keep its matching q() on every path.
            restartComposer.t(2101065813);
            // Only the size of daysOfWeek is used, so every row has seven cells; its Monday-first
            // order plays no part in the layout.
            int daysPerWeek = WeekDayValues.daysOfWeek.size();
            for (int dayIdx = 0; dayIdx < daysPerWeek; dayIdx++) {
                // Row weekIdx reads entries 7 * weekIdx through 7 * weekIdx + 6. For weekIdx 2 the
                // cells use indices 14 to 20, which buildDays filled with consecutive dates
                // counted from a Sunday.
                Calendar day = (Calendar) orderedDaysOfCurrentWeek.get(WeekDayValues.daysOfWeek.size() * weekIdx + dayIdx);
                restartComposer.t(2101075841);
                // AspectRatioKt.b with 1.0F keeps each cell as tall as it is wide.
                androidx.compose.ui.b dayModifier = cka.m(AspectRatioKt.b(uqc.b(rowScope, androidx.compose.ui.b.a, 1.0F, false, 2, null), 1.0F, false, 2, null), dk3.m(4.0F));
                // The highlighted current date gets a filled circle; other highlighted dates become clickable.
                updateModifier: {
                    // Both labeled blocks scan highlightedDates linearly with isSameDay. The
                    // highlighted current date leaves through break updateModifier with only a
                    // background, so it never reaches the clickable block and is not tappable.
                    selectedBackground: {
                        if (!highlightedDates.isEmpty()) {
                            Iterator iterator = highlightedDates.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break selectedBackground;
                                }
                            } while (!CalendarExtensionsKt.isSameDay(day, (Calendar) iterator.next()));
                            if (CalendarExtensionsKt.isSameDay(day, currentDate)) {
                                restartComposer.t(124784342);
                                restartComposer.q();
                                dayModifier = BackgroundKt.c(dayModifier, selectedDayColor, fqc.e());
                                break updateModifier;
                            }
                        }
                    }
                    // Reached for every day the first block did not handle. Only highlighted days
                    // get a click handler, and an empty highlightedDates goes straight to the
                    // plain branch.
                    clickableDay: {
                        if (!highlightedDates.isEmpty()) {
                            Iterator iterator = highlightedDates.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break clickableDay;
                                }
                            } while (!CalendarExtensionsKt.isSameDay(day, (Calendar) iterator.next()));
                            restartComposer.t(-426378838);
                            // The click lambda is rebuilt when calendarDate's slot (mask
                            // 0x70000000) holds 4 shifted into place, when P(day) returns true, or
                            // when N() yields the qt1.a.a() sentinel. Otherwise the stored lambda
                            // is reused.
                            boolean invalid = (0x70000000 & dirty) == 536870912 | restartComposer.P(day);
                            Object onDayClick = restartComposer.N();
                            if (invalid || onDayClick == qt1.a.a()) {
                                onDayClick = (q85) () -> selectDate(calendarDate, day);
                                restartComposer.F(onDayClick);
                            }
                            // The click handler goes on the cell modifier, so the whole square
                            // cell responds to taps.
                            dayModifier = ClickableKt.q(dayModifier, false, null, null, null, (q85) onDayClick, 15, null);
                            restartComposer.q();
                            break updateModifier;
                        }
                    }
                    // Days that are not highlighted keep the plain modifier; this empty key group
                    // keeps the three branches balanced.
                    restartComposer.t(124791671);
                    restartComposer.q();
                }
                // Closes the per-day group opened at the top of the loop body.
                restartComposer.q();
                // Each cell is a box node emitted the same way as the row. It carries dayModifier,
                // so the background and click apply to the box around the number.
                fj8 boxPolicy = yp0.h(re.a.e(), false);
                int boxKeyHash = Long.hashCode(ys1.b(restartComposer, 0));
                cv1 boxLocalMap = restartComposer.g();
                androidx.compose.ui.b boxModifier = ComposedModifierKt.e(restartComposer, dayModifier);
                ComposeUiNode.Companion boxNodeFactory = ComposeUiNode.s0;
                q85 boxConstructor = boxNodeFactory.b();
                if (restartComposer.B() == null) {
                    ys1.d();
                }
                restartComposer.k();
                if (restartComposer.z()) {
                    restartComposer.Q(boxConstructor);
                } else {
                    restartComposer.h();
                }
                qt1 boxUpdater = xbf.b(restartComposer);
                xbf.e(boxUpdater, boxPolicy, boxNodeFactory.d());
                xbf.e(boxUpdater, boxLocalMap, boxNodeFactory.f());
                xbf.e(boxUpdater, boxKeyHash, boxNodeFactory.c());
                xbf.d(boxUpdater, boxNodeFactory.a());
                xbf.e(boxUpdater, boxModifier, boxNodeFactory.e());
                BoxScopeInstance boxScope = BoxScopeInstance.a;
                androidx.compose.ui.b.a textModifier = androidx.compose.ui.b.a;
                // Calendar field 5 is DAY_OF_MONTH, so the cell shows 1 to 31 without padding.
                String dayText = String.valueOf(day.get(5));
                int textAlign = lje.b.a();
                // The bit expression regroups this function's slots into getTextColorBasedOnDate's
                // order. currentDate moves from 0x1c00000 to 0x70, highlightedDates stays at
                // 0x380, weekendColor moves from 0x70000 to 0x1c00, todayColor stays at 0xe000,
                // and borderColor moves from 0x380000 to 0x70000. dirty << 18 masked by 0x1c00000
                // carries textStyle's slot in the same way.
                hle.j(dayText, textModifier,
                        getTextColorBasedOnDate(day, currentDate, highlightedDates, weekendColor, todayColor, borderColor, restartComposer,
                        dirty >> 18 & 0x70 | dirty & 0x380 | dirty >> 6 & 0x1c00 | 0xe000 & dirty | 0x70000 & dirty >> 3), null, 0L,
                        null, null, null, 0L, null, lje.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, restartComposer, 48,
                        dirty << 18 & 0x1c00000, 130040);
                // Closes this day's box node; the next iteration emits a new one.
                restartComposer.j();
            }
            restartComposer.q();
            restartComposer.j();
            if (wt1.j()) {
                wt1.l();
            }
        } else {
            // On this path nothing is emitted and the modifier default is not resolved, so the
            // registered lambda receives the incoming modifier.
            restartComposer.n();
            actualModifier = modifier;
        }
        // When C() returns null no re-entry lambda is registered. Otherwise the lambda calls
        // CalendarDay with the original changed flags and the resolved modifier.
        p1d scope = restartComposer.C();
        if (scope != null) {
            androidx.compose.ui.b finalModifier = actualModifier;
            scope.a((lambdaComposer, lambdaChanged) -> CalendarDay(weekIdx, textStyle, highlightedDates, selectedDayColor, todayColor, weekendColor, borderColor, currentDate, orderedDaysOfCurrentWeek, calendarDate, finalModifier, changed, changed1, defaults, (qt1) lambdaComposer,
                    (Integer) lambdaChanged));
        }
    }

    /**
     * Invoked from a tapped cell's remembered lambda. It passes the date to calendarDate, which in
     * DatesContent is the lambda that reaches onDateSelected.
     */
    public static final m8f selectDate(final s85 calendarDate, final Calendar date) {
        calendarDate.invoke(date);
        return m8f.a;
    }

    /**
     * Builds the whole grid. defaults flags omitted arguments: 8 is modifier, 0x10
     * marqueeCurrentDate, 0x20 textStyle, 0x40 colors, 0x80 onClick and 0x100 onEventClicked.
     * marqueeCurrentDate is the anchor whose week becomes the last row. currentDate and
     * highlightedDates are only passed down to every row.
     */
    public static final void DatesContent(final int weekCount, final j86 highlightedDates, final Calendar currentDate, final androidx.compose.ui.b modifier, final Calendar marqueeCurrentDate, final zme textStyle, final DatesColors colors, final s85 onClick, final s85 onEventClicked, final qt1 composer, final int changed, final int defaults) {
        int dirty = changed;
        qt1 restartComposer = composer.A(-1720754959);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.x(weekCount) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.P(highlightedDates) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.P(currentDate) ? 256 : 128;
        }
        int defaultModifier = defaults & 8;
        androidx.compose.ui.b actualModifier = modifier;
        if (defaultModifier != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.s(modifier) ? 2048 : 1024;
        }
        Calendar anchorDate = marqueeCurrentDate;
        if ((changed & 0x6000) == 0) {
            // For an omitted anchor, style or colours the slot is written as 2 without any
            // comparison, since the value is produced here.
            dirty |= (defaults & 0x10) == 0 && restartComposer.P(marqueeCurrentDate) ? 16384 : 8192;
        }
        zme actualTextStyle = textStyle;
        if ((changed & 0x30000) == 0) {
            dirty |= (defaults & 0x20) == 0 && restartComposer.s(textStyle) ? 131072 : 65536;
        }
        DatesColors actualColors = colors;
        if ((changed & 0x180000) == 0) {
            dirty |= (defaults & 0x40) == 0 && restartComposer.s(colors) ? 1048576 : 524288;
        }
        int defaultOnClick = defaults & 0x80;
        s85 actualOnClick = onClick;
        if (defaultOnClick != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.P(onClick) ? 8388608 : 4194304;
        }
        int defaultOnEventClicked = defaults & 0x100;
        if (defaultOnEventClicked != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= restartComposer.P(onEventClicked) ? 67108864 : 33554432;
        }
        s85 actualOnEventClicked;
        // Same skip test as in CalendarDayContent, applied to slots 0 to 8. When all nine slots
        // have their 2 bit set and bit 0 is clear, no grid is emitted.
        if (restartComposer.f((dirty & 0x2492493) != 38347922, dirty & 1)) {
            restartComposer.R();
            // With bit 0 of changed set and p() false, omitted arguments are not recomputed: the
            // values passed in are kept and only the dirty slots of a defaulted anchor, style or
            // colours are cleared. Re-entry through Dates always sets bit 0 and passes the values
            // resolved earlier, so a default anchor taken from today can stay as first computed.
            if ((changed & 1) != 0 && !restartComposer.p()) {
                restartComposer.n();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                actualOnEventClicked = onEventClicked;
                dirty = (defaults & 0x40) != 0 ? dirty & ~0x380000 : dirty;
            } else {
                // Resolves each omitted argument and clears the dirty slot of anchor, style and
                // colours once they are filled in.
                if (defaultModifier != 0) {
                    actualModifier = androidx.compose.ui.b.a;
                }
                if ((defaults & 0x10) != 0) {
                    // Defaults to today at midnight.
                    anchorDate = Calendar.getInstance();
                    anchorDate.set(11, 0);
                    anchorDate.set(12, 0);
                    anchorDate.set(13, 0);
                    anchorDate.set(14, 0);
                    dirty &= ~0xe000;
                }
                if ((defaults & 0x20) != 0) {
                    actualTextStyle = AppTypography.INSTANCE.getStyles(null, null, restartComposer, 384, 3).getTextStyle();
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    // Omitted colours come from a freshly built DatesColors. Every colour read
                    // below goes through ColorScheme.resolveColor with one of its light and dark
                    // pairs.
                    actualColors = new DatesColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 1023, null);
                    dirty &= ~0x380000;
                }
                // Default handlers are remembered. N() returns the stored lambda, and only when it
                // returns the qt1.a.a() sentinel is a new lambda made and stored with F(), so the
                // same instance is reused on later runs.
                if (defaultOnClick != 0) {
                    Object remembered = restartComposer.N();
                    if (remembered == qt1.a.a()) {
                        remembered = (s85) date -> clickLambda((Calendar) date);
                        restartComposer.F(remembered);
                    }
                    actualOnClick = (s85) remembered;
                }
                if (defaultOnEventClicked != 0) {
                    Object remembered = restartComposer.N();
                    if (remembered == qt1.a.a()) {
                        remembered = (s85) event -> eventClickLambda((EventMessage) event);
                        restartComposer.F(remembered);
                    }
                    actualOnEventClicked = (s85) remembered;
                } else {
                    actualOnEventClicked = onEventClicked;
                }
            }
            restartComposer.H();
            if (wt1.j()) {
                wt1.m(-1720754959, dirty, -1, "sg.com.selsadex.platform.android.epaper.ui.component.Dates (Dates.kt:114)");
            }
            // The Context is read from the composition and is only used to look up the orientation
            // when a date is tapped.
            Context context = (Context) restartComposer.d(AndroidCompositionLocals_androidKt.c());
            // days holds weekCount * 7 consecutive dates from the Sunday found for the anchor. For
            // weekCount 3 that is 21 dates, ending on the Saturday of the anchor's week.
            j86 days = buildDays(findWeekStart(anchorDate, weekCount), weekCount);
            // The column background comes from getSelectedDayColor, which resolves the
            // backgroundColor pair.
            androidx.compose.ui.b columnModifier = BackgroundKt.d(actualModifier, getSelectedDayColor(MaterialTheme.INSTANCE.getColorScheme(restartComposer, 6), actualColors), null, 2, null);
            fj8 columnPolicy = ck1.a(h00.a.n(dk3.m(4.0F)), re.a.k(), restartComposer, 6);
            int compositeKeyHash = Long.hashCode(ys1.b(restartComposer, 0));
            cv1 localMap = restartComposer.g();
            androidx.compose.ui.b materializedModifier = ComposedModifierKt.e(restartComposer, columnModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.s0;
            q85 nodeConstructor = nodeFactory.b();
            if (restartComposer.B() == null) {
                ys1.d();
            }
            restartComposer.k();
            if (restartComposer.z()) {
                restartComposer.Q(nodeConstructor);
            } else {
                restartComposer.h();
            }
            qt1 columnUpdater = xbf.b(restartComposer);
            xbf.e(columnUpdater, columnPolicy, nodeFactory.d());
            xbf.e(columnUpdater, localMap, nodeFactory.f());
            xbf.e(columnUpdater, compositeKeyHash, nodeFactory.c());
            xbf.d(columnUpdater, nodeFactory.a());
            xbf.e(columnUpdater, materializedModifier, nodeFactory.e());
            gk1 columnScope = gk1.a;
            restartComposer.t(1189943871);
            // Calls CalendarDayContent once per week; all rows share the same days list and
            // colours, and the colours are resolved again on every iteration.
            for (int week = 0; week < weekCount; week++) {
                androidx.compose.ui.b weekModifier = SizeKt.g(androidx.compose.ui.b.a, 0.0F, 1, null);
                MaterialTheme theme = MaterialTheme.INSTANCE;
                // These colours are passed down as follows. getTextColor
                // (selectedDateBackgroundColor pair) fills the highlighted current date's cell,
                // and getBorderColor (selectedDateTextColor pair) colours its number.
                // getTodayColor (dateTextColor pair) colours other highlighted numbers, and
                // getWeekendColor (disabledDateTextColor pair) colours all the rest.
                long textColor = getTextColor(theme.getColorScheme(restartComposer, 6), actualColors);
                long weekendColor = getWeekendColor(theme.getColorScheme(restartComposer, 6), actualColors);
                long todayColor = getTodayColor(theme.getColorScheme(restartComposer, 6), actualColors);
                long borderColor = getBorderColor(theme.getColorScheme(restartComposer, 6), actualColors);
                // The shared click lambda is rebuilt when onEventClicked's slot equals 4
                // (0x4000000 under mask 0xe000000), when onClick's slot equals 4 (0x800000 under
                // 0x1c00000), when P(context) is true, or when nothing is stored yet. A defaulted
                // handler's slot was set to 6, so it never triggers a rebuild.
                boolean invalid = (dirty & 0xe000000) == 67108864 | (dirty & 0x1c00000) == 8388608 | restartComposer.P(context);
                Object onDateClick = restartComposer.N();
                if (invalid || onDateClick == qt1.a.a()) {
                    s85 clickHandler = actualOnClick;
                    s85 eventHandler = actualOnEventClicked;
                    onDateClick = (s85) date -> dateClickLambda(clickHandler, eventHandler, context, (Calendar) date);
                    restartComposer.F(onDateClick);
                }
                // The final arguments forward slots: textStyle moves from 0x70000 to 0x70,
                // highlightedDates from 0x70 to 0x380, and currentDate from 0x380 to 0x1c00000.
                // changed1 of 6 marks the new weekModifier, and defaults 0 means no argument is
                // omitted.
                CalendarDayContent(week, actualTextStyle, highlightedDates, textColor, todayColor, weekendColor, borderColor, currentDate, days, (s85) onDateClick, weekModifier, restartComposer,
                        dirty >> 12 & 0x70 | dirty << 3 & 0x380 | dirty << 15 & 0x1c00000, 6, 0);
            }
            restartComposer.q();
            restartComposer.j();
            if (wt1.j()) {
                wt1.l();
            }
        } else {
            // On this skipped path omitted arguments stay unresolved, so the registered lambda
            // passes the incoming values.
            restartComposer.n();
            actualOnEventClicked = onEventClicked;
        }
        // Captures the resolved values in final locals for the re-entry lambda, which also passes
        // the original changed and defaults.
        p1d scope = restartComposer.C();
        if (scope != null) {
            androidx.compose.ui.b finalModifier = actualModifier;
            Calendar finalAnchorDate = anchorDate;
            zme finalTextStyle = actualTextStyle;
            DatesColors finalColors = actualColors;
            s85 finalOnClick = actualOnClick;
            s85 finalOnEventClicked = actualOnEventClicked;
            scope.a((lambdaComposer, lambdaChanged) -> Dates(weekCount, highlightedDates, currentDate, finalModifier, finalAnchorDate, finalTextStyle, finalColors, finalOnClick, finalOnEventClicked, changed, defaults, (qt1) lambdaComposer,
                    (Integer) lambdaChanged));
        }
    }

    /**
     * No-op default for onClick that always returns m8f.a.
     */
    public static final m8f defaultOnClick(final Calendar date) {
        return m8f.a;
    }

    /**
     * No-op default for onEventClicked that always returns m8f.a.
     */
    public static final m8f defaultOnEventClicked(final EventMessage event) {
        return m8f.a;
    }

    /**
     * Calls onClick with the date first and only then builds the event, so if onClick throws no
     * event is sent. The same Calendar is formatted with YearMonthDay for two ArticleEvent fields.
     * The click label is CALENDAR_DATE_CLICKED's value with that date string appended directly,
     * with no separator.
     */
    public static final m8f onDateSelected(final s85 onClick, final s85 onEventClicked, final Context context, final Calendar calendar) {
        onClick.invoke(calendar);
        final FormatPattern yearMonthDay = FormatPattern.YearMonthDay;
        final String formattedString = CalendarExtensionsKt.toFormattedString(calendar, yearMonthDay);
        final String string = ClickLabel.CALENDAR_DATE_CLICKED.getValue() + formattedString;
        final EventType calendarDateSelected = EventType.CALENDAR_DATE_SELECTED;
        final String formattedString2 = CalendarExtensionsKt.toFormattedString(calendar, yearMonthDay);
        final String contentType = ContentType.PDF_PORTAL.getValue();
        final String contentCategory = ContentCategory.FREE.getValue();
        // When EpaperUtils.getOrientation yields null, the orientation argument is null instead of
        // its value.
        final Orientation orientation = EpaperUtils.getOrientation(context);
        String s;
        if (orientation != null) {
            s = orientation.getValue();
        }
        else {
            s = null;
        }
        // Sends an event of type CALENDAR_DATE_SELECTED. The ArticleEvent carries the literal "1",
        // the orientation, the date string twice, the PDF_PORTAL content type, the FREE category
        // and the click label, and null for the other arguments.
        onEventClicked.invoke(new EventMessage(calendarDateSelected, new ArticleEvent(null, null, null, null, null, null, null, null, null, null, null, null, "1", null, null, null, null, null, null, null, null, null, null, null, null, null, null, s, null, null, formattedString2, contentType, contentCategory, string, formattedString, null, null, null, 939519999, 56, null)));
        return m8f.a;
    }

    /**
     * Resolves the backgroundColor and darkBackgroundColor pair through the scheme and unwraps the
     * result; DatesContent uses it for the column background.
     */
    public static final long getSelectedDayColor(final ColorScheme colorScheme, final DatesColors colors) {
        return toSelectedColor(colorScheme.resolveColor(colors.getBackgroundColor(), colors.getDarkBackgroundColor()));
    }

    /**
     * All five to...Color helpers share this body: they read the state's value as ti1 and return
     * x().
     */
    public static final long toSelectedColor(final jc7 colorState) {
        return ((ti1) colorState.getValue()).x();
    }

    /**
     * Resolves the dateTextColor pair; this becomes the text colour of highlighted days other than
     * the current date.
     */
    public static final long getTodayColor(final ColorScheme colorScheme, final DatesColors colors) {
        return toTodayColor(colorScheme.resolveColor(colors.getDateTextColor(), colors.getDarkDateTextColor()));
    }

    public static final long toTodayColor(final jc7 colorState) {
        return ((ti1) colorState.getValue()).x();
    }

    /**
     * Resolves the disabledDateTextColor pair; this becomes the text colour of every day not in
     * highlightedDates.
     */
    public static final long getWeekendColor(final ColorScheme colorScheme, final DatesColors colors) {
        return toWeekendColor(colorScheme.resolveColor(colors.getDisabledDateTextColor(), colors.getDarkDisabledDateTextColor()));
    }

    public static final long toWeekendColor(final jc7 colorState) {
        return ((ti1) colorState.getValue()).x();
    }

    /**
     * Returns weekCount * 7 consecutive days beginning at calendar; a weekCount of 0 or less gives
     * an empty list. For a Sunday start and weekCount 2, the entries run from that Sunday to the
     * Saturday 13 days later.
     */
    public static final j86 buildDays(final Calendar calendar, final int weekCount) {
        final ArrayList<Calendar> list = new ArrayList<Calendar>();
        // Each stored entry is its own clone, so stepping calendar2 forward never changes stored
        // entries or the caller's Calendar.
        final Calendar calendar2 = (Calendar)calendar.clone();
        for (int i = 0; i < weekCount * WeekDayValues.daysOfWeek.size(); ++i) {
            list.add((Calendar)calendar2.clone());
            // Field 5 is DAY_OF_MONTH; Calendar.add rolls over month and year ends.
            calendar2.add(5, 1);
        }
        return fi4.e(list);
    }

    // Steps back to the Sunday that starts the first of the shown weeks.
    public static final Calendar findWeekStart(final Calendar calendar, final int weekCount) {
        // Works on a clone so the caller's anchor is not moved.
        final Calendar calendar2 = (Calendar)calendar.clone();
        // First goes back (weekCount - 1) whole weeks. For a Wednesday anchor and weekCount 3 this
        // subtracts 14 days and lands on a Wednesday. The loop then steps back three more days to
        // Sunday, so the anchor's week becomes the third and last row.
        calendar2.add(5, -((weekCount - 1) * WeekDayValues.daysOfWeek.size()));
        // Field 7 is DAY_OF_WEEK and 1 is SUNDAY, so the loop runs at most six times.
        while (calendar2.get(7) != 1) {
            calendar2.add(5, -1);
        }
        return calendar2;
    }

    // Dates outside highlightedDates use weekendColor, highlighted ones todayColor,
    // and the highlighted current date borderColor.
    public static final long getTextColorBasedOnDate(final Calendar date, final Calendar currentDate, final j86 highlightedDates, final long weekendColor, final long todayColor, final long borderColor, final qt1 composer, final int changed) {
        // The tracing start and end calls are both guarded by wt1.j() and must stay paired around
        // the body.
        if (wt1.j()) {
            wt1.m(-1588325721, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.component.getTextColorBasedOnDate (Dates.kt:238)");
        }
        // This default applies to dates not found in highlightedDates, including every date when
        // the list is empty.
        long color = weekendColor;
        highlighted: {
            if (!highlightedDates.isEmpty()) {
                Iterator iterator = highlightedDates.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break highlighted;
                    }
                } while (!CalendarExtensionsKt.isSameDay((Calendar) iterator.next(), date));
                // This second scan repeats the first and always succeeds once the first did. After
                // a match the result therefore depends only on isSameDay(date, currentDate): true
                // gives borderColor and false falls through to todayColor.
                selected: {
                    if (!highlightedDates.isEmpty()) {
                        Iterator selectedIterator = highlightedDates.iterator();
                        do {
                            if (!selectedIterator.hasNext()) {
                                break selected;
                            }
                        } while (!CalendarExtensionsKt.isSameDay((Calendar) selectedIterator.next(), date));
                        if (CalendarExtensionsKt.isSameDay(date, currentDate)) {
                            color = borderColor;
                            break highlighted;
                        }
                    }
                }
                color = todayColor;
            }
        }
        if (wt1.j()) {
            wt1.l();
        }
        return color;
    }

    /**
     * Resolves the selectedDateBackgroundColor pair; DatesContent passes it as selectedDayColor,
     * the fill of the highlighted current date.
     */
    public static final long getTextColor(final ColorScheme colorScheme, final DatesColors colors) {
        return toTextColor(colorScheme.resolveColor(colors.getSelectedDateBackgroundColor(), colors.getDarkSelectedDateBackgroundColor()));
    }

    public static final long toTextColor(final jc7 colorState) {
        return ((ti1) colorState.getValue()).x();
    }

    /**
     * Resolves the selectedDateTextColor pair; it reaches getTextColorBasedOnDate as borderColor,
     * the text colour of the highlighted current date.
     */
    public static final long getBorderColor(final ColorScheme colorScheme, final DatesColors colors) {
        return toBorderColor(colorScheme.resolveColor(colors.getSelectedDateTextColor(), colors.getDarkSelectedDateTextColor()));
    }

    public static final long toBorderColor(final jc7 colorState) {
        return ((ti1) colorState.getValue()).x();
    }

    /**
     * Holds the seven DayOfWeek constants as a p24. This file uses only its size, as both the
     * cells per row and the days per week.
     */
    public abstract static class WeekDayValues
    {
        public static final p24 daysOfWeek;

        static {
            daysOfWeek = kotlin.enums.a.a(DayOfWeek.values());
        }
    }
}

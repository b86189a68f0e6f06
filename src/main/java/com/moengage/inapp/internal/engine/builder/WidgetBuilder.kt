/*
 * Builds the Android view for one in-app widget. build chooses a widget-specific creator by view
 * type, then applies settings shared by all widgets: the id offset, clickability, next-focus
 * navigation, focusability, actions and screen-reader focus. addActionToWidget attaches the
 * widget's actions through addAction. For focusable views it also adds a focus listener that
 * installs a key listener when focus is gained and updates text size on every focus change. build
 * must set focusability before calling addActionToWidget, because that method reads isFocusable to
 * decide whether to add the listener. Every creator shares widgetBuilderMeta for the SDK instance,
 * context and payload.
 */
package com.moengage.inapp.internal.engine.builder

import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.addAction
import com.moengage.inapp.internal.engine.addNextFocusToTheView
import com.moengage.inapp.internal.engine.builder.widgets.ButtonWidget
import com.moengage.inapp.internal.engine.builder.widgets.CloseButtonWidget
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidget
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidget
import com.moengage.inapp.internal.engine.builder.widgets.TextWidget
import com.moengage.inapp.internal.engine.builder.widgets.VideoWidget
import com.moengage.inapp.internal.engine.setOnKeyListener
import com.moengage.inapp.internal.engine.updateTextSizeOnFocusChange
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.setScreenReaderFocusable
import java.io.IOException
import unnamed.Mapper

internal class WidgetBuilder(private val widgetBuilderMeta: WidgetBuilderMeta) {
    private val tag = "InApp_11.2.1_WidgetBuilder"

    /**
     * Registers the widget's actions against inAppView and, only for focusable views, a focus
     * listener. Any existing onFocusChangeListener is replaced.
     */
    private fun addActionToWidget(widgetView: View, inAppWidget: InAppWidget, inAppView: View) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag addActionToWidget() : adding action to inAppWidget:$inAppWidget"
        }
        addAction(
            widgetBuilderMeta.sdkInstance,
            widgetView,
            inAppWidget.actions,
            inAppView,
            widgetBuilderMeta.payload
        )
        // Reads the focusability that build assigned just before this call, so a widget whose
        // style is not focusable gets no focus listener.
        if (widgetView.isFocusable) {
            widgetBuilderMeta.sdkInstance.logger.log {
                "$tag addActionToWidget() : adding focus change listener"
            }
            widgetView.onFocusChangeListener =
                OnFocusChangeListener { focusedView: View, hasFocus: Boolean ->
                    try {
                        widgetBuilderMeta.sdkInstance.logger.log {
                            "$tag onFocusChange() : hasFocus: $hasFocus"
                        }
                        // The key listener is installed only when focus arrives. The text-size
                        // update below runs on both gaining and losing focus.
                        if (hasFocus) {
                            setOnKeyListener(
                                widgetBuilderMeta.context,
                                widgetBuilderMeta.sdkInstance,
                                focusedView,
                                inAppView,
                                widgetBuilderMeta.payload
                            )
                        }
                        updateTextSizeOnFocusChange(
                            widgetBuilderMeta.sdkInstance, focusedView, inAppWidget, hasFocus
                        )
                    } catch (e: Throwable) {
                        // Errors inside the listener are logged at level 1 and swallowed, so a
                        // failing focus change does not propagate out of the callback.
                        widgetBuilderMeta.sdkInstance.logger.log(1, e) {
                            "$tag onFocusChange() :"
                        }
                    }
                }
        }
    }

    @Throws(
        ImageNotFoundException::class,
        CouldNotCreateViewException::class,
        VideoNotFoundException::class,
        IOException::class
    )
    /**
     * Returns the created view. Creator failures surface as the declared image, video,
     * view-creation or IO exceptions, and none of them are caught here.
     */
    fun build(
        widget: InAppWidget,
        parentOrientation: Orientation,
        primaryContainer: RelativeLayout,
        toExclude: ViewDimension,
        inAppView: View,
        updateStartFocusView: Mapper
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createWidget() : Creating widget:$widget"
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag createWidget() : toExclude: $toExclude"
        }
        // TEXT and FEEDBACK_TEXT share TextWidget. RATING and CUSTOM_RATING share RatingWidget,
        // which receives the type so it can tell them apart.
        val view: View = when (widget.viewType) {
            ViewType.IMAGE -> {
                // Image and video creators get primaryContainer, button and text creators get
                // updateStartFocusView, and rating creators get inAppView.
                ImageWidget(
                    widgetBuilderMeta, primaryContainer
                ).create(widget, parentOrientation, toExclude)
            }

            ViewType.BUTTON -> {
                ButtonWidget(
                    widgetBuilderMeta, updateStartFocusView
                ).create(widget, parentOrientation, toExclude)
            }

            ViewType.TEXT, ViewType.FEEDBACK_TEXT -> {
                TextWidget(
                    widgetBuilderMeta, updateStartFocusView
                ).create(widget, parentOrientation, toExclude)
            }

            ViewType.RATING -> {
                RatingWidget(widgetBuilderMeta, ViewType.RATING, inAppView).create(
                    widget, parentOrientation, toExclude
                )
            }

            ViewType.CUSTOM_RATING -> {
                RatingWidget(widgetBuilderMeta, ViewType.CUSTOM_RATING, inAppView).create(
                    widget, parentOrientation, toExclude
                )
            }

            ViewType.VIDEO -> {
                VideoWidget(
                    widgetBuilderMeta, primaryContainer
                ).create(widget, parentOrientation, toExclude)
            }

            ViewType.CLOSE_BUTTON -> CloseButtonWidget(widgetBuilderMeta).create(
                widget, parentOrientation, toExclude
            )
        }
        // View id is derived from the widget id with a fixed offset.
        view.id = widget.id + 30000
        // Every widget view is made clickable, whether or not it has actions.
        view.isClickable = true
        addNextFocusToTheView(widgetBuilderMeta.sdkInstance, view, widget.nextFocusNavigation)
        // Focusable and focusable-in-touch-mode are both taken from the component style, so touch
        // devices and key navigation behave the same.
        val isFocusable = widget.component.style.isFocusable
        view.isFocusable = isFocusable
        view.isFocusableInTouchMode = isFocusable
        // Must run after the focusability lines above, since addActionToWidget checks isFocusable.
        addActionToWidget(view, widget, inAppView)
        // Applied last to the fully configured view.
        setScreenReaderFocusable(view)

        return view
    }
}

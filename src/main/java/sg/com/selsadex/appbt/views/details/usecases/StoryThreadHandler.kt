/*
 * Concrete story-thread handler that uses the base row rendering unchanged.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider

class StoryThreadHandler(
    displayViewProvider: DisplayViewProvider
) : BaseStoryThreadHandler(displayViewProvider)

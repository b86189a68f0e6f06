/*
 * Provides containsBookmark, which is true when any item in the list has itemType BOOKMARKS and
 * false for an empty list.
 */
@file:JvmName("BookmarkDecoratorKt")

package sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.decorators

import sg.com.selsadex.appbt.domains.enums.SectionItemType
import sg.com.selsadex.appbt.model.SectionItem

internal fun List<SectionItem>.containsBookmark(): Boolean {
	return this.any { it.itemType == SectionItemType.BOOKMARKS }
}

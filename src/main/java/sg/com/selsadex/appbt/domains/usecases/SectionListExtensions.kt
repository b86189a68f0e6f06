package sg.com.selsadex.appbt.domains.usecases

import sg.com.selsadex.appbt.model.SectionItem

/**
 * The menu's order: each section followed by its subsections, a section with subsections marked
 * expanded (the menu shows its collapse icon, and a tap folds them away).
 */
fun ArrayList<SectionItem>.rearrangeSectionList(): ArrayList<SectionItem> {
    val list = ArrayList<SectionItem>()
    forEach { section ->
        section.isExpanded = section.subsection.isNotEmpty()
        list.add(section)
        list.addAll(section.subsection)
    }
    return list
}

/*
 * Adds no members of its own, so everything comes from BaseSearchViewImpl.
 */
package sg.com.selsadex.appbt.views.search

class SearchViewImpl : BaseSearchViewImpl() {

}

package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners

// Action ViewPager's fragment to do on AppBar
interface CoverAppBarAction {
    /**
     * viewPagerPosition selects which page's CoverFragment gets the click.
     */
    fun onClickMore(viewPagerPosition: Int)
    fun onClickDelete(viewPagerPosition: Int)
}

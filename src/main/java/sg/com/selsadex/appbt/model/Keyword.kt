package sg.com.selsadex.appbt.model

/** An article's keyword: the same record as the news API's [sg.com.selsadex.network.model.Keyword]. */
typealias Keyword = sg.com.selsadex.network.model.Keyword

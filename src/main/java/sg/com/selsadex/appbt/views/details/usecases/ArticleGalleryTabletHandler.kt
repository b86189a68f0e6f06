/*
 * Tablet variant of the article gallery handler; it loads each image's large rendition and
 * inherits every other step unchanged.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.model.ArticleImage
import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider

class ArticleGalleryTabletHandler(viewProvider: DisplayViewProvider) :
    ArticleGalleryHandler(viewProvider) {

    override fun getArticleImageUrl(data: ArticleImage): String {
        return data.large
    }
}

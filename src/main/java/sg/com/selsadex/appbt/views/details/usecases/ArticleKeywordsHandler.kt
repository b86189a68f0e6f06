/*
 * Article keywords handler that inherits all of its behaviour from BaseKeywordsHandler.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider

class ArticleKeywordsHandler(viewProvider: DisplayViewProvider) :
    BaseKeywordsHandler(viewProvider)

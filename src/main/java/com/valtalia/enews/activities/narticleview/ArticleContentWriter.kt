/*
 * When the article has audio, stores its title and content in the player's page store under its
 * id, then adds that id to the playback queue.
 */
package com.valtalia.enews.activities.narticleview

import com.valtalia.enews.readoutloud.ReadoutLoudPlayer
import unnamed.ArticleItem
import unnamed.PageEntry

fun writeArticleContent(article: ArticleItem) {
    if (article.isAudioAvailable) {
        val audioText: String = article.content()
        val cache = ReadoutLoudPlayer.current().pageStore()
        cache?.put(article.id, PageEntry(article.title(), audioText, true))
        val queue = ReadoutLoudPlayer.current()?.queue()
        queue?.addToQueue(article.id)
    }
}

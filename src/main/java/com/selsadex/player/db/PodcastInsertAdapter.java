/*
 * Gives Room the INSERT OR REPLACE statement for the `podcasts` table and binds a Podcast's twenty
 * fields to its placeholders, one per column in the listed order.
 */
package com.selsadex.player.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import unnamed.Podcast;

public final class PodcastInsertAdapter extends EntityInsertAdapter {
    /**
     * Placeholder numbers are 1-based and follow the column list in createQuery. Adding or
     * reordering a column means renumbering every bind after it. Int fields are widened to long
     * for bindLong.
     */
    public void bindValues(SQLiteStatement statement, Podcast entity) {
        statement.bindText(1, entity.getPodcastId());
        statement.bindText(2, entity.getHeader());
        statement.bindText(3, entity.getTitle());
        statement.bindText(4, entity.getDescription());
        statement.bindText(5, entity.getPosterImage());
        statement.bindText(6, entity.getUrl());
        statement.bindText(7, entity.getShareUrl());
        statement.bindLong(8, entity.getDuration());
        statement.bindText(9, entity.getEpisode());
        statement.bindText(10, entity.getPublicationTime());
        statement.bindText(11, entity.getUpdatedTime());
        statement.bindLong(12, entity.getCreatedDate());
        statement.bindLong(13, entity.isQueued());
        statement.bindLong(14, entity.isDownloaded());
        statement.bindLong(15, entity.isRecentPlay());
        statement.bindText(16, entity.getFilePath());
        statement.bindLong(17, entity.isFirst());
        statement.bindLong(18, entity.isLast());
        statement.bindLong(19, entity.getPosition());
        statement.bindText(20, entity.getProgramName());
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        // Room calls this untyped overload. Passing anything other than a Podcast throws
        // ClassCastException at the cast.
        bindValues(statement, (Podcast) entity);
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and
        // replaced. Every column, flags included, then takes the new entity's values.
        return "INSERT OR REPLACE INTO `podcasts` (`podcastId`,`header`,`title`,`description`,`posterImage`,`url`,`shareUrl`,`duration`,`episode`,`publicationTime`,`updatedTime`,`createdDate`,`isQueued`,`isDownloaded`,`isRecentPlay`,`filePath`,`isFirst`,`isLast`,`position`,`programName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}

/*
 * Realm model of an article tag with an id and a name. It has no primary key, so Realm stores each
 * saved Tag as its own row even when ids repeat.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;

/**
 * A tag of an article.
 */
public class Tag extends RealmObject {
    private String id;
    private String name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Exposes the storage pieces used for downloads: int, long and float stores keyed by int, a set
 * and a list of documents that track selection, and lookup of a document by id.
 */
package com.solvirel.data.download;

import java.util.List;

import document.model.Document2;

public interface DownloadStorage {

    interface IntStore {
        int getInt(int key);
        void reset(int key);

        int getCount(int key);
    }

    interface LongStore {
        Long getLong(int key);
        void setLong(int key, long value);
    }

    interface FloatStore {
        Float getFloat(int key);
        void setFloat(int key, float value);
    }

    interface DownloadSet {
        boolean isEmpty2();
        void add2(Document2 doc);
        List<Document2> getItems();
        void setSelected(Document2 doc, boolean selected);
        /**
         * The set checks selection by document id, while the list's isSelected takes a position
         * index.
         */
        boolean isSelected(int docId);
        Document2 next();
    }

    interface DownloadList {
        boolean isEmpty3();
        void remove4(Document2 doc);
        List<Document2> getItems();
        void removeAt(int index);
        void add3(Document2 doc);
        Document2 getAt(int index);
        boolean isSelected(int index);
    }

    interface DocumentStore {
        Document2 getDocumentById(int docId);
    }

    IntStore getIntStore();
    LongStore getLongStore();
    FloatStore getFloatStore();
    DownloadSet getDownloadSet();
    DownloadList getDownloadList();
    DocumentStore getDocumentStore();
}

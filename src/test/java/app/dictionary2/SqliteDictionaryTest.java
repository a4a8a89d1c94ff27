/*
 * Builds a small SQLite dictionary at the path SqliteDictionary reads. Each entry's XML is
 * deflate-compressed against a preset dictionary, and that preset is also stored in the metadata
 * table. The test then checks that a lookup returns the entries in best-match order and that a
 * cross-reference id resolves to the decompressed XML. writeDictionary is public so that another
 * test can build the same file. Before it queries, the test waits for a task posted to
 * DatabaseWorker to run.
 */
package app.dictionary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.data.dao.DictionaryEntry;
import app.database.DatabaseWorker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteDictionaryTest {

    /**
     * This is the preset dictionary for Deflater: the markup each test entry starts with, so
     * repeated tags compress to back-references. The same bytes go into metadata.dictionary, and
     * an Inflater must be given exactly these bytes to decompress the rows.
     */
    private static final byte[] PRESET = "<entry><hw></hw><ph></ph><se1><pos><genpunc></genpunc></pos><msDict><df>".getBytes(StandardCharsets.UTF_8);

    /**
     * The compressed output must fit in 4096 bytes, because only one deflate call is made after
     * finish. Only the bytes written are copied out.
     */
    private static byte[] compress(String xml) {
        Deflater deflater = new Deflater();
        deflater.setDictionary(PRESET);
        deflater.setInput(xml.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        // end frees the deflater's native memory. length has already been read, so the copy below
        // is unaffected.
        deflater.end();
        byte[] out = new byte[length];
        System.arraycopy(buffer, 0, out, 0, length);
        return out;
    }

    /**
     * The ph and pos values are fixed. headword and definition go in without escaping, so they
     * must not contain markup characters.
     */
    private static String entry(String headword, String definition) {
        return "<entry><hw>" + headword + "</hw><ph>ri:d</ph><se1><pos><genpunc>verb</genpunc></pos>"
                + "<msDict><df>" + definition + "</df></msDict></se1></entry>";
    }

    /**
     * The definitions row and the wordforms row share one id. normalized is always read, so a
     * lookup of read finds every row, and word holds the surface form stored for that entry.
     */
    private static void addDefinition(SQLiteDatabase db, int id, String headword, String wordform, String definition) {
        ContentValues definitionRow = new ContentValues();
        definitionRow.put("id", id);
        definitionRow.put("data", compress(entry(headword, definition)));
        db.insert("definitions", null, definitionRow);
        ContentValues wordformRow = new ContentValues();
        wordformRow.put("id", id);
        wordformRow.put("word", wordform);
        wordformRow.put("normalized", "read");
        db.insert("wordforms", null, wordformRow);
    }

    /** Writes the downloaded dictionary's database with four entries for "read" (the reader's dictionary test uses it too). */
    public static void writeDictionary(Application app) {
        // The file goes where SqliteDictionary.databaseFile points, so create finds it later. The
        // parent folders are made first so that the database file can be created in them.
        File file = SqliteDictionary.databaseFile(app);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The schema has only the columns this test fills. The single metadata row holds the
        // preset compression dictionary.
        db.execSQL("CREATE TABLE metadata (dictionary BLOB)");
        db.execSQL("CREATE TABLE definitions (id INTEGER, data BLOB)");
        db.execSQL("CREATE TABLE wordforms (id INTEGER, word TEXT, normalized TEXT)");
        db.execSQL("CREATE TABLE xrids (xrid TEXT, id INTEGER)");
        ContentValues metadata = new ContentValues();
        metadata.put("dictionary", PRESET);
        db.insert("metadata", null, metadata);
        // Stored in id order, the tiers come out reversed: a plain form, a form of the word, the
        // headword in other case, the headword itself.
        addDefinition(db, 1, "readable", "reads", "able to be read");
        addDefinition(db, 2, "reader", "read", "a person who reads");
        addDefinition(db, 3, "Read", "Read", "a surname");
        addDefinition(db, 4, "read", "read", "look at and understand written words");
        // Cross-reference id x-read points at entry 4, whose XML getDefinitionXml returns below.
        ContentValues xref = new ContentValues();
        xref.put("xrid", "x-read");
        xref.put("id", 4);
        db.insert("xrids", null, xref);
        db.close();
    }

    @Test
    public void looksWordsUpInTheDownloadedDictionaryBestMatchFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeDictionary(app);
        // isReady is asserted straight after create, before the posted task below has run.
        SqliteDictionary dictionary = SqliteDictionary.create(app);
        assertTrue(dictionary.isReady());
        // The test waits, for at most 10 seconds, until a task posted to DatabaseWorker has run,
        // and only then queries.
        CountDownLatch opened = new CountDownLatch(1);
        DatabaseWorker.post(opened::countDown);
        assertTrue(opened.await(10, TimeUnit.SECONDS));

        List<String> words = new ArrayList<>();
        // Each row has its own id, and the order is the reverse of those ids: read (id 4, exact
        // headword), Read (id 3, other case), reader (id 2, wordform read) and readable (id 1,
        // wordform reads).
        for (DictionaryEntry definition : dictionary.lookup("read")) {
            words.add(definition.getWord());
        }
        List<String> expected = new ArrayList<>();
        expected.add("read");
        expected.add("Read");
        expected.add("reader");
        expected.add("readable");
        assertEquals(expected, words);
        // findFirst gives entry 4's definition, the same entry that heads the lookup order.
        assertEquals("look at and understand written words", dictionary.findFirst("read").getDefinition());
        // getDefinitionXml returns the whole inflated XML, equal to what entry built. An xrid not
        // in xrids gives null.
        assertEquals(entry("read", "look at and understand written words"), dictionary.getDefinitionXml("x-read"));
        assertNull(dictionary.getDefinitionXml("x-unknown"));
    }
}

/*
 * Serves dictionary lookups from a SQLite file at dictionary/en_US.db under the app's external
 * files directory. Each definition row holds deflate-compressed XML, which inflate expands with a
 * preset dictionary read once from the metadata table. DefinitionParser turns that XML into
 * DictionaryEntry objects, and transformXml renders it through a raw-resource stylesheet. The
 * connection lives in database, guarded by the instance lock: initialize reopens it on the
 * DatabaseWorker thread, and every synchronized query first calls ensureDictionaryLoaded, which
 * opens it on demand. The PreferenceStore methods map to lookups by cross-reference id, by word
 * and by first match.
 */
package app.dictionary2;

import app.data.dao.DictionaryEntry;
import app.data.dao.PreferenceStore;
import app.data.dao.RawWordDisplay;
import app.data.dao.WordDefinitions;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.injection2.Log;
import app.resources.RawResources;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.solvirel.app.SolvirelApp;
import com.solvirel.data.download.SolvirelFileUtils;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class SqliteDictionary implements PreferenceStore {

    /**
     * Preset inflate dictionary. It stays empty until ensureDictionaryLoaded copies it from the
     * metadata table, and an empty value makes that method query again.
     */
    private byte[] inflaterDictionary = new byte[]{};

    private SQLiteDatabase database;

    /**
     * Set when initialize finds the database file; cleared on the main thread when opening the
     * file fails.
     */
    private boolean ready;

    private SqliteDictionary() {
    }

    /**
     * Returns immediately; when the file exists, the open runs later on the DatabaseWorker thread.
     */
    public static SqliteDictionary create(Context context) {
        SqliteDictionary dictionary = new SqliteDictionary();
        dictionary.initialize(context, null);
        return dictionary;
    }

    /**
     * Deletes the SQLite -journal sidecar and then the database file, skipping files that do not
     * exist and reporting failed deletes through Log.fatal.
     */
    public static void deleteDatabaseFiles(File databaseFile) {
        File journalFile = new File(databaseFile.getAbsolutePath() + "-journal");
        if (journalFile.exists() && !journalFile.delete()) {
            Log.fatal("Failed to delete journal file " + journalFile.getAbsolutePath());
        }
        if (databaseFile.exists() && !databaseFile.delete()) {
            Log.fatal("Failed to delete database file " + databaseFile.getAbsolutePath());
        }
    }

    /**
     * On an open error the file and its journal are deleted and ready is cleared on the main
     * thread. database is left unchanged, so ensureDictionaryLoaded throws if it was null.
     */
    private void openDatabase(Context context) {
        final File databaseFile = databaseFile(context);
        try {
            setDatabase2(SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE));
        } catch (SQLiteException e) {
            Log.fatalWithException("Error when opening existing database file", e);

            deleteDatabaseFiles(databaseFile);
            MainThreadHandler.post(new RunnableTask() {
                @Override
                public void run() {
                    ready = false;
                }
            });
        }
    }

    /**
     * Returns a new entry whose getAudioUrl value has been run through the stylesheet, copying
     * word, part of speech, example and definition from the input; a null input or a null
     * getAudioUrl value returns the input as is.
     */
    private DictionaryEntry normalizeDefinition(DictionaryEntry dictionaryEntryString) {
        if (dictionaryEntryString != null && dictionaryEntryString.getAudioUrl() != null) {
            String xml = transformXml(dictionaryEntryString.getAudioUrl());
            return new DictionaryEntry(
                    xml,
                    dictionaryEntryString.getWord(),
                    dictionaryEntryString.getPartOfSpeech(),
                    dictionaryEntryString.getExample(),
                    dictionaryEntryString.getDefinition()
            );
        }

        return dictionaryEntryString;
    }

    /**
     * Applies the dictionaryStylesheet raw resource as an XSLT transform, loading the stylesheet
     * and building a Transformer on every call. A transform error is logged together with the
     * source and gives null; the resource stream is closed in every case.
     */
    private String transformXml(String source) {
        if (source == null) {
            return null;
        }

        StreamSource streamSource = new StreamSource(new ByteArrayInputStream(source.getBytes()));
        InputStream stylesheet = SolvirelApp.getInstance().getResources().openRawResource(RawResources.dictionaryStylesheet);
        StreamSource transformSource = new StreamSource(stylesheet);

        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer(transformSource);
            StringWriter stringWriter = new StringWriter();
            StreamResult streamResult = new StreamResult(stringWriter);
            transformer.transform(streamSource, streamResult);
            return stringWriter.toString();
        } catch (TransformerException e) {
            Log.fatalWithException("Error transforming xml from source:\n" + source, e);
            return null;
        } finally {
            try {
                stylesheet.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Wraps each entry's getAudioUrl string in one <xml> root so several entries form a single
     * document for the stylesheet. For example, "<e>a</e>" and "<e>b</e>" become
     * "<xml>\n<e>a</e>\n<e>b</e>\n</xml>". An empty list gives null.
     */
    private String buildXmlFromDefinitions(List<DictionaryEntry> definitions) {
        if (definitions.isEmpty()) {
            return null;
        }
        List<String> strings = new ArrayList<String>(definitions.size());

        for (DictionaryEntry definition : definitions) {
            strings.add(definition.getAudioUrl());
        }

        return transformXml("<xml>\n" + TextUtils.join("\n", strings) + "\n" + "</xml>");
    }

    public static File databaseFile(Context context) {
        return new File(new File(context.getExternalFilesDir(null), "/dictionary/"), "en_US.db");
    }

    public static long getDatabaseSize(Context context) {
        File databaseDir = new File(context.getExternalFilesDir(null), "/dictionary/");
        return SolvirelFileUtils.getDirectorySize(databaseDir, null, false);
    }

    /**
     * Returns null when the first argument is null or empty or when there are no definitions.
     * Callers pass transformed XML here, which becomes the RawWordDisplay text.
     */
    private WordDefinitions createResult(String word, List<DictionaryEntry> definitions) {
        if (word == null || word.isEmpty() || definitions == null || definitions.isEmpty()) {
            return null;
        }

        return new WordDefinitions(new RawWordDisplay(word), definitions);
    }

    /**
     * Expands one compressed blob. Inflating into an empty buffer makes the inflater read the
     * stream header before the preset dictionary is set, and the stream is then read as UTF-8
     * lines. readLine drops line breaks, so the result has none; bad header data gives an empty
     * string, and a read error returns what was read so far.
     */
    private String inflate(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            inflater.inflate(new byte[]{});
        } catch (DataFormatException e) {
            Log.fatalFromThrowable(e);
            inflater.end();
            return stringBuilder.toString();
        }
        inflater.setDictionary(inflaterDictionary);
        try {
            InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(bytes), inflater);

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inflaterInputStream, StandardCharsets.UTF_8));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.errorWithException("Error inflating dictionary", e);
        } finally {
            inflater.end();
        }

        return stringBuilder.toString();
    }

    public boolean isReady() {
        return ready;
    }
    
    /**
     * ready reflects only whether the file exists. When it does, the worker closes and reopens the
     * connection under the instance lock, so synchronized queries wait for it, and onReady is
     * posted to the main thread afterwards; when it does not, onReady never runs.
     */
    public void initialize(final Context context, final RunnableTask onReady) {
        final File databaseFile = databaseFile(context);
        ready = databaseFile.exists();

        if (ready) {
            DatabaseWorker.post(new DatabaseTask() {
                @Override
                public void run() {
                    synchronized (SqliteDictionary.this) {
                        runClose(SqliteDictionary.this);

                        runOpen(SqliteDictionary.this, context);
                    }

                    if (onReady != null) {
                        MainThreadHandler.post(onReady);
                    }
                }
            });
        }
    }

    public synchronized void setDatabase2(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public synchronized WordDefinitions getStringValue(String definitionId) {
        ensureDictionaryLoaded();
        Cursor cursor = database.rawQuery(
                "SELECT data FROM xrids x JOIN definitions d ON d.id = x.id WHERE x.xrid = ?",
                new String[] {definitionId}
        );
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        String xml = inflate(readBlob(cursor));

        cursor.close();
        String transformedXml = transformXml(xml);
        List<DictionaryEntry> definitions = new ArrayList<>();
        DictionaryEntry definition = new DefinitionParser(xml).parse2();
        if (definition != null) {
            definitions.add(definition);
        }

        return createResult(transformedXml, definitions);
    }

    @Override
    public WordDefinitions getStringSet(String word) {
        List<DictionaryEntry> match = lookup(word);

        String xml = buildXmlFromDefinitions(match);

        return createResult(xml, match);
    }

    @Override
    public DictionaryEntry getObjectValue(String word) {
        return normalizeDefinition(findFirst(word));
    }

    @Override
    public boolean isEnabled() {
        File dbFile = databaseFile(SolvirelApp.getInstance());
        return dbFile.exists();
    }

    /**
     * Returns before the connection is closed; the close itself runs on the DatabaseWorker thread.
     */
    public void close() {
        DatabaseWorker.post(new DatabaseTask() {
            @Override
            public void run() {
                runClose(SqliteDictionary.this);
            }
        });
    }

    private synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Must run before any query. It opens the database if needed, throws IllegalStateException if
     * it still cannot be opened, and loads the preset inflate dictionary once from the first
     * metadata row.
     */
    synchronized void ensureDictionaryLoaded() {
        if (database == null) {
            openDatabase(SolvirelApp.getInstance());
        }

        if (database == null) {
            throw new IllegalStateException("You must call setDatabase() before ensuring the inflater");
        }

        if (inflaterDictionary.length > 0) return;

        Cursor cursor = database.query("metadata", new String[]{"dictionary"}, null, null, null, null, null, "1");
        cursor.moveToFirst();
        inflaterDictionary = cursor.getBlob(cursor.getColumnIndexOrThrow("dictionary"));
        cursor.close();
    }

    /**
     * Matches wordforms.normalized against the word lowercased with Locale.US. One definition can
     * come back for several wordforms, hence the id-based deduplication in lookup.
     */
    private Cursor queryDefinitions(String word) {
        return database.rawQuery(
                "SELECT d.id, data, word, normalized " +
                        "FROM definitions d " +
                        "JOIN wordforms wf ON d.id = wf.id " +
                        "WHERE wf.normalized = ? " +
                        "ORDER BY d.id ASC",
                new String[] {word.toLowerCase(Locale.US)}
        );
    }

    private byte[] readBlob(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
    }

    /**
     * Ranks definitions in four groups, each in id order: headword equal to the word, headword
     * equal ignoring case, wordform equal (using normalized when word is null), then the rest. For
     * "Polish", an entry headed "polish" follows one headed "Polish". An id already placed is
     * never added again, and rows whose XML fails to parse are skipped.
     */
    public synchronized List<DictionaryEntry> lookup(String word) {
        ensureDictionaryLoaded();

        List<DictionaryEntry> matchOnDefinition = new ArrayList<>();
        List<Pair<String, DictionaryEntry>> matchIgnoreCaseOnDefinition = new ArrayList<>();
        List<Pair<String, DictionaryEntry>> matchOnWordform = new ArrayList<>();
        List<Pair<String, DictionaryEntry>> other = new ArrayList<>();


        Set<String> matchedIds = new HashSet<>();

        Cursor cursor = queryDefinitions(word);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            String wordform = cursor.getString(cursor.getColumnIndexOrThrow("word"));
            String normalized = cursor.getString(cursor.getColumnIndexOrThrow("normalized"));
            String xml = inflate(readBlob(cursor));
            DictionaryEntry defn = new DefinitionParser(xml).parse2();

            if (defn == null) {
                continue;
            }

            // A null headword fails both comparisons and falls through to the wordform test.
            if (word.equals(defn.getWord())) {
                if (matchedIds.add(id)) {
                    matchOnDefinition.add(defn);
                }
            } else if (word.equalsIgnoreCase(defn.getWord())) {
                matchIgnoreCaseOnDefinition.add(Pair.create(id, defn));
            } else {
                if (wordform == null) {
                    wordform = normalized;
                }
                if (word.equals(wordform)) {
                    matchOnWordform.add(Pair.create(id, defn));
                } else {
                    other.add(Pair.create(id, defn));
                }
            }
        }
        cursor.close();

        // Exact headword matches already registered their ids in matchedIds, so addUnique skips
        // those ids in the later groups.
        List<DictionaryEntry> definitions = new ArrayList<>(matchOnDefinition);

        addUnique(definitions, matchIgnoreCaseOnDefinition, matchedIds);
        addUnique(definitions, matchOnWordform, matchedIds);
        addUnique(definitions, other, matchedIds);

        return definitions;
    }

    /**
     * Runs the same xrid query as getStringValue but returns the raw inflated XML, or null when no
     * row matches.
     */
    public synchronized String getDefinitionXml(String id) {
        ensureDictionaryLoaded();
        Cursor cursor = database.rawQuery("SELECT data FROM xrids x JOIN definitions d ON d.id = x.id WHERE x.xrid = ?", new String[] {id});
        if (cursor.moveToFirst()) {
            byte[] bytes = readBlob(cursor);

            cursor.close();
            return inflate(bytes);
        }

        cursor.close();
        return null;
    }

    private void addUnique(List<DictionaryEntry> definitions, List<Pair<String, DictionaryEntry>> list, Set<String> matchedIds) {
        for (Pair<String, DictionaryEntry> pair : list) {
            // pair.first is the definition id and pair.second the entry. The first occurrence of an id
            // wins, including duplicates within one list.
            if (!matchedIds.contains(pair.first)) {
                definitions.add(pair.second);
                matchedIds.add(pair.first);
            }
        }
    }

    /**
     * Returns the first entry in lookup's ranked order, or null when there is none.
     */
    public DictionaryEntry findFirst(String word) {
        ensureDictionaryLoaded();

        List<DictionaryEntry> definitions = lookup(word);

        if (definitions.size() > 0) {
            return definitions.get(0);
        }

        return null;
    }

    /**
     * Path relative to the external files directory, matching the layout used by databaseFile.
     */
    public static String getDatabasePath() {
        return "/dictionary/en_US.db";
    }

    static void runClose(SqliteDictionary dictionary) {
        dictionary.closeDatabase();
    }

    static void runOpen(SqliteDictionary dictionary, Context context) {
        dictionary.openDatabase(context);
    }
}

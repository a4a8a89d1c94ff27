/*
 * Manages SharedPreferences access for the app. Every method resolves files through the
 * Application stored by init, so init must run first or calls fail with a NullPointerException. It
 * tracks the open document id and a list of recent documents, stored as a comma-separated string
 * capped at ten entries. It can also copy all entries from one preference file to another.
 */
package app.util3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import predicates.TypeChecks;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PreferencesUtil {

	private final static String PREFS_KEY = "solvirel_preferences";
    private final static String PREFS_LAST_OPEN_DOCUMENTS_KEY = "last_open_docs";
    private final static String PREFS_OPEN_DOCUMENT_ID_KEY = "open_document_id";
    private final static int RECENT_DOCS_LIST_LENGTH = 10;
    
    private static Application application;

	/**
	 * Inits the preference util with the {@link Application} object.  Must be called before any other methods on this class.
	 * @param application The application to set.
	 */
	public static void init(Application application) {
		PreferencesUtil.application = application;
	}    

    public static void addRecentDocument(int docId) {
    	final SharedPreferences prefs = getDefaultPreferences();
    	addRecentDocumentTo(docId, prefs);
	}
    
    public static void addRecentDocumentTo(int docId, SharedPreferences prefs) {
		// Parsing and joining go through TextUtils2, so the stored value is a list of ids
		// separated by commas; a missing key gives an empty list.
		List<Integer> recentDocs = TextUtils2.parseIntList(prefs.getString(PREFS_LAST_OPEN_DOCUMENTS_KEY, ""));
		// Duplicates are not removed, so reopening a document appends it again.
		recentDocs.add(Integer.valueOf(docId));
		// At most one entry is dropped per call, oldest first; for example, adding an eleventh id
		// to ten stored ids removes the first one.
		if (recentDocs.size() > RECENT_DOCS_LIST_LENGTH)
			recentDocs.remove(0);
		prefs.edit().putString(PREFS_LAST_OPEN_DOCUMENTS_KEY, TextUtils2.joinIntList(recentDocs)).apply();	
	}

    public static SharedPreferences getDefaultPreferences() {
		return getPreferences(PREFS_KEY);
	}
    
    public static SharedPreferences getPreferences(String name) {
		return application.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
    
    public static int getOpenDocumentId() {
    	final SharedPreferences prefs = getDefaultPreferences();
		// Returns 0 when no document id has been stored or after it has been cleared.
		return prefs.getInt(PREFS_OPEN_DOCUMENT_ID_KEY, 0);
	}

    public static void setOpenDocumentId(int docId) {
    	final SharedPreferences prefs = getDefaultPreferences();
		prefs.edit().putInt(PREFS_OPEN_DOCUMENT_ID_KEY, docId).apply();	
	}
    
    @SuppressWarnings("unused")
	public static void clearOpenDocumentId() {
    	final SharedPreferences prefs = getDefaultPreferences();
		prefs.edit().remove(PREFS_OPEN_DOCUMENT_ID_KEY).apply();	
	}
	
	public static void copyPreferences(SharedPreferences from, SharedPreferences to) {
	    SharedPreferences.Editor toEditor = to.edit();

	    // Values are copied by their runtime type. Keys that are already in the target but missing
	    // from the source are left unchanged.
	    for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
	        Object val = entry.getValue();
	        String key = entry.getKey();
	        if (val instanceof Boolean) {
	            toEditor.putBoolean(key, (Boolean) val);
	        } else if (val instanceof Float) {
	            toEditor.putFloat(key, (Float) val);
	        } else if (val instanceof Integer) {
	            toEditor.putInt(key, (Integer) val);
	        } else if (val instanceof Long) {
	            toEditor.putLong(key, (Long) val);
	        } else if (val instanceof String) {
	            toEditor.putString(key, ((String) val));
	        } else if (val instanceof Set) {
	            Set<?> maybeString = (Set<?>) val;
	            if (com.google.common.collect.Iterables.all(maybeString, TypeChecks.isInstanceOf(String.class))) {
	                @SuppressWarnings("unchecked")
	                Set<String> s = (Set<String>) maybeString;
	                toEditor.putStringSet(key, s);
	            }
	        }
	    }

	    // All puts are committed together in one asynchronous apply.
	    toEditor.apply();
	}
}

/*
 * Declares string-keyed lookups that return WordDefinitions or a DictionaryEntry, plus an
 * isEnabled flag.
 */
package app.data.dao;

public abstract interface PreferenceStore
{
  public abstract WordDefinitions getStringValue(String paramString);
  
  public abstract WordDefinitions getStringSet(String paramString);
  
  public abstract DictionaryEntry getObjectValue(String paramString);
  
  public abstract boolean isEnabled();
}

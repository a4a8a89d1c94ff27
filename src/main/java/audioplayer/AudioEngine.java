/*
 * Lists two audio engine versions, each carrying the engine name string returned by getEngineName.
 */
package audioplayer;

public enum AudioEngine {
  V3("sonic"),
  V2("armadillo");

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  private final String engineName;

  private AudioEngine(String name) {
    this.engineName = name;
  }

  public final String getEngineName() {
    return this.engineName;
  }
}

/*
 * Contract for objects whose title can be read and replaced.
 */
package annotation.pages;

public interface TitledItem {
    String getTitle();

    void setTitle(String title);
}

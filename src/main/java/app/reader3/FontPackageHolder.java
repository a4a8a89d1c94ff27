/*
 * Holds a string array of font packages. The getter returns the stored array itself, not a copy,
 * so a caller that changes it changes the holder's array.
 */
package app.reader3;

public class FontPackageHolder {
    private String[] font_packages;

    public String[] getFontPackages() {
        return font_packages;
    }
}

// Stand-in for the PDF SDK's viewer theme mode (no registry serves the SDK).
package com.pspdfkit.configuration.theming;

public enum ThemeMode {
    DEFAULT
}

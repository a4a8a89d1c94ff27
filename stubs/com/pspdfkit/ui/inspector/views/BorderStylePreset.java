// Stand-in for the PDF SDK's border presets of the annotation inspector (no registry serves the SDK): a border style with its effect.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;

public final class BorderStylePreset {

    public static final BorderStylePreset SOLID = new BorderStylePreset(BorderStyle.SOLID, BorderEffect.NO_EFFECT);

    private final BorderStyle borderStyle;
    private final BorderEffect borderEffect;

    private BorderStylePreset(BorderStyle borderStyle, BorderEffect borderEffect) {
        this.borderStyle = borderStyle;
        this.borderEffect = borderEffect;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public BorderEffect getBorderEffect() {
        return borderEffect;
    }
}

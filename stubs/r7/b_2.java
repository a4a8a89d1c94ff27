// Stand-in: the media player's subtitle cue under the short names intervals/IntervalIndex.java uses
// (e = line, c = buildUpon, h = setLine, a = build); wraps the served player's Cue, which is final.
package r7;

import com.google.android.exoplayer2.text.Cue;

public final class b_2 {
    public final Cue cue;
    public final float e;

    public b_2(Cue cue) {
        this.cue = cue;
        this.e = cue.line;
    }

    public Builder c() {
        return new Builder(cue.buildUpon());
    }

    public static final class Builder {
        private final Cue.Builder builder;

        Builder(Cue.Builder builder) {
            this.builder = builder;
        }

        public Builder h(float line, int lineType) {
            builder.setLine(line, lineType);
            return this;
        }

        public b_2 a() {
            return new b_2(builder.build());
        }
    }
}

// Stand-in for the PDF SDK's measurement scale (no registry serves the SDK): valueFrom in a page unit stands for valueTo in a real-world unit.
package com.pspdfkit.annotations.measurements;

import java.util.Objects;

public class Scale {

    public final float valueFrom;
    public final UnitFrom unitFrom;
    public final float valueTo;
    public final UnitTo unitTo;

    public Scale(float valueFrom, UnitFrom unitFrom, float valueTo, UnitTo unitTo) {
        this.valueFrom = valueFrom;
        this.unitFrom = unitFrom;
        this.valueTo = valueTo;
        this.unitTo = unitTo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Scale)) {
            return false;
        }
        Scale other = (Scale) o;
        return other.valueFrom == valueFrom && other.unitFrom == unitFrom && other.valueTo == valueTo && other.unitTo == unitTo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(valueFrom, unitFrom, valueTo, unitTo);
    }

    /** Units on the page. */
    public enum UnitFrom {
        INCH("in"), MM("mm"), CM("cm"), PT("pt");

        private final String symbol;

        UnitFrom(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public String toString() {
            return symbol;
        }
    }

    /** Real-world units; toString gives the symbol shown after a measured value. */
    public enum UnitTo {
        INCH("in"), MM("mm"), CM("cm"), PT("pt"), FT("ft"), M("m"), YD("yd"), KM("km"), MI("mi");

        private final String symbol;

        UnitTo(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public String toString() {
            return symbol;
        }
    }
}

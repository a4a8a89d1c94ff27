/*
 * Map from variant name to weight, filled from the vararg, with control kept outside the map.
 */
package com.solvirel.api.models

class WeightedControlMap(val control: String, vararg weights: CustomWeight) : HashMap<String, Int>() {
    init {
        for (customWeight in weights) {
            // A repeated variantName keeps only the last weight.
            put(customWeight.variantName, customWeight.weight)
        }
    }
}

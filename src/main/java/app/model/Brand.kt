/*
 * Pairs each brand with a string code; fromCode returns the brand whose code matches exactly, or
 * null for an unknown or null code.
 */
package app.model

enum class Brand(val code: String) {
    PREMIUM("everand"),
    DOCUMENTS("solvirel");

    companion object {
        fun fromCode(code: String?): Brand? {
            for (brand in entries) {
                if (brand.code == code) {
                    return brand
                }
            }
            return null
        }
    }
}

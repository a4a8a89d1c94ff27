/*
 * Limits how often each promo type is shown. A per-type counter, stored in "solvirel_promo" under
 * the enum constant's name, is compared with that type's limit. resetPromo increments the counter
 * of every type whose module type name matches the given name.
 */
package app.preferences;

import android.content.Context;

import com.solvirel.api.models.DiscoverModule;

public class PromoPrefs extends BasePrefs {

    public enum PromoType {
        /**
         * The second argument is the show limit. This banner may show while its counter is below
         * 3; the description promo may show only while its counter is 0.
         */
        INFORMATIONAL_BANNER(DiscoverModule.ModuleType.client_jump_back_in, 3),
        DOCUMENT_CONTENT_TYPE_DESCRIPTION(DiscoverModule.ModuleType.client_document_promo_content_type_description, 1);

        private final int limit;
        private final DiscoverModule.ModuleType content;

        PromoType(DiscoverModule.ModuleType forContentType, int limit) {
            this.content = forContentType;
            this.limit = limit;
        }

        static DiscoverModule.ModuleType getContentType(PromoType type) {
            return type.content;
        }

        static int getLimit(PromoType type) {
            return type.limit;
        }

        public DiscoverModule.ModuleType getContent() {
            return this.content;
        }
    }

    public PromoPrefs(Context context) {
        super(context, "solvirel_promo");
    }

    private int getCount(PromoType type) {
        return getPrefs().getInt(type.name(), 0);
    }

    private void increment(PromoType type) {
        incrementInt(type.name());
    }

    /**
     * Matching uses the ModuleType constant name. For example, "client_jump_back_in" increments
     * the INFORMATIONAL_BANNER counter, and a name that matches no type changes nothing.
     */
    public void resetPromo(String moduleName) {
        for (PromoType type : PromoType.values()) {
            if (PromoType.getContentType(type).name().equals(moduleName)) {
                increment(type);
            }
        }
    }

    /**
     * Example: INFORMATIONAL_BANNER with a count of 2 gives 2 < 3, which is true. After one more
     * increment, 3 < 3 is false.
     */
    public boolean shouldShow(PromoType type) {
        int count = getCount(type);
        int limit = PromoType.getLimit(type);
        return count < limit;
    }
}

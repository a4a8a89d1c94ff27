/*
 * Argument keys, each constant mapping to the string getValue returns. They cover dialog text and
 * close behavior, web and help article lookup, subscription navigation, page headers, launch
 * targets and playback start.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogArgument {
	/**
	 * The first four strings, title, body, button and cancellable, match DialogField's values.
	 */
	DIALOG_TITLE("title"),
	DIALOG_BODY("body"),
	DIALOG_BUTTON("button"),
	DIALOG_CANCELLABLE("cancellable"),
	DIALOG_CLOSE_BEHAVIOR("dialog_close_behavior"),
	WEBPAGE_URL("url"),
	FAQ_ARTICLE_ID("faq_article_id"),
	SHOULD_GO_TO_FAQ("should_go_to_faq"),
	FAQ_CONTACT_US_BUTTON_VISIBLE("faq_contact_us_button_visible"),
	RENEW_SUBSCRIPTION_CLEAN_NAV("renew_clean_nav"),
	RESUME_SUBSCRIPTION_CLEAN_NAV("resume_clean_nav"),
	ARG_HEADER_TEXT("header_text"),
	ARG_PAGE_TITLE("page_title"),
	ARG_PAGE_SUBTITLE("page_subtitle"),
	ARG_IS_VIEWPAGER_FRAGMENT("is_viewpager_fragment"),
	ARG_ACTION("action"),
	LAUNCH_DESTINATION("launch_destination"),
	DOC_ID("doc_id"),
	SHOULD_AUTOPLAY("should_autoplay"),
	START_OFFSET("start_offset"),
	REFERRER("referrer");

	private final String value;

	DialogArgument(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<DialogArgument> lookup = EnumEntriesKt.enumEntries(values());
}

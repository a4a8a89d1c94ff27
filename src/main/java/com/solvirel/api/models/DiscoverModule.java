/*
 * Holds one module of a content feed: arrays of documents, interests, collections, promos,
 * annotations, users and other items, plus a title, a subtitle, a type string and an untyped
 * aux_data map. The type is kept as a raw string and is compared to ModuleType constants by name,
 * through getTypeFromString or isAnyOfType. Values in aux_data are read through the getAuxDataAs
 * helpers, which all first ask hasAuxKey and then convert a Number or String to the requested
 * type. Unconvertible values are reported through Log and the caller's default is returned
 * instead. ModuleSource and RecommendationMode are nested here, but no method in this class reads
 * them.
 */
package com.solvirel.api.models;

import androidx.annotation.NonNull;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.dataia.room.model.Annotation;
import db.BaseDocumentModel;
import app.injection2.Log;

import java.util.Arrays;
import java.util.Map;

public class DiscoverModule extends BaseDocumentModel {

  private static final String TAG = "DiscoverModule";

  /**
   * Matches the string against each constant's exact name, case-sensitively, so "article" returns
   * article but "Article" or " article" falls through to the exception; there is no fallback
   * value.
   */
  public static ModuleType getTypeFromString(@NonNull String type) {
    for (ModuleType value : ModuleType.values()) {
      if (type.equals(value.name())) {
        return value;
      }
    }

    throw new IllegalArgumentException(type + " is not a valid module type.");
  }


  /**
   * Constants are written in lower snake case because getTypeFromString and isAnyOfType compare
   * the raw type string to name(); renaming a constant changes which strings match it.
   */
  public enum ModuleType {
    // Discover module types
    article,
    article_list_header,
    article_tiles,
    associated_interests,
    associated_issue,
    citations_list,
    crosslink_editions,
    curated_document,
    curated_list_carousel,
    collection_carousel,
    collection_curator,
    conversational_recommendation,
    deep_link,
    document_carousel,
    editors_picks,
    empty_owner_profile,
    empty_profile,
    empty_state,
    expandable_text,
    featured_document,
    hero_content,
    hero_curated_collection,
    hero_document,
    hero_interest,
    hero_issue,
    hero_profile,
    hero_publication,
    homepage_hero,
    interests_carousel_mixed,
    interests_carousel_uniform,
    interest_list,
    interest_section_header,
    interest_view_all,
    interests_carousel_large,
    issue_cover_article,
    issue_list,
    issue_list_header,
    issue_with_articles,
    manual_transition,
    promo,
    quick_reads,
    saved_for_later,
    section_header,
    solvirel_selects,
    solvirel_selects_interest,
    themas_carousel_large,
    trusted_source_carousel,
    unlimited_document_carousel,
    user_list,
    view_all_button,
    view_trusted_source,

    // Client module types
    client_interest_list_filter,
    client_podcast_episode_list_sort,
    client_article_list_item,
    client_article_reader,
    client_collection_count,
    client_collection_create,
    client_collection_empty_state,
    client_collection_list_item,
    client_collection_list_empty_state,
    client_document_list_item,
    client_podcast_episode_list_item,
    client_document_promo_content_type_description,
    client_end_of_preview_header,
    client_jump_back_in,
    client_email_reminder_banner,
    client_hero_list,
    client_library_available_soon_carousel,
    client_library_crosslink_banner,
    client_library_content_filter,
    client_library_doc_count,
    client_library_list_item,
    client_library_throttled,
    client_library_annotation_list_item,
    client_library_annotations_empty_state,
    client_library_empty_state,
    client_library_search_empty_state,
    client_follow_magazine_filter,
    client_notebook_filters,
    client_history_empty_state,
    client_saved_titles_filters,
    client_promo_banner,
    client_reading_history_intro,
    client_read_free_promo,
    client_read_free_promo_interest_hardcode,
    client_spinner,
    client_search_result_header_overview,
    client_search_result_header_filters_default,
    client_search_result_footer,
    client_search_result_interest,
    client_search_result_document,
    client_search_result_unavailable,
    client_search_result_article,
    client_search_result_collection,
    client_search_result_curated_collection,
    client_search_result_user_profile,
    client_search_result_user_publication,
    client_search_result_empty_overview,
    client_search_result_empty_category,
    client_top_charts_document,
    client_top_charts_filter,
    client_library_following_recents,
    client_latest_following_filters,
    client_latest_following_empty_state
  }

  /**
   * Each constant carries a lower-case id string that differs from its Java name, e.g.
   * ALL_INTERESTS has id "all_interests"; read id, not name(), to get that string.
   */
  public enum ModuleSource {
    CAROUSEL("carousel"),
    INTEREST("interest"),
    INTEREST_DOCUMENTS("interest_documents"),
    USER_DOCUMENTS("user_documents"),
    USER_COLLECTIONS("user_collections"),
    EDITORIAL_CAROUSEL("editorial_carousel"),
    ALL_INTERESTS("all_interests"),
    LIBRARY("library"),
    FAVORITE_PUBLICATIONS("favorite_publications"),
    AUTHOR_DOCUMENT_CAROUSEL("author_document_carousel"),
    RECS_IN_SEARCH_DOCUMENT_CAROUSEL("recs_in_search_document_carousel"),
    NONE("none");

    public final String id;

    ModuleSource(String id) {
      this.id = id;
    }
  }

  public enum RecommendationMode {
    RECS_IN_SEARCH,
    DEFAULT
  }

  private Document[] documents;
  private ContentType[] content_types;
  private Interest2[] interests;
  private CollectionLegacy[] collections;
  private Promo[] promos;
  private Annotation[] annotations;
  private String title;
  private String subtitle;
  /**
   * Raw type string; it is not converted to ModuleType when stored, so any string value can be
   * held here.
   */
  private String type;
  private String analytics_id;
  @Deprecated
  private int promoRowId;
  private UserLegacy[] users;
  /**
   * Untyped extra values keyed by string; the getAuxDataAs helpers accept Number, Boolean or
   * String values depending on the requested type.
   */
  private Map<String, Object> aux_data;
  private Thema[] themas;
  /**
   * Neither the full constructor nor toString touches this field or themas; they are set only
   * through their setters.
   */
  private CatalogTier[] catalogTiers;

  public DiscoverModule() {
  }

  /**
   * Stores each argument as given; themas and catalogTiers are not parameters and stay null until
   * setThemas or setCatalogTiers is called.
   */
  public DiscoverModule(Document[] documents,
                        ContentType[] contentTypes,
                        Interest2[] interests,
                        CollectionLegacy[] collections,
                        Promo[] promos,
                        Annotation[] annotations,
                        String title,
                        String subtitle,
                        String type,
                        String analyticsId,
                        int promoRowId,
                        UserLegacy[] users,
                        Map<String, Object> auxData) {
    this.documents = documents;
    content_types = contentTypes;
    this.interests = interests;
    this.collections = collections;
    this.promos = promos;
    this.annotations = annotations;
    this.title = title;
    this.subtitle = subtitle;
    this.type = type;
    analytics_id = analyticsId;
    this.promoRowId = promoRowId;
    this.users = users;
    aux_data = auxData;
  }


  public String getAnalyticsId() {
    return analytics_id;
  }

  public Annotation[] getAnnotations() {
    return annotations;
  }

  public Map<String, Object> getAuxData() {
    return aux_data;
  }

  public boolean getAuxDataAsBoolean(String key) {
    return getAuxDataAsBoolean(key, false);
  }

  /**
   * A Boolean is returned as is, and a String goes through Boolean.parseBoolean, so "TRUE" gives
   * true while "yes" or "1" gives false with no log. Any other type, such as a Number, is logged,
   * and the default is then returned if that call returns. A missing key returns the default
   * without logging.
   */
  public boolean getAuxDataAsBoolean(String key, boolean defaultValue) {
    if (hasAuxKey(key)) {
      Object value = getAuxData().get(key);
      if (value instanceof Boolean) {
        return (boolean) value;
      } else if (value instanceof String) {
        return Boolean.parseBoolean((String) value);
      } else {
        Log.fatalWithTag(TAG, "Aux data \"" + key + "\" can't be parsed as Boolean : " + String.valueOf(value));
      }
    }
    return defaultValue;
  }

  /**
   * The value is narrowed through float before it is widened to double, so a stored Double 0.1
   * comes back as about 0.10000000149011612. An unsupported type is turned into a
   * NumberFormatException so that it takes the same log-and-default path as an unparsable string.
   */
  public double getAuxDataAsDouble(String key, float defaultValue) {
    if (hasAuxKey(key)) {
      Object value = getAuxData().get(key);
      try {
        if (value instanceof Number) {
          return ((Number) value).floatValue();
        } else if (value instanceof String) {
          return Float.parseFloat((String) value);
        } else {
          throw new NumberFormatException("Aux data \"" + key + "\" is not a supported type");
        }
      } catch (NumberFormatException e) {
        Log.fatalWithThrowable(TAG, "Aux data \"" + key + "\" can't be parsed as Float : " + String.valueOf(value), e);
      }
    }
    return defaultValue;
  }

  /**
   * Number values are truncated by intValue, so a stored 2.9 gives 2, but the String "2.9" fails
   * Integer.parseInt, is logged, and yields the default. This method and getAuxDataAsLong read the
   * aux_data field directly, while the others use getAuxData; the result is the same.
   */
  public int getAuxDataAsInt(String key, int defaultValue) {
    if (hasAuxKey(key)) {
      Object value = aux_data.get(key);
      try {
        if (value instanceof Number) {
          return ((Number) value).intValue();
        } else if (value instanceof String) {
          return Integer.parseInt((String) value);
        } else {
          throw new NumberFormatException("Aux data \"" + key + "\" is not a supported type");
        }
      } catch (NumberFormatException e) {
        Log.fatalWithThrowable(TAG, "Aux data \"" + key + "\" can't be parsed as Integer : " + String.valueOf(value), e);
      }
    }
    return defaultValue;
  }

  /**
   * Same rules as getAuxDataAsInt, with a wider range: the String "3000000000" parses here, but in
   * getAuxDataAsInt it would overflow and fall back to the default.
   */
  public long getAuxDataAsLong(String key, long defaultValue) {
    if (hasAuxKey(key)) {
      Object value = aux_data.get(key);
      try {
        if (value instanceof Number) {
          return ((Number) value).longValue();
        } else if (value instanceof String) {
          return Long.parseLong((String) value);
        } else {
          throw new NumberFormatException("Aux data \"" + key + "\" is not a supported type");
        }
      } catch (NumberFormatException e) {
        Log.fatalWithThrowable(TAG, "Aux data \"" + key + "\" can't be parsed as Long : " + String.valueOf(value), e);
      }
    }
    return defaultValue;
  }

  /**
   * Because of type erasure, the cast checks only that the value is a Map. A non-Map value throws
   * ClassCastException, which is caught and logged, and null is returned. A Map whose inner keys
   * or values are not strings passes the cast and fails only when those entries are read.
   */
  public Map<String, Map<String, String>> getAuxDataAsMap(String key) {
    if (hasAuxKey(key)) {
      try {
        Map<String, Map<String, String>> value = (Map<String, Map<String, String>>) getAuxData().get(key);
        return value;
      } catch (Exception e) {
        Log.fatalWithException(TAG, e);
      }
    }

    return null;
  }


  /**
   * A key that is present but mapped to null returns the four-character string "null" rather than
   * null, because String.valueOf(Object) renders null that way. A number such as Integer 5 returns
   * "5".
   */
  public String getAuxDataAsString(String key) {
    if (hasAuxKey(key)) {
      return String.valueOf(getAuxData().get(key));
    } else
      return null;
  }

  /**
   * The default is used only when the key is absent; a key that is present but mapped to null
   * still returns "null".
   */
  public String getAuxDataAsString(String key, String defaultValue) {
    if (hasAuxKey(key)) {
      return getAuxDataAsString(key);
    } else
      return defaultValue;
  }

  public CatalogTier[] getCatalogTiers() {
    return catalogTiers;
  }

  public CollectionLegacy[] getCollections() {
    return collections;
  }

  public ContentType[] getContentTypes() {
    return content_types;
  }

  /**
   * Gives only array lengths, not array contents, and leaves out users, aux_data, promoRowId,
   * themas and catalogTiers, so its output stays short however large the arrays are.
   */
  public String getDescriptionString() {
    return "DiscoverModule{" +
      "documents.length=" + (documents != null ? documents.length : "null") +
      ", collections.length=" + (collections != null ? collections.length : "null") +
      ", content_types.length=" + (content_types != null ? content_types.length : "null") +
      ", interests.length=" + (interests != null ? interests.length : "null") +
      ", promos.length=" + (promos != null ? promos.length : "null") +
      ", annotations.length=" + (annotations != null ? annotations.length : "null") +
      ", title='" + title + '\'' +
      ", subtitle='" + subtitle + '\'' +
      ", type='" + type + '\'' +
      ", analytics_id='" + analytics_id + '\'' +
      '}';
  }

  public Document[] getDocuments() {
    return documents;
  }

  /**
   * Returns null both when interests is null and when it is empty, so callers cannot tell those
   * two cases apart.
   */
  public Interest2 getFirstInterest() {
    return interests != null && interests.length > 0 ? interests[0] : null;
  }

  public Interest2[] getInterests() {
    return interests;
  }

  public int getPromoRowId() {
    return promoRowId;
  }

  public Promo[] getPromos() {
    return promos;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public Thema[] getThemas() {
    return themas;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public UserLegacy[] getUsers() {
    return users;
  }

  /**
   * Uses containsKey, so a key mapped to null counts as present; a null map means no key is
   * present.
   */
  public boolean hasAuxKey(String key) {
    return getAuxData() != null && getAuxData().containsKey(key);
  }

  /**
   * Returns true on the first constant whose name equals the type string. It returns false if the
   * type is null, if no constant matches, or if no constants are passed.
   */
  public boolean isAnyOfType(@NonNull ModuleType... types) {
    for (ModuleType moduleType : types) {
      if (moduleType.name().equals(getType())) {
        return true;
      }
    }
    return false;
  }

  public void setAnalyticsId(String analyticsId) {
    analytics_id = analyticsId;
  }

  public void setAnnotations(Annotation[] annotations) {
    this.annotations = annotations;
  }

  public void setAuxData(Map<String, Object> auxData) {
    aux_data = auxData;
  }

  public void setCatalogTiers(CatalogTier[] catalogTiers) {
    this.catalogTiers = catalogTiers;
  }

  public void setCollections(CollectionLegacy[] collections) {
    this.collections = collections;
  }

  public void setContentTypes(ContentType[] contentTypes) {
    content_types = contentTypes;
  }

  public void setDocuments(Document[] documents) {
    this.documents = documents;
  }

  public void setInterests(Interest2[] interests) {
    this.interests = interests;
  }

  public void setPromoRowId(int promoRowId) {
    this.promoRowId = promoRowId;
  }

  public void setPromos(Promo[] promos) {
    this.promos = promos;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setThemas(Thema[] themas) {
    this.themas = themas;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUsers(@NonNull UserLegacy[] user) {
    this.users = user;
  }

  @Override
  public String toString() {
    return "DiscoverModule{" +
      "type='" + type + '\'' +
      ", documents=" + Arrays.toString(documents) +
      ", content_types=" + Arrays.toString(content_types) +
      ", interests=" + Arrays.toString(interests) +
      ", collections=" + Arrays.toString(collections) +
      ", promos=" + Arrays.toString(promos) +
      ", annotations=" + Arrays.toString(annotations) +
      ", title='" + title + '\'' +
      ", subtitle='" + subtitle + '\'' +
      ", analytics_id='" + analytics_id + '\'' +
      ", promoRowId=" + promoRowId +
      ", users=" + Arrays.toString(users) +
      ", aux_data=" + aux_data +
      '}';
  }
}

/*
 * Plain data holder for an app update description: version code, required and available flags,
 * URL, title, message, codes and dialog button texts. It exposes these through getters and setters
 * under camel-case names, while the fields keep snake-case names. The no-argument constructor
 * leaves ints at 0, booleans false and strings null until setters fill them.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class AppUpdate extends BaseDocumentModel {

    /**
     * Read and written through getVersionCode and setVersionCode. It is a separate value from
     * update_code, which has its own accessors.
     */
    private int code;
    private String name;
    private String message;
    private String url;
    /**
     * Read through isRequired and written through setIsRequired.
     */
    private boolean is_required;
    private String title;
    private int update_code;
    private String message_code;
    private boolean update_available;
    private String cta_button_text;
    private String cancel_button_text;

    public AppUpdate() {
    }

    /**
     * Assigns every field directly from its parameter with no checks. The first argument becomes
     * the version code, and update_code is a separate, later argument.
     */
    public AppUpdate(int code, String name, String message, String url,
                     boolean is_required, String title, int update_code, String message_code,
                     boolean update_available, String cta_button_text, String cancel_button_text) {
        this.code = code;
        this.name = name;
        this.message = message;
        this.url = url;
        this.is_required = is_required;
        this.title = title;
        this.update_code = update_code;
        this.message_code = message_code;
        this.update_available = update_available;
        this.cta_button_text = cta_button_text;
        this.cancel_button_text = cancel_button_text;
    }

    public String getCancelButtonText() {
        return cancel_button_text;
    }

    public String getCtaButtonText() {
        return cta_button_text;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCode() {
        return message_code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdateCode() {
        return update_code;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return code;
    }

    public boolean isRequired() {
        return is_required;
    }

    public boolean isUpdateAvailable() {
        return update_available;
    }

    public void setCancelButtonText(String cancel_button_text) {
        this.cancel_button_text = cancel_button_text;
    }

    public void setCtaButtonText(String cta_button_text) {
        this.cta_button_text = cta_button_text;
    }

    public void setIsRequired(boolean required) {
        is_required = required;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(String message_code) {
        this.message_code = message_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateAvailable(boolean update_available) {
        this.update_available = update_available;
    }

    public void setUpdateCode(int update_code) {
        this.update_code = update_code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int code) {
        this.code = code;
    }

}

package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing the response from an API token request
 * 
 */
public class TokenResponse implements Parcelable {
    /**
     * The status codes are not contiguous: 5, 6 and 10 to 17 have no constant, and 18 and 19 are
     * declared after 20 and 21.
     */
    public static final int OK_STATUS = 0;
    public static final int NOT_CONVERTED_STATUS = 1;
    public static final int GEO_RESTRICTED_STATUS = 2;
    public static final int INVALID_EXTENSION_STATUS = 3;
    public static final int TOO_MANY_DEVICES_STATUS = 4;
    public static final int FORMAT_CHANGED_STATUS = 7;
    public static final int PARTIAL_CONTENT_CHANGED_STATUS = 8;
    public static final int THROTTLING_STATUS = 9;
    public static final int UNAVAILABLE_STATUS = 20;
    public static final int DELETED_STATUS = 21;
    public static final int NOT_FOUND_STATUS = 18;
    public static final int UNEXPECTED_ERROR_STATUS = 19;

    private int status;
    private String access_token;
    private boolean partial_content;
    private String format_id;

    /**
     * Constructor.
     * 
     * @param status The status of the token request.
     * @param access_token The access token granted by the server or null if the request failed.
     * @param partial_content Whether or not the token is for partially or fully downloaded content.
     * @param format_id Additional imformation on the document's format.
     */
    public TokenResponse(int status, String access_token, boolean partial_content, String format_id) {
        this.status = status;
        this.access_token = access_token;
        this.partial_content = partial_content;
        this.format_id = format_id;
    }

    /**
     * Returns whether or not a token was issued and the resulting token is fully downloaded content.
     * 
     * @return True if the token was issued and the token is fully downloaded content; else, false.
     */
    public boolean tokenIssuedWithoutCondition() {
        return status == OK_STATUS;
    }

    /**
     * Returns whether or not a token was issued and the resulting token is only for partially downloaded content.
     * 
     * @return True if the token was issued and the token is only for partially downloaded content; else, false.
     */
    public boolean tokenIssuedWithCondition() {
        // Only FORMAT_CHANGED and PARTIAL_CONTENT_CHANGED count as issued with a condition.
        // THROTTLING and every other status do not.
        return FORMAT_CHANGED_STATUS == status || PARTIAL_CONTENT_CHANGED_STATUS == status;
    }

    /**
     * Returns whether or not a token was not granted from the server.
     * 
     * @return False if a token was granted from the server; else, true.
     */
    public boolean tokenNotIssued() {
        // Every status other than OK, FORMAT_CHANGED and PARTIAL_CONTENT_CHANGED counts as not
        // issued, including codes that have no constant.
        boolean tokenIssued = tokenIssuedWithoutCondition() || tokenIssuedWithCondition();
        return !tokenIssued;
    }

    /**
     * Returns the status of the request to the server for the token.
     * 
     * @return The status of the request to the server for the token.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns the access token returned from the server if it was granted.
     * 
     * @return The access token returned from the server if it was granted; else, null.
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * Returns a boolean representing whether or not the token requested was for partially or fully downloaded content.
     * 
     * @return True if the token requested was for partially downloaded content; else, false for fully downloaded content.
     */
    public boolean isPartialContent() {
        return partial_content;
    }

    public String getFormatId() {
        return format_id;
    }

    public boolean formatIdChanged() {
        return FORMAT_CHANGED_STATUS == status;
    }

    public boolean partialContentChanged() {
        return PARTIAL_CONTENT_CHANGED_STATUS == status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly. The boolean is written as a
        // single byte, 1 or 0.
        dest.writeInt(this.status);
        dest.writeString(this.access_token);
        dest.writeByte(partial_content ? (byte) 1 : (byte) 0);
        dest.writeString(this.format_id);
    }

    protected TokenResponse(Parcel in) {
        this.status = in.readInt();
        this.access_token = in.readString();
        // Any non-zero byte reads back as true.
        this.partial_content = in.readByte() != 0;
        this.format_id = in.readString();
    }

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        public TokenResponse createFromParcel(Parcel source) {
            return new TokenResponse(source);
        }

        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };
}

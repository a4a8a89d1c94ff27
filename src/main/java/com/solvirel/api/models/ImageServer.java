package com.solvirel.api.models;

/**
 * An image server, identified by its server id and type name.
 */
public interface ImageServer {

    /** Returns the server_id of the ImageServer. */
    int getServerId();

    /** Returns the image_server_type_name of the ImageServer. */
    String getImageServerTypeName();

}

/*
 * Gson model of a message with id, type and content strings, each read from the JSON key of the
 * same name.
 */
package ru.priletec.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Сообщение полученное по IFree
 */
public class IFreeMessage {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("content")
    public String content;
}

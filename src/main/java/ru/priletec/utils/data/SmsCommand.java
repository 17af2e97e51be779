/*
 * Deprecated serializable pair of a command name and format string.
 */
package ru.priletec.utils.data;

import java.io.Serializable;

@Deprecated
@SuppressWarnings("unused")
public class SmsCommand implements Serializable {
    public String name;
    public String format;
}

/* Stand-in for Play services' Api (Play services are not on this host): names an API a client uses. */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

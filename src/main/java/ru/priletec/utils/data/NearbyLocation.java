/*
 * A location that starts with both full and work set to true.
 */
package ru.priletec.utils.data;

public class NearbyLocation extends LocationInfo {
    public NearbyLocation() {
        full = true;
        work = true;
    }
}

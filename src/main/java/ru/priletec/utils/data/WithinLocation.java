/*
 * A nearby location, full and working, whose distance starts at -1.
 */
package ru.priletec.utils.data;

public class WithinLocation extends NearbyLocation {
    public WithinLocation() {
        this.distance = -1;
    }
}

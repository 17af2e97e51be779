/*
 * A map-area location built from its ids, coordinates, category and working flag; distance starts
 * at 0, the text fields are null and full is false.
 */
package ru.priletec.utils.data;

public class AreaLocation extends LocationInfo {
    public AreaLocation(int pid, int pin, double latitude, double longitude, int category, boolean work) {
        this.pid = pid;
        this.pin = pin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.work = work;
        this.distance = 0.0;
        this.title = null;
        this.responsible = null;
        this.address = null;
        full = false;
    }
}

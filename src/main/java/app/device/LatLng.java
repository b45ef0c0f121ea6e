package app.device;

/**
 * Immutable coordinate pair held as floats, the same type used for the stored prefs.
 */
public class LatLng {

    public final float latitude;
    public final float longitude;

    public LatLng(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

package ad.sdk.common.data;

/**
 * Area values of the device's position, as the ad requests send them; unset values go as blank.
 */
public class LocationRepository {
    public static class LocationHelper {
        public static final LocationHelper instance = new LocationHelper();

        public String hiscid, hispid, hispidc, hiscidc;
        public String position, positionName, city, cityName, province, provinceName, country, countryName;
        public String clientStation;
    }
}

/*
 * Holds the ad placement IDs used for each ad format, the app channel, the client and media
 * credentials, and the string keys for player and role details.
 */
package maneger;

public class Constant {

    public static final String SPLASH_POSITION_ID = "890979897";//开屏广告
    public static final String BANNER_POSITION_ID = "103680240";//banner广告
    public static final String VIDEO_POSITION_ID = "103679779";
    /**
     * Unlike the other placement IDs, this one is an int.
     */
    public static final int INTERSTITIAL_POSITION_ID = 1042330;//插屏广告
    public static final String VIDEO_INTERSTITIAL_POSITION_ID = "103680061";//插屏广告
    public static final String NativeExpress_ID = "103680332";
    public static  final String your_app_channel="taptap";
    public static  final String your_tap_client_id="YOUR_TAP_CLIENT_ID";
    public static  final String your_tap_Client_Token="YOUR_TAP_CLIENT_TOKEN";
    /**
     * This value is not final, so code can reassign it at runtime.
     */
    public static  String your_media_id="YOUR_MEDIA_ID";
    public static  final String your_media_key="YOUR_MEDIA_KEY";
    public static  final String your_media_name="城市泰坦巨人";

    /**
     * These are key names, not values; the party, VIP, version, level and role fields are looked
     * up by these strings.
     */
    public static final String PARTY = "party";
    public static final String VIP = "vip";
    public static final String VERSION = "version";
    public static final String LEVEL = "level";
    public static final String ROLE_NAME = "roleName";
    public static final String ROLE_ID = "roleId";
    public static final String SERVER_NAME = "serverName";
}

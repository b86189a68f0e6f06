/*
 * Exposes five drawable resource ids as mutable static fields, copied from R at class
 * initialization.
 */
package unnamed;

public abstract class LogoResources {
    public static int logo_haofm = R.drawable.logo_haofm;
    public static int logo_kiss92 = R.drawable.logo_kiss92;
    public static int logo_moneyfm = R.drawable.logo_moneyfm;
    public static int logo_onefm = R.drawable.logo_onefm;
    public static int logo_ufm1003 = R.drawable.logo_ufm1003;
}

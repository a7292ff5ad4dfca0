package app.ads;

/**
 * Whether pages may load images when AppHelper.imageMode is 1.
 */
public class AdStatus {
    /**
     * Static, so there is one value for the whole process. It is false until something sets it.
     */
    public static boolean imageAllowed;
}

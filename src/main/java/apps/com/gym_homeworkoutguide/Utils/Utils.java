package apps.com.gym_homeworkoutguide.Utils;

/**
 * The server addresses, kept hidden and read through AESHelper.decrypt. Their hidden values are not
 * part of this source, so they stay empty here.
 */
public class Utils {
    public static String MainURL = "";
    public static String GetCategory = "";
    public static String GetVideoByCategory = "";
    public static String UploadVideoByCategory = "";
}

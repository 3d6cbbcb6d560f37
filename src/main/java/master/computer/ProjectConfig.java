/*
 * Builds each web service endpoint address as one base URL plus a script name, all fixed once when
 * the class loads.
 */
package master.computer;

public class ProjectConfig
{
   /**
    * A MAIN_URL system property set before this class is first used replaces the default base.
    * Every constant below appends directly to it, so the base must end with a slash.
    */
   public static final String MAIN_URL = System.getProperty("MAIN_URL", "https://shop-backend.example/webservice/");
    public static final String Login = MAIN_URL + "user_login.php?";
    public static final String Basic_Registration = MAIN_URL + "user_registration.php?";
    public static final String Category_List = MAIN_URL + "category.php?";
    public static final String Sub_Category_List = MAIN_URL + "sub_category.php";
    public static final String Product_List = MAIN_URL + "product_list.php?";
    public static final String OTP = MAIN_URL + "match_otp.php?";
    public static final String User_Status = MAIN_URL + "check_status.php?";
    public static final String Get_Whatapp_No = MAIN_URL + "get_whatsup.php?";




}
